/*
 * Sets up the launcher screen: it inflates the layout and registers the notification channel
 * "general". It then fills a TabPagerAdapter with a news page and a videos page and hands the
 * adapter to the ViewPager.
 */
package com.elrotro.activities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.adapter.TabPagerAdapter
import app.news.NewsFragment
import app.news.VideosFragment
import com.elrotro.R

/**
 * The launcher: the news page and the videos page on a ViewPager, and the notification channel
 * "general" that MyFirebaseMessagingService posts to.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Creating a channel whose id already exists adds no second channel, so repeating this on
        // every onCreate still leaves one "general" channel.
        val channel = NotificationChannel(
            "general", getString(R.string.channel_general), NotificationManager.IMPORTANCE_DEFAULT)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        val adapter = TabPagerAdapter(supportFragmentManager)
        // Insertion order fixes the page positions: news is item 0 and videos is item 1, which is
        // how the tests read them.
        adapter.fragments.add(NewsFragment())
        adapter.fragments.add(VideosFragment())
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
    }
}
