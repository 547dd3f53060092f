package app.typography.ui;

import android.content.Intent;

import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;
import com.ObdeLia.photoediting.art.typography.SplashScreenActivity;

/**
 * a() opens image selection and finishes the splash so Back cannot return to it. b() and f() do
 * nothing.
 */
public class SplashAdCallback extends c.e.b.b.a.c_2 {
    public final SplashScreenActivity activity;

    public SplashAdCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Intent i = new Intent(activity, ImageSelectionActivity.class);
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    public void b(int errorCode) {
    }

    @Override
    public void f() {
    }
}
