/*
 * Robolectric tests for the splash and home screens, each starting from Flow.reset(), which grants
 * the three permissions and clears statics. Tests click home's entries and check the intents it
 * starts. They answer its permission request, which the platform sends as an activity for result,
 * and drive back presses on the looper's fake clock. They also read or change maps under
 * FirebaseDatabase.getInstance().root to steer the custom ad dialog and catch rating feedback.
 * Helpers at the end consume permission requests, find dialogs among those shown and search view
 * trees.
 */
package com.ObdeLia.photoediting.art.typography;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.editor.filter.AppState;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Order matters: asked() compares the requested names to this array position by position, and
     * refuse() pairs its results with the same positions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Extra key of the platform's permission request intent that holds the names; the results
     * extra in refuse() is its counterpart.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Prefix of the store page; the package name is appended.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() {
        Flow.reset();
    }

    /** Start: the splash opens home and finishes; home's wait closes after 2.5 s. */
    @Test
    public void splashLeadsHome() throws Exception {
        SplashScreenActivity splash = Flow.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        Flow.idle(100);
        // The splash finishes within 100 ms of looper time after starting home.
        assertTrue(splash.isFinishing());
        ImageSelectionActivity home = Flow.next(splash);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // 2600 ms covers the 2.5 s wait with margin; closing it also clears showWaitDialog, which
        // reset() set true.
        Flow.idle(2600);
        assertFalse(wait.isShowing());
        assertFalse(AppState.showWaitDialog);
    }

    /** Gallery: a pick intent for images; the answered pick opens the eraser with that photo. */
    @Test
    public void galleryPickOpensEraser() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llGal).performClick();
        // The activity started for a result is a chooser with the pick inside its EXTRA_INTENT;
        // peek leaves it queued for Flow.answer.
        Intent pick = shadowOf(home).peekNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.fromFile(Flow.photo());
        Flow.answer(home, new Intent().setData(photo));
        Intent eraser = Flow.started(home);
        assertEquals(NewEraserActivity.class.getName(), eraser.getComponent().getClassName());
        // The eraser gets the returned data uri unchanged.
        assertEquals(photo, eraser.getData());
    }

    /** Camera: a capture into a new images-folder file through the FileProvider; the answer opens the eraser on it. */
    @Test
    public void cameraCaptureOpensEraser() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llCam).performClick();
        Intent capture = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Clicking camera creates exactly one file in the app's external images folder before the
        // capture, named JPEG_, eight digits, an underscore, six digits and _.jpg.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Android/data/" + home.getPackageName() + "/files/images").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("JPEG_\\d{8}_\\d{6}_\\.jpg"));
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri comes from the FileProvider whose authority is the package name.
        assertEquals(FileProvider.getUriForFile(home, home.getPackageName(), files[0]), output);
        // Plays the camera's part by writing the photo's bytes through the content resolver into
        // the output uri.
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(Flow.photo().toPath()));
        }
        // A capture result carries no data, so home must open the eraser on the file it created.
        Flow.answer(home, null);
        Intent next = Flow.started(home);
        assertEquals(files[0].getPath(), next.getData().getPath());
        NewEraserActivity eraser = Flow.launch(next);
        // Also stops on finishing, so a failed load fails the assertion below instead of timing
        // out.
        Flow.waitFor(() -> eraser.eraserView != null || eraser.isFinishing());
        assertNotNull(eraser.eraserView);
    }

    /** Home recreated: during its first wait only the new screen sets itself up, the old wait closing; with the camera open, the answer still opens the eraser on the captured file. */
    @Test
    public void recreatedHomeWaitsAfreshAndKeepsCameraFile() throws Exception {
        SplashScreenActivity splash = Flow.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        Flow.idle(100);
        // Built by hand from the splash's intent so that the controller can recreate the screen.
        ActivityController<ImageSelectionActivity> controller = Robolectric.buildActivity(ImageSelectionActivity.class, Flow.started(splash)).setup();
        ImageSelectionActivity first = controller.get();
        Dialog wait = ShadowDialog.getLatestDialog();
        controller.recreate();
        // Recreating dismisses the first instance's wait dialog.
        assertFalse(wait.isShowing());
        Flow.idle(2600);
        // After the wait the old instance's galleryLayout is still null: its setup never ran.
        assertNull(first.galleryLayout);
        ImageSelectionActivity home = controller.get();
        home.findViewById(R.id.llCam).performClick();
        controller.recreate();
        // 100 is the camera's request code; the result, with null data, goes to the newest
        // instance, which must still know the file the earlier instance created.
        controller.get().onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(home.imageFile.getPath(), Flow.started(controller.get()).getData().getPath());
    }

    /** Without the permissions each entry asks for them again and opens nothing; a refusal with no rationale due shows no dialog. */
    @Test
    public void withoutPermissionsEntriesAskAgain() throws Exception {
        ImageSelectionActivity home = Flow.home();
        // Denied at the platform too, so home's own check fails and every entry asks again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Home asks once on arrival; that first request is answered here.
        refuse(home);
        // Counted after the first refusal; later refusals may add no dialog, since no rationale is
        // due.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int entry : new int[]{R.id.llGal, R.id.llCam, R.id.llSavedList}) {
            home.findViewById(entry).performClick();
            refuse(home);
            // Flow.started skips intents without a component, so null means no screen was started.
            assertNull(Flow.started(home));
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(home.isFinishing());
    }

    /** A refusal with the rationale due shows the re-ask dialog; its OK asks again. */
    @Test
    public void refusalWithRationaleReAsks() throws Exception {
        ImageSelectionActivity home = Flow.home();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // A rationale flagged for storage read is enough to bring up the re-ask dialog after
        // camera's refusal.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        refuse(home);
        assertEquals("You need to allow access to both the permissions", Flow.message());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        // OK must start a fresh request with code 200 and the same three permissions.
        asked(home);
    }

    /** Saved list: My Creations with isShowAd false; home finishes. */
    @Test
    public void savedListOpensCreations() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llSavedList).performClick();
        Intent next = Flow.started(home);
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so the check fails if the extra is missing.
        assertFalse(next.getBooleanExtra("isShowAd", true));
        assertTrue(home.isFinishing());
    }

    /** Settings: the server's apps but id 35, with icons; a tap opens its link; back returns home. */
    @Test
    public void settingsListsAppsAndOpensLink() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llSettings).performClick();
        assertTrue(home.isFinishing());
        SettingActivity settings = Flow.next(home);
        // The answer is handled without holding up the main thread (timed in real time: the looper's clock is fake).
        for (long end = System.currentTimeMillis() + 20000; settings.moreAppsAdapter == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            Instant start = Instant.now();
            Flow.idle(100);
            // Each 100 ms of looper time must take under 1.5 s of real time; the loop ends once
            // the adapter exists or 20 s pass.
            assertTrue(Duration.between(start, Instant.now()).toMillis() < 1500);
        }
        List<String> names = new ArrayList<>();
        // views() walks in tree order, so the names come out in list order.
        for (View name : views(settings.moreAppsList, v -> v.getId() == R.id.txtAppName)) {
            names.add(((TextView) name).getText().toString());
        }
        // The server's list minus id 35, in the server's order.
        assertEquals(List.of("Quick Sketch", "Pocket Notes", "Wall Clock", "Tile Puzzle"), names);
        // Icons arrive later; waits until four image views hold a drawable.
        Flow.waitFor(() -> views(settings.moreAppsList, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null).size() == 4);
        ((View) views(settings.moreAppsList, v -> v.getId() == R.id.txtAppName).get(1).getParent()).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The second row's tap opens that app's address from the server.
        assertEquals("https://apps.example/pocket-notes", open.getDataString());
        settings.onBackPressed();
        // Back starts home again.
        assertEquals(ImageSelectionActivity.class.getName(), Flow.started(settings).getComponent().getClassName());
    }

    /** Rate us: the store link of the app. */
    @Test
    public void rateUsOpensStore() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llRateUs).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The VIEW intent's data is STORE followed by the package name.
        assertEquals(STORE + home.getPackageName(), open.getDataString());
    }

    /** A tap on rate us or settings ignores taps on both for a second. */
    @Test
    public void rateUsAndSettingsIgnoreTapsWithinASecond() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llRateUs).performClick();
        // Tapped at the same looper instant as rate us, so this tap is ignored.
        home.findViewById(R.id.llSettings).performClick();
        // The rate-us VIEW intent has no component and Flow.started skips it, so null shows that
        // settings did not start.
        assertNull(Flow.started(home));
        // One second of looper time ends the lock.
        Flow.idle(1000);
        home.findViewById(R.id.llSettings).performClick();
        assertEquals(SettingActivity.class.getName(), Flow.started(home).getComponent().getClassName());
    }

    /** Share: a chooser around a plain-text send carrying the store link. */
    @Test
    public void shareOpensChooser() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.findViewById(R.id.llShareApp).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only containment is checked; the text may carry more than the store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + home.getPackageName()));
    }

    /** Back: a toast; after 2 s the count starts again; a second back within 2 s goes home, resets ISShown and ends the process. */
    @Test
    public void backTwiceExits() throws Exception {
        ImageSelectionActivity home = Flow.home();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2000 ms passes the window, so the next back counts as a first press again.
        Flow.idle(2000);
        home.onBackPressed();
        // A second toast and no exit.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        assertTrue(AppState.getBoolean(home, "ISShown"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // 1900 ms is inside the two seconds, so this back exits.
        Flow.idle(1900);
        home.onBackPressed();
        // Exiting starts the launcher's home intent, finishes, clears ISShown and kills the
        // process.
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
        assertFalse(AppState.getBoolean(home, "ISShown"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** customAd: the first arrival shows the node's dialog; its positive button opens the url. */
    @Test
    public void customAdShowsAndOpensUrl() throws Exception {
        ImageSelectionActivity home = Flow.home();
        // The dialog is up right after Flow.home, with its texts taken from the customAd node.
        AlertDialog ad = adDialog();
        assertEquals(adNode().get("title"), ((TextView) ad.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(adNode().get("message"), ((TextView) ad.findViewById(R.id.txtMessage)).getText().toString());
        Button open = ad.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(adNode().get("positive"), open.getText().toString());
        open.performClick();
        Flow.idle(10);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(adNode().get("url"), view.getDataString());
        // The positive button also dismisses the dialog.
        assertFalse(ad.isShowing());
    }

    /** No dialog when isShow is false; the node is read once until the double-back exit resets ISShown. */
    @Test
    public void customAdOnlyWhenShownAndOncePerRun() throws Exception {
        // Changing the map changes what home reads from the database on arrival.
        adNode().put("isShow", false);
        Flow.home();
        assertNull(adDialog());
        adNode().put("isShow", true);
        // A second arrival in the same run: ISShown is still set, so the node is not read again
        // even though isShow is now true.
        ImageSelectionActivity again = Flow.launch(new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class));
        assertNull(adDialog());
        // Two backs at once exit, which clears ISShown.
        again.onBackPressed();
        again.onBackPressed();
        // A new arrival reads the node again and shows the dialog.
        Flow.home();
        assertNotNull(adDialog());
    }

    /** Rating dialog, when the draw shows it: a low rating's feedback reaches "feedback" with version, date and device. */
    @Test
    @SuppressWarnings("unchecked")
    public void lowRatingFeedbackReachesDatabase() throws Exception {
        Flow.home();
        // The rating dialog shows only on some arrivals, so home is relaunched up to 400 times
        // until it appears.
        for (int i = 0; i < 400 && rating() == null; i++) {
            Flow.launch(new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class));
        }
        Dialog rating = rating();
        ((RatingBar) views(rating.getWindow().getDecorView(), v -> v instanceof RatingBar).get(0)).setRating(2);
        ((EditText) views(rating.getWindow().getDecorView(), v -> v instanceof EditText).get(0)).setText("Too few fonts");
        // Submit with two stars sends the written text as feedback.
        views(rating.getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equals("Submit")).get(0).performClick();
        // Submit writes into the map tree at once, so no idling is needed before reading it.
        Map<String, Object> feedback = (Map<String, Object>) FirebaseDatabase.getInstance().root.get("feedback");
        // One new entry under a generated key; its value is a map of fields.
        assertEquals(1, feedback.size());
        Map<String, Object> entry = (Map<String, Object>) feedback.values().iterator().next();
        assertEquals("Too few fonts", entry.get("message"));
        assertEquals("1.0", entry.get("version"));
        assertEquals(Build.BRAND + " " + Build.MODEL, entry.get("device"));
        // The date has a four-digit year, month and day, then hours, minutes and seconds.
        assertTrue(((String) entry.get("date")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(rating.isShowing());
    }

    /**
     * Consumes the next request (get, not peek), so each call checks a newer one; 200 is home's
     * request code.
     */
    private static ShadowActivity.IntentForResult asked(Activity home) {
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(200, asked.requestCode);
        assertArrayEquals(PERMISSIONS, asked.intent.getStringArrayExtra(NAMES));
        return asked;
    }

    /** Answers the latest permission request: storage allowed, camera refused. */
    private static void refuse(Activity home) {
        // Results pair with PERMISSIONS: 0 is PackageManager.PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED.
        shadowOf(home).receiveResult(asked(home).intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0, -1}));
        // Lets home handle the result on the main looper.
        Flow.idle(10);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> adNode() {
        // The database's backing map; the app reads the same tree, so writes here change what it
        // sees.
        return (Map<String, Object>) FirebaseDatabase.getInstance().root.get("customAd");
    }

    private static AlertDialog adDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The custom ad dialog is recognised by its txtTitle view; the first one still showing
            // is returned.
            if (dialog.isShowing() && dialog.findViewById(R.id.txtTitle) != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static Dialog rating() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a RatingDialog that is still showing counts.
            if (dialog instanceof RatingDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static List<View> views(View root, Predicate<View> match) {
        // Pre-order walk: the root before its children, children in index order; a view that is
        // not a group ends the recursion.
        List<View> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
    }
}
