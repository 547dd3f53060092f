/*
 * Retrofit callback for the more-apps request. It parses the response body's "apps" entry as a
 * JSON array, turns each item into a ListEntry and appends each entry to the activity's moreApps
 * list. Then it shows that list in a three-column grid.
 */
package app.typography.ui;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import app.model.ListEntry;
import app.typography.ui.moreapps.MoreAppsAdapter;

import com.ObdeLia.photoediting.art.typography.SettingActivity;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsLoadCallback implements Callback<ResponseBody> {

    public final SettingActivity activity;

    public SettingsLoadCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // The body is read into one string. A failure to read lands in the IOException branch.
            JSONObject jsonRootObject = new JSONObject(response.body().string());
            // "apps" is read as a string and then parsed again as an array.
            JSONArray jsonArray = new JSONArray(jsonRootObject.getString("apps"));
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                ListEntry entry = new ListEntry();
                entry.position = jsonObject.getInt("id");
                entry.name = jsonObject.getString("name");
                entry.path = jsonObject.getString("link");
                entry.thumbUrl = jsonObject.getString("icon_url");
                // Entries with id 35 are left out of the list.
                if (entry.position != 35)
                    activity.moreApps.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached even after a parse or read error, so the grid still shows whatever entries were
        // added before the error.
        activity.moreAppsList.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.moreAppsAdapter = new MoreAppsAdapter(activity, activity.moreApps);
        activity.moreAppsList.setAdapter(activity.moreAppsAdapter);
        // Notifies observers through the adapter's observable directly, with the same effect as
        // notifyDataSetChanged.
        activity.moreAppsAdapter.mObservable.notifyChanged();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failed request only logs. The list stays unset and empty.
        Log.d("calldemo", "Faieldddd");
    }
}
