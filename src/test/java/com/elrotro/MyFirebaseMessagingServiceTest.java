/*
 * Robolectric test that feeds two notification messages straight into onMessageReceived. It then
 * reads the posted notifications back through the NotificationManager shadow. Both must land under
 * id 1 on channel "general", so the second replaces the first.
 */
package com.elrotro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        // gcm.n.e set to "1", together with the gcm.n.title and gcm.n.body keys, gives the message
        // a notification part, which getNotification() reads.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    @Test
    public void receivedMessageShowsItsNotificationAndALaterOneReplacesIt() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager manager =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

        service.onMessageReceived(message("Example Channel", "First"));
        service.onMessageReceived(message("Example Channel", "Second"));

        // Only one notification is left: the second post used the same id and replaced the first.
        assertEquals(1, manager.getAllNotifications().size());
        Notification notification = manager.getNotification(1);
        assertEquals("general", notification.getChannelId());
        assertEquals(R.drawable.mg1, notification.getSmallIcon().getResId());
        assertEquals("Example Channel", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Second", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
