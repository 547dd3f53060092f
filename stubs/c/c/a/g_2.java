// Stand-in for Glide's RequestBuilder: model H (a Bitmap, a file path or an http(s) URL), L set;
// b(options) is apply(); y(view) is into(view): decodes the model into the ImageView, a URL on its own
// thread with the result set on the main looper.
package c.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class g_2 {
    public Object H;
    public boolean L;

    public g_2 b(c.c.a.p.e_2 options) {
        return this;
    }

    public void y(ImageView view) {
        if (H instanceof Bitmap || H == null) {
            view.setImageBitmap((Bitmap) H);
        } else if (H.toString().startsWith("http")) {
            String url = H.toString();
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
            view.setImageBitmap(BitmapFactory.decodeFile(H.toString()));
        }
    }
}
