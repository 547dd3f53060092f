/*
 * Home screen that sends the user to a photo source or an app action. Gallery picks and camera
 * captures both end by starting NewEraserActivity with the image URI, while the other tiles open
 * saved work, settings, the store page or a share sheet. Every image route first checks storage
 * and camera permissions and asks for them otherwise, and request code 200 links askPermissions to
 * onRequestPermissionsResult. onCreate restores the pending capture file, then runs initialize
 * either at once or after a 2.5 second wait dialog, and attaches click listeners only after
 * initialize has looked up the tiles. initialize also clears shared editing state in AppState, may
 * show a rating dialog, may fetch a custom ad record and loads a banner.
 */
package com.ObdeLia.photoediting.art.typography;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.common.util.AppUtils;
import app.editor.filter.AppState;
import app.editor.filter.FeedbackInfo;
import app.typography.ui.AdDialogHandler;
import app.typography.ui.FeedbackSubmitListener;
import app.typography.ui.ImageSelectionCallback;

import com.ObdeLia.photoediting.art.typography.newTypo.NewEraserActivity;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ImageSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tile views looked up in initialize; they stay null until it runs, which is why
     * setClickListeners is always called after it.
     */
    public LinearLayout galleryLayout, cameraLayout, savedListLayout, settingsLayout, rateUsLayout, shareAppLayout;
    /**
     * True for 2000 ms after a first back press; a second press inside that window leaves to the
     * launcher.
     */
    public boolean backPressedOnce = false;
    /**
     * Content URI handed to the camera app for the file in imageFile; being static, it is shared
     * by every instance of this screen.
     */
    public static Uri outputUri;
    public File imageFile;
    /**
     * Shared by the settings and rate-us tiles, so a tap on either within 1000 ms of the last
     * accepted tap on either is ignored.
     */
    public long lastClickTime = 0;
    public AdView adView;
    public Uri imageUri;
    /**
     * Copy of the persisted "ISShown" flag taken in onCreate; initialize unboxes it, so it must be
     * read before initialize runs.
     */
    public Boolean isShown;
    /**
     * Set in initialize; sendFeedback reaches it through the activity, so it needs initialize to
     * have run first.
     */
    public FirebaseDatabase database;
    /**
     * Created only on the wait-dialog path; onDestroy uses a non-null handler to know a delayed
     * initialize and its dialog may still be pending.
     */
    public Handler handler;
    public ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llSavedList:

                // Without all three permissions the request is sent again and this tap does
                // nothing more.
                if (hasPermissions()) {
                    Intent intent = new Intent(ImageSelectionActivity.this, MyCreationActivity.class);
                    intent.putExtra("isShowAd", false);
                    startActivity(intent);
                    finish();
                } else {
                    askPermissions();
                }
                break;

            case R.id.llGal:

                if (hasPermissions()) {
                    Intent photopickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    photopickerIntent.setType("image/*");
                    // setAction replaces ACTION_OPEN_DOCUMENT, so a pick intent for any image type
                    // is sent; 907 is the code onActivityResult matches for gallery results.
                    photopickerIntent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(photopickerIntent, getResources().getString(R.string.select_picture)), 907);
                } else {
                    askPermissions();
                }

                break;

            case R.id.llCam:

                if (hasPermissions()) {
                    String path = Environment.getExternalStorageDirectory() + "/Android/data/";
                    Intent i_camera_capture = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The name follows JPEG_yyyyMMdd_HHmmss_ plus .jpg, so captures started in
                    // different seconds get distinct files, while two in the same second share one
                    // path.
                    String timeStamp = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
                    imageFile = new File(path + getPackageName() + "/files/images/" + timeStamp + ".jpg");
                    Log.e("Output ::", "" + imageFile);

                    // The file is created beforehand so the path exists when FileProvider maps it
                    // and the camera app writes into it.
                    if (!imageFile.exists()) {
                        AppUtils.createFile(imageFile.getAbsolutePath());
                    }

                    // The authority is the package name, so a provider declared under that
                    // authority must cover this path; getUriForFile throws otherwise.
                    outputUri = FileProvider.getUriForFile(this, "" + getPackageName(), imageFile);
                    i_camera_capture.putExtra("output", outputUri);
                    // Both grants let the receiving camera app write the photo through the content
                    // URI.
                    i_camera_capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(i_camera_capture, 100);
                } else {
                    askPermissions();
                }
                break;

            case R.id.llSettings:
                // Taps closer than 1000 ms to the last accepted one return before anything starts.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(ImageSelectionActivity.this, SettingActivity.class);
                startActivity(i);
                finish();

                break;

            case R.id.llRateUs:

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.ObdeLia.photoediting.art.typography");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                break;

            case R.id.llShareApp:
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // Subject reads "Download:Typography"; the body carries the store page for
                    // this package.
                    share.putExtra(Intent.EXTRA_SUBJECT, "Download" + ":" + "Typography");

                    String sAux = "\nDownload Typography for creating magic with Texts on your photos\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.ObdeLia.photoediting.art.typography" + "\n\n";
                    share.putExtra(Intent.EXTRA_TEXT, sAux);

                    // Any exception from building or starting the chooser is caught and the tap
                    // ends quietly.
                    startActivity(Intent.createChooser(share, "choose one"));
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture does nothing here.
        if (resultCode == RESULT_OK) {

            if (requestCode == 907) {
                // The picked URI goes into this field, into AppState.selectedImageUri and into the
                // editor intent's data.
                imageUri = data.getData();
                AppState.selectedImageUri = imageUri;
                Intent intent = new Intent(ImageSelectionActivity.this, NewEraserActivity.class);
                intent.setData(imageUri);
                startActivity(intent);
            }

            if (requestCode == 100) {
                try {
                    // imageFile holds the file created when the capture started, because the
                    // camera app writes into that file through outputUri; onCreate restores it
                    // when this screen was recreated meanwhile.
                    imageUri = Uri.parse(imageFile.getAbsolutePath());
                    // Parsing a bare absolute path gives a URI with no scheme, so the editor
                    // receives the file path form rather than the content URI given to the camera.
                    Intent intent = new Intent(ImageSelectionActivity.this, NewEraserActivity.class);
                    intent.setData(imageUri);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // Resetting ISShown means the next initialize after this exit reads the custom ad
            // record again.
            AppState.putBoolean(this, "ISShown", false);
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
            AppExitHandler.onAppExit();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only show the
        // toast a second time, since the flag was cleared at 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Needs the views found by initialize; called before it, each call would be on a null field.
     */
    public final void setClickListeners() {
        savedListLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        // Brings back the capture target saved in onSaveInstanceState, so a camera result arriving
        // after recreation still finds its file.
        if (savedInstanceState != null) {
            imageFile = (File) savedInstanceState.getSerializable("imageFile");
        }
        // Permissions are requested on every creation, including recreation, whatever
        // hasPermissions would report.
        askPermissions();
        isShown = AppState.getBoolean(this, "ISShown");

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // The flag is cleared only after the delayed run, so only a creation that completes the
        // 2500 ms wait skips the dialog for later creations.
        if (AppState.showWaitDialog) {
            handler = new Handler();
            progressDialog = new ProgressDialog(ImageSelectionActivity.this);
            progressDialog.setMessage("Wait a While");
            progressDialog.show();
            // The dialog cannot be closed by back or an outside tap, so the tiles stay covered
            // until initialize has run.
            progressDialog.setCancelable(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initialize();

                    setClickListeners();

                    progressDialog.dismiss();
                    AppState.showWaitDialog = false;
                }
            }, 2500);
        } else {
            initialize();

            setClickListeners();
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; File is Serializable, so the pending capture target
        // survives recreation.
        outState.putSerializable("imageFile", imageFile);
    }

    /**
     * A first-arrival wait still pending when the screen goes is dropped with its dialog; a
     * recreated screen waits afresh.
     */
    @Override
    public void onDestroy() {
        // Dropping the pending callback keeps initialize from running on a destroyed screen, and
        // dismissing the dialog removes its window with the activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            progressDialog.dismiss();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public final void initialize() {
        savedListLayout = findViewById(R.id.llSavedList);
        galleryLayout = findViewById(R.id.llGal);
        rateUsLayout = findViewById(R.id.llRateUs);
        settingsLayout = findViewById(R.id.llSettings);
        shareAppLayout = findViewById(R.id.llShareApp);
        cameraLayout = findViewById(R.id.llCam);
        AppUtils.initMobileAds(this, getString(R.string.admob_app_id));
        new AdRequest.Builder().build();

        // Clearing the shared editing state makes the next picked image start from nothing.
        AppState.editState = null;
        AppState.editSource = null;
        AppState.editLayers = null;
        AppState.editResult = null;

        database = FirebaseDatabase.getInstance();


        FeedbackSubmitListener feedbackListener = new FeedbackSubmitListener(this);


        RatingDialog.Builder dialogBuilder = new RatingDialog.Builder(this);
        dialogBuilder.feedBackTextColor = R.color.colorAccent;
        dialogBuilder.drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.app_icon);
        dialogBuilder.session = 2;
        dialogBuilder.threshold = 4.0F;
        dialogBuilder.title = "How was your experience with app?";
        dialogBuilder.titleTextColor = R.color.black;
        dialogBuilder.positiveText = "Not Now";
        dialogBuilder.negativeText = "Never";
        dialogBuilder.positiveTextColor = R.color.colorAccent;
        dialogBuilder.negativeTextColor = R.color.colorAccent;
        dialogBuilder.formTitle = "Submit Feedback";
        dialogBuilder.feedbackFormHint = "Tell us where we can improve";
        dialogBuilder.submitText = "Submit";
        dialogBuilder.cancelText = "Cancel";
        dialogBuilder.ratingBarColor = R.color.blue_app_color;
        dialogBuilder.playstoreUrl = "https://play.google.com/store/apps/details?id=" + ImageSelectionActivity.this.getPackageName();
        dialogBuilder.ratingDialogFormListener = feedbackListener;
        dialogBuilder.ratingDialogListener = new ImageSelectionCallback(this);

        RatingDialog dialog = new RatingDialog(dialogBuilder.context, dialogBuilder);

        // nextInt(9) gives 0 to 8, so count runs from 1 to 9 and the rating dialog shows on
        // roughly one creation in nine.
        int count = new Random().nextInt(9) + 1;
        if (count == 7)
            dialog.show();


        // Runs once between back-press exits: the flag is set true here and reset to false only in
        // onBackPressed.
        if (!isShown) {
            AppState.putBoolean(this, "ISShown", true);

            FirebaseDatabase mFirebaseDatabase = this.database;
            DatabaseReference mDatabaseReference = mFirebaseDatabase.getReference("customAd");

            AdDialogHandler customDialogEventListener = new AdDialogHandler(this);

            // A single read of "customAd"; AdDialogHandler receives the snapshot once and no
            // listener stays attached.
            mDatabaseReference.addListenerForSingleValueEvent(customDialogEventListener);
        }


        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is placed in its container before loading, so a loaded ad appears there with
        // no further step.
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASHy");
        // Every listener callback is empty, so load errors, loads and clicks change nothing on
        // this screen.
        adView.loadAd();

    }



    // Stores the feedback under a new push key below "feedback"
    public static void sendFeedback(ImageSelectionActivity activity, String message) {
        // The version is the fixed string "1.0", not read from the installed package.
        String mAppVersion = "1.0";
        // The device field joins brand and model with a space.
        FeedbackInfo mFeedback = new FeedbackInfo(mAppVersion, message, AppState.getCurrentDate(), Build.BRAND + " " + Build.MODEL);
        FirebaseDatabase mFirebaseDatabase = activity.database;
        mFirebaseDatabase.getReference().child("feedback").push().setValue(mFeedback);
    }


    /**
     * Returns false at the first permission not granted, so true means all three are held.
     */
    public final boolean hasPermissions() {
        int res = 0;
        //string array of permissions,
        String[] permissions = new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        };

        for (String perms : permissions) {
            res = ContextCompat.checkSelfPermission(getApplicationContext(), perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    public final void askPermissions() {
        String[] permissions = new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        };
        // 200 is the code matched in onRequestPermissionsResult.
        int requestCode = 200;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:

                // An empty result array, as from an interrupted request, is ignored.
                if (grantResults.length > 0) {
                    boolean StorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean externalAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;


                    // Any single denial leads here, but a new prompt follows only when the system
                    // wants a rationale for READ_EXTERNAL_STORAGE; otherwise nothing more happens.
                    if (!StorageAccepted || !externalAccepted || !cameraAccepted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        (dialog, which) -> {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // OK asks again for the same three permissions under
                                                // code 200, so the answer comes back through this
                                                // method.
                                                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        android.Manifest.permission.CAMERA},
                                                        200);
                                            }
                                        });
                                return;
                            }
                        }

                    }
                }
                break;

        }
    }

    /**
     * Cancel has a null listener, so it only closes the dialog and no request follows.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ImageSelectionActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

}
