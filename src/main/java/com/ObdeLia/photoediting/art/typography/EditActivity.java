/*
 * Hosts the photo-editing screen, where text views laid over an effect image are restyled with
 * bottom-bar tools. The adjust and color tools swap seek bars and a color strip in place. The
 * add-text and font tools launch other activities, and onActivityResult reacts by result code: it
 * reloads the image from AppState.bitmap, or gives every entry of textViews a random text or font
 * from the shared AppState lists. onCreate must run first, since it binds the views, loads the
 * text list from preferences as JSON and fills AppState.fontList. Done renders saveLayout into
 * AppState.bitmap and hands off to EffectsFilterActivity.
 */
package com.ObdeLia.photoediting.art.typography;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.typography.ui.ColorChangeClickListener;
import app.typography.ui.EditCancelListener;
import app.typography.ui.EditLayoutRunnable;
import app.typography.ui.EditReturnToSelectionListener;
import app.typography.ui.EffectStrengthListener;
import app.typography.ui.NoOpClickListener;
import app.typography.ui.OpacitySeekListener;
import app.editor.filter.AppState;
import app.photo.art.typography.edit.util.TextListTypeToken;

import com.ObdeLia.photoediting.art.typography.Utils.MyCustomView;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    public SeekBar alphaSeekBar;
    public int blackColor;
    public LinearLayout colorMenuLayout;
    public HorizontalScrollView colorMenuScroll;
    public RecyclerView colorRecycler;
    public SeekBar contrastSeekBar;
    public DisplayMetrics displayMetrics;
    public ImageView effectImage;
    public MyCustomView effectView;
    public Bitmap editedBitmap;
    public LinearLayout effectLayout;
    public TextView addTextLabel;
    public RelativeLayout mainEditLayout;
    public TextView textColorLabel;
    public ImageView textColorImage;
    public LinearLayout textColorLayout;
    /**
     * Copies of marginLeft and marginTop taken when the activity is constructed, so they start as
     * -10 and 0.
     */
    public int initialMarginLeft;
    public int initialMarginTop;
    public int rowHeight;
    public ArrayList<Integer> usedIndexes;

    public int marginLeft = -10;
    public int marginTop = 0;
    public ImageView adjustImage;
    public int screenWidth;
    public ImageView addTextImage;
    public TextView adjustLabel;
    public ImageView textStyleImage;
    public TextView textStyleLabel;
    public ImageView bottomImage;
    public LinearLayout mainLayout;
    public ImageView backImage;
    public ProgressDialog loadingDialog;
    public RelativeLayout saveLayout;
    public LinearLayout addTextLayout;
    public RelativeLayout canvasLayout;
    public LinearLayout textStyleLayout;
    public ArrayList<TextView> textViews;
    public int randomValue;
    public int opacityProgress;
    public RelativeLayout.LayoutParams textParams;
    public LinearLayout adjustLayout;
    public TextView sampleLabel;
    public AlertDialog waitDialog;

    /**
     * The field initializers run before this body, so initialMarginLeft and initialMarginTop copy
     * the starting margins -10 and 0.
     */
    public EditActivity() {
        this.displayMetrics = new DisplayMetrics();
        this.rowHeight = 100;
        this.initialMarginLeft = this.marginLeft;
        this.initialMarginTop = this.marginTop;
        // randomInRange includes both ends, so this gives one of the 11 values from 5 to 15.
        this.randomValue = randomInRange(5,15);
        this.usedIndexes = new ArrayList();
    }

    /**
     * The branches test resultCode, not requestCode, so a result of 2 reloads texts whichever
     * screen sent it; any other code does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            this.effectView.setBitmap(AppState.bitmap);
        }else if (resultCode == 2) {
            this.loadingDialog = new ProgressDialog(this);
            this.loadingDialog.setMessage("Wait for a while");
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
            // A Handler made with no looper posts to this thread's looper, here the main one, so
            // the delayed views are changed on the UI thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    for (int i=0;i<textViews.size();i++) {
                        // Each TextView draws its own random entry, so two views can get the same
                        // text. An empty texts list makes the index range 0..0, and get(0) then
                        // throws.
                        textViews.get(i).setText(AppState.texts.get(randomInRange(0,AppState.texts.size()-1)));
                        textViews.get(i).invalidate();
                    }
                    loadingDialog.dismiss();
                }
            }, 800);
            // This runs at once, before the delayed update; the invalidate calls inside the
            // runnable redraw the views once their text changes.
            this.canvasLayout.invalidate();
        }else if (resultCode == 3) {
            this.loadingDialog = new ProgressDialog(this);
            this.loadingDialog.setMessage("Wait for a while");
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    for (int i=0;i<textViews.size();i++) {
                        // createFromAsset loads the file named in fontList from the app's assets,
                        // so each name there must match an asset file. After onCreate the list has
                        // four fonts, so the index is randomInRange(0, 3).
                        textViews.get(i).setTypeface(Typeface.createFromAsset(getAssets(),
                                AppState.fontList.get(randomInRange(0,AppState.fontList.size()-1))));
                        textViews.get(i).invalidate();
                    }
                    // The dialog is closed only after every view has a new typeface, so it stays
                    // up for the 1000 ms delay plus the loading time.
                    loadingDialog.dismiss();


                }
            }, 1000);
            this.canvasLayout.invalidate();
        }
    }

    /**
     * super.onBackPressed is not called, so back does not close the screen by itself; leaving
     * depends on the positive button's listener.
     */
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(getResources()
                        .getString(R.string.leave_page_msg)).
                setNegativeButton(getResources().getString(R.string.no),new EditCancelListener(this))
                .setPositiveButton(getResources().getString(R.string.yes), new EditReturnToSelectionListener(this));
        Dialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Each tool can be tapped by its icon or by the layout around it, and both ids lead to the
     * same method. The effect icon and layout are registered too, but they have no case here and
     * reach default.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_adjust:
            case R.id.ll_adjust_contrast:
                openAdjust();
                return;

            case R.id.img_TextColor:
            case R.id.ll_TextColor:
                openTextColor();
                return;

            case R.id.img_textAdd:
            case R.id.ll_textAdd:
                openAddText();
                return;

            case R.id.img_textStyle:
            case R.id.ll_textStyle:
                openTextStyle();
                return;

            default:
                return;
        }
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        this.effectImage = findViewById(R.id.img_effect);
        this.contrastSeekBar= findViewById(R.id.seekContrast);
        this.adjustImage = findViewById(R.id.img_adjust);
        this.addTextImage = findViewById(R.id.img_textAdd);
        this.textStyleImage = findViewById(R.id.img_textStyle);
        this.canvasLayout = findViewById(R.id.rl_canvas);
        this.effectView =findViewById(R.id.imgEffect);
        this.textColorImage = findViewById(R.id.img_TextColor);

        this.blackColor = getResources().getColor(R.color.black);
        this.saveLayout = findViewById(R.id.rl_save);

        this.colorMenuLayout = findViewById(R.id.llColorMenus);
        this.colorMenuScroll = findViewById(R.id.hv_colormenu);

        this.alphaSeekBar= findViewById(R.id.seekAlphaText);

        this.mainEditLayout = findViewById(R.id.rlMainEdit);

        this.colorRecycler = findViewById(R.id.rvColorMenu);

        this.bottomImage = findViewById(R.id.relative_img_2);

        this.backImage = findViewById(R.id.img_back);

        this.mainLayout = findViewById(R.id.llMain);

        this.adjustLabel = findViewById(R.id.txtAdjust);

        this.addTextLabel = findViewById(R.id.txtAddtext);

        this.textColorLabel = findViewById(R.id.txtColor);

        this.textStyleLabel = findViewById(R.id.txtStyle);

        this.addTextLayout = findViewById(R.id.ll_textAdd);
        this.adjustLayout = findViewById(R.id.ll_adjust_contrast);
        this.effectLayout = findViewById(R.id.ll_effect);
        this.textStyleLayout = findViewById(R.id.ll_textStyle);
        this.textColorLayout = findViewById(R.id.ll_TextColor);

        LayoutInflater linf = getLayoutInflater();
        // The inflated view is set on the builder after the layout id, and the later setView
        // replaces the earlier one, so the dialog shows this view with its title, tinted bar and
        // message.
        View dialogView = linf.inflate(R.layout.custom, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(R.layout.custom);
        TextView tvDialogtitle=dialogView.findViewById(R.id.tvDialogtitle);
        tvDialogtitle.setVisibility(View.VISIBLE);
        tvDialogtitle.setTextColor(getResources().getColor(R.color.black));
        tvDialogtitle.setText("Loading...");
        ProgressBar pbLoading=dialogView.findViewById(R.id.pbLoading);
        pbLoading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.tint_green), PorterDuff.Mode.SRC_IN );
        TextView tvDialogMessage=dialogView.findViewById(R.id.tvDialogMessage);
        tvDialogMessage.setText("Wait for a while");
        alertDialogBuilder.setView(dialogView);
        waitDialog = alertDialogBuilder.create();
        waitDialog.show();
        // Cancel is turned off after show(), so it applies to the dialog already on screen. No
        // code here dismisses it.
        waitDialog.setCancelable(false);
        waitDialog.setCanceledOnTouchOutside(false);

        textViews = new ArrayList<>();

        // On first launch seed the default texts and store them, otherwise restore them from preferences
        if (!AppState.getBoolean(EditActivity.this,"FirstTime")) {
            AppState.texts.add("Smile");
            AppState.texts.add("Love");
            AppState.texts.add("Happy");

            // The list saved is AppState.texts itself, so it also holds any entries it had before
            // the three defaults were added.
            ArrayList<String> serializedQuestions = AppState.texts;

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(EditActivity.this);
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(serializedQuestions);
            prefsEditor.putString("text", json);
            prefsEditor.apply();
            // The flag is set only after the JSON has been handed to apply, so the next launch
            // takes the restore branch and reads the key "text".
            AppState.putBoolean(EditActivity.this,"FirstTime",true);
        }else {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(EditActivity.this);
            Gson gson = new Gson();
            String json = mPrefs.getString("text", null);
            // The type token gives Gson the generic list type, because a plain class literal would
            // lose the element type when the JSON is read back.
            Type type = new TextListTypeToken().getType();
            AppState.texts = gson.fromJson(json, type);
        }

        // The shared list is filled afresh on every onCreate, so it holds each font once.
        AppState.fontList.clear();
        AppState.fontList.add("Acme-Regular.ttf");
        AppState.fontList.add("Righteous-Regular.ttf");
        AppState.fontList.add("LuckiestGuy-Regular.ttf");
        AppState.fontList.add("CreteRound-Regular.ttf");

        Drawable backIcon = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        backIcon.setColorFilter(getResources().getColor(R.color.gray_tint), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // The width is read in pixels from the default display's metrics.
        this.screenWidth = this.displayMetrics.widthPixels;
        // The negative left margin shifts added text 10 px to the left of the canvas edge.
        this.textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.textParams.setMargins(this.marginLeft, this.marginTop, 0, 0);

        // The adjust tool starts highlighted, matching the state openAdjust sets.
        tintImage(this.adjustImage, R.color.tint_green);
        this.adjustLabel.setTextColor(getResources().getColor(R.color.tint_green));
        new Handler().postDelayed(new EditLayoutRunnable(EditActivity.this), 800);
        this.effectImage.setOnClickListener(this);
        this.adjustImage.setOnClickListener(this);

        this.addTextImage.setOnClickListener(this);
        this.textStyleImage.setOnClickListener(this);
        this.textColorImage.setOnClickListener(this);

        this.addTextLayout.setOnClickListener(this);
        this.adjustLayout.setOnClickListener(this);
        this.effectLayout.setOnClickListener(this);
        this.textStyleLayout.setOnClickListener(this);
        this.textColorLayout.setOnClickListener(this);
        // The listener is attached before setMax and setProgress, so those calls reach it whenever
        // they change the progress value.
        contrastSeekBar.setOnSeekBarChangeListener(new EffectStrengthListener(EditActivity.this));
        contrastSeekBar.setMax(100);
        contrastSeekBar.setProgress(0);
        alphaSeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(EditActivity.this));




    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    public void onDestroy() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Home goes through onBackPressed, so it asks the same leave question as the back key. Any
     * item other than home or Done is consumed and does nothing.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            if (id == R.id.action_Done) {
                this.saveLayout.postInvalidate();
                // The drawing cache must be enabled and built before getDrawingCache returns the
                // rendered layout. The bitmap is made from it before the cache is turned off and
                // destroyed.
                this.saveLayout.setDrawingCacheEnabled(true);
                this.saveLayout.buildDrawingCache();
                AppState.bitmap = Bitmap.createBitmap(this.saveLayout.getDrawingCache());
                this.saveLayout.setDrawingCacheEnabled(false);
                this.saveLayout.destroyDrawingCache();
                startActivity(new Intent(this, EffectsFilterActivity.class));
                // finish() removes this screen from the back stack, so back from the filter screen
                // does not return here.
                finish();
            }
            return true;
        }
        onBackPressed();
        return true;
    }

    /**
     * findItem returns null for an id the menu lacks, so edit_menu must define all three items or
     * setVisible fails.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem action_crop = menu.findItem(R.id.action_crop);
        MenuItem action_shuffle = menu.findItem(R.id.action_shuffle);
        MenuItem action_refresh = menu.findItem(R.id.action_refresh);
        action_shuffle.setVisible(false);
        action_refresh.setVisible(false);
        action_crop.setVisible(false);
        return true;
    }

    /**
     * Each tool method colors its own label green and the others gray, tints its icon blue and the
     * rest gray, then adds its own action. Here the action is launching AddTextActivity; result
     * code 2 then reloads the texts.
     */
    public final void openAddText() {
        SystemClock.elapsedRealtime();
        this.textStyleLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.textColorLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.adjustLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.addTextLabel.setTextColor(getResources().getColor(R.color.tint_green));
        tintImage(this.addTextImage,R.color.blue_app_color);
        tintImage(this.adjustImage,R.color.tint_gray);
        tintImage(this.textColorImage,R.color.tint_gray);
        tintImage(this.textStyleImage,R.color.tint_gray);
        tintImage(this.effectImage,R.color.tint_gray);
        startActivityForResult(new Intent(EditActivity.this,AddTextActivity.class),2);
    }

    public final void openTextStyle() {
        SystemClock.elapsedRealtime();

        this.textStyleLabel.setTextColor(getResources().getColor(R.color.tint_green));
        this.textColorLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.adjustLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.addTextLabel.setTextColor(getResources().getColor(R.color.gray_tint));

        tintImage(this.textStyleImage,R.color.blue_app_color);
        tintImage(this.adjustImage,R.color.tint_gray);
        tintImage(this.textColorImage,R.color.tint_gray);
        tintImage(this.addTextImage,R.color.tint_gray);
        tintImage(this.effectImage,R.color.tint_gray);
        // Result code 3 from this screen gives each text view a random font from
        // AppState.fontList.
        startActivityForResult(new Intent(EditActivity.this,AddFontStyleActivity.class),3);

    }




    /**
     * Unlike the other tools, adjust works in place: it hides the color strip and opacity bar and
     * shows the contrast bar.
     */
    public final void openAdjust() {
        this.colorMenuScroll.setVisibility(View.INVISIBLE);
        this.alphaSeekBar.setVisibility(View.GONE);
        this.contrastSeekBar.setVisibility(View.VISIBLE);
        tintImage(this.adjustImage,R.color.blue_app_color);
        tintImage(this.addTextImage,R.color.tint_gray);
        tintImage(this.textColorImage,R.color.tint_gray);
        tintImage(this.textStyleImage,R.color.tint_gray);
        tintImage(this.effectImage,R.color.tint_gray);

        this.textStyleLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.textColorLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.adjustLabel.setTextColor(getResources().getColor(R.color.tint_green));
        this.addTextLabel.setTextColor(getResources().getColor(R.color.gray_tint));

    }


    public final void openTextColor() {
        this.textStyleLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.textColorLabel.setTextColor(getResources().getColor(R.color.tint_green));
        this.adjustLabel.setTextColor(getResources().getColor(R.color.gray_tint));
        this.addTextLabel.setTextColor(getResources().getColor(R.color.gray_tint));

        // Old color boxes are removed first, so opening the tool again rebuilds the strip instead
        // of adding a second copy.
        this.colorMenuLayout.removeAllViews();
        this.contrastSeekBar.setVisibility(View.GONE);
        this.alphaSeekBar.setVisibility(View.VISIBLE);
        tintImage(this.textColorImage,R.color.blue_app_color);
        tintImage(this.adjustImage,R.color.tint_gray);
        tintImage(this.addTextImage,R.color.tint_gray);
        tintImage(this.effectImage,R.color.tint_gray);
        tintImage(this.textStyleImage,R.color.tint_gray);
        this.colorMenuScroll.setVisibility(View.VISIBLE);

        LayoutInflater linf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // One box is inflated per entry of AppState.colorResources. Each click listener gets the
        // box index i, so the boxes keep the order of that array.
        for (int i = 0; i < AppState.colorResources.length; i++) {
            View colorBox = linf.inflate(R.layout.color_box_layout,null);
            ImageView imgBg = colorBox.findViewById(R.id.imgeBg);
            imgBg.setBackgroundResource(AppState.colorResources[i]);
            imgBg.setOnClickListener(new ColorChangeClickListener(this,i));
            // The last box opens more colors instead of applying one
            if (i==AppState.colorResources.length-1) {
                imgBg.setImageDrawable(getResources().getDrawable(R.mipmap.ic_more_blue));
                // This replaces the listener set on the same view a few lines above, so the last
                // box never gets a ColorChangeClickListener.
                imgBg.setOnClickListener(new NoOpClickListener(this));
            }
            this.colorMenuLayout.addView(colorBox);
            // The tag is overwritten on each pass, so after the loop it holds the last index,
            // colorResources.length - 1.
            this.colorMenuLayout.setTag(i);
        }
    }

    /**
     * Math.random gives a value in [0, 1); multiplying by max - min + 1 and truncating picks an
     * integer from 0 to max - min, then min is added. For (5, 15): 0.5 * 11 = 5.5, truncated to 5,
     * plus 5 gives 10. Both ends can occur, and min == max always returns min.
     */
    public int randomInRange(int min, int max){
        return (int) (Math.random() * (( max - min) + 1)) + min;
    }

    /**
     * The argument is a color resource id, which ContextCompat turns into a color value. setTint
     * works on the drawable the view holds, so the view must have one, and any other holder of
     * that drawable may show the tint as well.
     */
    public final void tintImage(ImageView imageView, int color) {
        imageView.getDrawable().setTint(ContextCompat.getColor(this,color));
    }



}
