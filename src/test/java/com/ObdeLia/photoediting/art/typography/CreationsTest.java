/*
 * Checks My Creations and the image preview under Robolectric against three solid-colour JPEGs
 * that setUp writes into StorageUtils.imagePath. Their modification times lie a minute apart, so
 * newest first they run saved2, saved1, saved0, and grid or pager position i maps to files[2 - i].
 * creations and preview reach the screens from home through Flow. shown reads a view's centre
 * pixel with the low four bits of each colour channel forced on, so small JPEG errors still
 * compare equal.
 */
package com.ObdeLia.photoediting.art.typography;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.editor.filter.StorageUtils;
import com.facebook.ads.AdOptionsView;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * COLOURS[i] is the colour written to saved i, so position i shows COLOURS[2 - i].
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    private final File[] files = new File[3];

    @Before
    public void setUp() throws Exception {
        Flow.reset();
        File dir = new File(StorageUtils.imagePath);
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            files[i] = new File(dir, "saved" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // saved0 gets the oldest time and saved2 the newest, 60 000 ms apart, which fixes the
            // newest-first order.
            files[i].setLastModified(1_000_000_000_000L + i * 60_000L);
        }
    }

    /**
     * Taps the saved-list entry on home and returns the My Creations screen it opens.
     */
    private static MyCreationActivity creations() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llSavedList).performClick();
        return Flow.next(home);
    }

    private static ImagePreviewActivity preview(int position) throws Exception {
        MyCreationActivity creations = creations();
        // Clicks the grid item with both position and id set to position, then returns the preview
        // it opens.
        creations.gridView.performItemClick(creations.gridView.getChildAt(position), position, position);
        return Flow.next(creations);
    }

    private static int shown(View view) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        // E.g. pure green 0xFF00FF00 becomes 0xFF0FFF0F, and a JPEG green of 0xFF03FA05 maps to
        // the same value; channels between 0 and 15, or between 240 and 255, compare equal.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0x0f0f0f;
    }

    /** My Creations: opened from home, the grid shows the saved images newest first. */
    @Test
    public void gridLists() throws Exception {
        MyCreationActivity creations = creations();
        assertEquals(3, creations.gridView.getChildCount());
        for (int i = 0; i < 3; i++) {
            // The static creations list must hold the newest file first.
            assertEquals(files[2 - i].getAbsolutePath(), MyCreationActivity.creations.get(i).path);
            assertEquals(COLOURS[2 - i] | 0x0f0f0f, shown(creations.gridView.getChildAt(i).findViewById(R.id.imgCreation)));
        }
    }

    /** My Creations after a save loads a native ad; one that fills gets its AdChoices mark first in its container. */
    @Test
    public void filledNativeAdPlacesAdChoices() throws Exception {
        // Launched directly with a path extra, as it is after a save.
        MyCreationActivity creations = Flow.launch(new Intent(RuntimeEnvironment.getApplication(), MyCreationActivity.class).putExtra("path", files[0].getPath()));
        // Calls the listener's onAdLoaded with the ad itself, standing for an ad that filled.
        creations.nativeAd.listener.onAdLoaded(creations.nativeAd);
        ViewGroup container = creations.findViewById(R.id.ad_choices_container);
        assertTrue(container.getChildAt(0) instanceof AdOptionsView);
    }

    /** My Creations: a tap opens the preview at that position. */
    @Test
    public void openOne() throws Exception {
        ImagePreviewActivity preview = preview(1);
        // Position 1 is saved1, so the pager must stand on index 1 and show green.
        assertEquals(1, preview.position);
        assertEquals(1, preview.viewPager.current);
        assertEquals(Color.GREEN | 0x0f0f0f, shown(preview.viewPager.getChildAt(0)));
    }

    /** My Creations: the long-pressed image is deleted after Yes, kept after No. */
    @Test
    public void deleteSelected() throws Exception {
        MyCreationActivity creations = creations();
        // Long-pressing row 0 selects the newest file, saved2; the short idle lets its selection
        // mark appear.
        creations.gridView.getChildAt(0).performLongClick();
        Flow.idle(10);
        assertEquals(View.VISIBLE, creations.gridView.getChildAt(0).findViewById(R.id.viewSelected).getVisibility());
        Flow.menu(creations, R.id.action_delete);
        assertEquals(creations.getString(R.string.delete_confirm), Flow.message());
        // No must keep the file; only the second delete, answered Yes, removes it.
        Flow.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(files[2].exists());
        Flow.menu(creations, R.id.action_delete);
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        // Deletion ends by closing the progress dialog, so the checks wait for that.
        Flow.waitFor(() -> !creations.progressDialog.isShowing());
        assertFalse(files[2].exists());
        assertTrue(files[0].exists() && files[1].exists());
        assertEquals(2, creations.gridView.getCount());
    }

    /** Preview: a swipe pages on and position follows. */
    @Test
    public void swipe() throws Exception {
        ImagePreviewActivity preview = preview(0);
        int width = preview.viewPager.getWidth(), y = preview.viewPager.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        // A drag from 80% to 20% of the width within 100 ms swipes left, onto the next page.
        preview.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 0.8f, y, 0));
        preview.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
        assertEquals(1, preview.position);
        assertEquals(Color.GREEN | 0x0f0f0f, shown(preview.viewPager.getChildAt(0)));
    }

    /** Preview: delete removes the current file and steps back; the last one closes the screen. */
    @Test
    public void deleteCurrent() throws Exception {
        ImagePreviewActivity preview = preview(1);
        Flow.menu(preview, R.id.action_delete);
        assertEquals(preview.getString(R.string.delete_confirm), Flow.message());
        // Deleting saved1 at position 1 leaves two images and steps back to position 0, now
        // saved2, which is blue.
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(files[1].exists());
        assertEquals(2, preview.images.size());
        assertEquals(0, preview.position);
        assertEquals(Color.BLUE | 0x0f0f0f, shown(preview.viewPager.getChildAt(0)));
        // Two more deletes empty the list; the screen must stay open until the last one and then
        // finish.
        for (int left = 2; left > 0; left--) {
            assertFalse(preview.isFinishing());
            Flow.menu(preview, R.id.action_delete);
            Flow.press(DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(preview.isFinishing());
        // Every fixture file must be gone from the directory.
        assertEquals(0, new File(StorageUtils.imagePath).list().length);
    }

    /** Preview: share sends the current file through a chooser. */
    @Test
    public void share() throws Exception {
        // Position 2 is the oldest file, saved0, which the share must send as its stream Uri.
        ImagePreviewActivity preview = preview(2);
        Flow.menu(preview, R.id.action_share);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Preview: the toolbar's arrow closes it. */
    @Test
    public void arrowCloses() throws Exception {
        ImagePreviewActivity preview = preview(0);
        // Clicks every ImageButton among the toolbar's children, which is where the navigation
        // arrow sits.
        for (int i = 0; i < preview.toolbar.getChildCount(); i++) {
            if (preview.toolbar.getChildAt(i) instanceof ImageButton) {
                preview.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(preview.isFinishing());
    }
}
