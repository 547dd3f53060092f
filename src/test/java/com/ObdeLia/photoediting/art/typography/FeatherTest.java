/*
 * Robolectric tests for the feather screen, each starting from Flow.reset() and Flow.feather(),
 * which walk through home, the gallery pick of Flow.photo()'s 200 x 150 red-on-white picture, and
 * the eraser's done. Tests act as a user would: they touch the smooth bar and click the template
 * button, menu items and save-dialog rows. They then check pixels of the shown or saved bitmaps
 * and the next started intent. The helpers below share the one feather instance set in setUp.
 * save() expects the resolution dialog to list Max, High and Normal rows as txt1, txt2 and txt3.
 */
package com.ObdeLia.photoediting.art.typography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.editor.filter.AppState;
import app.editor.filter.StorageUtils;
import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;

@RunWith(RobolectricTestRunner.class)
public class FeatherTest {
    /**
     * Set anew by setUp for each test; every helper reaches the screen's views through this field.
     */
    private FeatherActivity feather;

    @Before
    public void setUp() throws Exception {
        // Clears the statics an earlier test may have left before the screens that read them are
        // driven again.
        Flow.reset();
        feather = Flow.feather();
    }

    /** The cut-out shows over the checker template. */
    @Test
    public void cutOutShowsOverTemplate() {
        assertTiled(R.drawable.tbg1);
        // The main image holds the very AppState.bitmap instance, not a copy, until smoothing
        // replaces it.
        assertSame(AppState.bitmap, shown(feather.mainImage));
        // (160, 120) lies inside the red subject of the shown cut-out; assertRed allows a small
        // colour margin.
        assertRed(shown(feather.mainImage).getPixel(160, 120));
    }

    /** The smooth bar softens the edge on release, and 0 shows the cut-out unsoftened. */
    @Test
    public void smoothSoftensEdgeOnRelease() {
        // Taps the bar at 30% of its width; the softening is applied on the release.
        slide(0.3f);
        Bitmap soft = shown(feather.mainImage);
        // A pixel two columns from the left edge is fully cleared by the softening.
        assertEquals(0, Color.alpha(soft.getPixel(2, 120)));
        // The column four pixels past the bar's progress falls in the fade, so its alpha is
        // strictly between 0 and 255; the fade's width follows the progress.
        int edge = Color.alpha(soft.getPixel(feather.smoothSeekBar.getProgress() + 4, 120));
        assertTrue(edge > 0 && edge < 255);
        // The middle of the subject stays opaque.
        assertEquals(255, Color.alpha(soft.getPixel(160, 120)));
        // Progress 0 shows the unsoftened bitmap itself again, so x = 2 is opaque once more.
        slide(0);
        assertSame(AppState.bitmap, shown(feather.mainImage));
        assertEquals(255, Color.alpha(shown(feather.mainImage).getPixel(2, 120)));
    }

    /** The template button cycles tbg1, tbg3, tbg, tbg5, tbg4 and back to tbg1. */
    @Test
    public void templateCycles() {
        // The screen starts on tbg1, so five clicks step through the other four templates and end
        // on tbg1 again; each step also checks the tiled background.
        for (int res : new int[] {R.drawable.tbg3, R.drawable.tbg, R.drawable.tbg5, R.drawable.tbg4, R.drawable.tbg1}) {
            feather.bgTransparentButton.performClick();
            assertEquals(res, feather.templateRes);
            assertTiled(res);
        }
    }

    /** Done opens the More panel, and home returns to Smooth. */
    @Test
    public void doneOpensMoreAndHomeReturns() {
        Flow.menu(feather, R.id.menu_done);
        // Done swaps the main layout for the option layout and hides the done item.
        assertEquals(View.VISIBLE, feather.optionLayout.getVisibility());
        assertEquals(View.GONE, feather.mainLayout.getVisibility());
        assertFalse(feather.doneMenuItem.isVisible());
        // Home from the More panel goes back to the Smooth layout and title instead of finishing
        // the activity.
        Flow.menu(feather, android.R.id.home);
        assertEquals(View.GONE, feather.optionLayout.getVisibility());
        assertEquals(View.VISIBLE, feather.mainLayout.getVisibility());
        assertEquals("Smooth", FeatherActivity.toolbar.getTitle().toString());
        assertFalse(feather.isFinishing());
    }

    /** Save PNG at the high resolution writes the softened cut-out at that size and opens My Creations. */
    @Test
    public void savePng() throws Exception {
        slide(0.3f);
        // High Resolution is 120 x 90, three fifths of the 200 x 150 photo in each dimension.
        Bitmap saved = save(R.id.llSavepng, R.id.txt2, "High Resolution\n120 x 90", true);
        assertEquals(120, saved.getWidth());
        assertEquals(90, saved.getHeight());
        // The photo's red square, centred at (100, 75), maps to (60, 45) at three fifths.
        assertRed(saved.getPixel(60, 45));
        // PNG keeps the cleared area transparent at the corner.
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
    }

