/*
 * Robolectric tests of the videos page. Each test points storage at a fresh temp folder, uploads
 * PNG thumbnails under images/ and adds matching documents to "videos". It then starts
 * MainActivity and takes page 1 from its pager. Every test image is 4 pixels high and only its
 * width varies, so a row's bitmap width tells which thumbnail it shows.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;

import com.elrotro.R;
import com.elrotro.activities.MainActivity;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreReset;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        FirestoreReset.reset();
        // Each test gets its own bucket folder, set before any upload or activity reads the
        // property, so each test uploads into an empty folder.
        System.setProperty("storage.bucket", folder.newFolder("bucket").getPath());
    }

    /** Uploads a width x height thumbnail under images/ as AddVideoActivity does, and adds its video. */
    private void addVideo(long seconds, String title, String thumbnail, int width) throws Exception {
        File image = folder.newFile(thumbnail);
        ImageIO.write(new BufferedImage(width, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        FirebaseStorage.getInstance().getReference().child("images/" + thumbnail).putFile(Uri.fromFile(image));
        Map<String, Object> video = new HashMap<>();
        video.put("videoURL", "https://videos.example/" + title);
        video.put("title", title);
        video.put("thumbnail", thumbnail);
        // date is free text, shown as written in tv_date. Order follows timestamp instead, so 200
        // sorts above 100.
        video.put("date", "day " + seconds);
        video.put("timestamp", new Timestamp(seconds, 0));
        FirebaseFirestore.getInstance().collection("videos").add(video);
    }

    private static VideosFragment start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return (VideosFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertTitles(RecyclerView list, String... titles) {
        // Counts only the rows the RecyclerView has laid out, so every expected row must fit on
        // the screen.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.tv_title));
        }
    }

    private static int thumbnailWidth(View row) {
        ImageView thumbnailView = row.findViewById(R.id.iv_video);
        return ((BitmapDrawable) thumbnailView.getDrawable()).getBitmap().getWidth();
    }

    /** The thumbnails VideoAdapter downloads into the temp folder. */
    private static int tempImages() {
        // Counts the files in java.io.tmpdir whose names start with image and end with jpg. A test
        // compares the count before and after to see that no download stayed behind.
        return new File(System.getProperty("java.io.tmpdir"))
                .list((dir, name) -> name.startsWith("image") && name.endsWith("jpg")).length;
    }

    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // Aims at the row's horizontal centre, 5 pixels below its top, so the touch lands inside
        // that row.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, make a single tap for the list's touch
        // handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String nextOpenedUrl() {
        Application application = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch,
        // and null means nothing more was started.
        Intent intent = shadowOf(application).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void listShowsVideosNewestFirstWithThumbnails() throws Exception {
        int tempImagesBefore = tempImages();
        addVideo(100, "older", "older.png", 6);
        addVideo(200, "newer", "newer.png", 9);

        VideosFragment fragment = start();

        RecyclerView list = fragment.recyclerView;
        assertTitles(list, "newer", "older");
        // newer.png is 9 pixels wide and older.png is 6, so the widths confirm that each row kept
        // its own thumbnail.
        assertEquals(9, thumbnailWidth(list.getChildAt(0)));
        assertEquals(6, thumbnailWidth(list.getChildAt(1)));
        assertEquals(tempImagesBefore, tempImages());
        assertEquals("day 200", text(list.getChildAt(0), R.id.tv_date));
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void lateThumbnailOfARecycledRowIsDropped() throws Exception {
        addVideo(100, "oldest", "oldest.png", 3);
        addVideo(200, "older", "older.png", 6);
        addVideo(300, "newest", "newest.png", 9);
        VideosFragment fragment = start();
        // This holder is made outside the list and bound by hand, so the test controls when each
        // bind happens.
        RecyclerView.ViewHolder row = fragment.adapter.createViewHolder(fragment.recyclerView, 0);

        ImageView thumbnailView = row.itemView.findViewById(R.id.iv_video);
        Drawable[] shownBetween = {null};

        // The row is bound to "older", then recycled for "oldest" before its download is handed on.
        fragment.adapter.onBindViewHolder(row, 1);
        // This runs during idle(), queued behind anything the first bind had already posted. It
        // records what the row shows at that moment: nothing, so the older thumbnail has not been
        // shown by then.
        new Handler(Looper.getMainLooper()).post(() -> shownBetween[0] = thumbnailView.getDrawable());
        fragment.adapter.onBindViewHolder(row, 2);
        idle();

        assertNull(shownBetween[0]);
        assertEquals("oldest", text(row.itemView, R.id.tv_title));
        // Width 3 is oldest.png: the last bind's image wins, and older.png (width 6) did not land
        // afterwards.
        assertEquals(3, thumbnailWidth(row.itemView));
    }

    @Test
    public void refreshShowsNewVideoOnceAndStopsIndicator() throws Exception {
        addVideo(100, "first", "first.png", 5);
        VideosFragment fragment = start();
        addVideo(300, "latest", "latest.png", 5);
        // Set by hand as a pull-down would set it, so the test can see onRefresh turn it off.
        fragment.swipeRefreshLayout.setRefreshing(true);

        fragment.onRefresh();
        idle();

        // Exactly two rows: the refresh added "latest" on top without listing "first" twice.
        assertTitles(fragment.recyclerView, "latest", "first");
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void everyOtherTapShowsTheAdBeforeOpeningTheVideo() throws Exception {
        addVideo(100, "second", "second.png", 5);
        addVideo(200, "first", "first.png", 5);
        VideosFragment fragment = start();
        RecyclerView list = fragment.recyclerView;

        // This tap is on "second". An ad is loaded, so the ad is shown and the video waits for it
        // to close.
        tap(list, 1);
        assertNull(nextOpenedUrl());
        // The next tap opens "first" at once, with no ad in between.
        tap(list, 0);
        assertEquals("https://videos.example/first", nextOpenedUrl());
        // The ad shown by the first tap has not closed yet, so no ad is loaded: this opens at once.
        tap(list, 0);
        assertEquals("https://videos.example/first", nextOpenedUrl());
        // Runs the onAdClosed that InterstitialAd.show() posted, which opens the video held back
        // since the first tap.
        idle();
        assertEquals("https://videos.example/second", nextOpenedUrl());
        assertNull(nextOpenedUrl());
    }
}
