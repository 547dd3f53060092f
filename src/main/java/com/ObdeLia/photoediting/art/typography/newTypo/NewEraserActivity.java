/*
 * Runs the eraser screen, where the user removes parts of a shared image with several touch tools.
 * onCreate binds every view and registers this activity as the click handler. It then either hands
 * AppState.bitmap at once to a new EraserView plus a green-tinted overlay copy (when the intent
 * carries isFromMain), or posts LoadImageRunnable to run one second later. onClick switches the
 * EraserView between numbered modes and shows the matching seekbar panel. Undo and redo queue work
 * on the UI thread behind a short spinner. The done item stores the result back in AppState.bitmap
 * for FeatherActivity, and back or home asks before returning to ImageSelectionActivity.
 */
package com.ObdeLia.photoediting.art.typography.newTypo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.TextColorHelper;

import app.editor.filter.EraserView;
import app.editor.filter.BitmapUtils;
import app.editor.filter.ImageTouchListener;
import app.editor.filter.AppState;
import app.ui.EraserVisibilityListener;
import app.ui.LoadImageRunnable;
import app.ui.EraserOffsetListener;
import app.ui.EraserRadiusListener;
import app.ui.EraserThresholdListener;

import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;
import com.ObdeLia.photoediting.art.typography.R;

/**
 * Implementing View.OnClickListener lets the single onClick below serve every tool, cut and undo
 * or redo control wired up at the end of onCreate.
 */
