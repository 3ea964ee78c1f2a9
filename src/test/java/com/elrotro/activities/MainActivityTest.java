/*
 * Robolectric tests that MainActivity, whether started or recreated, shows the news page and the
 * videos page in its ViewPager. Each page must have its list in the view tree, and the "general"
 * notification channel must be registered.
 */
package com.elrotro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.news.NewsFragment;
import app.news.VideosFragment;

import com.elrotro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsNewsAndVideosPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
        // Two pages in insertion order: news at 0 and videos at 1.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof NewsFragment);
        assertTrue(adapter.getItem(1) instanceof VideosFragment);
        // The videos list is found too: by default ViewPager keeps one page built on each side of
        // the current one, so page 1 exists while page 0 shows.
        RecyclerView news = pager.findViewById(R.id.rv_news);
        RecyclerView videos = pager.findViewById(R.id.rv_videos);
        assertNotNull(news);
        assertNotNull(videos);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("general"));
    }

    @Test
    public void rotationRecreatesBothPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Destroys and rebuilds the activity as a configuration change does. Both lists must exist
        // again after the new onCreate.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        assertNotNull(pager.findViewById(R.id.rv_news));
        assertNotNull(pager.findViewById(R.id.rv_videos));
    }
}
