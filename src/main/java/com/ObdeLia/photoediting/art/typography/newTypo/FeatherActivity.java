/*
 * Shows the image held in AppState over a tiled template background and lets the user cycle that
 * background, save the image as PNG or as a watermarked JPEG, or pass it on to BackgroundActivity.
 * currentBitmap is the shared working image: each save method replaces it with a full-size masked
 * copy and then rebuilds it from AppState.bitmap, passed through blurShadow when the seek bar is
 * above 0. A save click opens showResolutionDialog, whose options call startSaving with the longer
 * side of the chosen size; startSaving shows a progress dialog and runs SaveImageRunnable on a new
 * thread. The maxAllowed, highAllowed and normalAllowed flags, set true by every save click,
 * decide which options react, and a false normalAllowed turns on the shrinking retry in savePng
 * and saveJpg.
 */
package com.ObdeLia.photoediting.art.typography.newTypo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ObdeLia.photoediting.art.typography.R;

import app.editor.filter.AppState;
import app.editor.filter.BitmapUtils;
import app.editor.filter.ImageTouchListener;
import app.ui.ApplyBitmapRunnable;
import app.ui.FeatherSeekListener;
import app.ui.SaveImageRunnable;
import app.ui.SaveResultDismissListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FeatherActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView saveJpgIcon;
    public ImageView savePngIcon;
    public ImageView addBgIcon;
    /**
     * Position in the five-step background cycle run by the imgbgtransparent click; it goes 1 to 5
     * and back to 1, and templateRes always holds the drawable for the current step.
     */
    public int templateIndex=1;

    public RelativeLayout mainLayout, optionLayout;
    public LinearLayout logoLayout;
    /**
     * Snapshot of logoLayout taken by the JPEG save clicks; saveJpg may rescale it and recycles it
     * after a successful write, so each JPEG save click takes a fresh snapshot.
     */
    public Bitmap watermarkBitmap = null;
    public MenuItem doneMenuItem;
    public TextView addBgLabel, savePngLabel, saveJpgLabel;
    /**
     * Set by the save clicks after the resolution dialog is shown, which still comes before any
     * option can be tapped.
     */
    public boolean saveAsPng= true;
    public String filePath, savedPath;
    public static Toolbar toolbar;
    public RelativeLayout canvasLayout;
    public static String lastPath;
    public SeekBar smoothSeekBar;
    /**
     * Working image shown in mainImage; the save methods swap it for a scaled, masked copy and
     * rebuild it in their finally blocks.
     */
    public Bitmap currentBitmap= null;
    public TextView bgColorLabel;
public TextView smoothLabel;
public int templateRes= R.drawable.tbg1;
    public ProgressDialog progressDialog;
    public Bitmap backgroundBitmap;
    public ImageView mainImage, bgTransparentButton;
    public ImageView templateImage;
    /**
     * Cleared by startSaving and set only after a file was fully written; the retry in savePng and
     * saveJpg keeps going while it is false.
     */
    public boolean saved = false;
    /**
     * canvasHeight is the display height minus 105dp, and screenWidth the display width; both size
     * the tiled background bitmaps.
     */
    public int canvasHeight, screenWidth;
    public LinearLayout addBgLayout, saveJpgLayout, savePngLayout;
      public boolean inMoreMode= false; // To Flag to check More mode or not:
    /**
     * One flag per option in the resolution dialog; an option gets a click listener only while its
     * flag is true, and tapping it sets that flag to false.
     */
    public boolean maxAllowed, normalAllowed, highAllowed;
