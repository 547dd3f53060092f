/*
 * Shows a vertical list of text styles, one row per entry of AppState.defaultTexts, with a banner
 * ad below an action bar that has a gray back arrow. onCreate builds the SelectionState list and
 * passes it to TextStyleAdapter. The options menu reuses edit_menu but hides its refresh, shuffle
 * and crop items. Choosing Done closes the screen with result code 3, and the home arrow acts as
 * back.
 */
package com.ObdeLia.photoediting.art.typography;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.editor.filter.AppState;
import app.model.SelectionState;
import app.style.TextStyleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class AddFontStyleActivity extends AppCompatActivity {

    public AdView adView;
    public AdRequest adRequest;

    public RecyclerView textStyleRecycler;
    public TextStyleAdapter textStyleAdapter;
    public ArrayList<SelectionState> textStyles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_font_style);

        // The request is built, and the ads SDK is started with the app id from resources, before
        // the banner is asked to load.
        adRequest = new AdRequest.Builder().build();

        app.common.util.AppUtils.initMobileAds(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.ad_view);
        adView.loadAd(adRequest);


        textStyleRecycler = findViewById(R.id.rv_textStyle);

        textStyles = new ArrayList<>();

        // The loop makes one SelectionState per default text, in array order. Only the label is
        // set, so any other state the object holds keeps its default value. An empty array gives
        // an empty list.
        for (int i = 0; i< AppState.defaultTexts.length; i++) {
            SelectionState selectionState = new SelectionState();
            selectionState.label = AppState.defaultTexts[i];
            textStyles.add(selectionState);

        }


        // A SRC_ATOP filter tints the back arrow gray; it keeps the icon's shape and replaces only
        // its colour.
        Drawable d = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        d.setColorFilter(getResources().getColor(R.color.gray_tint), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(d);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        textStyleAdapter = new TextStyleAdapter(this, textStyles);
        textStyleRecycler.setLayoutManager(new LinearLayoutManager(this));
        textStyleRecycler.setAdapter(textStyleAdapter);



    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Done returns result code 3, which a caller can tell apart from the code 2 that
        // AddTextActivity sends.
        if (menuItem.getItemId() == R.id.action_Done) {
            setResult(3);
            finish();
        }

        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // True is returned for every item, so the event counts as handled even when neither id
        // matched.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // edit_menu is shared with AddTextActivity, and this screen shows only its Done item.
        MenuItem refresh = menu.findItem(R.id.action_refresh);
        MenuItem shuffle = menu.findItem(R.id.action_shuffle);
        MenuItem crop = menu.findItem(R.id.action_crop);

        MenuItem done = menu.findItem(R.id.action_Done);

        done.setIcon(ContextCompat.getDrawable(this, R.drawable.check));
        refresh.setVisible(false);
        shuffle.setVisible(false);
        crop.setVisible(false);

        return true;
    }
}
