/*
 * Lets the user put a background behind a cut-out image, then either edit it further or save it as
 * a JPEG. The background can come from a bundled drawable, a remote list, the gallery or the
 * camera. Each source ends the same way: the bitmap is scaled to fit maxCanvasWidth by
 * maxCanvasHeight, stored in currentBitmap and AppState.backgroundBitmap, shown in previewImage,
 * and canvasLayout is resized to match. onCreate must compute those bounds before any background
 * is applied, which is why the default one is applied in posted runnables. Leaving the screen
 * either renders canvasLayout into AppState and opens EditActivity (tips dialog), or renders,
 * crops and writes it in SaveImageTask and opens MyCreationActivity.
 */
package com.ObdeLia.photoediting.art.typography.newTypo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.art.typo.editor.core.api.BackgroundResponse;
import app.ui.AdapterItemClickListener;
import app.ui.CancelClickListener;
import app.ui.SaveScanListener;
import app.ui.DownloadScanListener;
import app.ui.ImagesLoadCallback;
import app.ui.InterstitialListener;
import app.ui.StartTaskClickListener;
import app.ui.ThumbnailClickListener;
import app.model.ImageItem;
import app.editor.filter.AppState;
import app.editor.filter.BitmapUtils;
import app.editor.filter.ImageTouchListener;
import app.editor.filter.StorageUtils;
import app.shared.text.helper.TextColorHelper;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;

import com.ObdeLia.photoediting.art.typography.EditActivity;
import com.ObdeLia.photoediting.art.typography.MyCreationActivity;
import com.ObdeLia.photoediting.art.typography.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import yuku.ambilwarna.AmbilWarnaDialog;

