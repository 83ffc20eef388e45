/*
 * Holds a single eagerly created instance and an inner task type that downloads an image from a
 * URL and decodes it into a Bitmap in the background. The task is a non-static inner class, so it
 * has to be created through an AsyncTaskUtil instance such as the one getInstance returns.
 */
package cn.cylelia.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AsyncTaskUtil {
    /**
     * Created when the class loads, so the synchronized getter only returns the existing instance.
     */
    private static AsyncTaskUtil instance = new AsyncTaskUtil();

    // 单例
    public static synchronized AsyncTaskUtil getInstance() {
        return instance;
    }

    class MyAsyncTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only the first argument is used. Calling execute with no arguments throws
            // ArrayIndexOutOfBoundsException.
            String imgUrl = strings[0];
            // 根据 url 下载图像
            Bitmap bitmap = null;
            try {
                URL url = new URL(imgUrl);
                URLConnection connection = url.openConnection();
                InputStream input = connection.getInputStream();

                BufferedInputStream bis = new BufferedInputStream(input);
                // decodeStream yields null when the bytes are not a decodable image, and an
                // IOException also leaves bitmap null. Callers of the result must handle null.
                bitmap = BitmapFactory.decodeStream(bis);

                input.close();
                bis.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The decoded bitmap is only passed to the superclass, so this class delivers it
            // nowhere.
            super.onPostExecute(bitmap);
        }
    }
}
