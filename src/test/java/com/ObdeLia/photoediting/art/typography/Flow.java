package com.ObdeLia.photoediting.art.typography;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.editor.filter.AppState;
import app.editor.filter.EraserView;
import app.editor.filter.StorageUtils;
import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;
import com.ObdeLia.photoediting.art.typography.newTypo.FeatherActivity;
import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;
import com.google.firebase.database.FirebaseDatabase;
import standin.StandInServer;

/**
 * Drives the program from its start as a user would, screen by screen, for the tests: each step
 * follows the activity the previous screen started. Statics that outlive a test are reset first.
 */
public final class Flow {

    /** Fresh state for a test: the program's statics as at a first start, server up, permissions granted. */
    public static void reset() {
        AppState.showWaitDialog = true;
        AppState.texts.clear();
        AppState.fontList.clear();
        AppState.bitmap = AppState.originalBitmap = AppState.maskBitmap = AppState.backgroundBitmap = AppState.capturedBitmap = null;
        AppState.imageUri = AppState.sourceUri = null;
        AppState.showTypography = false;
        EraserView.seedPoint = null;
        MyCreationActivity.creations.clear();
        MyCreationActivity.selectedCreations.clear();
        StorageUtils.deleteRecursively(new File(StorageUtils.imagePath));
        StorageUtils.recentPaths.clear();
        StorageUtils.needsRefresh = false;
        FirebaseDatabase.instance = null;
        StandInServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Runs the main looper's work due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper while background threads work, until the condition holds (or fails after 20 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(100);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(10);
        return activity;
    }

    /** The intent of the next screen that the activity started, skipping non-screen intents such as permission requests. */
    public static Intent started(Activity from) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Opens the screen the activity started last. */
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        return launch(started(from));
    }

    public static ImageSelectionActivity home() throws Exception {
        SplashScreenActivity splash = launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        idle(100);
        ImageSelectionActivity home = next(splash);
        idle(2600);
        return home;
    }

    /** A 200 x 150 JPEG: a red square on white, the subject to cut out. */
    public static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.clipRect(60, 40, 140, 110);
        canvas.drawColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Answers the picker or camera the activity opened for a result. */
    public static void answer(Activity activity, Intent data) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
    }

    /** Home's gallery entry, the photo picked: the eraser with the photo loaded. */
    public static NewEraserActivity eraser() throws Exception {
        ImageSelectionActivity home = home();
        home.findViewById(R.id.llGal).performClick();
        answer(home, new Intent().setData(Uri.fromFile(photo())));
        NewEraserActivity eraser = next(home);
        idle(1000);
        waitFor(() -> eraser.eraserView != null);
        return eraser;
    }

    public static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    public static FeatherActivity feather() throws Exception {
        NewEraserActivity eraser = eraser();
        menu(eraser, R.id.menu_done);
        FeatherActivity feather = next(eraser);
        idle(100);
        return feather;
    }

    public static BackgroundActivity background() throws Exception {
        FeatherActivity feather = feather();
        feather.findViewById(R.id.llAddbg).performClick();
        BackgroundActivity background = next(feather);
        waitFor(() -> background.backgroundListView.getVisibility() == View.INVISIBLE && background.currentBitmap != null);
        return background;
    }

    /** The background screen's Typo tab, then the tips dialog's entry: txt2 words behind the subject, txt3 over it. */
    public static EditActivity edit(int entry) throws Exception {
        BackgroundActivity background = background();
        background.findViewById(R.id.llTypo).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle(1100);
        EditActivity edit = next(background);
        idle(900);
        waitFor(() -> !edit.waitDialog.isShowing());
        return edit;
    }

    public static EffectsFilterActivity effects() throws Exception {
        EditActivity edit = edit(R.id.txt3);
        menu(edit, R.id.action_Done);
        EffectsFilterActivity effects = next(edit);
        waitFor(() -> !effects.progressDialog.isShowing());
        idle(900);
        return effects;
    }

    /** Clicks the dialog button (DialogInterface.BUTTON_POSITIVE, ...) of the latest dialog. */
    public static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(button).performClick();
        idle(10);
    }

    public static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