    /** Save JPG at the normal resolution writes the softened cut-out over white at that size and opens My Creations. */
    @Test
    public void saveJpg() throws Exception {
        slide(0.3f);
        // Normal is 80 x 60, two fifths of the photo, so the square's centre lands at (40, 30);
        // the label's trailing spaces must match exactly.
        Bitmap saved = save(R.id.llsaveJpg, R.id.txt3, "Normal\nResolution  ", false);
        assertEquals(80, saved.getWidth());
        assertEquals(60, saved.getHeight());
        assertRed(saved.getPixel(40, 30));
        // JPEG has no alpha, so the cleared corner comes out white; the mask demands full alpha
        // and at least 0xE0 in each colour channel, allowing for compression loss.
        assertTrue(Integer.toHexString(saved.getPixel(0, 0)), (saved.getPixel(0, 0) & 0xFFE0E0E0) == 0xFFE0E0E0);
    }

    /** A save that fails shows the error alert, whose OK reopens the resolution dialog without the size that failed; Normal retries smaller sizes, then alerts too. */
    @Test
    public void failedSaveShowsErrorAndReopensDialog() throws Exception {
        Flow.menu(feather, R.id.menu_done);
        feather.savePngLayout.performClick();
        // Deleting the loaded photo's file makes the next save fail.
        File photo = new File(AppState.imageUri.getPath());
        assertTrue(photo.delete());
        // txt1 is the Max Resolution row.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt1).performClick();
        // Done when the progress dialog is gone and the latest dialog is another one, the error
        // alert.
        Flow.waitFor(() -> !feather.progressDialog.isShowing() && ShadowDialog.getLatestDialog() != feather.progressDialog);
        assertEquals("error msg", Flow.message());
        // Writes the photo file again so that the delete below finds a file at the loaded path.
        Flow.photo();
        // OK on the alert reopens the resolution dialog.
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Max Resolution\n200 x 150", text(R.id.txt1));
        // The Max row that failed now has no click listener, while the High row still has one.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.txt1).hasOnClickListeners());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txt2).hasOnClickListeners());
        assertTrue(photo.delete());
        // The first save's thread closes the save dialog once more a second after it ended.
        Thread.sleep(1100);
        // Normal's save tries smaller sizes after a failure; with the file missing all of them
        // fail, ending in the same alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt3).performClick();
        Flow.waitFor(() -> !feather.progressDialog.isShowing() && ShadowDialog.getLatestDialog() != feather.progressDialog);
        assertEquals("error msg", Flow.message());
        assertFalse(feather.isFinishing());
    }

    /** Add background opens BackgroundActivity with the (softened) cut-out in AppState.bitmap. */
    @Test
    public void addBackgroundHandsCutOut() {
        slide(0.3f);
        Bitmap soft = shown(feather.mainImage);
        Flow.menu(feather, R.id.menu_done);
        // Add background, in the More panel, hands over whatever the main image shows.
        feather.addBgLayout.performClick();
        Intent next = Flow.started(feather);
        assertEquals(BackgroundActivity.class.getName(), next.getComponent().getClassName());
        // AppState.bitmap is replaced by the softened bitmap instance itself.
        assertSame(soft, AppState.bitmap);
        assertEquals(0, Color.alpha(AppState.bitmap.getPixel(2, 120)));
    }

    /**
     * Opens the More panel, taps the save button and checks the dialog's Max row and the chosen
     * row's label. It then picks that row and waits for the activity to finish after saving, and
     * returns the file decoded from the path handed to My Creations.
     */
    private Bitmap save(int button, int choice, String label, boolean png) throws Exception {
        Flow.menu(feather, R.id.menu_done);
        feather.findViewById(button).performClick();
        assertEquals("Max Resolution\n200 x 150", text(R.id.txt1));
        assertEquals(label, text(choice));
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Flow.waitFor(feather::isFinishing);
        Intent next = Flow.started(feather);
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(png, next.getBooleanExtra("showTbg", !png));
        String path = next.getStringExtra("path");
        assertTrue(path.startsWith(StorageUtils.imagePath));
        // JPG saves end in .jpeg, not .jpg.
        assertTrue(path, path.endsWith(png ? ".png" : ".jpeg"));
        return BitmapFactory.decodeFile(path);
    }

    private static void assertRed(int pixel) {
        // Loose thresholds absorb JPEG loss and scaling blur; the hex value is the failure
        // message.
        assertTrue(Integer.toHexString(pixel), Color.alpha(pixel) == 255 && Color.red(pixel) > 220 && Color.green(pixel) < 35 && Color.blue(pixel) < 35);
    }

    private static String text(int id) {
        // Reads a row of the latest dialog, which is the resolution chooser in these tests.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void slide(float fraction) {
        SeekBar bar = feather.smoothSeekBar;
        // x is measured from the bar's left edge; a down and an up at the same point and time make
        // a tap there, so the progress follows from the position.
        float x = fraction * bar.getWidth(), y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Bitmap shown(ImageView view) {
        // Expects a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void assertTiled(int res) {
        // Compares samples on a diagonal, back (x, 3x) for x = 0, 7, ..., 56, with tile (x mod 24,
        // 3x mod 24), so the background must repeat the tile every 24 pixels from its top left.
        // For x = 14 that is back (14, 42) against tile (14, 18).
        Bitmap tile = BitmapFactory.decodeResource(feather.getResources(), res);
        Bitmap back = shown(feather.templateImage);
        // The tiled background spans the whole screen width.
        assertEquals(feather.screenWidth, back.getWidth());
        for (int x = 0; x < 60; x += 7) {
            assertEquals(tile.getPixel(x % 24, (x * 3) % 24), back.getPixel(x, x * 3));
        }
    }
}