public class NewEraserActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageButton redoButton;
    public ImageButton undoButton;
    public ImageView restoreButton;
    public ImageView lassoButton;
    public ImageView autoButton;
    public ImageView eraseButton;
    public ImageView zoomButton;
    /**
     * Holds the overlay and eraser views; in zoom mode it also carries the ImageTouchListener,
     * which every other tool removes again.
     */
    public RelativeLayout mainLayout;
    public RelativeLayout offsetSeekbarLayout;
    public Button insideCutButton;
    public Button outsideCutButton;
    /**
     * Panel with offsetSeekBar; onClick shows it for erase and restore.
     */
    public LinearLayout offsetSeekLayout;
    /**
     * Lasso panel with the inside and outside cut buttons; onClick shows it only for the lasso
     * tool.
     */
    public LinearLayout lassoCutLayout;
    /**
     * Auto-tool panel; shown only in auto mode, while the other two panels are hidden.
     */
    public LinearLayout thresholdSeekLayout;
    /**
     * The three offset seekbars share one EraserOffsetListener; each tool case in onClick syncs
     * its own bar from eraserView.getOffset().
     */
    public SeekBar offsetSeekBar;
    public SeekBar autoOffsetSeekBar;
    public SeekBar lassoOffsetSeekBar;
    public SeekBar radiusSeekBar;
    public SeekBar thresholdSeekBar;
    /**
     * Parent of the seekbar panels; zoom mode is the only case in onClick that hides it, and every
     * other tool shows it again.
     */
    public RelativeLayout seekContainer;
    public boolean loadFailed = false;
    public TextView autoText;
    public TextView eraseText;
    public TextView restoreText;
    public TextView lassoText;
    public TextView zoomText;
    /**
     * Receives eraserView.getFinalBitmap() when the done item is chosen, before it is copied into
     * AppState.bitmap.
     */
    public Bitmap finalBitmap = null;
    public Bitmap tempBitmap = null;
    /**
     * Stays null until the image is attached, either directly in onCreate or later on the
     * LoadImageRunnable path; onClick returns early while it is null.
     */
    public EraserView eraserView;
    /**
     * Tinted copy of the source image placed under eraserView; restore mode is the only case in
     * onClick that makes it visible.
     */
    public ImageView overlayView;
    public ImageView backgroundImage;
    /**
     * Screen height minus BitmapUtils.dpToPx(this, 120); used with canvasWidth to size the tiled
     * background.
     */
    public int canvasHeight;
    public int canvasWidth;
    public ImageButton upButton;
    /**
     * Static, so every instance of this activity shares one reference, and it is reassigned each
     * time onCreate runs; onClick changes its title per tool.
     */
    public static Toolbar toolbar;
    public TextView thresholdText;
    public TextView offsetText1;
    public TextView radiusText;
    public TextView offsetText;
    public TextView cutOffsetText;
    public LinearLayout autoButtonLayout;
    public LinearLayout eraseButtonLayout;
    public LinearLayout restoreButtonLayout;
    public LinearLayout lassoButtonLayout;
    public LinearLayout zoomButtonLayout;
    public ProgressDialog progressDialog;
    public Uri uri;
    public View statusView;

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as the toolbar home item, so leaving
        // always needs a yes.
        confirmLeave();
    }

    @Override
    public void onClick(View view) {
        // The tools work on eraserView, which exists only once the image has loaded.
        if (this.eraserView == null) {
            return;
        }
        // Each tool case paints its own label and icon tint_green and the other four gray_tint,
        // sets eraserView's touch flag and mode, and shows only the panels that tool uses. The
        // mode numbers set here are 0 zoom, 1 erase, 2 auto, 3 lasso and 4 restore.
        switch (view.getId()) {
            case R.id.auto_btn:
                TextColorHelper.setTextColor(this, R.color.tint_green, this.autoText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.eraseText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.lassoText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.restoreText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.zoomText);
                this.autoButton.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), Mode.SRC_IN);
                this.zoomButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.lassoButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.eraseButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.restoreButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.seekContainer.setVisibility(View.VISIBLE);
                this.eraserView.setTouchEnabled(true);
                this.overlayView.setVisibility(View.GONE);
                // The seekbar position is the offset plus 150, so negative offsets still fit a bar
                // that starts at zero: an offset of -30 gives 120, 0 gives 150, 75 gives 225.
                this.autoOffsetSeekBar.setProgress(this.eraserView.getOffset() + 150);
                this.offsetSeekLayout.setVisibility(View.GONE);
                this.thresholdSeekLayout.setVisibility(View.VISIBLE);
                this.lassoCutLayout.setVisibility(View.GONE);
                toolbar.setTitle("auto");
                // Removing the listener from mainLayout drops any ImageTouchListener left by zoom
                // mode, so touches reach eraserView.
                this.mainLayout.setOnTouchListener(null);
                this.eraserView.setMODE(2);
                this.eraserView.invalidate();
                return;
            case R.id.btn_redo: {
                // The spinner is not cancelable, so the user cannot start another action while the
                // redo is pending.
                final ProgressDialog show = ProgressDialog.show(this, "", "redoing...", true);
                show.setCancelable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The worker thread only queues the redo on the UI thread, because
                            // eraserView must be changed there; it then sleeps 500 ms so the
                            // spinner stays up for about half a second.
                            NewEraserActivity.this.runOnUiThread(new RedoRunnable());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismissed from the worker thread after the wait, whether or not the
                        // sleep was interrupted, because the exception is caught just above.
                        show.dismiss();
                    }

                    // Wraps eraserView.redo() so it can be passed to runOnUiThread; it reads
                    // eraserView from the activity when it runs.
                    public class RedoRunnable implements Runnable {
                        @Override
                        public void run() {
                            eraserView.redo();
                        }
                    }
                }).start();
                return;
            }
            case R.id.btn_undo: {
                // Same pattern as redo: a non-cancelable spinner, a queued undo on the UI thread,
                // a 500 ms wait, then dismiss.
                final ProgressDialog show = ProgressDialog.show(this, "", "undoing...", true);
                show.setCancelable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NewEraserActivity.this.runOnUiThread(new UndoRunnable());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        show.dismiss();
                    }

                    public class UndoRunnable implements Runnable {
                        @Override
                        public void run() {
                            eraserView.undo();
                        }
                    }
                }).start();
                return;
            }
            case R.id.erase_btn:
                // Erase (mode 1) uses the same offsetSeekBar as restore, so both tools show and
                // sync the same bar.
                this.seekContainer.setVisibility(View.VISIBLE);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.autoText);
                TextColorHelper.setTextColor(this, R.color.tint_green, this.eraseText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.lassoText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.restoreText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.zoomText);
                this.autoButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.zoomButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.lassoButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.eraseButton.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), Mode.SRC_IN);
                this.restoreButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.eraserView.setTouchEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.overlayView.setVisibility(View.GONE);
                this.eraserView.setMODE(1);
                this.eraserView.invalidate();
                // Progress is refreshed from eraserView with the same +150 shift before the panel
                // becomes visible.
                this.offsetSeekBar.setProgress(this.eraserView.getOffset() + 150);
                this.offsetSeekLayout.setVisibility(View.VISIBLE);
                this.thresholdSeekLayout.setVisibility(View.GONE);
                this.lassoCutLayout.setVisibility(View.GONE);
                toolbar.setTitle("erase");
                return;
            case R.id.inside_cut_lay:
                // Picks inside cutting for the lasso. clearAnimation on both cut buttons stops any
                // animation still running on them.
                this.offsetSeekbarLayout.setVisibility(View.VISIBLE);
                this.eraserView.setInsideCut(true);
                this.insideCutButton.clearAnimation();
                this.outsideCutButton.clearAnimation();
                return;
            // The lasso case (mode 3) leaves the toolbar title unchanged, so it keeps whatever the
            // previous tool set.
            case R.id.lasso_btn:
                this.seekContainer.setVisibility(View.VISIBLE);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.autoText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.eraseText);
                TextColorHelper.setTextColor(this, R.color.tint_green, this.lassoText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.restoreText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.zoomText);
                this.autoButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.zoomButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.lassoButton.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), Mode.SRC_IN);
                this.eraseButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.restoreButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.overlayView.setVisibility(View.GONE);
                // offsetSeekbarLayout is shown here and by both cut buttons; no case in onClick
                // hides it.
                this.offsetSeekbarLayout.setVisibility(View.VISIBLE);
                this.eraserView.setTouchEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.eraserView.setMODE(3);
                this.eraserView.invalidate();
                this.lassoOffsetSeekBar.setProgress(this.eraserView.getOffset() + 150);
                this.offsetSeekLayout.setVisibility(View.GONE);
                this.thresholdSeekLayout.setVisibility(View.GONE);
                this.lassoCutLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.outside_cut_lay:
                this.offsetSeekbarLayout.setVisibility(View.VISIBLE);
                // Same as the inside-cut case but with setInsideCut(false).
                this.eraserView.setInsideCut(false);
                this.insideCutButton.clearAnimation();
                this.outsideCutButton.clearAnimation();
                return;
            case R.id.restore_btn:
                // Restore (mode 4) is the only tool that shows overlayView, so the tinted full
                // image appears under eraserView while restoring.
                this.seekContainer.setVisibility(View.VISIBLE);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.autoText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.eraseText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.lassoText);
                TextColorHelper.setTextColor(this, R.color.tint_green, this.restoreText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.zoomText);
                this.autoButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.zoomButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.lassoButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.eraseButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.restoreButton.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), Mode.SRC_IN);
                this.eraserView.setTouchEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.eraserView.setMODE(4);
                this.eraserView.invalidate();
                this.overlayView.setVisibility(View.VISIBLE);
                toolbar.setTitle("restore");
                this.offsetSeekBar.setProgress(this.eraserView.getOffset() + 150);
                this.offsetSeekLayout.setVisibility(View.VISIBLE);
                this.lassoCutLayout.setVisibility(View.GONE);
                this.thresholdSeekLayout.setVisibility(View.GONE);
                return;
            case R.id.zoom_btn:
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.autoText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.eraseText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.lassoText);
                TextColorHelper.setTextColor(this, R.color.gray_tint, this.restoreText);
                TextColorHelper.setTextColor(this, R.color.tint_green, this.zoomText);
                this.autoButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.zoomButton.setColorFilter(ContextCompat.getColor(this, R.color.tint_green), Mode.SRC_IN);
                this.lassoButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.eraseButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                this.restoreButton.setColorFilter(ContextCompat.getColor(this, R.color.gray_tint), Mode.SRC_IN);
                // Touch is turned off on eraserView so gestures reach mainLayout and its new
                // ImageTouchListener instead of editing the image.
                this.eraserView.setTouchEnabled(false);
                this.overlayView.setVisibility(View.GONE);
                // A fresh listener is created on each zoom tap, replacing any earlier one on
                // mainLayout.
                ImageTouchListener imageTouchListener = new ImageTouchListener();
                this.mainLayout.setOnTouchListener(imageTouchListener);
                this.eraserView.setMODE(0);
                this.eraserView.invalidate();
                // Zoom hides the whole seekbar container as well as the three panels inside it.
                this.seekContainer.setVisibility(View.GONE);
                this.offsetSeekLayout.setVisibility(View.GONE);
                this.thresholdSeekLayout.setVisibility(View.GONE);
                this.lassoCutLayout.setVisibility(View.GONE);
                return;
            // Ids without a case, such as the up button and the five button-row layouts registered
            // in onCreate, reach here and change nothing.
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_erasernew);
        // Every view must be looked up before the branches below, because both setup paths and the
        // listener wiring use these fields.
        this.offsetSeekbarLayout = findViewById(R.id.offset_seekbar_lay);
        this.seekContainer = findViewById(R.id.rel_seek_container);
        this.mainLayout = findViewById(R.id.main_rel);
        this.thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        this.offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        this.lassoCutLayout = findViewById(R.id.lay_lasso_cut);
        this.insideCutButton = findViewById(R.id.inside_cut_lay);
        this.outsideCutButton = findViewById(R.id.outside_cut_lay);
        this.undoButton = findViewById(R.id.btn_undo);
        this.redoButton = findViewById(R.id.btn_redo);
        this.upButton = findViewById(R.id.btn_up);
        this.autoButton = findViewById(R.id.auto_btn);
        this.eraseButton = findViewById(R.id.erase_btn);
        this.restoreButton = findViewById(R.id.restore_btn);
        this.lassoButton = findViewById(R.id.lasso_btn);
        this.zoomButton = findViewById(R.id.zoom_btn);
        this.backgroundImage = findViewById(R.id.tbg_img);
        toolbar = findViewById(R.id.toolbar_edit);
        this.offsetSeekBar = findViewById(R.id.offset_seekbar);
        this.autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);
        this.lassoOffsetSeekBar = findViewById(R.id.offset_seekbar2);
        this.radiusSeekBar = findViewById(R.id.radius_seekbar);
        this.thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        this.autoText = findViewById(R.id.txt_auto);
        this.eraseText = findViewById(R.id.txt_erase);
        this.restoreText = findViewById(R.id.txt_restore);
        this.lassoText = findViewById(R.id.txt_lasso);
        this.zoomText = findViewById(R.id.txt_zoom);
        this.thresholdText = findViewById(R.id.txt_threshold);
        this.offsetText1 = findViewById(R.id.txt_offset1);
        this.radiusText = findViewById(R.id.txt_radius);
        this.offsetText = findViewById(R.id.txt_offset);
        this.cutOffsetText = findViewById(R.id.txtcutOffset);
        this.autoButtonLayout = findViewById(R.id.auto_btn_lay);
        this.eraseButtonLayout = findViewById(R.id.erase_btn_lay);
        this.restoreButtonLayout = findViewById(R.id.restore_btn_lay);
        this.lassoButtonLayout = findViewById(R.id.lasso_btn_lay);
        this.zoomButtonLayout = findViewById(R.id.zoom_btn_lay);
        this.statusView = findViewById(R.id.status_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        this.canvasWidth = displayMetrics.widthPixels;
        // Height left for the image area: for a 1920 px screen where dpToPx(120) returns 360,
        // canvasHeight is 1560.
        this.canvasHeight = heightPixels - BitmapUtils.dpToPx(this, 120);
        // With isFromMain set, the image is taken at once from AppState.bitmap, which must already
        // hold a bitmap or the calls below fail.
        if (getIntent().getBooleanExtra("isFromMain", false)) {
            // The checkerboard tile is repeated to canvasWidth by canvasHeight, so erased areas of
            // the image show it.
            this.backgroundImage.setImageBitmap(BitmapUtils.createTiledBitmap(this, R.drawable.tbg1, this.canvasWidth, this.canvasHeight));
            this.eraserView = new EraserView(this);
            this.overlayView = new ImageView(this);
            this.eraserView.setImageBitmap(AppState.bitmap);
            // The overlay gets a new green-tinted bitmap from tintBitmap; AppState.bitmap itself
            // is not changed.
            this.overlayView.setImageBitmap(tintBitmap(AppState.bitmap));
            // Starts in mode 0 with touch off, but no ImageTouchListener is attached yet; one is
            // attached only when the zoom button is tapped.
            this.eraserView.setTouchEnabled(false);
            this.eraserView.setMODE(0);
            this.eraserView.invalidate();
            // Initial positions: 225 matches an offset of 75 under the +150 shift, with a radius
            // of 18 and a threshold of 20.
            this.offsetSeekBar.setProgress(225);
            this.radiusSeekBar.setProgress(18);
            this.thresholdSeekBar.setProgress(20);
            RelativeLayout relativeLayout = findViewById(R.id.main_rel_parent);
            // The parent's layout params are read here and set back unchanged after the children
            // are replaced.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            // Clearing mainLayout and resetting its scale to 1 removes earlier children and zoom.
            // The overlay is added first so eraserView, added second, draws on top of it.
            this.mainLayout.removeAllViews();
            this.mainLayout.setScaleX(1.0f);
            this.mainLayout.setScaleY(1.0f);
            this.mainLayout.addView(this.overlayView);
            this.mainLayout.addView(this.eraserView);
            relativeLayout.setLayoutParams(layoutParams);
            this.eraserView.invalidate();
            this.overlayView.setVisibility(View.GONE);
            // EraserVisibilityListener receives eraserView's action callbacks for this activity.
            this.eraserView.setActionListener(new EraserVisibilityListener(this));
        } else {
            // Otherwise setup waits one second and goes to LoadImageRunnable. eraserView and
            // overlayView are not assigned in this method on this path; the tools ignore taps
            // until they are set.
            this.mainLayout.postDelayed(new LoadImageRunnable(this), 1000);
        }
        // Tints the back-arrow drawable gray_tint before it is set as the action bar's up
        // indicator.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.gray_tint), Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.gray_tint));
        this.upButton.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        // Both buttons start disabled; this class never enables them, so any later change comes
        // from code outside it.
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.eraseButton.setOnClickListener(this);
        this.autoButton.setOnClickListener(this);
        this.lassoButton.setOnClickListener(this);
        this.restoreButton.setOnClickListener(this);
        this.zoomButton.setOnClickListener(this);
        this.insideCutButton.setOnClickListener(this);
        this.outsideCutButton.setOnClickListener(this);
        // The button-row layouts are clickable too, but their ids fall to the default case in
        // onClick.
        this.autoButtonLayout.setOnClickListener(this);
        this.eraseButtonLayout.setOnClickListener(this);
        this.zoomButtonLayout.setOnClickListener(this);
        // One instance is shared by all three offset bars, so it serves whichever tool's bar
        // moves.
        EraserOffsetListener eraserOffsetListener = new EraserOffsetListener(this);
        this.offsetSeekBar.setOnSeekBarChangeListener(eraserOffsetListener);
        this.autoOffsetSeekBar.setOnSeekBarChangeListener(eraserOffsetListener);
        this.lassoOffsetSeekBar.setOnSeekBarChangeListener(eraserOffsetListener);
        this.radiusSeekBar.setOnSeekBarChangeListener(new EraserRadiusListener(this));
        this.thresholdSeekBar.setOnSeekBarChangeListener(new EraserThresholdListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_eraser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home does not return here; the checks below still run but match no other id.
        if (menuItem.getItemId() == android.R.id.home) {
            confirmLeave();
        }
        if (menuItem.getItemId() == R.id.menu_done) {
            // Exceptions thrown while building or passing on the result are caught and printed,
            // and the activity then stays open.
            try {
                this.finalBitmap = this.eraserView.getFinalBitmap();
                if (this.finalBitmap != null) {
                    // FeatherActivity reads the edited image from AppState.bitmap, and
                    // AppState.imageUri is passed along as the intent data.
                    AppState.bitmap = this.finalBitmap;
                    Intent intent = new Intent(this, FeatherActivity.class);
                    intent.setData(AppState.imageUri);
                    startActivity(intent);
                    finish();
                } else {
                    // When getFinalBitmap returns null the screen closes without opening
                    // FeatherActivity.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The menu undo checks eraserView for null itself, then follows the same spinner, queued
        // undo and 500 ms wait as the undo button.
        if (menuItem.getItemId() == R.id.menu_undo && this.eraserView != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("undoing");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setCancelable(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NewEraserActivity.this.runOnUiThread(new MenuUndoRunnable());
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                }

                public class MenuUndoRunnable implements Runnable {
                    @Override
                    public void run() {
                        eraserView.undo();
                    }
                }
            }).start();
        }
        // The menu redo mirrors the menu undo, with eraserView.redo() as the queued step.
        if (menuItem.getItemId() == R.id.menu_redo && this.eraserView != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("redo");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCancelable(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NewEraserActivity.this.runOnUiThread(new MenuRedoRunnable());
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                }

                public class MenuRedoRunnable implements Runnable {
                    @Override
                    public void run() {
                        eraserView.redo();
                    }
                }
            }).start();
        }
        // Always defers to the superclass, even after handling one of the ids above.
        return super.onOptionsItemSelected(menuItem);
    }

    // Returns a copy of the bitmap covered with a translucent green layer.
    public Bitmap tintBitmap(Bitmap bitmap) {
        // The new bitmap has the source's width, height and config, so the overlay lines up pixel
        // for pixel with the image in eraserView.
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(tinted);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        // Alpha 80 of 255 makes the green layer about 31 percent opaque, so the image stays
        // visible under it.
        paint.setAlpha(80);
        // The source is drawn first with no paint, so its pixels are copied unchanged before the
        // tint goes on.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // drawPaint fills the whole canvas, laying the translucent green over every pixel,
        // transparent ones included.
        canvas.drawPaint(paint);
        return tinted;
    }

    /**
     * Shared by back and home; it leaves only after the user confirms.
     */
    public void confirmLeave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Sets the message through the builder's P field instead of calling setMessage.
        builder.P.mMessage = getResources().getString(R.string.leave_page_msg);
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // No just closes the dialog and keeps the editing state.
                dialogInterface.cancel();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Yes opens ImageSelectionActivity and then finishes this activity, dropping any
                // edits not saved with done.
                NewEraserActivity.this.startActivity(new Intent(NewEraserActivity.this, ImageSelectionActivity.class));
                NewEraserActivity.this.finish();
                dialogInterface.cancel();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }
}
