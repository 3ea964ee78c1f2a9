/*
 * Robolectric tests of adding a video, run under native graphics so bitmaps decode from the real
 * PNG bytes. Choose starts an image picker, and its result fills in the file name and a preview.
 * Done uploads the image to images/<name> in the bucket folder, stores a trimmed document in
 * "videos" and finishes. After a cancelled pick, done stores nothing and keeps the activity open.
 */
package com.elrotro.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotro.R;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreReset;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddVideoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File bucket;
    private AddVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        FirestoreReset.reset();
        bucket = folder.newFolder("bucket");
        // The bucket path is set before the activity is built, so uploads land in this test's
        // folder.
        System.setProperty("storage.bucket", bucket.getPath());
        activity = Robolectric.buildActivity(AddVideoActivity.class).setup().get();
    }

    private static List<DocumentSnapshot> videos() {
        return FirebaseFirestore.getInstance().collection("videos").get().getResult().getDocuments();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps Choose, checks the picker request it starts and answers it. */
    private void choose(int resultCode, Intent result) {
        activity.findViewById(R.id.btn_choose).performClick();
        // Pops the launch that Choose made. If nothing was started, this is null and the test
        // fails at the next line.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(1, request.requestCode);
        // receiveResult hands the reply back to the activity with request code 1.
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
    }

    @Test
    public void choosingAnImageAndDoneUploadsItAndAddsTheVideo() throws Exception {
        File image = folder.newFile("clip.png");
        ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", image);
        // The picker answers with a file URI, whose last segment becomes the text of tv_name.
        choose(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals("clip.png", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_preview)).getDrawable());
        // These values are padded with spaces; the document stores each one trimmed.
        type(R.id.et_url, " https://videos.example/clip ");
        type(R.id.et_title, " Clip ");
        type(R.id.et_date, " 1 July ");

        activity.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A byte-equal copy sits under images/ with the picked file's name, the same name the
        // thumbnail field stores.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(bucket, "images/clip.png").toPath()));
        List<DocumentSnapshot> videos = videos();
        assertEquals(1, videos.size());
        DocumentSnapshot video = videos.get(0);
        assertEquals("https://videos.example/clip", video.get("videoURL"));
        assertEquals("Clip", video.get("title"));
        assertEquals("clip.png", video.get("thumbnail"));
        assertEquals("1 July", video.get("date"));
        assertTrue(video.get("timestamp") instanceof Timestamp);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickAndDoneWithoutImageChangeNothing() {
        // A cancelled result carries no data.
        choose(Activity.RESULT_CANCELED, null);
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertNull(((ImageView) activity.findViewById(R.id.iv_preview)).getDrawable());

        activity.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, videos().size());
        assertFalse(activity.isFinishing());
    }
}
