/*
 * Turns each incoming push message into a system notification on the "general" channel. It uses
 * the message's notification title and body and the default notification sound.
 */
package com.elrotro

import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val channelId = "general"
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.mg1)
            .setContentTitle(remoteMessage.notification!!.title)
            .setContentText(remoteMessage.notification!!.body)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the id is always 1, each new message replaces the previous notification instead
        // of stacking.
        manager.notify(1, builder.build())
    }
}