public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Content URI for the camera output file. It is set each time the camera intent is built and
     * handed to the camera app as its output target.
     */
    public static Uri cameraUri;
    public Toolbar toolbar;
    /**
     * Set by SaveImageTask to the same path as outputPath, just before the JPEG write is
     * attempted.
     */
    public static String savedImagePath;
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Most recent background bitmap after scaling; each successful source also stores the same
     * bitmap in AppState.backgroundBitmap.
     */
    public Bitmap currentBitmap;
    /**
     * Path of the JPEG written by SaveImageTask. It is cleared to null when the write fails, and
     * SaveImageTask.onPostExecute uses that to decide whether to leave the screen.
     */
    public String outputPath;
    public String savedFileName;
    public ImageView erasedImageView;
    /**
     * Upper bounds passed to BitmapUtils.scaleToFit for every background source, computed in
     * onCreate from the screen size.
     */
    public int maxCanvasWidth;
    public int maxCanvasHeight;
    public int screenHeight;
    /**
     * Opaque white is the colour the picker opens with.
     */
    public int pickedColor = Color.WHITE;
    /**
     * Toggle for the background list: true means the next background-button tap shows the list,
     * false means it hides it.
     */
    public boolean listVisible = true;
    public int initialOffset = -10;
    public ImageView colorPickIcon;
    public ImageView cameraIcon;
    public ImageView galleryIcon;
    public ImageView previewImage;
    public RelativeLayout mainLayout;
    /**
     * Created empty in onCreate before the remote background request is enqueued.
     */
    public ArrayList<ImageItem> backgroundItems;
    public RelativeLayout canvasLayout;
    public ImageView backgroundIcon;
    public RecyclerView backgroundListView;
    public ImageView stickerIcon;
    /**
     * File the camera app writes into; the request-100 branch of onActivityResult reads the photo
     * back from this path.
     */
    public File cameraFile;
    public ImageView textIcon;
    public Uri imageUri;
    public TextView backgroundLabel;
    public TextView cameraLabel;
    public TextView colorPickLabel;
    public TextView galleryLabel;
    public InterstitialAd interstitialAd;
    public TextView stickerLabel;
    public TextView textLabel;
    public LinearLayout backgroundButton;
    public LinearLayout cameraButton;
    public LinearLayout galleryButton;
    public LinearLayout colorPickerButton;
    public LinearLayout textButton;
    public int tapCount = 0;
    public RelativeLayout canvasContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_background);
        canvasLayout = findViewById(R.id.rel);
        mainLayout = findViewById(R.id.main_rel);
        colorPickIcon = findViewById(R.id.colorback);
        cameraIcon = findViewById(R.id.cam1);
        galleryIcon = findViewById(R.id.gal1);
        previewImage = findViewById(R.id.image);
        erasedImageView = findViewById(R.id.erased_image);
        toolbar = findViewById(R.id.toolbar_addbg);
        stickerIcon = findViewById(R.id.imgSticker);
        backgroundIcon = findViewById(R.id.imgbackground);
        textIcon = findViewById(R.id.imgText);
        backgroundLabel = findViewById(R.id.txtbg);
        cameraLabel = findViewById(R.id.txtcam);
        colorPickLabel = findViewById(R.id.txtcolorpick);
        galleryLabel = findViewById(R.id.txtgal);
        backgroundButton = findViewById(R.id.llBackground);
        cameraButton = findViewById(R.id.llCamera);
        galleryButton = findViewById(R.id.llGallery);
        colorPickerButton = findViewById(R.id.llColorPicker);
        textButton = findViewById(R.id.llTypo);
        stickerLabel = findViewById(R.id.txtsticker);
        textLabel = findViewById(R.id.txtText);
        canvasContainer = findViewById(R.id.rl_canvas);
        backgroundListView = findViewById(R.id.rvBackground);
        // The ad is created here, only loaded when the done menu item is chosen, and released in
        // onDestroy.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Kept in shared state so onBackPressed can send the same source URI back to
        // FeatherActivity.
        AppState.sourceUri = getIntent().getData();
        //Toolbar
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.gray_tint), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.gray_tint));
        // This local shadows the displayMetrics field; every size below comes from the local.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        // The canvas may use the full width minus 2 dp and the height minus 107 dp. For example, a
        // 1080 by 1920 px screen where 2 dp is 6 px and 107 dp is 321 px gives a 1074 by 1599 px
        // bound.
        maxCanvasWidth = displayMetrics.widthPixels - BitmapUtils.dpToPx(this, 2);
        int statusBarHeight = BitmapUtils.dpToPx(this, 107);
        maxCanvasHeight = screenHeight - statusBarHeight;
        // Posting waits until canvasLayout has been attached and laid out. CanvasLayoutRunnable
        // then posts a second time, to mainLayout, before it applies the default background.
        canvasLayout.post(new CanvasLayoutRunnable());
        backgroundIcon.setSelected(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed, so the backgrounds scroll
        // sideways.
        backgroundListView.setLayoutManager(new LinearLayoutManager(0, false));

        // The non-cancelable dialog blocks the screen while the background list loads; it is
        // handed to ImagesLoadCallback together with this activity.
        final ProgressDialog pDialog = new ProgressDialog(BackgroundActivity.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading..");
        pDialog.show();
        this.backgroundItems = new ArrayList<>();
        // HTTP client with body logging, Gson converter, then load the background list
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, not just the headers.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
        newBuilder.addInterceptor(interceptor);
        OkHttpClient mClient = newBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL can be overridden with the backgrounds.url system property; otherwise the
        // default given here is used.
        builder.baseUrl(System.getProperty("backgrounds.url", "http://backgrounds.example/api/"));
        GsonConverterFactory addConverterFactory = GsonConverterFactory.create(new Gson());
        builder.addConverterFactory(addConverterFactory);
        builder.client(mClient);
        // Callbacks on the main looper, as Retrofit gives them on a phone.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        // enqueue returns at once; the response reaches ImagesLoadCallback on the main thread
        // through the executor set above.
        builder.build().create(BackgroundResponse.class).getBackgrounds().enqueue(new ImagesLoadCallback(this, pDialog));

        // Every listener here is this activity, so all taps go through the single onClick switch,
        // keyed by view id.
        colorPickerButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        textIcon.setOnClickListener(this);
        canvasLayout.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.menu_main, paramMenu);
        return super.onCreateOptionsMenu(paramMenu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the interstitial created in onCreate.
        this.interstitialAd.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it returns to FeatherActivity with the source URI
        // rather than just popping this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Done starts loading the interstitial and, after a fixed 3000 ms delay, asks whether to
        // save as-is or add typography; the progress dialog covers the wait.
        if (item.getItemId() == R.id.menu_done) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Wait a While");
            progressDialog.show();
            progressDialog.setCancelable(false);
            this.interstitialAd.setAdListener(new InterstitialListener(this));
            this.interstitialAd.loadAd();
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              BackgroundActivity activity = BackgroundActivity.this;
                                              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                              // The message, buttons and listeners are written
                                              // straight into the builder's params object, which
                                              // create() reads when it builds the dialog.
                                              builder.P.mMessage = "Are you sure you want to save without adding typography effect?";

                                              CancelClickListener cancelClickListener = new CancelClickListener(activity);
                                              builder.P.mNegativeButtonText = "Add Typography";
                                              builder.P.mNegativeButtonListener = cancelClickListener;

                                              // Both button listeners receive this activity; what
                                              // each button does lives in those listener classes.
                                              StartTaskClickListener startTaskClickListener = new StartTaskClickListener(activity);
                                              builder.P.mPositiveButtonText = "Save";
                                              builder.P.mPositiveButtonListener = startTaskClickListener;

                                              Dialog dialog = builder.create();
                                              dialog.show();
                                              // The progress dialog is dismissed only after the
                                              // confirm dialog is showing, so the screen is never
                                              // left uncovered.
                                              progressDialog.dismiss();
                                          }

                                      }, 3000
            );
        }
        // Both the home and the done branches still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tips dialog built from tips_dialogue. Its first entry is hidden. The other two entries both
     * hide the preview and the list, then after 1000 ms render canvasLayout and open EditActivity;
     * they differ only in the value of AppState.showTypography.
     */
    public final void showTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BackgroundActivity.this);
        View alertLayout = getLayoutInflater().inflate(R.layout.tips_dialogue, null);
        builder.setView(alertLayout);
        TextView hyde = alertLayout.findViewById(R.id.txt1);
        TextView go_edit = alertLayout.findViewById(R.id.txt2);
        TextView go_typo = alertLayout.findViewById(R.id.txt3);
        hyde.setVisibility(View.GONE);
        hyde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        go_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = new ProgressDialog(BackgroundActivity.this);
                progressDialog.setMessage("Wait a While");
                progressDialog.setCancelable(false);
                // The preview and list are hidden before the capture, and the 1000 ms delay lets
                // that visibility change take effect before canvasLayout is rendered.
                previewImage.setVisibility(View.INVISIBLE);
                backgroundListView.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  progressDialog.dismiss();
                                                  AppState.showTypography = false;
                                                  final Intent intent = new Intent(BackgroundActivity.this, EditActivity.class);
                                                  // The rendered canvas goes to
                                                  // AppState.originalBitmap and the bare background to
                                                  // AppState.maskBitmap, so EditActivity gets both
                                                  // through shared state.
                                                  Bitmap bitmap = captureViewBitmap(canvasLayout);
                                                  AppState.originalBitmap = bitmap;
                                                  AppState.maskBitmap = AppState.backgroundBitmap;
                                                  erasedImageView.setImageBitmap(bitmap);
                                                  startActivity(intent);
                                                  // finish removes this screen, so backing out of
                                                  // EditActivity does not return here.
                                                  finish();
                                              }
                                          }, 1000
                );
            }
        });
        go_typo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = new ProgressDialog(BackgroundActivity.this);
                progressDialog.setMessage("Wait a While");
                progressDialog.setCancelable(false);
                previewImage.setVisibility(View.INVISIBLE);
                backgroundListView.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // Same steps as the edit entry above, but with
                                                  // showTypography set to true.
                                                  AppState.showTypography = true;
                                                  final Intent intent = new Intent(BackgroundActivity.this, EditActivity.class);
                                                  Bitmap bitmap = captureViewBitmap(canvasLayout);
                                                  AppState.originalBitmap = bitmap;
                                                  AppState.maskBitmap = AppState.backgroundBitmap;
                                                  erasedImageView.setImageBitmap(bitmap);
                                                  startActivity(intent);
                                                  finish();
                                              }
                                          }, 1000
                );
            }
        });

        Dialog dialog = builder.create();
        // The window background is made transparent so only the inflated layout's own drawing is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9072 is the gallery request and 100 is the camera request, both sent from onClick.
        if (resultCode == RESULT_OK) {
            // A cancelled or failed pick never gets here because of the RESULT_OK check above.
            if (requestCode == 9072) {
                try {
                    // The picked image is decoded scaled against mainLayout's current width. A
                    // null result is turned into an exception so it takes the catch path; at that
                    // point currentBitmap is already null, while previewImage and AppState still
                    // hold the previous background.
                    Bitmap bgBitmap = BitmapUtils.decodeScaledFromUri(data.getData(), this, mainLayout.getWidth());
                    this.currentBitmap = bgBitmap;
                    if (bgBitmap == null) {
                        throw new Exception();
                    }
                    // Scaled to the bounds from onCreate. canvasLayout is then resized to exactly
                    // the bitmap's size, so a later capture of canvasLayout has the background's
                    // dimensions.
                    this.currentBitmap = BitmapUtils.scaleToFit(this.currentBitmap, this.maxCanvasWidth, this.maxCanvasHeight);
                    AppState.backgroundBitmap = this.currentBitmap;
                    this.previewImage.setImageBitmap(this.currentBitmap);
                    this.canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                    // Transparent, so only the image fills the canvas, without any colour behind
                    // it.
                    this.canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 100) {
                try {
                    // The camera wrote full-size output to cameraFile through cameraUri. The
                    // result intent is not used: a path-only URI built from that file's absolute
                    // path is decoded instead.
                    this.imageUri = Uri.parse(this.cameraFile.getAbsolutePath());
                    Bitmap camBitmap = BitmapUtils.decodeScaledFromUri(this.imageUri, this, mainLayout.getWidth());
                    this.currentBitmap = camBitmap;
                    if (camBitmap == null) {
                        throw new Exception();
                    }
                    // From here the steps match the gallery branch, with an extra invalidate to
                    // redraw canvasLayout.
                    this.currentBitmap = BitmapUtils.scaleToFit(this.currentBitmap, this.maxCanvasWidth, this.maxCanvasHeight);
                    this.previewImage.setImageBitmap(this.currentBitmap);
                    AppState.backgroundBitmap = this.currentBitmap;
                    this.canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                    this.canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                    this.canvasLayout.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous stack entry: it starts FeatherActivity again with
        // the saved source URI and closes this screen.
        Intent intent = new Intent(this, FeatherActivity.class);
        intent.setData(AppState.sourceUri);
        startActivity(intent);
        finish();
    }

    /**
     * Decodes a drawable, scales it to the canvas bounds and, if the result is non-null, applies
     * it like the other sources. A NullPointerException on the way makes it try again with
     * R.drawable.mybg.
     */
    public final void setBackgroundFromResource(int resId) {
        try {
            this.currentBitmap = BitmapFactory.decodeResource(getResources(), resId);
            this.currentBitmap = BitmapUtils.scaleToFit(this.currentBitmap, this.maxCanvasWidth, this.maxCanvasHeight);
            if (this.currentBitmap != null) {
                this.previewImage.setImageBitmap(this.currentBitmap);
                AppState.backgroundBitmap = this.currentBitmap;
                this.canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                this.canvasLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            setBackgroundFromResource(R.drawable.mybg);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tool button tints its own label and icon tint_green and the others gray_tint; the
        // text button (llTypo) uses the sticker label and icon as its highlight.
        switch (v.getId()) {

            case R.id.imgText:
                // The list is hidden, so the next background tap shows it again.
                backgroundListView.setVisibility(View.INVISIBLE);
                this.listVisible = true;
                break;

            case R.id.llBackground:
                // Highlights the background tool, then shows or hides the list according to
                // listVisible. The early return and the break have the same effect.
                TextColorHelper.setTextColor(this, R.color.gray_tint, colorPickLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, cameraLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, galleryLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, stickerLabel);
                TextColorHelper.setTextColor(this, R.color.tint_green, backgroundLabel);
                backgroundIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                cameraIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                colorPickIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                galleryIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                if (this.listVisible) {
                    this.backgroundListView.setVisibility(View.VISIBLE);
                    this.listVisible = false;
                    return;
                }
                this.backgroundListView.setVisibility(View.INVISIBLE);
                this.listVisible = true;
                break;

            case R.id.llColorPicker:
                TextColorHelper.setTextColor(this, R.color.tint_green, colorPickLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, cameraLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, galleryLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, stickerLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, backgroundLabel);
                backgroundIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                cameraIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                colorPickIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                galleryIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                // The colour picker opens on pickedColor, which starts as white.
                new AmbilWarnaDialog(this, this.pickedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                }).dialog.show();
                return;
            case R.id.llCamera:
                TextColorHelper.setTextColor(this, R.color.gray_tint, colorPickLabel);
                TextColorHelper.setTextColor(this, R.color.tint_green, cameraLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, galleryLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, stickerLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, backgroundLabel);
                backgroundIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                cameraIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                colorPickIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                galleryIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                // The photo file goes under Android/data/<package>/files/images/ in external
                // storage, named JPEG_ followed by a yyyyMMdd_HHmmss timestamp, an underscore and
                // .jpg.
                String externalPath = Environment.getExternalStorageDirectory() + "/Android/data/";
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = TextColorHelper.concat("JPEG_", date, "_");

                cameraFile = new File(TextColorHelper.stringBuilder(externalPath).append(getPackageName()).append("/files/images/").append(fileName).append(".jpg").toString());
                Log.e("Output ::", TextColorHelper.stringBuilder("").append(cameraFile).toString()
                );

                if (!cameraFile.exists()) {
                    // The file is created in advance, so FileProvider has an existing file to map
                    // and the camera has a target.
                    app.common.util.AppUtils.createFile(cameraFile.getAbsolutePath());
                }
                // The FileProvider authority is the package name. It maps cameraFile to a content
                // URI that the camera app can open.
                cameraUri = FileProvider.getPathStrategy(this, TextColorHelper.stringBuilder("").append(getPackageName()).toString()).getUriForFile(cameraFile);
                // "output" is the MediaStore.EXTRA_OUTPUT key. With it the camera writes into
                // cameraUri, so onActivityResult reads the photo from cameraFile and not from the
                // result intent.
                cameraIntent.putExtra("output", cameraUri);
                // The camera app may read and write through cameraUri.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, 100);
                return;

            case R.id.llGallery:
                TextColorHelper.setTextColor(this, R.color.gray_tint, colorPickLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, cameraLabel);
                TextColorHelper.setTextColor(this, R.color.tint_green, galleryLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, stickerLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, backgroundLabel);
                backgroundIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                cameraIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                colorPickIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                galleryIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                Intent galleryIntent = new Intent();
                // ACTION_PICK for any image type, offered through a chooser. The chosen image's
                // URI comes back in data.getData() under request 9072.
                galleryIntent.setType("image/*");
                galleryIntent.setAction("android.intent.action.PICK");
                startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_picture).toString()), 9072);
                return;
            case R.id.llTypo:
                TextColorHelper.setTextColor(this, R.color.gray_tint, colorPickLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, cameraLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, galleryLabel);
                TextColorHelper.setTextColor(this, R.color.tint_green, stickerLabel);
                TextColorHelper.setTextColor(this, R.color.gray_tint, backgroundLabel);
                backgroundIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                cameraIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                colorPickIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                galleryIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                // The text tool leads straight to the tips dialog, which is where the screen hands
                // off to EditActivity.
                showTipsDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Horizontal list of backgrounds. A row with a non-empty thumbUrl is remote and shows a
     * download button; a row with an empty thumbUrl is already on disk. A download replaces its
     * row, at index position, with a local item.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter {
        /**
         * position and fileName tell BackgroundDownloadTask which row to replace and which file
         * name to write. This class only gives position its starting value of 0.
         */
        public int position = 0;
        public Context context;
        public BackgroundActivity activity = BackgroundActivity.this;
        public Bitmap downloadedBitmap;
        public String fileName;
        public ArrayList<ImageItem> items;
        public ProgressDialog progressDialog;

        /**
         * onPreExecute shows a blocking dialog, doInBackground fetches and saves the image off the
         * main thread, and onPostExecute swaps the row on the main thread.
         */
        public class BackgroundDownloadTask extends AsyncTask<String, Void, Bitmap> {

            public BackgroundDownloadTask(ImagesLoadCallback callback) {
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The dialog field belongs to the adapter, so a second download started before the
                // first finishes would replace the reference the first one dismisses.
                progressDialog = new ProgressDialog(BackgroundAdapter.this.context);
                progressDialog.setTitle("Downloadig Image");
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }

            @Override
            public Bitmap doInBackground(String... strArr) {
                Bitmap bitmap = null;
                // strArr[0] is the image URL. try-with-resources closes the network stream on
                // every path.
                try (InputStream inputStream = new URL(strArr[0]).openStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    // The file is saved under the app's external files directory in images/, named
                    // fileName; onPostExecute rebuilds the same path for the row.
                    File dir = new File(context.getExternalFilesDir("") + "/images/");
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    try (OutputStream fileOutputStream = new FileOutputStream(file)) {
                        Log.i("pathhhhhhhhhh", file.getAbsolutePath());
                        // A null bitmap (not an image) throws here; a failed write returns false.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                            throw new IOException("JPEG not written");
                        }
                        // The media scan is started only after compress succeeds, so a failed
                        // write is never scanned.
                        MediaScannerConnection.scanFile(BackgroundAdapter.this.context, new String[]{file.toString()}, null, new DownloadScanListener(this));
                        fileOutputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No usable file is left, and the row keeps its download.
                        file.delete();
                        bitmap = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null when the URL could not be read or decoded, or the file not written.
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                // A failed download leaves the row as it was, its download button there to try
                // again. Otherwise the row ends up pointing at the local file path.
                if (bitmap == null) {
                    progressDialog.dismiss();
                    return;
                }
                // The path is rebuilt exactly as in doInBackground, and the row at position is
                // replaced by an item naming fileName and that local path.
                String str = BackgroundAdapter.this.context.getExternalFilesDir("") + "/images/" + BackgroundAdapter.this.fileName;
                BackgroundAdapter.this.items.set(BackgroundAdapter.this.position, new ImageItem(TextColorHelper.stringBuilder("").append(BackgroundAdapter.this.fileName).toString(), "", TextColorHelper.concat("", str), false));
                // Equivalent to notifyDataSetChanged, so every row rebinds and picks up the
                // replaced item.
                BackgroundAdapter.this.mObservable.notifyChanged();
                progressDialog.dismiss();
            }
        }

        public BackgroundAdapter(Context context, ArrayList<ImageItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbnailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_background, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumb = (ThumbnailViewHolder) holder;
            // thumbUrl must not be null. An empty string marks an item already on disk: it loads
            // from path and the download button is hidden.
            if (this.items.get(position).thumbUrl.equals("")) {
                thumb.downloadButton.setVisibility(View.GONE);
                Glide.with(this.context).load(this.items.get(position).path).into(thumb.thumbnailView);
            } else {
                thumb.downloadButton.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(this.items.get(position).thumbUrl).into(thumb.thumbnailView);
            }
            // The listeners capture this adapter and the position at bind time.
            thumb.downloadButton.setOnClickListener(new AdapterItemClickListener(this, position));
            thumb.thumbnailView.setOnClickListener(new ThumbnailClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int i) {
            // A row's id is simply its position.
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            // Each position is its own view type, so a view holder is never reused for a row at a
            // different position.
            return i;
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public ImageView downloadButton;
            public ImageView thumbnailView;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                this.downloadButton =  itemView.findViewById(R.id.imgDownload);
                this.thumbnailView =  itemView.findViewById(R.id.imgThumb);
            }
        }
    }


    /**
     * Applies the default background only after two posts, first on canvasLayout and then on
     * mainLayout, so both are laid out and the bounds from onCreate are set.
     */
    public class CanvasLayoutRunnable implements Runnable {
        public class BackgroundApplyRunnable implements Runnable {
            @Override
            public void run() {
                // The bundled mybg is the starting background. The cut-out from AppState.bitmap is
                // shown above it, and can be dragged and scaled down to 0.1 of its size through
                // ImageTouchListener.
                BackgroundActivity.applyResourceBackground(BackgroundActivity.this, R.drawable.mybg);
                BackgroundActivity.this.erasedImageView.setImageBitmap(AppState.bitmap);
                ImageTouchListener touchListener = new ImageTouchListener();
                touchListener.gestureEnabled = true;
                touchListener.minimumScale = 0.1F;
                BackgroundActivity.this.erasedImageView.setOnTouchListener(touchListener);
            }
        }

        public CanvasLayoutRunnable() {
        }

        @Override
        public void run() {
            BackgroundActivity.this.mainLayout.post(new BackgroundApplyRunnable());
        }
    }

    /**
     * Static entry point so code holding only an activity reference can set a drawable background.
     */
    public static void applyResourceBackground(BackgroundActivity activity, int resId) {
        activity.setBackgroundFromResource(resId);
    }

    /**
     * Static entry point that opens the tips dialog on the given activity.
     */
    public static void openTipsDialog(BackgroundActivity activity) {
        activity.showTipsDialog();
    }

    /**
     * Renders a view at its natural size. Its layout params are replaced with wrap_content and it
     * is measured with UNSPECIFIED specs and laid out at the origin, then drawn into an ARGB_8888
     * bitmap of the measured size. The view keeps the wrap_content params afterwards, and a
     * measured width or height of 0 makes Bitmap.createBitmap throw.
     */
    public Bitmap captureViewBitmap(View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Renders canvasLayout at its current size, crops to the non-transparent pixels into
     * AppState.capturedBitmap, writes that as a JPEG under StorageUtils.imagePath, and on success
     * opens MyCreationActivity with the path.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(BackgroundActivity.this);
            this.progressDialog.setMessage("Saving image");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            RelativeLayout layout = BackgroundActivity.this.canvasLayout;
            try {
                Bitmap temp = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(temp);
                layout.draw(canvas);
                // crop to the bounds of the non-transparent pixels
                int minX = temp.getWidth();
                int minY = temp.getHeight();
                int maxX = -1;
                int maxY = -1;
                for (int i = 0; i < temp.getHeight(); i++) {
                    for (int j = 0; j < temp.getWidth(); j++) {
                        // The top byte of the colour is its alpha, so any pixel that is not fully
                        // transparent widens the box. For example, a 100 by 80 render whose
                        // visible pixels span x 10 to 89 and y 5 to 74 is cut to an 80 by 70
                        // bitmap at (10, 5).
                        if (((temp.getPixel(j, i) >> 24) & 255) > 0) {
                            if (j < minX) minX = j;
                            if (j > maxX) maxX = j;
                            if (i < minY) minY = i;
                            if (i > maxY) maxY = i;
                        }
                    }
                }
                // If every pixel is transparent, maxX stays -1 and minX stays at the width, so the
                // test fails and capturedBitmap becomes null.
                if (maxX >= minX && maxY >= minY) {
                    AppState.capturedBitmap = Bitmap.createBitmap(temp, minX, minY, maxX - minX + 1, maxY - minY + 1);
                } else {
                    AppState.capturedBitmap = null;
                }
            } finally {
                layout.destroyDrawingCache();
            }
            File imageDir = new File(StorageUtils.imagePath);
            imageDir.mkdirs();
            // The file name is a yyyyMMdd_HHmmss timestamp with a .jpeg extension, so two saves
            // within the same second get the same name.
            savedFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
            File file = new File(imageDir, savedFileName);
            file.renameTo(file);
            // Both path fields are set before the write; only outputPath is cleared again if the
            // write fails.
            outputPath = StorageUtils.imagePath + "/" + savedFileName;
            savedImagePath = StorageUtils.imagePath + "/" + savedFileName;
            try (OutputStream outputStream = new FileOutputStream(file)) {
                // If capturedBitmap is null, compress throws into the catch below; a failed
                // write makes it return false. The path is recorded only once it is written.
                if (!AppState.capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    throw new IOException("JPEG not written");
                }
                // The absolute path is added to StorageUtils.recentPaths only after compress
                // succeeds.
                StorageUtils.recentPaths.add(file.getAbsolutePath());
                MediaScannerConnection.scanFile(BackgroundActivity.this, new String[]{file.toString()}, null, new SaveScanListener(this));
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved: no file is left behind and no path goes on.
                file.delete();
                outputPath = null;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            // The dismiss is wrapped in try/catch so a failure there still reaches the navigation
            // below.
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed save keeps this screen, so the user can try again. MyCreationActivity
            // receives the path, plus the fromAddBackground flag so it knows where it was opened
            // from.
            if (outputPath == null) {
                Toast.makeText(BackgroundActivity.this, "error", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(BackgroundActivity.this, MyCreationActivity.class);
            intent.putExtra("path", outputPath);
            intent.putExtra("fromAddBackground", true);
            startActivity(intent);
            finish();
        }
    }

}
