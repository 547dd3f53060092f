/*
 * Lists the files in the save folder as ImageItems in a grid, built again on create, after a
 * delete message and when another screen flags a change. Both lists are static, so other screens
 * and the dialog listeners can reach them. A long press toggles an item's selected flag and keeps
 * selectedCreations in step. The delete menu item asks for confirmation through
 * DeleteAllConfirmListener, whose message to the handler reloads the grid. A native ad is only
 * loaded when the isShowAd extra is true or absent.
 */
package com.ObdeLia.photoediting.art.typography;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.editor.filter.ImageItem;
import app.editor.filter.StorageUtils;
import app.typography.ui.CancelDialogListener;
import app.typography.ui.DeleteAllConfirmListener;
import app.typography.ui.GalleryItemClickListener;
import app.typography.ui.NativeAdCallback;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the images saved under StorageUtils.imagePath, newest first. A tap opens the preview, a
 * long press marks an item for the delete action.
 */
public class MyCreationActivity extends AppCompatActivity {
    /**
     * Filled only by loadCreations, newest first; adapter positions are indexes into this list.
     */
    public static ArrayList<ImageItem> creations = new ArrayList<>();
    /**
     * Holds the same ImageItem objects as creations, so toggling an item updates both views of it.
     */
    public static ArrayList<ImageItem> selectedCreations = new ArrayList<>();
    public ProgressDialog progressDialog;
    public final String logTag = MyCreationActivity.class.getSimpleName();
    public NativeAd nativeAd;
    public GridView gridView;
    public CreationAdapter adapter;
    public String path;
    public boolean fromAddBackground, showTbg;

    // what 0 comes from DeleteAllConfirmListener once the selected files are gone.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                progressDialog.dismiss();
                loadCreations();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        path = getIntent().getStringExtra("path");
        fromAddBackground = getIntent().getBooleanExtra("fromAddBackground", false);
        // A transparent PNG from the feather screen is shown over the checkered tile.
        showTbg = getIntent().getBooleanExtra("showTbg", false);
        gridView = findViewById(R.id.gridCreations);
        adapter = new CreationAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            ImageItem item = creations.get(position);
            // The flag is flipped on the item itself, so the grid overlay and the selection list
            // stay in agreement.
            item.selected = !item.selected;
            if (item.selected) {
                selectedCreations.add(item);
            } else {
                selectedCreations.remove(item);
            }
            adapter.notifyDataSetChanged();
            return true;
        });
        loadCreations();
        // The ad defaults to on, so only callers that pass false skip it.
        if (getIntent().getBooleanExtra("isShowAd", true)) {
            nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
            nativeAd.setAdListener(new NativeAdCallback(this));
            nativeAd.loadAd();
        }
    }

    /**
     * The preview sets needsRefresh when it deletes from the shared list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (StorageUtils.needsRefresh) {
            // The flag is reset before reloading so that one change causes just one reload.
            StorageUtils.needsRefresh = false;
            loadCreations();
        }
    }

    public void loadCreations() {
        creations.clear();
        // Selections are cleared because reloading creates new ImageItem objects, which are all
        // unselected.
        selectedCreations.clear();
        // Only plain files are listed; listFiles returns null when the folder is missing or cannot
        // be read, and the grid then stays empty.
        File[] files = new File(StorageUtils.imagePath).listFiles(File::isFile);
        if (files != null) {
            // Sorted by lastModified, newest first; for example, files changed at times 300, 100
            // and 200 come out in the order 300, 200, 100.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                ImageItem item = new ImageItem();
                item.path = file.getAbsolutePath();
                creations.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_creation, menu);
        // The share item in the menu is hidden, which leaves delete as the only action handled
        // here.
        menu.findItem(R.id.action_share).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.delete_confirm))
                    .setPositiveButton("yes", new DeleteAllConfirmListener(this))
                    .setNegativeButton("no", new CancelDialogListener(this))
                    .create()
                    .show();
        }
        // Returning true marks every menu selection as handled, including items other than delete.
        return true;
    }

    /**
     * The screens that open this one finish themselves, so back starts home again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ImageSelectionActivity.class));
        finish();
    }

    public class CreationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return creations.size();
        }

        @Override
        public Object getItem(int position) {
            return creations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes whenever the list is rebuilt in a new order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given; otherwise a new row is inflated.
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_creation, parent, false);
            ImageView image = row.findViewById(R.id.imgCreation);
            // The checkered tile shows through transparent pixels; when showTbg is true, every row
            // gets it.
            if (showTbg) {
                image.setBackgroundResource(R.drawable.tbg);
            }
            Glide.with(MyCreationActivity.this).load(creations.get(position).path).into(image);
            // The overlay is set on each bind, because a recycled row can still carry the previous
            // item's visibility.
            row.findViewById(R.id.viewSelected).setVisibility(creations.get(position).selected ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
