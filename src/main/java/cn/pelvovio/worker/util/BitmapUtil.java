/*
 * Downloads an image on a new thread for each call, decodes it and posts the bitmap to the
 * ImageView on the UI thread. Blank URLs are ignored, and failures are only logged.
 */
package cn.pelvovio.worker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.pelvovio.worker.base.Const;

/**
 * 网络图片显示
 */
public class BitmapUtil {

    /**
     * 后台下载图片后显示；相对路径接在 Const.ENV 的 imgUrl 之后
     */
    public static void showImage(String url, final ImageView imageView) {
        if (CheckUtil.isNull(url)) {
            return;
        }
        // Example: "a/b.jpg" becomes imgUrl followed by "a/b.jpg"; any URL starting with "http",
        // including https, is used as given.
        final String fullUrl = url.startsWith("http") ? url : Const.ENV.getImgUrl() + url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    final Bitmap bitmap;
                    // The stream is closed by try-with-resources, and the connection is
                    // disconnected in finally, even when decoding throws.
                    try (InputStream in = conn.getInputStream()) {
                        // decodeStream returns null for data that is not an image, and the view is
                        // then cleared.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                    // Views may only be changed on the UI thread, so the result is posted there.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // On failure the view keeps whatever it showed before.
                    LogUtil.e("BitmapUtil", fullUrl + " " + e);
                }
            }
        }).start();
    }
}
