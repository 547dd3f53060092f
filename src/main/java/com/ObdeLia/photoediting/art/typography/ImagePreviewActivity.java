package com.ObdeLia.photoediting.art.typography;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.editor.filter.ImageItem;
import app.editor.filter.StorageUtils;
import app.typography.ui.CloseActivityClickListener;
import app.typography.ui.DeleteImageDialogListener;
import app.typography.ui.DismissDialogListener;
import app.typography.ui.preview.PreviewAdapter;

import java.io.File;
import java.util.ArrayList;

public class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Points at the same list object as MyCreationActivity.creations, so changes made there to
     * that list are seen here too.
     */
    public ArrayList<ImageItem> images;
    public PreviewAdapter pagerAdapter;
    /**
     * Index of the page on screen. It starts from the intent extra, defaulting to 0, and
     * pageListener updates it.
     */
    public int position;
    public Toolbar toolbar;
    public ViewPager viewPager;
    /**
     * Only page selection matters here. The two scroll callbacks are left empty.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps position current so delete and share target the image the user is looking at.
            ImagePreviewActivity.this.position = position;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_preview);
        this.position = getIntent().getIntExtra("position", 0);
        this.toolbar = findViewById(R.id.toolbar);
        // Installs the toolbar as the support action bar
        AppCompatDelegateImpl delegate = getDelegate();
        // Runs only when the delegate's host is an Activity. Otherwise the window's action bar is
        // left as it is.
        if (delegate.mHost instanceof Activity) {
            delegate.initWindowDecorActionBar();
            ActionBar currentActionBar = delegate.mActionBar;
            // A bar supplied by the window decor cannot be replaced, so the theme must turn off
            // windowActionBar for this screen.
            if (currentActionBar instanceof WindowDecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // Drops the cached menu inflater so that a later request creates one for the new bar.
            // The old bar is then destroyed.
            delegate.mMenuInflater = null;
            if (currentActionBar != null) {
                currentActionBar.onDestroy();
            }
            if (this.toolbar != null) {
                Object host = delegate.mHost;
                // Uses the activity title when the host is an Activity, and otherwise the
                // delegate's stored title.
                ToolbarActionBar toolbarActionBar = new ToolbarActionBar(this.toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.mTitle, delegate.mAppCompatWindowCallback);
                delegate.mActionBar = toolbarActionBar;
                // Routes window callbacks through the toolbar bar so that menu creation and item
                // clicks reach this activity through it.
                delegate.mWindow.setCallback(toolbarActionBar.mWindowCallback);
            } else {
                delegate.mActionBar = null;
                delegate.mWindow.setCallback(delegate.mAppCompatWindowCallback);
            }
            // Rebuilds the options menu so it appears in the new toolbar bar.
            delegate.invalidateOptionsMenu();
        }
        this.viewPager = findViewById(R.id.viewpagerImageSlide);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.gray_tint), PorterDuff.Mode.SRC_ATOP);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.images = new ArrayList<>();
        this.images = MyCreationActivity.creations;
        this.pagerAdapter = new PreviewAdapter(this, this.images);
        this.toolbar.setNavigationOnClickListener(new CloseActivityClickListener(this));
        this.viewPager.setAdapter(this.pagerAdapter);
        // Creates the pager's listener list if it has not been created yet, then adds
        // pageListener.
        if (this.viewPager.mOnPageChangeListeners == null) {
            this.viewPager.mOnPageChangeListeners = new ArrayList<>();
        }
        this.viewPager.mOnPageChangeListeners.add(this.pageListener);
        // Set after the adapter so the index is valid. false jumps straight to the page with no
        // scroll animation.
        this.viewPager.setCurrentItem(this.position, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_creation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The up arrow uses the normal back behaviour.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_delete) {
            // Asks for confirmation before deleting. Yes goes to DeleteImageDialogListener and No
            // goes to DismissDialogListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.P.mTitle = builder.P.mContext.getText(R.string.delete);
            builder.P.mMessage = builder.P.mContext.getText(R.string.delete_confirm);
            DeleteImageDialogListener deleteListener = new DeleteImageDialogListener(this);
            builder.P.mPositiveButtonText = "yes";
            builder.P.mPositiveButtonListener = deleteListener;
            DismissDialogListener dismissListener = new DismissDialogListener(this);
            builder.P.mNegativeButtonText = "no";
            builder.P.mNegativeButtonListener = dismissListener;
            builder.create().show();
        } else if (itemId == R.id.action_share) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.TEXT", StorageUtils.appFolderName + " Try it NOW! " + StorageUtils.appUrl);
            // Shares the file of the current page. This requires images to be non-empty and
            // position to be within its range.
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.images.get(this.position).path)));
            startActivity(Intent.createChooser(intent, "Share Image using"));
        }
        return true;
    }
}
