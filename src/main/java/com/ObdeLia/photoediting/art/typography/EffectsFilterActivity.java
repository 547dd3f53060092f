/*
 * Shows the image held in AppState.bitmap on an OpenGL surface and lets the user preview filters
 * on it from a horizontal list of thumbnails. initFilters builds parallel name and filter-type
 * lists and binds a GPUImage renderer to the surface. setActiveFilter swaps the shader on that
 * renderer. When Done is chosen, SaveImageTask renders the filtered bitmap off the UI thread,
 * writes it as a JPEG, stores it back in AppState.bitmap, and opens MyCreationActivity with the
 * saved path. A failed save keeps this screen open. FilterAdapter and FilterViewHolder draw each
 * thumbnail and mark the row at selectedIndex.
 */
package com.ObdeLia.photoediting.art.typography;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.editor.filter.AppState;
import app.editor.filter.FilterItem;
import app.editor.filter.FilterType;
import app.editor.filter.StorageUtils;
import app.editor.filter.FilterList;
import app.typography.ui.EffectsCancelListener;
import app.typography.ui.EffectsDismissListener;
import app.typography.ui.EffectsLoadRunnable;
import app.typography.ui.EffectsPreviewRunnable;
import app.typography.ui.EffectsReturnToSelectionListener;
import app.typography.ui.EffectsItemClickListener;
import app.typography.ui.MediaScanNoOpListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EffectsFilterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this screen and keeps its value after the
     * activity finishes. SaveImageTask sets it before the JPEG is written.
     */
    public static String lastSavedPath;
    /**
     * String resources for the row labels, indexed by adapter position. FilterAdapter reads
     * filterNames[i] for row i, so the thumbnail list must have at most these 18 entries and
     * follow the same order.
     */
    public int[] filterNames = {R.string.text_filter_normal, R.string.text_filter_in1977, R.string.text_filter_amaro, R.string.text_filter_brannan, R.string.text_filter_early_bird, R.string.text_filter_hefe, R.string.text_filter_hudson, R.string.text_filter_inkwell, R.string.text_filter_lomofi, R.string.text_filter_lord_kelvin, R.string.text_filter_nashville, R.string.text_filter_rise, R.string.text_filter_sierra, R.string.text_filter_sutro, R.string.text_filter_toaster, R.string.text_filter_valencia, R.string.text_filter_walden, R.string.text_filter_xproii};
    public LinearLayout backButton;
    /**
     * The filter now on the renderer. setActiveFilter compares its class with a new request to
     * decide whether to swap.
     */
    public GPUImageFilter activeFilter;
    public boolean loading = false;
    public ProgressDialog progressDialog;
    public List<FilterItem> filterItems;
    public RelativeLayout layoutMain;
    /**
     * Adapter position of the highlighted row. Position 0 is highlighted until this changes.
     */
    public int selectedIndex = 0;
    public GPUImage glRenderer;
    public GPUImage previewRenderer;
    public GPUImageFilter previewFilter;
    public FilterList filterList = new FilterList();
    public RecyclerView filterRecycler;
    public String savedFileName;
    /**
     * Full path of the last JPEG. SaveImageTask resets it to null on a failed write, and
     * onPostExecute reads that null as failure.
     */
    public String savedImagePath;

    /**
     * Appends to names and filters in step, so index i pairs the i-th label with the i-th
     * FilterType, 18 pairs in all. It then creates the GL renderer on surfaceView1, so it must run
     * after setContentView.
     */
    public static void initFilters(EffectsFilterActivity effectsFilterActivity) {
        effectsFilterActivity.filterList.names.add("default");
        effectsFilterActivity.filterList.filters.add(FilterType.I_1977);
        effectsFilterActivity.filterList.names.add("1977");
        effectsFilterActivity.filterList.filters.add(FilterType.I_1977);
        effectsFilterActivity.filterList.names.add("Amaro");
        effectsFilterActivity.filterList.filters.add(FilterType.I_AMARO);
        effectsFilterActivity.filterList.names.add("Brannan");
        effectsFilterActivity.filterList.filters.add(FilterType.I_BRANNAN);
        effectsFilterActivity.filterList.names.add("Earlybird");
        effectsFilterActivity.filterList.filters.add(FilterType.I_EARLYBIRD);
        effectsFilterActivity.filterList.names.add("Hefe");
        effectsFilterActivity.filterList.filters.add(FilterType.I_HEFE);
        effectsFilterActivity.filterList.names.add("Hudson");
        effectsFilterActivity.filterList.filters.add(FilterType.I_HUDSON);
        effectsFilterActivity.filterList.names.add("Inkwell");
        effectsFilterActivity.filterList.filters.add(FilterType.I_INKWELL);
        effectsFilterActivity.filterList.names.add("Lomo");
        effectsFilterActivity.filterList.filters.add(FilterType.I_LOMO);
        effectsFilterActivity.filterList.names.add("LordKelvin");
        effectsFilterActivity.filterList.filters.add(FilterType.I_LORDKELVIN);
        effectsFilterActivity.filterList.names.add("Nashville");
        effectsFilterActivity.filterList.filters.add(FilterType.I_NASHVILLE);
        effectsFilterActivity.filterList.names.add("Rise");
        effectsFilterActivity.filterList.filters.add(FilterType.I_RISE);
        effectsFilterActivity.filterList.names.add("Sierra");
        effectsFilterActivity.filterList.filters.add(FilterType.I_SIERRA);
        effectsFilterActivity.filterList.names.add("sutro");
        effectsFilterActivity.filterList.filters.add(FilterType.I_SUTRO);
        effectsFilterActivity.filterList.names.add("Toaster");
        effectsFilterActivity.filterList.filters.add(FilterType.I_TOASTER);
        effectsFilterActivity.filterList.names.add("Valencia");
        effectsFilterActivity.filterList.filters.add(FilterType.I_VALENCIA);
        effectsFilterActivity.filterList.names.add("Walden");
        effectsFilterActivity.filterList.filters.add(FilterType.I_WALDEN);
        effectsFilterActivity.filterList.names.add("Xproll");
        effectsFilterActivity.filterList.filters.add(FilterType.I_XPROII);
        // Also stored on the activity, because setActiveFilter and SaveImageTask reach the
        // renderer through glRenderer.
        effectsFilterActivity.glRenderer = new GPUImage(effectsFilterActivity);
        GPUImage filterRenderer = effectsFilterActivity.glRenderer;
        // GLES 2 surface with RGBA8888 and 16-bit depth, rendered only on request
        filterRenderer.mGlSurfaceView = effectsFilterActivity.findViewById(R.id.surfaceView1);
        // GLSurfaceView accepts the context version and config chooser only before setRenderer, so
        // these calls must stay above it.
        filterRenderer.mGlSurfaceView.setEGLContextClientVersion(2);
        filterRenderer.mGlSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        filterRenderer.mGlSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        filterRenderer.mGlSurfaceView.setRenderer(filterRenderer.mRenderer);
        // With this mode a frame is drawn only after requestRender, which is why each change below
        // and in setActiveFilter ends with one.
        filterRenderer.mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        filterRenderer.mGlSurfaceView.requestRender();
        // AppState.bitmap must already hold the image to edit. The renderer keeps it as
        // mCurrentBitmap, which SaveImageTask later filters at full size.
        filterRenderer.mCurrentBitmap = AppState.bitmap;
        filterRenderer.mRenderer.setImageBitmap(filterRenderer.mCurrentBitmap, false);
        filterRenderer.requestRender();
    }

    /**
     * Swaps only when no filter is set yet, or when the new one is non-null and of another class.
     * For example, with a filter of class A active, a second instance of A is ignored, and so is
     * null.
     */
    public static void setActiveFilter(EffectsFilterActivity effectsFilterActivity, GPUImageFilter gpuFilter) {
        GPUImageFilter currentFilter = effectsFilterActivity.activeFilter;
        if (currentFilter == null || (gpuFilter != null && !currentFilter.getClass().equals(gpuFilter.getClass()))) {
            effectsFilterActivity.activeFilter = gpuFilter;
            GPUImage filterRenderer = effectsFilterActivity.glRenderer;
            filterRenderer.mFilter = gpuFilter;
            GPUImageRenderer renderQueue = filterRenderer.mRenderer;
            // The new filter is queued with runOnDraw so the swap happens on the GL thread before
            // the next frame, not on the calling thread.
            renderQueue.runOnDraw(new GPUImageRenderer.SetFilterRunnable(renderQueue, gpuFilter));
            filterRenderer.requestRender();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. What Yes and No then do is up to the two listener
        // classes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.P.mMessage = "Are you sure you want to exit without save?";
        builder.setNegativeButton(getResources().getString(R.string.no), new EffectsCancelListener(this));
        builder.setPositiveButton(getResources().getString(R.string.yes), new EffectsReturnToSelectionListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled, and it finishes at once without the confirmation dialog
        // that onBackPressed shows.
        if (view.getId() == R.id.llBack) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.effect_effectfilter);
        this.layoutMain = findViewById(R.id.rlMainlayout);
        this.backButton = findViewById(R.id.llBack);
        this.filterRecycler = findViewById(R.id.rvFilter);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.gray_tint), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Runs EffectsPreviewRunnable on the main thread 800 ms after creation.
        new Handler().postDelayed(new EffectsPreviewRunnable(this), 800);
        this.loading = false;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("please wait..");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setIndeterminate(true);
        // The spinner cannot be cancelled by the user, so it stays up until code dismisses it. Its
        // dismiss listener is attached just below.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // EffectsLoadRunnable runs on a plain worker thread, not the UI thread, while the spinner
        // is shown.
        new Thread(new EffectsLoadRunnable(this)).start();
        this.progressDialog.setOnDismissListener(new EffectsDismissListener(this));
        this.backButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Asks for finalization and garbage collection before the normal teardown. The JVM may
        // treat these calls only as hints.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done starts a new SaveImageTask each time it is chosen.
        if (item.getItemId() == R.id.action_Done) {
            new SaveImageTask().execute(new Void[0]);
        }
        // The toolbar up arrow goes through onBackPressed, so it shows the same exit confirmation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The shared edit_menu is reused here. findItem returns null for an absent id, so all four
        // ids must exist in that menu or the calls below throw.
        MenuItem refresh = menu.findItem(R.id.action_refresh);
        MenuItem shuffle = menu.findItem(R.id.action_shuffle);
        MenuItem crop = menu.findItem(R.id.action_crop);
        menu.findItem(R.id.action_Done).setIcon(ContextCompat.getDrawable(this, R.drawable.check));
        refresh.setVisible(false);
        shuffle.setVisible(false);
        crop.setVisible(false);
        return true;
    }

    /**
     * Saves the filtered image without blocking the UI. onPreExecute and onPostExecute run on the
     * main thread, and doInBackground runs on a background thread.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog saveDialog;

        @Override
        public Void doInBackground(Void... voidArr) {
            GPUImage filterRenderer = EffectsFilterActivity.this.glRenderer;
            // Renders the filter at full size on mCurrentBitmap and replaces AppState.bitmap with
            // the result, so the next screen sees the filtered image even if the file write fails.
            AppState.bitmap = filterRenderer.getBitmapWithFilterApplied(filterRenderer.mCurrentBitmap);
            File file = new File(StorageUtils.imagePath);
            file.mkdirs();
            // The pattern yyyyMMdd_HHmmss gives a name such as 20XXMMDD_HHMMSS.jpeg. Two saves in
            // the same second get the same name, and FileOutputStream overwrites the earlier file.
            EffectsFilterActivity.this.savedFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
            File file2 = new File(file, EffectsFilterActivity.this.savedFileName);
            file2.renameTo(file2);
            EffectsFilterActivity.this.savedImagePath = StorageUtils.imagePath + "/" + EffectsFilterActivity.this.savedFileName;
            EffectsFilterActivity.lastSavedPath = StorageUtils.imagePath + "/" + EffectsFilterActivity.this.savedFileName;
            // try-with-resources closes the stream on both success and failure.
            try (OutputStream fileOutputStream = new FileOutputStream(file2)) {
                // Quality 100 is the highest JPEG quality. A write that fails, such as on a full
                // disk, makes compress return false.
                if (!AppState.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    throw new IOException("JPEG not written");
                }
                // The path is recorded only once the bitmap is written.
                StorageUtils.recentPaths.add(file2.getAbsolutePath());
                // Asks the media scanner to index the new file so that gallery apps can list it.
                MediaScannerConnection.scanFile(EffectsFilterActivity.this, new String[]{file2.toString()}, null, new MediaScanNoOpListener(this));
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved: no file is left behind and no path goes on.
                file2.delete();
                EffectsFilterActivity.this.savedImagePath = null;
            }
            return null;
        }

        /**
         * Shows a spinner that cannot be cancelled, so the user cannot leave mid-save.
         * onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.saveDialog = new ProgressDialog(EffectsFilterActivity.this);
            this.saveDialog.setMessage("Saving image");
            this.saveDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.saveDialog.setIndeterminate(true);
            this.saveDialog.setCancelable(false);
            this.saveDialog.show();
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            try {
                this.saveDialog.dismiss();
                this.saveDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed save keeps this screen, so the user can try again.
            if (EffectsFilterActivity.this.savedImagePath == null) {
                Toast.makeText(EffectsFilterActivity.this, "error", Toast.LENGTH_SHORT).show();
                return;
            }
            // On success, opens MyCreationActivity with the saved path and finishes this screen,
            // so Back does not return to the editor.
            Intent intent = new Intent(EffectsFilterActivity.this, MyCreationActivity.class);
            intent.putExtra("path", EffectsFilterActivity.this.savedImagePath);
            intent.putExtra("fromAddBackground", true);
            EffectsFilterActivity.this.startActivity(intent);
            EffectsFilterActivity.this.finish();
        }
    }

    /**
     * Binds the FilterItem list to rows. A row's position is its index into both items and
     * filterNames.
     */
    public class FilterAdapter extends RecyclerView.Adapter {

        public Context context;

        public EffectsFilterActivity activity = EffectsFilterActivity.this;

        public List<FilterItem> items;

        public FilterAdapter(Context context, List<FilterItem> list) {
            this.context = context;
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
            // Glide loads the in-memory thumbnail bitmap, with the model set directly on the
            // request builder, and caches with DiskCacheStrategy.ALL.
            RequestManager requestManager = Glide.with(this.context);
            Bitmap thumb = this.items.get(i).thumb;
            RequestBuilder requestBuilder = requestManager.asBitmap();
            requestBuilder.model = thumb;
            requestBuilder.isModelSet = true;
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(filterViewHolder.thumbView);
            // Uses the label at the same index as the row. A list longer than filterNames would
            // throw ArrayIndexOutOfBoundsException here.
            filterViewHolder.nameView.setText(EffectsFilterActivity.this.getResources().getString(EffectsFilterActivity.this.filterNames[i]));
            // The mark keeps its layout space on unselected rows, so row size does not change when
            // the selection moves.
            if (EffectsFilterActivity.this.selectedIndex == i) {
                filterViewHolder.selectedMark.setVisibility(View.VISIBLE);
                filterViewHolder.nameView.setTextColor(EffectsFilterActivity.this.getResources().getColor(R.color.tint_green));
            } else {
                filterViewHolder.selectedMark.setVisibility(View.INVISIBLE);
                filterViewHolder.nameView.setTextColor(EffectsFilterActivity.this.getResources().getColor(R.color.gray_tint));
            }
            // Only the thumbnail is clickable, and it is given its bound position i.
            filterViewHolder.thumbView.setOnClickListener(new EffectsItemClickListener(this, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the row is not attached here. RecyclerView adds it
            // itself.
            return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.effect_item_raw_image, null));
        }
    }

    /**
     * Holds the three child views found once when a row is inflated, so binding does not repeat
     * findViewById.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectedMark;

        public TextView nameView;

        public ImageView thumbView;

        public FilterViewHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.ivSquare);
            this.selectedMark = view.findViewById(R.id.iv_filter_select);
            this.nameView = view.findViewById(R.id.tv_filter_name);
        }
    }

}
