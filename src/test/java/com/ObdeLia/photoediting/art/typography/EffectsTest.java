/*
 * Robolectric tests for the filter screen, which Flow.effects opens. They check the eighteen
 * thumbnail rows, the selection mark, the filter instance shared by glRenderer and its inner
 * renderer, saving a JPEG under StorageUtils.imagePath before My Creations opens, the failing
 * save, and both ways back. The small helpers reach a row by its child index in filterRecycler.
 * marked reads the selection icon, tap clicks the thumbnail, colour samples one thumbnail pixel
 * and grey tests how close the channels are, so each test reads the screen only through the row
 * views.
 */
package com.ObdeLia.photoediting.art.typography;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.editor.filter.StorageUtils;
import jp.co.cyberagent.android.gpuimage.ColorMatrixFilters;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the state Flow.reset sets up.
        Flow.reset();
    }

    private static View row(EffectsFilterActivity effects, int i) {
        // The child index matches the row position only while all eighteen rows are laid out at
        // once, which the thumbnail test checks.
        return effects.filterRecycler.list.getChildAt(i);
    }

    private static boolean marked(EffectsFilterActivity effects, int i) {
        return row(effects, i).findViewById(R.id.iv_filter_select).getVisibility() == View.VISIBLE;
    }

    private static void tap(EffectsFilterActivity effects, int i) {
        row(effects, i).findViewById(R.id.ivSquare).performClick();
    }

    private static int colour(EffectsFilterActivity effects, int i) {
        // Samples the pixel at (160, 180), so each thumbnail bitmap must be at least 161 by 181
        // pixels.
        return ((BitmapDrawable) ((ImageView) row(effects, i).findViewById(R.id.ivSquare)).getDrawable()).getBitmap().getPixel(160, 180);
    }

    private static boolean grey(int c) {
        // Only red against green and green against blue are compared, each within 7. For example,
        // (100, 107, 114) counts as grey even though red and blue differ by 14, while (250, 10,
        // 10) does not.
        return Math.abs(Color.red(c) - Color.green(c)) < 8 && Math.abs(Color.green(c) - Color.blue(c)) < 8;
    }

    /** Effects: the wait dialog, then eighteen named thumbnails, each through its filter, the first marked. */
    @Test
    public void thumbnails() throws Exception {
        EffectsFilterActivity effects = Flow.effects();
        assertEquals("please wait..", shadowOf(effects.progressDialog).getMessage().toString());
        // The wait dialog must have been shown with this message and dismissed before the rows are
        // read.
        assertTrue(shadowOf(effects.progressDialog).hasBeenDismissed());
        assertEquals(18, effects.filterRecycler.list.getChildCount());
        int[] names = {R.string.text_filter_normal, R.string.text_filter_inkwell, R.string.text_filter_xproii};
        // The names are checked on rows 0, 7 and 17 only.
        int[] rows = {0, 7, 17};
        for (int k = 0; k < 3; k++) {
            assertEquals(effects.getString(names[k]), ((TextView) row(effects, rows[k]).findViewById(R.id.tv_filter_name)).getText().toString());
        }
        for (int i = 0; i < 18; i++) {
            assertEquals(i == 0, marked(effects, i));
        }
        // The unfiltered row keeps a saturated red at the sampled pixel, while the inkwell row
        // turns it grey and not white.
        assertTrue(Color.red(colour(effects, 0)) > 240 && Color.green(colour(effects, 0)) < 16);
        assertTrue(grey(colour(effects, 7)) && colour(effects, 7) != Color.WHITE);
    }

    /** Effects: tapping a thumbnail marks it and applies its filter; row 0 the plain one, a second tap of a kind is ignored. */
    @Test
    public void pickFilter() throws Exception {
        EffectsFilterActivity effects = Flow.effects();
        tap(effects, 7);
        assertTrue(marked(effects, 7));
        assertFalse(marked(effects, 0));
        GPUImageFilter inkwell = effects.activeFilter;
        assertEquals(ColorMatrixFilters.Inkwell.class, inkwell.getClass());
        // The same filter object must reach both glRenderer and its inner mRenderer.
        assertSame(inkwell, effects.glRenderer.mFilter);
        assertSame(inkwell, effects.glRenderer.mRenderer.mFilter);
        tap(effects, 7);
        // A second tap on the marked row keeps the same instance instead of making a new filter.
        assertSame(inkwell, effects.activeFilter);
        tap(effects, 0);
        assertTrue(marked(effects, 0));
        // Row 0 uses the base GPUImageFilter class itself, not a subclass.
        assertEquals(GPUImageFilter.class, effects.activeFilter.getClass());
        assertSame(effects.activeFilter, effects.glRenderer.mFilter);
    }

    /** Effects: Done renders through the current filter into a JPEG under imagePath and opens My Creations with it. */
    @Test
    public void doneSaves() throws Exception {
        EffectsFilterActivity effects = Flow.effects();
        tap(effects, 7);
        // The source bitmap is taken before Done, so it can be compared with the file that is
        // saved.
        Bitmap source = effects.glRenderer.mCurrentBitmap;
        Flow.menu(effects, R.id.action_Done);
        // Saving finishes off the main thread's immediate work, so the test polls until the
        // activity finishes.
        Flow.waitFor(effects::isFinishing);
        Intent next = Flow.started(effects);
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("path"));
        assertEquals(new File(StorageUtils.imagePath), file.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(source.getWidth(), saved.getWidth());
        boolean coloured = false;
        for (int y = 0; y < saved.getHeight(); y += 7) {
            for (int x = 0; x < saved.getWidth(); x += 7) {
                // Every seventh pixel of the saved image must be grey, and at least one source
                // pixel at the same place must not be, so the filter changed the colours rather
                // than the source being grey already.
                assertTrue(grey(saved.getPixel(x, y)));
                coloured |= !grey(source.getPixel(x, y));
            }
        }
        assertTrue(coloured);
    }

    /** Effects: a save that cannot be written says so and stays, listing and leaving nothing. */
    @Test
    public void failedSaveStays() throws Exception {
        EffectsFilterActivity effects = Flow.effects();
        File folder = new File(StorageUtils.imagePath);
        // The parent is made first so that createNewFile can put a plain file where the image
        // folder should be; the assertion makes sure nothing was already there.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        Flow.menu(effects, R.id.action_Done);
        // The failure shows up as an "error" toast; the screen stays, starts nothing and lists no
        // path.
        Flow.waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(effects.isFinishing());
        assertNull(Flow.started(effects));
        assertTrue(StorageUtils.recentPaths.isEmpty());
    }

    /** Effects: back asks; No keeps the screen, Yes goes home. */
    @Test
    public void backAsks() throws Exception {
        EffectsFilterActivity effects = Flow.effects();
        effects.onBackPressed();
        assertEquals("Are you sure you want to exit without save?", Flow.message());
        Flow.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(effects.isFinishing());
        // Back is pressed again because No closed the first dialog.
        effects.onBackPressed();
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(effects.isFinishing());
        assertEquals(ImageSelectionActivity.class.getName(), Flow.started(effects).getComponent().getClassName());
    }

    /** Effects: llBack closes the screen without asking. */
    @Test
    public void llBackCloses() throws Exception {
        EffectsFilterActivity effects = Flow.effects();
        // Clearing the dialog record removes the progress dialog, so a null latest dialog proves
        // llBack opened none.
        ShadowDialog.reset();
        effects.findViewById(R.id.llBack).performClick();
        assertTrue(effects.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(Flow.started(effects));
    }
}
