package com.ObdeLia.photoediting.art.typography;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ListEntry;
import app.typography.ui.SettingsLoadCallback;
import app.typography.ui.moreapps.MoreAppsAdapter;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * Lists the more-apps server's apps in a grid; SettingsLoadCallback fills it.
 */
public class SettingActivity extends AppCompatActivity {
    public ArrayList<ListEntry> moreApps = new ArrayList<>();
    public RecyclerView moreAppsList;
    public MoreAppsAdapter moreAppsAdapter;

    public interface MoreAppsService {
        @GET("apps")
        Call<ResponseBody> getApps();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        moreAppsList = findViewById(R.id.rvMoreApps);
        // The callback runs on the main thread, where it sets up the grid.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("moreapps.url", "http://moreapps.example/api/"))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        retrofit.create(MoreAppsService.class).getApps().enqueue(new SettingsLoadCallback(this));
    }

    /**
     * Home finished itself when it opened this screen, so back starts it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ImageSelectionActivity.class));
        finish();
    }
}
