/*
 * Click handler that removes one entry from the shared AppState.texts list and saves the result.
 * With three or fewer entries it only shows a toast, so the list never drops below three.
 * Otherwise it removes the fixed position, so four entries become three, stores the whole list as
 * JSON under the preference key "text", and refreshes the adapter.
 */
package app.typography.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.editor.filter.AppState;

import com.google.gson.Gson;

import java.util.ArrayList;

public class RemoveTextClickListener implements View.OnClickListener {
    public final int position;
    public final FontListAdapter holder;

    public RemoveTextClickListener(FontListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(AppState.texts.size()<=3)
            Toast.makeText(holder.context,"Minimum 3 Texts are required!",Toast.LENGTH_SHORT).show();
        else
        {
            holder.notifyItemRangeRemoved(position, 1);
            Context context = holder.context;
            ArrayList<String> list = AppState.texts;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            list.remove(position);
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString("text", json);
            // apply writes the preference in the background, so only the in-memory list is sure to
            // be updated when onClick returns.
            editor.apply();
            holder.notifyDataSetChanged();
        }
    }
}
