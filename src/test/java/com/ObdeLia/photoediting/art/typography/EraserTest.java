/*
 * Robolectric tests for NewEraserActivity, the tool modes of EraserView, and the decode and fit
 * rules in BitmapUtils. The checks treat the photo from Flow.photo as 320 by 240 pixels, white
 * near its corners and red in its middle. Each test sets the eraser field through open, load,
 * Flow.next or Flow.launch before any helper reads it. stroke converts picture coordinates through
 * the view's image matrix and offset into touch events, so points given in picture pixels land on
 * those pixels. px, cleared and assertColor then read the bitmap the view shows, in the same
 * picture coordinates.
 */
package com.ObdeLia.photoediting.art.typography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.editor.filter.AppState;
import app.editor.filter.BitmapUtils;
import app.editor.filter.EraserView;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * The reference colours for assertColor, which accepts each channel within 23 of these.
     */
    private static final int RED = Color.RED, WHITE = Color.WHITE;
    /**
     * The screen under test, set by each test and read by every instance helper.
     */
    private NewEraserActivity eraser;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the state Flow.reset sets up.
        Flow.reset();
    }

    /** The photo loads behind the progress dialog, and the eraser shows it over the checker background. */
    @Test
    public void loadsBehindProgressDialog() throws Exception {
        eraser = open(Flow.photo());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Until the load finishes, eraserView is null, so the test polls for it.
        assertNull(eraser.eraserView);
        Flow.waitFor(() -> eraser.eraserView != null);
        assertFalse(dialog.isShowing());
        assertEquals(320, shown().getWidth());
        assertEquals(240, shown().getHeight());
        assertColor(WHITE, 10, 10);
        assertColor(RED, 160, 120);
        assertSame(eraser.mainLayout, eraser.eraserView.getParent());
        Bitmap tile = BitmapFactory.decodeResource(eraser.getResources(), R.drawable.tbg1);
        Bitmap back = ((BitmapDrawable) eraser.backgroundImage.getDrawable()).getBitmap();
        // The checker background must be exactly as wide as the canvas.
        assertEquals(eraser.canvasWidth, back.getWidth());
        for (int x = 0; x < 60; x += 7) {
            // The background must repeat the tbg1 tile every 24 pixels. For example, x = 14
            // compares the background at (14, 42) with the tile at (14, 18).
            assertEquals(tile.getPixel(x % 24, (x * 3) % 24), back.getPixel(x, x * 3));
        }
    }

    /** Tools and undo tapped before the photo has loaded are ignored. */
    @Test
    public void toolsBeforeLoadAreIgnored() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llGal).performClick();
        Flow.answer(home, new Intent().setData(Uri.fromFile(Flow.photo())));
        eraser = Flow.next(home);
        // The tool and undo are used before eraserView exists; after loading, no pixel may be
        // cleared.
        eraser.autoButton.performClick();
        Flow.menu(eraser, R.id.menu_undo);
        Flow.idle(1000);
        Flow.waitFor(() -> eraser.eraserView != null);
        assertEquals(0, cleared());
    }

    /** Auto clears the white around a tapped point; moving the threshold bar redoes the fill. */
    @Test
    public void autoClearsRegionAndThresholdRedoesIt() throws Exception {
        load();
        eraser.autoButton.performClick();
        // A single point gives a tap, a down and an up, at picture pixel (20, 20) in the white.
        stroke(20, 20);
        Flow.waitFor(() -> !eraser.eraserView.fillRunning);
        assertEquals(0, Color.alpha(px(20, 20)));
        // The fill reaches the far corner through the white but stops at the red middle.
        assertEquals(0, Color.alpha(px(300, 230)));
        assertColor(RED, 160, 120);
        int cleared = cleared();
        eraser.thresholdSeekBar.setProgress(0);
        Flow.waitFor(() -> !eraser.eraserView.fillRunning);
        // With a threshold of 0, the redone fill must clear fewer pixels than before but more than
        // half. For example, if the first fill cleared 40000 pixels, the redo must clear between
        // 20001 and 39999.
        assertTrue(cleared() < cleared && cleared() > cleared / 2);
        assertColor(RED, 160, 120);
    }

    /** Erase clears a round brush along the stroke. */
    @Test
    public void eraseClearsAlongStroke() throws Exception {
        load();
        eraser.eraseButton.performClick();
        stroke(120, 120, 150, 120, 200, 120);
        assertEquals(0, Color.alpha(px(120, 120)));
        // The brush clears a point 15 pixels off the stroke but not one 40 pixels off, and nothing
        // left of where the stroke started.
        assertEquals(0, Color.alpha(px(170, 135)));
        assertColor(RED, 170, 160);
        assertColor(WHITE, 60, 120);
    }

    /** Lasso inside keeps what lies inside the loop, lasso outside keeps what lies outside. */
    @Test
    public void lassoKeepsInsideOrOutside() throws Exception {
        load();
        eraser.lassoButton.performClick();
        eraser.insideCutButton.performClick();
        // The loop traces the rectangle from (80, 50) to (240, 190). With inside cut, the white
        // corner outside it is cleared and the red inside is kept.
        stroke(80, 50, 240, 50, 240, 190, 80, 190);
        assertEquals(0, Color.alpha(px(20, 20)));
        assertColor(RED, 100, 70);
        eraser.outsideCutButton.performClick();
        // With outside cut, the smaller loop from (130, 100) to (190, 140) clears what is inside
        // it and keeps (100, 70), which lies outside.
        stroke(130, 100, 190, 100, 190, 140, 130, 140);
        assertEquals(0, Color.alpha(px(160, 120)));
        assertColor(RED, 100, 70);
    }

    /** Restore paints the original back along the stroke, over the tinted copy. */
    @Test
    public void restorePaintsOriginalBack() throws Exception {
        load();
        eraser.eraseButton.performClick();
        // Erases the whole row at y 120, from x 20 to 300, before restore paints part of it back.
        stroke(20, 120, 300, 120);
        eraser.restoreButton.performClick();
        assertEquals(View.VISIBLE, eraser.overlayView.getVisibility());
        stroke(160, 120, 280, 120);
        assertColor(RED, 160, 120);
        // Restore brings back both red and white, but only along its own stroke; (40, 120) stays
        // clear.
        assertColor(WHITE, 260, 120);
        assertEquals(0, Color.alpha(px(40, 120)));
    }

    /** Zoom leaves touches to the layout's listener, which moves and scales the layout. */
    @Test
    public void zoomMovesAndScalesLayout() throws Exception {
        load();
        eraser.zoomButton.performClick();
        View layout = eraser.mainLayout;
        // The events go to the layout, not to eraserView; one finger moving by (30, 40) must shift
        // it by the same amount.
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 140));
        assertEquals(30, layout.getTranslationX(), 0.01);
        assertEquals(40, layout.getTranslationY(), 0.01);
        // The second pointer goes down with index 1, 100 pixels from the first; spreading the
        // fingers to 200 apart must double the scale, and nothing may be erased.
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 130, 140, 230, 140));
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 140, 330, 140));
        assertEquals(2, layout.getScaleX(), 0.01);
        assertEquals(0, cleared());
    }

    /** Undo and redo from the menu step back and forth; the buttons start disabled. */
    @Test
    public void undoRedoFromMenu() throws Exception {
        load();
        assertFalse(eraser.undoButton.isEnabled());
        assertFalse(eraser.redoButton.isEnabled());
        eraser.eraseButton.performClick();
        stroke(160, 120);
        Flow.menu(eraser, R.id.menu_undo);
        // Undo and redo take effect later, so the test polls for the pixel to change.
        Flow.waitFor(() -> Color.alpha(px(160, 120)) == 255);
        assertColor(RED, 160, 120);
        Flow.menu(eraser, R.id.menu_redo);
        Flow.waitFor(() -> Color.alpha(px(160, 120)) == 0);
        // Waits for the dialog to close before the test ends.
        Flow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Done hands the result to FeatherActivity in AppState.bitmap. */
    @Test
    public void doneHandsResultToFeather() throws Exception {
        load();
        eraser.eraseButton.performClick();
        stroke(160, 120);
        Flow.menu(eraser, R.id.menu_done);
        Intent next = Flow.started(eraser);
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        // FeatherActivity gets AppState.imageUri as its data, and the erased result in
        // AppState.bitmap uses the same pixel positions as the shown picture.
        assertEquals(AppState.imageUri, next.getData());
        assertEquals(0, Color.alpha(AppState.bitmap.getPixel(160, 120)));
        assertColor(AppState.bitmap, RED, 100, 70);
        assertTrue(eraser.isFinishing());
    }

    /** Back asks before leaving, and Yes goes home. */
    @Test
    public void backAsksAndYesGoesHome() throws Exception {
        load();
        eraser.onBackPressed();
        assertEquals(eraser.getString(R.string.leave_page_msg), Flow.message());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ImageSelectionActivity.class.getName(), Flow.started(eraser).getComponent().getClassName());
        assertTrue(eraser.isFinishing());
    }

    /** FeatherActivity's back reopens the eraser with isFromMain on AppState.bitmap. */
    @Test
    public void featherBackReopensEraser() throws Exception {
        load();
        eraser.eraseButton.performClick();
        stroke(160, 120);
        Flow.menu(eraser, R.id.menu_done);
        FeatherActivity feather = Flow.next(eraser);
        feather.onBackPressed();
        Intent back = Flow.started(feather);
        // Back from FeatherActivity sends isFromMain, and the eraser launched from that intent
        // shows the erased AppState.bitmap instead of decoding the photo again.
        assertTrue(back.getBooleanExtra("isFromMain", false));
        eraser = Flow.launch(back);
        assertEquals(0, Color.alpha(px(160, 120)));
        assertColor(RED, 100, 70);
        assertColor(WHITE, 10, 10);
    }

    /** A load that fails (a file that is no image) shows "error" and closes. */
    @Test
    public void failedLoadShowsErrorAndCloses() throws Exception {
        File file = new File(Flow.photo().getParent(), "note.jpg");
        // A file named .jpg that holds plain text, so decoding fails.
        Files.write(file.toPath(), "no image".getBytes());
        eraser = open(file);
        Flow.waitFor(eraser::isFinishing);
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        assertNull(eraser.eraserView);
    }

    /** Rules of EraserView: a lasso tap without area and an auto tap off the picture change nothing; a new change drops the redo. */
    @Test
    public void eraserGuards() throws Exception {
        load();
        eraser.lassoButton.performClick();
        eraser.insideCutButton.performClick();
        stroke(160, 120);
        eraser.autoButton.performClick();
        // This touch goes straight to the view without the matrix and offset that stroke applies,
        // so it lands at view position (10, 10). The fill must not start and nothing may be
        // cleared.
        eraser.eraserView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        assertFalse(eraser.eraserView.fillRunning);
        assertEquals(0, cleared());
        eraser.eraseButton.performClick();
        stroke(20, 20);
        // After an undo, a new stroke must drop the redo step, so redo leaves (20, 20) white.
        eraser.eraserView.undo();
        stroke(160, 120);
        eraser.eraserView.redo();
        assertColor(WHITE, 20, 20);
        assertEquals(0, Color.alpha(px(160, 120)));
    }

    /** Rules of the load's decode and fit: the longer side down to the size, no upscaling, EXIF rotation, no image gives null; the fit's branches, never past the target. */
    @Test
    public void decodeAndFitRules() throws Exception {
        File photo = Flow.photo();
        // The longer side goes down to the limit: 320 by 240 with a limit of 100 gives 100 by 75.
        // With a limit of 350, the test expects 200 by 150.
        assertSize(BitmapUtils.decodeScaledFile(photo.getPath(), 100), 100, 75);
        assertSize(BitmapUtils.decodeScaledFile(photo.getPath(), 350), 200, 150);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // With an EXIF orientation of 90 degrees the sides swap, giving 75 by 100; a missing file
        // gives null.
        assertSize(BitmapUtils.decodeScaledFile(photo.getPath(), 100), 75, 100);
        assertNull(BitmapUtils.decodeScaledFile(new File(photo.getParent(), "none.jpg").getPath(), 100));
        // Each expected size matches scaling both sides by the smaller of targetWidth/width and
        // targetHeight/height. For example, 400 by 800 into 320 by 350 uses min(0.8, 0.4375) and
        // gives 175 by 350, and 200 by 150 is scaled up by 1.6 to 320 by 240.
        assertSize(fit(640, 240), 320, 120);
        assertSize(fit(400, 800), 175, 350);
        assertSize(fit(200, 700), 100, 350);
        assertSize(fit(200, 150), 320, 240);
        assertSize(fit(100, 200), 175, 350);
        // 80 by 60 into 320 by 100 uses min(4, 1.667): 80 times 1.667 is 133.3, which becomes 133.
        // 60 by 84 uses 1.19: 60 times 1.19 is 71.4, which becomes 71.
        assertSize(BitmapUtils.scaleToFit(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888), 320, 100), 133, 100);
        assertSize(BitmapUtils.scaleToFit(Bitmap.createBitmap(60, 84, Bitmap.Config.ARGB_8888), 320, 100), 71, 100);
    }

    private static Bitmap fit(int width, int height) {
        // The fit target is 320 by 350 for each fit case.
        return BitmapUtils.scaleToFit(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), 320, 350);
    }

    private static void assertSize(Bitmap bitmap, int width, int height) {
        // Comparing "WxH" strings shows both sides in one failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static NewEraserActivity open(File file) throws Exception {
        ImageSelectionActivity home = Flow.home();
        // Picks the file through the gallery answer on the home screen, then idles without waiting
        // for eraserView, so callers can still see the loading state.
        home.findViewById(R.id.llGal).performClick();
        Flow.answer(home, new Intent().setData(Uri.fromFile(file)));
        NewEraserActivity opened = Flow.next(home);
        Flow.idle(1000);
        return opened;
    }

    private void load() throws Exception {
        eraser = Flow.eraser();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) eraser.eraserView.getDrawable()).getBitmap();
    }

    private int px(int x, int y) {
        return shown().getPixel(x, y);
    }

    private int cleared() {
        Bitmap bitmap = shown();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            // Counts only fully transparent pixels; partly cleared pixels are not counted.
            count += Color.alpha(pixel) == 0 ? 1 : 0;
        }
        return count;
    }

    private void assertColor(int color, int x, int y) {
        assertColor(shown(), color, x, y);
    }

    private static void assertColor(Bitmap bitmap, int color, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // Needs full opacity and each channel within 23 of the reference; the failure message
        // gives the pixel in hex.
        assertTrue(Integer.toHexString(pixel), Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - Color.red(color)) < 24
                && Math.abs(Color.green(pixel) - Color.green(color)) < 24 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24);
    }

    private void stroke(float... points) {
        EraserView view = eraser.eraserView;
        // mapPoints overwrites the array in place, turning picture pixels into view positions; the
        // view's offset is then added to each y.
        view.getImageMatrix().mapPoints(points);
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(event(action, points[i], points[i + 1] + view.getOffset()));
        }
        // The up event repeats the last point, so a single point gives a down followed by an up,
        // which is a tap.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1] + view.getOffset()));
        Flow.idle(10);
    }

    private static MotionEvent event(int action, float... xy) {
        // Each pair of values is one pointer with ids 0, 1 and so on; an odd last value is
        // ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
