// Stand-in for Glide's RequestBuilder: model (a Bitmap, a file path or an http(s) URL), isModelSet;
// apply(options) keeps no options; into(view) decodes the model into the ImageView, a URL on its own
// thread with the result set on the main looper.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
    public Object model;
    public boolean isModelSet;

    public RequestBuilder apply(RequestOptions options) {
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Bitmap || model == null) {
            view.setImageBitmap((Bitmap) model);
        } else if (model.toString().startsWith("http")) {
            String url = model.toString();
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(result));
            }).start();
        } else {
            view.setImageBitmap(BitmapFactory.decodeFile(model.toString()));
        }
    }
}
