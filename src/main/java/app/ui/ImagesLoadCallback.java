/*
 * Retrofit callback that turns the server's image list into ImageItem entries on
 * activity.backgroundItems and binds a new BackgroundAdapter to backgroundListView. An image
 * already present in the images folder under the app's external files directory becomes a local
 * entry with an empty thumbnail URL; any other image keeps its remote image and thumbnail URLs.
 * The progress dialog is dismissed first in both outcomes. On failure, or on an exception, the
 * list is bound with whatever items it already holds.
 */
package app.ui;

import android.app.ProgressDialog;

import app.model.ImageItem;
import com.ObdeLia.photoediting.art.typography.model.GetImageDataSuccess.GetImageDataSuccess;
import com.ObdeLia.photoediting.art.typography.newTypo.BackgroundActivity;

import java.io.File;

public class ImagesLoadCallback implements retrofit2.Callback<GetImageDataSuccess> {
    public final BackgroundActivity activity;
    public final ProgressDialog progressDialog;

    public ImagesLoadCallback(BackgroundActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(retrofit2.Call<GetImageDataSuccess> call, retrofit2.Response<GetImageDataSuccess> response) {
        progressDialog.dismiss();
        try {
            // Probes the item list; a failure here is only logged
            try {
                activity.backgroundItems.size();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // A response that is not successful adds nothing and binds no adapter here.
            if (response.isSuccessful()) {
                for (int i = 0; i < response.body().getImages().size(); i++) {
                    // For example, an image named bg1.jpg is looked up at the external files
                    // directory followed by /images/bg1.jpg.
                    String path = activity.getExternalFilesDir("") + "/images/" + response.body().getImages().get(i).getName();
                    if (!new File(path).exists()) {
                        String image_name = response.body().getImages().get(i).getName();
                        String image_url = response.body().getImages().get(i).getImage();
                        String thumb_url = response.body().getImages().get(i).getThumb_url();

                        // For an image not yet on disk, the path field carries the remote image
                        // URL.
                        ImageItem item = new ImageItem(image_name, thumb_url, image_url, false);
                        activity.backgroundItems.add(item);

                    } else {
                        // Already downloaded: point the item at the local file
                        ImageItem item = new ImageItem();
                        item.name = "" + response.body().getImages().get(i).getName();
                        item.path = activity.getExternalFilesDir("") + "/images/" + response.body().getImages().get(i).getName();
                        item.thumbUrl = "";
                        activity.backgroundItems.add(item);
                    }

                }
                // If an exception stops the loop partway, the catch below still binds the items
                // added so far.
                activity.backgroundListView.setAdapter(activity.new BackgroundAdapter(activity, activity.backgroundItems));
            }
        } catch (Exception e) {
            activity.backgroundListView.setAdapter(activity.new BackgroundAdapter(activity, activity.backgroundItems));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<GetImageDataSuccess> call, Throwable t) {
        progressDialog.dismiss();
        activity.backgroundListView.setAdapter(activity.new BackgroundAdapter(activity, activity.backgroundItems));
    }
}