public SharedPreferences prefs;
    @Override
    public void onBackPressed() {
        // Going back reopens NewEraserActivity on the current image URI with the isFromMain extra,
        // and finishing keeps this screen off the back stack.
        Intent intent = new Intent(
                this,
                NewEraserActivity.class);
        intent.setData(AppState.imageUri);
        intent.putExtra("isFromMain", true);
        startActivity(intent);
        finish();
    }
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feather);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        templateImage=findViewById(R.id.tbg_img);

        mainImage = findViewById(R.id.main_img);
        canvasLayout=findViewById(R.id.main_rel);
        logoLayout=findViewById(R.id.logo_ll);
        smoothSeekBar = findViewById(R.id.seekbar);
        toolbar = findViewById(R.id.toolbar_feather);
        bgColorLabel = findViewById(R.id.txt_bgColor);
        smoothLabel= findViewById(R.id.txtsmooth);
        bgTransparentButton= findViewById(R.id.imgbgtransparent);
        addBgLabel = findViewById(R.id.tvaddBG);
        savePngLabel = findViewById(R.id.tvsavePng);
        saveJpgLabel = findViewById(R.id.tvsaveJpg);
        saveJpgIcon =  findViewById(R.id.imgsaveJpg);
        addBgIcon = findViewById(R.id.imgaddBG);
        savePngIcon =findViewById(R.id.imgsavePng);
        mainLayout = findViewById(R.id.rlmain);
        optionLayout = findViewById(R.id.rloption);
        addBgLayout = findViewById(R.id.llAddbg);
        saveJpgLayout = findViewById(R.id.llsaveJpg);
        savePngLayout = findViewById(R.id.llSavepng);
        // Needs AppState.bitmap to be set; if it is null, getWidth throws, the catch only prints
        // it, and backgroundBitmap and currentBitmap both stay null.
        try {
            backgroundBitmap = BitmapUtils.decodeScaledFromUri(AppState.imageUri,this,AppState.bitmap.getWidth());
           currentBitmap=AppState.bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Example: on a 1920 px tall screen at density 3.0, 105dp is 315 px, so canvasHeight is
        // 1605.
        canvasHeight = height - BitmapUtils.dpToPx(this,105);
        // post queues the runnable on the UI thread, so it runs after onCreate has returned and
        // the layout is attached.
        canvasLayout.post(new ApplyBitmapRunnable(this));

        // Progress 0 is the value the save methods treat as no blur, restoring currentBitmap
        // straight from AppState.bitmap.
        smoothSeekBar.setProgress(0);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.gray_tint), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        AppState.imageUri = getIntent().getData();
        bgTransparentButton.setOnClickListener(this);
        ImageTouchListener touchListener = new ImageTouchListener();
        touchListener.enabled = true;
        mainImage.setOnTouchListener(touchListener);
        smoothSeekBar.setOnSeekBarChangeListener(new FeatherSeekListener(this));
        saveJpgIcon.setOnClickListener(this);
        savePngIcon.setOnClickListener(this);
        addBgIcon.setOnClickListener(this);
        savePngLayout.setOnClickListener(this);
        saveJpgLayout.setOnClickListener(this);
        addBgLayout.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so onOptionsItemSelected can hide and show the done item; it stays null until the
        // menu is created.
        doneMenuItem = menu.findItem(R.id.menu_done);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow first leaves the More panel if it is open, and only navigates back from
        // the main panel.
        if (item.getItemId() == android.R.id.home) {
            if(inMoreMode) {
                doneMenuItem.setVisible(true);
                mainLayout.setVisibility(View.VISIBLE);
                optionLayout.setVisibility(View.GONE);
                toolbar.setTitle("Smooth");
                inMoreMode=false;
            }
            else {
                onBackPressed();
            }
            }

        // Done switches to the More panel, which holds the save and background options, and hides
        // itself until home is pressed.
        if (item.getItemId() == R.id.menu_done) {
            inMoreMode=true;
            mainLayout.setVisibility(View.GONE);
            optionLayout.setVisibility(View.VISIBLE);
            doneMenuItem.setVisible(false);
            toolbar.setTitle("More");

        }
        // Both checks above run for every item; the superclass result is returned either way.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a copy of the image whose edges are softened: the image's alpha is blurred into a
     * mask, and the background image is painted only where that mask has coverage. blurSize must
     * be less than half of each dimension, since createScaledBitmap rejects a width or height of 0
     * or less. The method also replaces the backgroundBitmap field with a copy scaled to the
     * input's size.
     */
    public Bitmap blurShadow(Bitmap bitmap, int blurSize){
        Bitmap shadow = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, bitmap.getWidth(),bitmap.getHeight(), false);
        Bitmap bitmapTemp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        // extractAlpha gives a mask holding only the alpha channel, so the blur softens the
        // outline rather than the colours.
        Bitmap alpha = bitmap.extractAlpha();
        Canvas canvasTemp = new Canvas();
        canvasTemp.setBitmap(bitmapTemp);

        Paint paintBlur = new Paint();
        paintBlur.setAntiAlias(true);
        paintBlur.setMaskFilter(new BlurMaskFilter(blurSize, BlurMaskFilter.Blur.NORMAL));
        canvasTemp.drawBitmap(alpha, 0, 0, paintBlur);

        Bitmap bitmapTemp2 = Bitmap.createBitmap(bitmapTemp.getWidth(), bitmapTemp.getHeight(), bitmapTemp.getConfig());
        // Shrinks the blurred mask by blurSize on every side so the soft edge moves inward.
        // Example: a 500x400 image with blurSize 10 gives a 480x380 mask drawn at (10,10),
        // covering x 10 to 490 and y 10 to 390.
        Bitmap converted = Bitmap.createScaledBitmap(bitmapTemp, bitmapTemp.getWidth() - blurSize*2, bitmapTemp.getHeight() - blurSize*2, true);

        Canvas canvasTemp2 = new Canvas();
        canvasTemp2.setBitmap(bitmapTemp2);
        canvasTemp2.drawBitmap(converted, blurSize, blurSize, null);

        Canvas canvas = new Canvas();
        canvas.setBitmap(shadow);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(bitmapTemp2, 0, 0, paint);
        // SRC_IN keeps the background's pixels only where the mask drawn just before has alpha,
        // scaled by that alpha, so the blurred outline becomes a feathered cut of the background.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        bitmapTemp2.recycle();

        return shadow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbgtransparent: {
                // Each tap moves to the next template and tiles that drawable over screenWidth by
                // canvasHeight; an index outside 1 to 5 matches no branch and changes nothing.
                if (templateIndex==1){
                    templateIndex=2;
                    templateRes= R.drawable.tbg3;
                    Bitmap b=BitmapUtils.createTiledBitmap(this,R.drawable.tbg3,screenWidth,canvasHeight);
                    templateImage.setImageBitmap(b);
                    // Each branch also shows currentBitmap again in mainImage.
                    mainImage.setImageBitmap(currentBitmap);
                } else if (templateIndex==2){
                    templateIndex=3;
                    templateRes= R.drawable.tbg;
                    templateImage.setImageBitmap(BitmapUtils.createTiledBitmap(this,R.drawable.tbg,screenWidth,canvasHeight));
                    mainImage.setImageBitmap(currentBitmap);
                }
                else if (templateIndex==3){
                    templateIndex=4;
                    templateRes= R.drawable.tbg5;
                    templateImage.setImageBitmap(BitmapUtils.createTiledBitmap(this,R.drawable.tbg5,screenWidth,canvasHeight));
                    mainImage.setImageBitmap(currentBitmap);
                }

                else if (templateIndex==4){
                    templateIndex=5;
                    templateRes= R.drawable.tbg4;
                    templateImage.setImageBitmap(BitmapUtils.createTiledBitmap(this,R.drawable.tbg4,screenWidth,canvasHeight));
                    mainImage.setImageBitmap(currentBitmap);
                }

                else if (templateIndex==5){
                    templateIndex=1;
                    templateRes= R.drawable.tbg1;
                    templateImage.setImageBitmap(BitmapUtils.createTiledBitmap(this,R.drawable.tbg1,screenWidth,canvasHeight));
                    mainImage.setImageBitmap(currentBitmap);
                }

                break;
            }
            case R.id.llsaveJpg:{

                        // All three dialog options are enabled afresh for every save, undoing any
                        // option turned off by an earlier save.
                        maxAllowed = true;
                        highAllowed = true;
                        normalAllowed = true;
                        savePngLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                        saveJpgLabel.setTextColor(getResources().getColor(R.color.tint_green));
                        addBgLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                        savePngIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                        saveJpgIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                        addBgIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);

                        // The logo layout is made visible only long enough to capture its drawing
                        // cache as the watermark, then hidden again.
                        logoLayout.setVisibility(View.VISIBLE);
                        logoLayout.setDrawingCacheEnabled(true);
                        watermarkBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
                        logoLayout.setDrawingCacheEnabled(false);
                        logoLayout.setVisibility(View.INVISIBLE);

                        // The dialog returns at once, so the format flag set next is in place
                        // before the user can tap an option.
                        showResolutionDialog(); //Show resolution dialog, If user select any option, The image will be saved in that resolution
                        saveAsPng = false;
                break;
            }
            // PNG saves capture no watermark; saveJpg is the only method that draws one.
            case R.id.llSavepng:{
                        maxAllowed = true;
                        highAllowed = true;
                        normalAllowed = true;
                        savePngLabel.setTextColor(getResources().getColor(R.color.tint_green));
                        saveJpgLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                        addBgLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                        savePngIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                        saveJpgIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                        addBgIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                        showResolutionDialog(); //Show resolution dialog, If user select any option, The image will be saved in that resolution
                        saveAsPng = true;
                break;
            }
            case R.id.llAddbg:{
                        maxAllowed = true;
                        highAllowed = true;
                        normalAllowed = true;
                        savePngLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                        saveJpgLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                        addBgLabel.setTextColor(getResources().getColor(R.color.tint_green));
                        savePngIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                        saveJpgIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                        addBgIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);

                        Intent intent = new Intent(this, BackgroundActivity.class);
                        intent.setData(AppState.imageUri);
                        // Hands the working image to BackgroundActivity through AppState and
                        // finishes this screen.
                        AppState.bitmap = currentBitmap;
                        startActivity(intent);
                        finish();
                break;
            }
            // Same steps as the llsaveJpg case, for taps on the icon rather than its row.
            case R.id.imgsaveJpg:
                maxAllowed = true;
                highAllowed = true;
                normalAllowed = true;
                savePngLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                saveJpgLabel.setTextColor(getResources().getColor(R.color.tint_green));
                addBgLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                savePngIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                saveJpgIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                addBgIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);

                logoLayout.setVisibility(View.VISIBLE);
                logoLayout.setDrawingCacheEnabled(true);
                watermarkBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
                logoLayout.setDrawingCacheEnabled(false);
                logoLayout.setVisibility(View.INVISIBLE);

                showResolutionDialog(); //Show resolution dialog, If user select any option, The image will be saved in that resolution
                saveAsPng = false;
                break;
            // Same steps as the llSavepng case, for taps on the icon.
            case R.id.imgsavePng:
                maxAllowed = true;
                highAllowed = true;
                normalAllowed = true;
                savePngLabel.setTextColor(getResources().getColor(R.color.tint_green));
                saveJpgLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                addBgLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                savePngIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);
                saveJpgIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                addBgIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);

                showResolutionDialog(); //Show resolution dialog, If user select any option, The image will be saved in that resolution
                saveAsPng = true;
                break;

            // Same steps as the llAddbg case, for taps on the icon.
            case R.id.imgaddBG:
                maxAllowed = true;
                highAllowed = true;
                normalAllowed = true;
                savePngLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                saveJpgLabel.setTextColor(getResources().getColor(R.color.gray_tint));
                addBgLabel.setTextColor(getResources().getColor(R.color.tint_green));
                savePngIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                saveJpgIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), PorterDuff.Mode.SRC_IN);
                addBgIcon.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), PorterDuff.Mode.SRC_IN);

                Intent intent = new Intent(this, BackgroundActivity.class);
                intent.setData(AppState.imageUri);
                AppState.bitmap = currentBitmap;
                startActivity(intent);
                finish();
                break;


        }
    }

    /**
     * Writes currentBitmap as a PNG of the given width: it decodes the source at that width,
     * scales currentBitmap to the same size, combines the two through BitmapUtils.maskBitmap, and
     * compresses the result into newFile.
     */
    public final void savePng(File newFile, int width){
        Log.i("texting","In savePNGImage "+width);
        Bitmap bitmap = null;
        try{
            bitmap = BitmapUtils.decodeScaledFromUri(AppState.imageUri,this,width);
            // Matching the decoded size keeps the mask and the image aligned pixel for pixel
            // before maskBitmap combines them.
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            currentBitmap = BitmapUtils.maskBitmap(bitmap, currentBitmap);
            bitmap.recycle();

            if(!newFile.exists()) {
                newFile.createNewFile();
            }

            try (FileOutputStream Out = new FileOutputStream(newFile)) {
                // A write that fails, such as on a full disk, makes compress return false.
                if (!currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, Out)) {
                    throw new IOException("PNG not written");
                }
                Out.flush();
            }
            saved = true;
            // Asks the media scanner to index the file at savedPath.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedPath))));

        }
        catch (OutOfMemoryError ome){
            ome.printStackTrace();
            Log.i("texting","In OutOfMemoryError "+ome.getMessage());

        }
        catch (Throwable e) {
        }

        finally {
            Log.i("texting","In Finally");
            if(bitmap!=null){
                bitmap.recycle();
            }
            // currentBitmap now holds the full-size masked copy or a partial result, so it is
            // rebuilt from AppState.bitmap, blurred by the seek bar's value when that value is
            // above 0.
            if (smoothSeekBar.getProgress() == 0) {
                currentBitmap = AppState.bitmap;
            } else {
                currentBitmap = blurShadow(AppState.bitmap, smoothSeekBar.getProgress());
            }
            // Retry with a smaller size until the save succeeds
            if(!normalAllowed){
                if(!saved && (int)(width*0.9f) > 0) {
                    // Each retry asks for 90 percent of the last width, truncated: 2000, 1800,
                    // 1620, and so on. It recurses only while normalAllowed is false, nothing
                    // has been saved and that width is still above 0.
                    savePng(newFile,(int)(width*0.9f));
                }
            }
        }
    }

    /**
     * Writes a JPEG of the given width: the masked image is drawn over white, since JPEG has no
     * alpha, and the logo watermark is added at the bottom-right corner unless the isAdsDisabled
     * preference is true.
     */
    public final void saveJpg(File newFile, int width){
        Log.i("texting","In saveJPGImage "+width);
        Bitmap bitmap = null;
        try{
            bitmap = BitmapUtils.decodeScaledFromUri(AppState.imageUri,this,width);
            float originalWidth = bitmap.getWidth();
            float originalHeight = bitmap.getHeight();
            float watermarkWidth = watermarkBitmap.getWidth();
            float watermarkHeight = watermarkBitmap.getHeight();
            // ratio1 is width over height and ratio2 is height over width, so either side can be
            // rescaled with the aspect ratio kept.
            float ratio1 = watermarkWidth / watermarkHeight;
            float ratio2 = watermarkHeight / watermarkWidth;
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            currentBitmap = BitmapUtils.maskBitmap(bitmap, currentBitmap);
            bitmap.recycle();
            // Only the first matching branch runs. Example: a 300x100 watermark on an image 200 px
            // wide gives ratio2 of about 0.333 and a new size of 200x66.
            if (watermarkWidth > originalWidth) {
                watermarkBitmap = Bitmap.createScaledBitmap(watermarkBitmap, (int) originalWidth, (int) (ratio2 * originalWidth), false);
            }
            else if (watermarkHeight > originalHeight) {
                watermarkBitmap = Bitmap.createScaledBitmap(watermarkBitmap, (int) (ratio1 * originalHeight), (int) originalHeight, false);
            }
            Bitmap bitmap2 = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), currentBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap2);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(currentBitmap, 0f, 0f, null);
            if(!prefs.getBoolean("isAdsDisabled", false)) {
                // Placing it at the image size minus the watermark size aligns its right and
                // bottom edges with the image's.
                canvas.drawBitmap(watermarkBitmap, originalWidth - watermarkBitmap.getWidth(), originalHeight - watermarkBitmap.getHeight(), null);
            }

            if(!newFile.exists()) {
                newFile.createNewFile();
            }

            try (FileOutputStream Out = new FileOutputStream(newFile)) {
                if (!bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, Out)) {
                    throw new IOException("JPEG not written");
                }
                Out.flush();
            }
            // Both bitmaps are released only after a successful write; an exception skips these
            // lines.
            bitmap2.recycle();
            watermarkBitmap.recycle();
            saved = true;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedPath))));

        }
        catch (OutOfMemoryError ome){
            ome.printStackTrace();

        }
        catch (Throwable e) {
        }

        finally {
            if(bitmap!=null){
                bitmap.recycle();
            }
            // Same rebuild as in savePng, for the same reason.
            if (smoothSeekBar.getProgress() == 0) {
                currentBitmap = AppState.bitmap;
            } else {
                currentBitmap = blurShadow(AppState.bitmap, smoothSeekBar.getProgress());
            }
            // Retry with a smaller size until the save succeeds
            if(!normalAllowed){
                // Same shrinking retry as savePng: 90 percent of the last width, truncated, while
                // normalAllowed is false, nothing is saved and the width stays above 0.
                if(!saved && (int)(width*0.9f) > 0) {
                    saveJpg(newFile,(int)(width*0.9f));
                }
            }
        }
    }

    /**
     * Offers three output sizes taken from the source file's pixel size and, when one is tapped,
     * calls startSaving with the longer side of that size. An option whose allowed flag is false
     * has its text set but no listener, so tapping it does nothing.
     */
    public final void showResolutionDialog(){

        String realPath = BitmapUtils.getRealPathFromUri(AppState.imageUri,this);
        Log.i("texting","Path "+realPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill in only outWidth and outHeight without
        // allocating pixels; if the file cannot be read both stay at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(realPath, options);
        final int width = options.outWidth;
        final int height = options.outHeight;

        // High is 60 percent and normal 40 percent of each side. Example: a 4000x3000 source gives
        // 2400x1800 and 1600x1200, and the options pass 4000, 2400 or 1600.
        final int highWidth = (int)(width*0.6f);
        final int highHeight = (int)(height*0.6f);

        final int normalWidth = (int)(width*0.4f);
        final int normalHeight = (int)(height*0.4f);

        AlertDialog.Builder builder= new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.tips_dialogue,null);
        builder.setView(view);

        TextView max = view.findViewById(R.id.txt1);
        TextView high= view.findViewById(R.id.txt2);
        TextView normal = view.findViewById(R.id.txt3);

        final AlertDialog dialog = builder.create();

        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        max.setText("Max Resolution\n"+width+" x "+height);
        if(maxAllowed) {
            max.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The longer side is passed, so the same value works for portrait and
                    // landscape sources.
                    startSaving(FeatherActivity.this, ((width > height) ? width : height));
                    maxAllowed = false;
                }
            });
        }

        high.setText("High Resolution\n"+highWidth+" x "+highHeight);
        if(highAllowed) {
            high.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    startSaving(FeatherActivity.this, ((highWidth > highHeight) ? highWidth : highHeight));
                    highAllowed = false;
                }
            });
        }

        // Unlike the other two options, this label shows no size.
        normal.setText("Normal\nResolution  ");
        if(normalAllowed) {
            normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    startSaving(FeatherActivity.this, ((normalWidth > normalHeight) ? normalWidth : normalHeight));
                    normalAllowed = false;
                }
            });
        }



        dialog.show();
    }

    /**
     * Clears saved before the new attempt, shows a spinner the user cannot cancel, and starts
     * SaveImageRunnable on a new thread with the chosen size. The dismiss listener is attached
     * after the thread starts and stays on the dialog until it is dismissed.
     */
    public static void startSaving(FeatherActivity activity, int imageSize) {

        activity.saved = false;
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Saving Image");
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();

        new Thread(new SaveImageRunnable(activity, imageSize)).start();

        activity.progressDialog.setOnDismissListener(new SaveResultDismissListener(activity));
    }

    /**
     * Static entry point that reopens the resolution dialog for the given activity; options
     * already used since the last save click stay inert because their flags are false.
     */
    public static void restartResolutionDialog(FeatherActivity activity) {
        activity.showResolutionDialog();
    }
}
