/*
 * Robolectric tests of the news page: documents added to "news" must show newest first, each row
 * with a day/month/year and hour:minute time plus its text. setUp empties Firestore and fixes
 * Joda's default zone to UTC, so the hours shown equal the UTC hours of the ISO times. Each test
 * starts MainActivity and takes page 0 from its pager, which is the NewsFragment.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;

import com.elrotro.R;
import com.elrotro.activities.MainActivity;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreReset;

import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Before
    public void setUp() {
        FirestoreReset.reset();
        DateTimeZone.setDefault(DateTimeZone.UTC);
    }

    private static void addPost(String time, String text) {
        Map<String, Object> post = new HashMap<>();
        post.put("timestamp", new Timestamp(Instant.parse(time).getEpochSecond(), 0));
        post.put("text", text);
        FirebaseFirestore.getInstance().collection("news").add(post);
    }

    private static NewsFragment start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main thread, so the rows are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return (NewsFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(0);
    }

    private static void assertRows(NewsFragment fragment, String... timesAndTexts) {
        // The arguments alternate time and text, one pair per row. Only rows the list has laid out
        // are counted.
        assertEquals(timesAndTexts.length / 2, fragment.getRecyclerView().getChildCount());
        for (int i = 0; i < timesAndTexts.length / 2; i++) {
            View row = fragment.getRecyclerView().getChildAt(i);
            assertEquals(timesAndTexts[2 * i], ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            assertEquals(timesAndTexts[2 * i + 1], ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
        }
    }

    @Test
    public void listShowsPostsNewestFirstWithTheirTime() {
        addPost("2026-07-03T14:05:00Z", "older");
        addPost("2026-07-04T09:30:00Z", "newer");

        NewsFragment fragment = start();

        // 09:30Z on 4 July shows as "4/7/2026 • 9:30": the day comes first, and day, month and
        // hour have no leading zeros. Minutes are padded ("8:07"), and 14:05 shows a 24-hour
        // clock.
        assertRows(fragment, "4/7/2026 • 9:30", "newer", "3/7/2026 • 14:05", "older");
        assertEquals(View.GONE, fragment.getProgressBar().getVisibility());
        assertEquals(View.VISIBLE, fragment.getRecyclerView().getVisibility());
    }

    @Test
    public void refreshShowsNewPostOnTopAndStopsIndicator() {
        addPost("2026-07-03T14:05:00Z", "first");
        NewsFragment fragment = start();
        addPost("2026-07-05T08:07:00Z", "latest");
        // Set by hand as a pull-down would set it, so the test can check that onRefresh clears it.
        fragment.getSwipeRefreshLayout().setRefreshing(true);

        fragment.onRefresh();
        // Delivers the reloaded results before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertRows(fragment, "5/7/2026 • 8:07", "latest", "3/7/2026 • 14:05", "first");
        assertFalse(fragment.getSwipeRefreshLayout().isRefreshing());
    }
}
