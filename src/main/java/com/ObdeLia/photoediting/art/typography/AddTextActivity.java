/*
 * Lets the user edit the shared list of words kept in AppState.texts: the add button appends the
 * typed text, and the clear button resets the list to three default words. After either change,
 * the whole list is written as JSON under the key "text" in the default SharedPreferences. The
 * FontListAdapter's observers are then signalled so the RecyclerView rebinds. The screen also
 * shows a banner ad and a gray back arrow, hides the refresh, shuffle and crop items of edit_menu,
 * and closes with result code 2 on Done.
 */
package com.ObdeLia.photoediting.art.typography;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.typography.ui.FontListAdapter;
import app.editor.filter.AppState;
import com.google.gson.Gson;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class AddTextActivity extends AppCompatActivity implements View.OnClickListener{

    public Button addTextButton;
    public Button clearTextButton;
    public EditText textInput;
    public RecyclerView textMenuRecycler;
    public AdView adView;
    public AdRequest adRequest;

    public FontListAdapter textMenuAdapter;

    public AddTextActivity() {
        new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_addText: {
                // Only a completely empty field is refused with a toast. Text made only of spaces
                // passes this check and is stored as typed.
                if (textInput.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Text cant be null", Toast.LENGTH_SHORT).show();
                } else {
                    // The text goes onto the end of the shared static list, so other code that
                    // reads AppState.texts sees it at once. The full list, not just the new entry,
                    // is serialised, so the stored JSON matches the list after each add. apply
                    // writes it in the background.
                    AppState.texts.add(textInput.getText().toString());
                    ArrayList<String> t = AppState.texts;

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    String jsonText = new Gson().toJson(t);
                    editor.putString("text", jsonText);
                    editor.apply();
                    // This signals the adapter's observers that its data changed, so the
                    // RecyclerView rebinds its visible rows instead of animating a single
                    // insertion.
                    textMenuAdapter.mObservable.notifyChanged();
                    // Clearing the field and hiding the keyboard leave the screen ready for the
                    // next entry.
                    textInput.setText("");

                    InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AddTextActivity.this.getCurrentFocus().getWindowToken(), 0);

                }
                break;
            }

            case R.id.btn_ClearText: {

                // The list is emptied and then refilled with "Smile", "Love" and "Happy", so after
                // a clear it holds exactly those three words, in that order.
                AppState.texts.clear();
                textMenuAdapter.mObservable.notifyChanged();
                AppState.texts.add("Smile");
                AppState.texts.add("Love");
                AppState.texts.add("Happy");
                ArrayList<String> t = AppState.texts;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // The old value is removed and the new JSON is put in the same editor. After the
                // single apply, the key holds the three-word list.
                editor.remove("text");
                String jsonText = new Gson().toJson(t);
                editor.putString("text", jsonText);
                editor.apply();
                textMenuAdapter.mObservable.notifyChanged();

                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);

        addTextButton = findViewById(R.id.btn_addText);
        clearTextButton = findViewById(R.id.btn_ClearText);
        textInput = findViewById(R.id.edt_textEnterText);
        textMenuRecycler = findViewById(R.id.rv_textMenu);
        adView = findViewById(R.id.ad_view);


        Drawable d = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        d.setColorFilter(getResources().getColor(R.color.gray_tint), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(d);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        textMenuAdapter = new FontListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        textMenuRecycler.setLayoutManager(layoutManager);
        textMenuRecycler.setItemAnimator(new DefaultItemAnimator());
        // The divider follows the layout manager's orientation, which is vertical for the
        // LinearLayoutManager constructor used here.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(textMenuRecycler.getContext(),layoutManager.mOrientation);
        textMenuRecycler.addItemDecoration(dividerItemDecoration);
        textMenuRecycler.setAdapter(textMenuAdapter);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Listeners are attached last, after the adapter exists, because both branches of onClick
        // call into textMenuAdapter.
        addTextButton.setOnClickListener(this);
        clearTextButton.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_Done) {
            // Done returns result code 2. The list was already saved on each add or clear, so
            // nothing more is written here.
            setResult(2);
            finish();
        }
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem refresh = menu.findItem(R.id.action_refresh);
        MenuItem shuffle = menu.findItem(R.id.action_shuffle);
        MenuItem crop = menu.findItem(R.id.action_crop);

        MenuItem done = menu.findItem(R.id.action_Done);

        // Only Done stays visible, shown with a check icon; refresh, shuffle and crop are hidden
        // on this screen.
        done.setIcon(ContextCompat.getDrawable(this, R.drawable.check));
        refresh.setVisible(false);
        shuffle.setVisible(false);
        crop.setVisible(false);

        return true;
    }
}
