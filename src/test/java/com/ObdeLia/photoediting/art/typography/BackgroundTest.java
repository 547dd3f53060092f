/*
 * Drives BackgroundActivity under Robolectric and checks what it leaves in AppState and on screen:
 * the preview and cut-out bitmaps, the server list and its downloads, gallery and camera picks,
 * the colour picker, the tips dialog, saving and going back. Each test reaches the screen through
 * Flow.background or listed after the reset in setUp. The private helpers find views by id, read
 * ImageView bitmaps, build touch events, write PNG files and compare colours within a tolerance.
 * Several tests read dialogs through ShadowDialog.getLatestDialog, so the dialog wanted must be
 * the last one opened before that call.
 */
package com.ObdeLia.photoediting.art.typography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.filter.AppState;
import app.editor.filter.StorageUtils;
import app.model.ImageItem;
import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Before
    public void setUp() {
        // Runs before every test; the looping tests call it again at the top of each pass so every
        // case starts from the same point.
        Flow.reset();
    }

    /** Opens on mybg with the cut-out over it; one finger moves it, two scale it (not below a tenth). */
    @Test
    public void opensOnMybgWithMovableCutOut() throws Exception {
        BackgroundActivity bg = Flow.background();
        Bitmap shown = bitmap(bg.previewImage);
        Bitmap mybg = BitmapFactory.decodeResource(bg.getResources(), R.drawable.mybg);
        // The preview must hold the very object in AppState.backgroundBitmap, not an equal copy.
        assertSame(AppState.backgroundBitmap, shown);
        assertEquals(bg.maxCanvasHeight, shown.getHeight());
        // Compares pixel for pixel with mybg scaled unfiltered to the shown size, so both content
        // and size must match the fitted default.
        assertTrue(shown.sameAs(Bitmap.createScaledBitmap(mybg, shown.getWidth(), shown.getHeight(), false)));
        assertSame(AppState.bitmap, bitmap(bg.erasedImageView));
        View cut = bg.erasedImageView;
        // Down at (10, 10) and a move to (40, 50) must shift the view by the finger's offset: 40 -
        // 10 = 30 across and 50 - 10 = 40 down.
        touch(cut, MotionEvent.ACTION_DOWN, 10, 10);
        touch(cut, MotionEvent.ACTION_MOVE, 40, 50);
        assertEquals(30, cut.getTranslationX(), 0.01);
        assertEquals(40, cut.getTranslationY(), 0.01);
        // A second finger at (60, 50) starts a pinch with a span of 60 - 40 = 20 pixels.
        touch(cut, MotionEvent.ACTION_POINTER_DOWN, 40, 50, 60, 50);
        // Spreading the second finger to (80, 50) doubles the span from 20 to 40, so the scale
        // becomes 2.
        touch(cut, MotionEvent.ACTION_MOVE, 40, 50, 80, 50);
        assertEquals(2, cut.getScaleX(), 0.01);
        // Closing the span from 40 to 0.1 would shrink the scale far below a tenth, so the result
        // shows the 0.1 floor.
        touch(cut, MotionEvent.ACTION_MOVE, 40, 50, 40.1f, 50);
        assertEquals(0.1, cut.getScaleX(), 0.001);
    }

    /** The Background tab shows the stand-in server's list, one row per image with its thumbnail; a second tap hides it. */
    @Test
    public void backgroundTabListsServerImages() throws Exception {
        BackgroundActivity bg = listed();
        // Expected names are the files in the backgrounds directory under StandInServer.DATA,
        // sorted, so row i must hold the i-th name in alphabetical order.
        String[] names = new File(StandInServer.DATA, "backgrounds").list();
        Arrays.sort(names);
        List<View> thumbs = views(bg.backgroundListView, R.id.imgThumb);
        assertEquals(View.VISIBLE, bg.backgroundListView.getVisibility());
        assertEquals(names.length, thumbs.size());
        // Thumbnails arrive after the rows exist, so this waits until every thumbnail ImageView
        // has a bitmap before comparing.
        Flow.waitFor(() -> views(bg.backgroundListView, R.id.imgThumb).stream().allMatch(v -> bitmap(v) != null));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], bg.backgroundItems.get(i).name);
            // Each thumbnail must match the file of the same name under thumbs/.
            assertTrue(bitmap(thumbs.get(i)).sameAs(BitmapFactory.decodeFile(new File(StandInServer.DATA, "thumbs/" + names[i]).getPath())));
            assertEquals(View.VISIBLE, views(bg.backgroundListView, R.id.imgDownload).get(i).getVisibility());
        }
        // listed already tapped this tab once to show the list; this second tap must hide it as
        // INVISIBLE, not GONE.
        bg.findViewById(R.id.llBackground).performClick();
        assertEquals(View.INVISIBLE, bg.backgroundListView.getVisibility());
    }

    /** A row's download saves the image under external files/images/ and the row then shows that file; a failed one leaves its row to try again. */
    @Test
    public void downloadSavesImageAndRowPointsAtIt() throws Exception {
        BackgroundActivity bg = listed();
        ImageItem gone = bg.backgroundItems.get(0);
        // Points row 0 at a /gone/ path in place of /backgrounds/ so its download fails.
        gone.path = gone.path.replace("/backgrounds/", "/gone/");
        views(bg.backgroundListView, R.id.imgDownload).get(0).performClick();
        // Taken right after the click, while the downloading dialog is still the latest one.
        Dialog downloading = ShadowDialog.getLatestDialog();
        // The dialog must close on failure too, or this wait never ends.
        Flow.waitFor(() -> !downloading.isShowing());
        // A failed download leaves the same item object in its row, with its download icon still
        // visible.
        assertSame(gone, bg.backgroundItems.get(0));
        assertEquals(View.VISIBLE, views(bg.backgroundListView, R.id.imgDownload).get(0).getVisibility());
        download(bg, 1);
        // A successful download is expected at getExternalFilesDir("")/images/ under the row's
        // name.
        File saved = new File(bg.getExternalFilesDir(""), "images/" + bg.backgroundItems.get(1).name);
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // Compared as absolute paths so that differing path spellings of the same file still
        // match.
        assertEquals(saved.getAbsolutePath(), new File(bg.backgroundItems.get(1).path).getAbsolutePath());
        assertEquals(View.GONE, views(bg.backgroundListView, R.id.imgDownload).get(1).getVisibility());
        // After the download the row's thumbnail shows the full saved image rather than the server
        // thumbnail.
        assertTrue(bitmap(views(bg.backgroundListView, R.id.imgThumb).get(1)).sameAs(image));
    }

    /** Tapping a downloaded row makes it the background and fits the canvas to it; a row not downloaded changes nothing. */
    @Test
    public void tappingDownloadedRowSetsBackground() throws Exception {
        BackgroundActivity bg = listed();
        Bitmap before = AppState.backgroundBitmap;
        // Tapping a row that has not been downloaded must leave the very same background object in
        // place.
        views(bg.backgroundListView, R.id.imgThumb).get(0).performClick();
        assertSame(before, AppState.backgroundBitmap);
        download(bg, 0);
        views(bg.backgroundListView, R.id.imgThumb).get(0).performClick();
        Bitmap picked = AppState.backgroundBitmap;
        Bitmap file = BitmapFactory.decodeFile(bg.backgroundItems.get(0).path);
        assertSame(picked, bitmap(bg.previewImage));
        // The ratio 48/64 and the pixel (32, 24) assume row 0's image is 64 by 48; fitted to the
        // full canvas width W, its height should be W * 48 / 64, e.g. 720 gives 540, within one
        // pixel of rounding.
        assertEquals(bg.maxCanvasWidth, picked.getWidth());
        assertEquals(picked.getWidth() * 48 / 64, picked.getHeight(), 1);
        // The centre pixel of the file must reappear at the centre of the scaled background.
        assertEquals(file.getPixel(32, 24), picked.getPixel(picked.getWidth() / 2, picked.getHeight() / 2));
        assertCanvasFits(bg, picked);
    }

    /** Gallery and camera backgrounds: the picked image, and the shot the camera wrote to the file the screen made. */
    @Test
    public void galleryAndCameraBackgrounds() throws Exception {
        BackgroundActivity bg = Flow.background();
        bg.findViewById(R.id.llGallery).performClick();
        // A 100 by 200 picture is taller than wide, so it is fitted to the canvas height.
        Flow.answer(bg, new Intent().setData(Uri.fromFile(image(bg, "pick.png", 100, 200, Color.GREEN))));
        assertEquals(Color.GREEN, AppState.backgroundBitmap.getPixel(10, 10));
        assertEquals(bg.maxCanvasHeight, AppState.backgroundBitmap.getHeight());
        assertSame(AppState.backgroundBitmap, bitmap(bg.previewImage));
        assertCanvasFits(bg, AppState.backgroundBitmap);
        bg.findViewById(R.id.llCamera).performClick();
        // The camera tap must already have created cameraFile, since the shot is later read from
        // it.
        assertTrue(bg.cameraFile.isFile());
        // A 300 by 100 shot is wider than tall, so it is fitted to the canvas width.
        write(bg.cameraFile, 300, 100, Color.BLUE);
        // The camera reply carries no data; the screen must read the shot from cameraFile instead.
        Flow.answer(bg, new Intent());
        assertEquals(Color.BLUE, AppState.backgroundBitmap.getPixel(10, 10));
        assertEquals(bg.maxCanvasWidth, AppState.backgroundBitmap.getWidth());
        assertSame(AppState.backgroundBitmap, bitmap(bg.previewImage));
        assertCanvasFits(bg, AppState.backgroundBitmap);
    }

    /** A cancelled pick, a file that is no image and a camera that wrote nothing leave the background as it was. */
    @Test
    public void failedPicksKeepBackground() throws Exception {
        BackgroundActivity bg = Flow.background();
        Bitmap before = AppState.backgroundBitmap;
        bg.findViewById(R.id.llGallery).performClick();
        Intent asked = shadowOf(bg).getNextStartedActivityForResult().intent;
        // The cancelled reply still carries a real image, so only the result code can keep the
        // background unchanged.
        shadowOf(bg).receiveResult(asked, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(image(bg, "p.png", 50, 50, Color.RED))));
        bg.findViewById(R.id.llGallery).performClick();
        File empty = new File(bg.getExternalFilesDir(null), "empty.png");
        // A zero-byte file decodes to no bitmap, which must also leave the background alone.
        assertTrue(empty.createNewFile());
        Flow.answer(bg, new Intent().setData(Uri.fromFile(empty)));
        // The camera is answered without anything written into cameraFile.
        bg.findViewById(R.id.llCamera).performClick();
        Flow.answer(bg, new Intent());
        assertSame(before, AppState.backgroundBitmap);
        assertSame(before, bitmap(bg.previewImage));
    }

    /** The colour button opens the colour picker dialog on white. */
    @Test
    public void colourButtonOpensPicker() throws Exception {
        BackgroundActivity bg = Flow.background();
        bg.findViewById(R.id.llColorPicker).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // NO_ID makes views collect every view under the dialog's decor, which is then narrowed to
        // SeekBars.
        List<View> bars = views(picker.getWindow().getDecorView(), View.NO_ID);
        bars.removeIf(v -> !(v instanceof SeekBar));
        // Three bars all at 255 means each colour channel starts at its maximum, which is white.
        assertEquals(3, bars.size());
        for (View bar : bars) {
            assertEquals(255, ((SeekBar) bar).getProgress());
        }
        // The colour label is also expected to take the tint_green resource colour once the picker
        // opens.
        assertEquals(bg.getResources().getColor(R.color.tint_green), bg.colorPickLabel.getCurrentTextColor());
    }

    /** The Typo tab's tips dialog: each entry opens Edit with the capture, the background and its mode. */
    @Test
    public void tipsEntriesOpenEditInTheirMode() throws Exception {
        // Runs once per tips entry from a fresh reset; txt2 should leave showTypography false and
        // txt3 true.
        for (int entry : new int[] {R.id.txt2, R.id.txt3}) {
            Flow.reset();
            BackgroundActivity bg = Flow.background();
            Bitmap background = AppState.backgroundBitmap;
            Dialog tips = tips(bg);
            // Presets showTypography to the opposite of what the entry should leave, so the
            // assertion below shows the click itself set it.
            AppState.showTypography = entry == R.id.txt2;
            assertEquals(View.GONE, tips.findViewById(R.id.txt1).getVisibility());
            tips.findViewById(entry).performClick();
            // Advances the clock 1100 ms, so Edit must be started within that time after the tap.
            Flow.idle(1100);
            assertEquals(EditActivity.class.getName(), Flow.started(bg).getComponent().getClassName());
            assertEquals(entry == R.id.txt3, AppState.showTypography);
            // The background is handed to Edit as AppState.maskBitmap, the same object.
            assertSame(background, AppState.maskBitmap);
            Bitmap capture = AppState.originalBitmap;
            // The capture must have a fully transparent top-left pixel and a centre within 12 per
            // channel of red.
            assertEquals(0, Color.alpha(capture.getPixel(0, 0)));
            assertNear(Color.RED, capture.getPixel(capture.getWidth() / 2, capture.getHeight() / 2));
            assertTrue(bg.isFinishing());
        }
    }

    /** Done waits 3 s, asks, and Save writes the canvas cropped to its visible pixels as a JPEG, then opens My Creations. */
    @Test
    public void doneAsksThenSavesJpeg() throws Exception {
        BackgroundActivity bg = Flow.background();
        // 2990 ms is just short of the 3 s wait, so the waiting dialog must still show; 10 ms more
        // reaches 3000 and it must close.
        Dialog wait = done(bg, 2990);
        assertTrue(wait.isShowing());
        Flow.idle(10);
        assertFalse(wait.isShowing());
        assertEquals("Are you sure you want to save without adding typography effect?", Flow.message());
        // The positive button is Save; saving ends with the screen finishing, which the next line
        // waits for.
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        Flow.waitFor(bg::isFinishing);
        Intent next = Flow.started(bg);
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        // The JPEG's parent directory must be StorageUtils.imagePath.
        assertEquals(new File(StorageUtils.imagePath).getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // Over the opaque default background every pixel is visible, so the crop keeps the
        // background's full size.
        assertEquals(AppState.backgroundBitmap.getWidth(), jpeg.getWidth());
        assertEquals(AppState.backgroundBitmap.getHeight(), jpeg.getHeight());
    }

    /** Saving over a transparent background keeps only the cut-out's pixels. */
    @Test
    public void saveCropsToVisiblePixels() throws Exception {
        BackgroundActivity bg = Flow.background();
        bg.findViewById(R.id.llGallery).performClick();
        // A fully transparent background leaves the cut-out as the only visible content.
        Flow.answer(bg, new Intent().setData(Uri.fromFile(image(bg, "clear.png", 100, 100, Color.TRANSPARENT))));
        done(bg, 3000);
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        Flow.waitFor(bg::isFinishing);
        Bitmap jpeg = BitmapFactory.decodeFile(Flow.started(bg).getStringExtra("path"));
        ImageView cut = bg.erasedImageView;
        // The cut-out's drawn rectangle is its drawable bounds mapped through the image matrix,
        // where the bitmap actually lands in the view.
        RectF drawn = new RectF(cut.getDrawable().getBounds());
        cut.getImageMatrix().mapRect(drawn);
        // The crop keeps the full canvas width but only the cut-out's drawn height, within one
        // pixel, which must be less than the canvas height.
        assertEquals(bg.canvasLayout.getWidth(), jpeg.getWidth());
        assertEquals(drawn.height(), jpeg.getHeight(), 1);
        assertTrue(jpeg.getHeight() < bg.canvasLayout.getHeight());
        // Near-white corners and a near-red centre show that transparent pixels inside the crop
        // are saved as white.
        assertNear(Color.WHITE, jpeg.getPixel(0, 0));
        assertNear(Color.WHITE, jpeg.getPixel(jpeg.getWidth() - 1, jpeg.getHeight() - 1));
        assertNear(Color.RED, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));
    }

    /** "Add Typography" in Done's question reopens the tips dialog. */
    @Test
    public void addTypographyReopensTips() throws Exception {
        BackgroundActivity bg = Flow.background();
        done(bg, 3000);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The negative button of Done's question is the Add Typography choice.
        Flow.press(DialogInterface.BUTTON_NEGATIVE);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertFalse(ask.isShowing());
        assertTrue(tips.isShowing());
        // txt3 is present only in the tips dialog, so finding it identifies that dialog.
        assertNotNull(tips.findViewById(R.id.txt3));
    }

    /** Back returns to the feather screen with the photo. */
    @Test
    public void backReturnsToFeather() throws Exception {
        BackgroundActivity bg = Flow.background();
        // The photo Uri this screen was opened with must be handed back to the feather screen
        // unchanged.
        Uri photo = bg.getIntent().getData();
        bg.onBackPressed();
        Intent next = Flow.started(bg);
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo, next.getData());
        assertTrue(bg.isFinishing());
    }

    /** A list server that does not answer, or answers an error, leaves the list empty and the screen usable. */
    @Test
    public void silentOrFailingServerLeavesListEmpty() throws Exception {
        // Kept so the finally block can restore it; a System property outlives the test and would
        // break later ones.
        String url = System.getProperty("backgrounds.url");
        String closed;
        // Binds a free port and closes it at once, leaving an address where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        }
        try {
            // The second case asks for /files/ instead of /api/ on the same server, the address
            // expected to answer with an error.
            for (String list : new String[] {closed, url.replace("/api/", "/files/")}) {
                Flow.reset();
                System.setProperty("backgrounds.url", list);
                BackgroundActivity bg = Flow.background();
                // Taken right after the screen opens, while the loading dialog is the latest one;
                // it must close even when the list fails.
                Dialog loading = ShadowDialog.getLatestDialog();
                assertTrue(loading instanceof ProgressDialog);
                Flow.waitFor(() -> !loading.isShowing());
                assertEquals(0, views(bg.backgroundListView, R.id.imgThumb).size());
                // The Typo tab still opens its dialog, showing the screen stays usable with an
                // empty list.
                assertTrue(tips(bg).isShowing());
            }
        } finally {
            System.setProperty("backgrounds.url", url);
        }
    }

    /** A background downloaded before is listed from disk on the next visit. */
    @Test
    public void downloadedBackgroundListedFromDisk() throws Exception {
        BackgroundActivity bg = listed();
        download(bg, 2);
        // Goes back to the feather screen and opens the background screen again from llAddbg, as a
        // user would.
        bg.onBackPressed();
        FeatherActivity feather = Flow.next(bg);
        Flow.idle(100);
        feather.findViewById(R.id.llAddbg).performClick();
        BackgroundActivity again = Flow.next(feather);
        // Still four rows: the downloaded background takes its server row's place instead of
        // adding one.
        Flow.waitFor(() -> views(again.backgroundListView, R.id.imgThumb).size() == 4);
        assertEquals(View.GONE, views(again.backgroundListView, R.id.imgDownload).get(2).getVisibility());
        assertEquals(View.VISIBLE, views(again.backgroundListView, R.id.imgDownload).get(1).getVisibility());
        // File equality compares the paths, so both visits must point row 2 at the same saved
        // file.
        assertEquals(new File(bg.backgroundItems.get(2).path), new File(again.backgroundItems.get(2).path));
        assertNotNull(bitmap(views(again.backgroundListView, R.id.imgThumb).get(2)));
    }

    /**
     * Waits until four rows exist, the count every listing test expects from StandInServer, then
     * taps the Background tab so the list is shown.
     */
    private static BackgroundActivity listed() throws Exception {
        BackgroundActivity bg = Flow.background();
        Flow.waitFor(() -> views(bg.backgroundListView, R.id.imgThumb).size() == 4);
        bg.findViewById(R.id.llBackground).performClick();
        return bg;
    }

    /**
     * A download counts as finished once the row's thumbUrl becomes empty, which is what this
     * waits for.
     */
    private static void download(BackgroundActivity bg, int row) throws Exception {
        views(bg.backgroundListView, R.id.imgDownload).get(row).performClick();
        Flow.waitFor(() -> bg.backgroundItems.get(row).thumbUrl.isEmpty());
    }

    /**
     * Taps the Typo tab and returns the dialog that tap opened, as the latest one.
     */
    private static Dialog tips(BackgroundActivity bg) {
        bg.findViewById(R.id.llTypo).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the Done menu item, grabs the waiting dialog before the clock moves, then advances it
     * by millis and returns that dialog so callers can check whether it still shows.
     */
    private static Dialog done(BackgroundActivity bg, long millis) {
        Flow.menu(bg, R.id.menu_done);
        Dialog wait = ShadowDialog.getLatestDialog();
        Flow.idle(millis);
        return wait;
    }

    /**
     * The canvas layout must be resized to exactly the bitmap's width and height.
     */
    private static void assertCanvasFits(BackgroundActivity bg, Bitmap bitmap) {
        ViewGroup.LayoutParams params = bg.canvasLayout.getLayoutParams();
        assertEquals(bitmap.getWidth(), params.width);
        assertEquals(bitmap.getHeight(), params.height);
    }

    /**
     * Compares the alpha, red, green and blue bytes of two ARGB ints one at a time, allowing each
     * to differ by up to 12 for JPEG and scaling error; e.g. shift 16 picks red, as 0xFFFF0000 >>>
     * 16 & 255 = 255.
     */
    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 255, actual >>> shift & 255, 12);
        }
    }

    /**
     * Returns null when the ImageView has no drawable; the drawable is expected to be a
     * BitmapDrawable.
     */
    private static Bitmap bitmap(View view) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) view).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * Walks the tree depth first, root before children, so matches come back in child order and
     * row i of a list lines up with index i; NO_ID matches every view.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (id == View.NO_ID || root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Takes x, y pairs, one per pointer, and gives pointers ids 0, 1 and so on in that order.
     */
    private static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // For ACTION_POINTER_DOWN, pointer index 1 is packed into the action bits so the second
        // finger is the one going down; other actions pass unchanged.
        int masked = action == MotionEvent.ACTION_POINTER_DOWN ? action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : action;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, masked, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Writes a solid-colour picture into the app's external files directory and returns its file,
     * ready to be offered as a gallery pick.
     */
    private static File image(Activity activity, String name, int width, int height, int color) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        write(file, width, height, color);
        return file;
    }

    /**
     * PNG at quality 100 is lossless and keeps alpha, so transparent fixtures stay transparent
     * when decoded.
     */
    private static void write(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
