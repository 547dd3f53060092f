/*
 * Robolectric tests for the typography edit screen and the two screens it opens for words and
 * fonts. Each test opens EditActivity through Flow.edit with one of two entry ids, then clicks,
 * touches or uses the menu, and checks the views, bitmaps, preferences and started intents that
 * result. The private helpers draw views into ARGB_8888 bitmaps and count dark pixels in
 * horizontal bands, and they collect the labels' words and typefaces as sets, so the checks ignore
 * order and repeats. Flow.idle and Flow.waitFor follow any action whose effect is read later, such
 * as a dialog closing.
 */
package com.ObdeLia.photoediting.art.typography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.editor.filter.AppState;

/**
 * Robolectric runs the activities, dialogs, preferences and assets on the JVM, and ShadowDialog
 * and ShadowToast record what the screens showed.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTest {

    @Before
    public void setUp() {
        // Runs before each test and before any Flow.edit call, so every test starts from the state
        // Flow.reset sets up rather than from what the previous test left.
        Flow.reset();
    }

    /** The typography entry shows the wait dialog, then the words in rows over the subject only. */
    @Test
    public void typographyEntryLaysWordsOverSubject() throws Exception {
        // R.id.txt3 is the entry whose words lie over the subject; the wait dialog is checked at
        // once, while it is still among the shown dialogs.
        EditActivity edit = Flow.edit(R.id.txt3);
        assertTrue(ShadowDialog.getShownDialogs().contains(edit.waitDialog));
        assertEquals("Wait for a while", ((TextView) edit.waitDialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        assertEquals(View.VISIBLE, edit.mainEditLayout.getVisibility());
        ViewGroup save = edit.saveLayout;
        // A higher child index draws later, so bottomImage is drawn over canvasLayout, and
        // canvasLayout over effectView; the two checks require each layer to sit directly after
        // the previous one.
        assertEquals(save.indexOfChild(edit.effectView) + 1, save.indexOfChild(edit.canvasLayout));
        assertEquals(save.indexOfChild(edit.canvasLayout) + 1, save.indexOfChild(edit.bottomImage));
        assertSame(AppState.originalBitmap, shown(edit.effectView));
        assertSame(edit.editedBitmap, shown(edit.bottomImage));
        // The canvas is expected to hold exactly 3000 word labels.
        assertEquals(3000, edit.canvasLayout.getChildCount());
        // Comparing sets checks only that every label shows one of the seeded words and that all
        // three appear, not how often or in what order.
        assertEquals(Set.of("Smile", "Love", "Happy"), words(edit));
        // Every label's typeface must equal one built from a .ttf asset.
        assertTrue(fonts(edit).containsAll(typefaces(edit)));
        RelativeLayout.LayoutParams last = null;
        for (TextView label : edit.textViews) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) label.getLayoutParams();
            // The labels must fill rows from left to right: the first starts at (-10, 0); each
            // next one stays on the row with a larger leftMargin, or opens a lower row back at
            // -10. For example, margins (-10,0), (40,0), (-10,30) pass, but (40,0) followed by
            // (20,0) fails.
            assertTrue(last == null ? p.leftMargin == -10 && p.topMargin == 0 : p.topMargin == last.topMargin
                    ? p.leftMargin > last.leftMargin : p.leftMargin == -10 && p.topMargin > last.topMargin);
            last = p;
        }
        // The last label starts below the canvas's height, so the rows cover the whole canvas.
        assertTrue(last.topMargin > edit.canvasLayout.getHeight());
        // With this entry, the top tenth of the composed picture has no dark pixels, while the
        // band around the middle has some.
        assertEquals(0, darkPixels(save, 0, 0.1f));
        assertTrue(darkPixels(save, 0.45f, 0.55f) > 0);
    }

    /** The other entry shows the subject over the words, so they lie behind it. */
    @Test
    public void otherEntryLaysWordsBehindSubject() throws Exception {
        // R.id.txt2 swaps the layers: the mask is drawn under the words and the original over
        // them, so the dark-pixel results are the reverse of the txt3 test.
        EditActivity edit = Flow.edit(R.id.txt2);
        assertSame(AppState.maskBitmap, shown(edit.effectView));
        assertSame(AppState.originalBitmap, shown(edit.bottomImage));
        assertTrue(darkPixels(edit.saveLayout, 0, 0.1f) > 0);
        assertEquals(0, darkPixels(edit.saveLayout, 0.45f, 0.55f));
    }

    /** The first launch seeds the three words under "text"; a later launch restores the saved list. */
    @Test
    public void firstLaunchSeedsWordsLaterLaunchRestoresThem() throws Exception {
        EditActivity edit = Flow.edit(R.id.txt2);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(edit);
        // The first launch stores the FirstTime flag and the three seed words as a JSON array
        // under "text".
        assertTrue(prefs.getBoolean("FirstTime", false));
        assertEquals("[\"Smile\",\"Love\",\"Happy\"]", prefs.getString("text", null));
        // commit writes the value synchronously, so the second launch reads the four new words
        // rather than the seed.
        prefs.edit().putString("text", "[\"Sun\",\"Moon\",\"Star\",\"Sky\"]").commit();
        // The second launch gets no entry id; only the stored list decides its words.
        EditActivity again = Flow.launch(new Intent(edit, EditActivity.class));
        Flow.waitFor(() -> !again.waitDialog.isShowing());
        assertEquals(List.of("Sun", "Moon", "Star", "Sky"), AppState.texts);
        assertEquals(Set.of("Sun", "Moon", "Star", "Sky"), words(again));
    }

    /** The strength bar changes how the effect view draws its picture. */
    @Test
    public void strengthBarBrightensEffectView() throws Exception {
        EditActivity edit = Flow.edit(R.id.txt3);
        int before = centre(edit.effectView);
        // Moving the bar to 60 must raise both green and blue at the view's centre by 60, within
        // 2; for example, green 100 becomes 158 to 162. Red is not checked.
        edit.contrastSeekBar.setProgress(60);
        int after = centre(edit.effectView);
        assertEquals(Color.green(before) + 60, Color.green(after), 2);
        assertEquals(Color.blue(before) + 60, Color.blue(after), 2);
    }

    /** Text Color shows the palette; a box recolours every word; the last box ("more") does nothing. */
    @Test
    public void textColorRecoloursEveryWord() throws Exception {
        EditActivity edit = Flow.edit(R.id.txt3);
        edit.findViewById(R.id.ll_TextColor).performClick();
        assertEquals(View.VISIBLE, edit.colorMenuScroll.getVisibility());
        // The palette has one child per entry of AppState.colorResources.
        assertEquals(AppState.colorResources.length, edit.colorMenuLayout.getChildCount());
        box(edit, 1).performClick();
        // The recolour runs behind the loading dialog, so the test idles before reading the
        // colours.
        Flow.idle(500);
        assertFalse(edit.loadingDialog.isShowing());
        int red = edit.getResources().getColor(R.color.red);
        for (TextView label : edit.textViews) {
            assertEquals(red, label.getCurrentTextColor());
        }
        // The last box must leave every label red, and the loading dialog is still the latest
        // dialog recorded.
        box(edit, AppState.colorResources.length - 1).performClick();
        Flow.idle(1000);
        assertSame(edit.loadingDialog, ShadowDialog.getLatestDialog());
        for (TextView label : edit.textViews) {
            assertEquals(red, label.getCurrentTextColor());
        }
    }

    /** The opacity bar sets the words' alpha when it is released, not while it moves. */
    @Test
    public void opacityBarSetsAlphaOnRelease() throws Exception {
        EditActivity edit = Flow.edit(R.id.txt3);
        edit.findViewById(R.id.img_TextColor).performClick();
        Flow.idle(100);
        SeekBar bar = edit.alphaSeekBar;
        // The touch lands 40% of the way along the track between the paddings; for example, a
        // width of 500 with paddings of 50 gives x = 50 + 0.4 * 400 = 210.
        float x = bar.getPaddingLeft() + 0.4f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_MOVE, x);
        Flow.idle(100);
        assertEquals(40, bar.getProgress());
        // While the finger is down, only the progress changes and the canvas stays fully opaque.
        assertEquals(1f, edit.canvasLayout.getAlpha(), 0);
        touch(bar, MotionEvent.ACTION_UP, x);
        // The new alpha is applied behind a dialog, so the test waits for that dialog to close.
        Flow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0.4f, edit.canvasLayout.getAlpha(), 0.001f);
    }

    /** Add Text adds, refuses an empty word, removes down to three, resets, and Done re-words every label. */
    @Test
    public void addTextChangesTheWords() throws Exception {
        EditActivity edit = Flow.edit(R.id.txt3);
        edit.findViewById(R.id.ll_textAdd).performClick();
        // EditActivity only records the intent; the test launches AddTextActivity from it by hand.
        Intent asked = Flow.started(edit);
        AddTextActivity add = Flow.launch(asked);
        assertEquals(List.of("Smile", "Love", "Happy"), rows(add.textMenuRecycler, R.id.txt_Addname));
        shadowOf(add).setCurrentFocus(add.textInput);
        // An empty input is refused with a toast, and the list keeps its three words.
        add.addTextButton.performClick();
        assertEquals("Text cant be null", ShadowToast.getTextOfLatestToast());
        add.textInput.setText("Sun");
        add.addTextButton.performClick();
        assertEquals(List.of("Smile", "Love", "Happy", "Sun"), rows(add.textMenuRecycler, R.id.txt_Addname));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(add);
        assertEquals("[\"Smile\",\"Love\",\"Happy\",\"Sun\"]", prefs.getString("text", null));
        // Clear goes back to the three seed words, not to an empty list, in both the rows and the
        // preferences.
        add.clearTextButton.performClick();
        assertEquals(List.of("Smile", "Love", "Happy"), rows(add.textMenuRecycler, R.id.txt_Addname));
        assertEquals("[\"Smile\",\"Love\",\"Happy\"]", prefs.getString("text", null));
        add.textInput.setText("Sun");
        add.addTextButton.performClick();
        // The first removal takes the list from four words to three; the second is refused with
        // the minimum-three toast.
        remove(add, 0);
        remove(add, 0);
        assertEquals("Minimum 3 Texts are required!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Love", "Happy", "Sun"), rows(add.textMenuRecycler, R.id.txt_Addname));
        assertEquals("[\"Love\",\"Happy\",\"Sun\"]", prefs.getString("text", null));
        Flow.menu(add, R.id.action_Done);
        assertTrue(add.isFinishing());
        // The result is handed over by hand as the result code with a null data Intent, so
        // EditActivity must take the new words from somewhere other than the Intent.
        shadowOf(edit).receiveResult(asked, shadowOf(add).getResultCode(), null);
        Flow.idle(800);
        assertFalse(edit.loadingDialog.isShowing());
        assertEquals(Set.of("Love", "Happy", "Sun"), words(edit));
    }

    /** Text Style lists the styles, and Done re-fonts every label from the assets. */
    @Test
    public void textStyleRefontsEveryLabel() throws Exception {
        EditActivity edit = Flow.edit(R.id.txt3);
        edit.findViewById(R.id.ll_textStyle).performClick();
        Intent asked = Flow.started(edit);
        AddFontStyleActivity style = Flow.launch(asked);
        assertEquals(List.of(AppState.defaultTexts), rows(style.textStyleRecycler, R.id.txt_styleName));
        for (TextView label : edit.textViews) {
            // Setting every label to MONOSPACE first means the final check passes only if Done
            // sets asset fonts again.
            label.setTypeface(Typeface.MONOSPACE);
        }
        Flow.menu(style, R.id.action_Done);
        assertTrue(style.isFinishing());
        shadowOf(edit).receiveResult(asked, shadowOf(style).getResultCode(), null);
        Flow.idle(1000);
        assertFalse(edit.loadingDialog.isShowing());
        assertTrue(fonts(edit).containsAll(typefaces(edit)));
    }

    /** Done captures the canvas into AppState.bitmap and opens the effects screen. */
    @Test
    public void doneHandsCanvasToEffects() throws Exception {
        EditActivity edit = Flow.edit(R.id.txt3);
        Flow.menu(edit, R.id.action_Done);
        // Drawing saveLayout again must give a bitmap pixel for pixel equal to AppState.bitmap, so
        // Done must capture the layout as it is drawn.
        Bitmap canvas = Bitmap.createBitmap(edit.saveLayout.getWidth(), edit.saveLayout.getHeight(), Bitmap.Config.ARGB_8888);
        edit.saveLayout.draw(new Canvas(canvas));
        assertTrue(canvas.sameAs(AppState.bitmap));
        assertEquals(EffectsFilterActivity.class.getName(), Flow.started(edit).getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    /** Back asks before leaving; No stays, Yes goes home. */
    @Test
    public void backAsksThenYesGoesHome() throws Exception {
        EditActivity edit = Flow.edit(R.id.txt3);
        edit.onBackPressed();
        assertEquals(edit.getString(R.string.leave_page_msg), Flow.message());
        // No closes the dialog without starting anything or finishing.
        Flow.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Flow.started(edit));
        assertFalse(edit.isFinishing());
        // The toolbar's home item leads to the same confirmation, and Yes opens
        // ImageSelectionActivity.
        Flow.menu(edit, android.R.id.home);
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ImageSelectionActivity.class.getName(), Flow.started(edit).getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    private static Bitmap shown(ImageView view) {
        // This cast fails the test if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Set<String> words(EditActivity edit) {
        Set<String> words = new HashSet<>();
        for (TextView label : edit.textViews) {
            words.add(label.getText().toString());
        }
        return words;
    }

    private static Set<Typeface> typefaces(EditActivity edit) {
        Set<Typeface> faces = new HashSet<>();
        for (TextView label : edit.textViews) {
            faces.add(label.getTypeface());
        }
        return faces;
    }

    private static Set<Typeface> fonts(EditActivity edit) throws Exception {
        Set<Typeface> fonts = new HashSet<>();
        // Only the asset root is listed, so fonts in subfolders are not collected.
        for (String name : edit.getAssets().list("")) {
            if (name.endsWith(".ttf")) {
                fonts.add(Typeface.createFromAsset(edit.getAssets(), name));
            }
        }
        return fonts;
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, because createBitmap throws for a width or height of
        // 0.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    private static int darkPixels(View view, float from, float to) {
        Bitmap shot = draw(view);
        int dark = 0;
        // from and to are fractions of the height; rows from from*h up to, but not including, to*h
        // are scanned. For example, a height of 1000 with 0.45 and 0.55 scans rows 450 to 549.
        for (int y = (int) (from * shot.getHeight()); y < to * shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                int p = shot.getPixel(x, y);
                // A pixel counts as dark when its alpha is over 200 and red, green and blue are
                // each under 100.
                dark += Color.alpha(p) > 200 && Color.red(p) < 100 && Color.green(p) < 100 && Color.blue(p) < 100 ? 1 : 0;
            }
        }
        return dark;
    }

    private static int centre(View view) {
        Bitmap shot = draw(view);
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    private static View box(EditActivity edit, int index) {
        // Each palette child is a row layout; its imgeBg view is the one that takes the click.
        return ((ViewGroup) edit.colorMenuLayout.getChildAt(index)).findViewById(R.id.imgeBg);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single pointer at the bar's vertical middle, timed at the current uptime.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /** The rows' words; each row must show on screen with a height. */
    private static List<String> rows(RecyclerView list, int textId) {
        // Idling first lets the recycler lay out its rows; each row must have a visible area with
        // a nonzero height, so hidden rows fail instead of being read.
        Flow.idle(10);
        List<String> rows = new ArrayList<>();
        Rect shown = new Rect();
        for (int i = 0; i < list.list.getChildCount(); i++) {
            assertTrue(list.list.getChildAt(i).getGlobalVisibleRect(shown) && shown.height() > 0);
            rows.add(((TextView) list.list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    private static void remove(AddTextActivity add, int row) {
        // Presses the remove icon on the row at this child index.
        add.textMenuRecycler.list.getChildAt(row).findViewById(R.id.imgRemove).performClick();
    }
}
