/*
 * Fetches pictures over HTTP on AsyncTask's executor and puts them into image views, showing the
 * placeholder meanwhile. download stamps the view with the URL before starting a task. The task
 * holds the view weakly and, back on the main thread, sets the bitmap only if the view still
 * carries that URL.
 */
package sg.tellarel.sports;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures off the main thread into image views. As views are recycled, a view keeps the
 * URL last asked for it as its tag, and a download that finishes for an older URL is dropped.
 */
public class ImageDownloader {

    public enum Mode { CORRECT }

    private Mode mode = Mode.CORRECT;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void download(String url, ImageView imageView) {
        // Asking again for the URL a view already carries does nothing, so a picture that is shown
        // or on its way is not replaced by the placeholder or fetched twice.
        if (url.equals(imageView.getTag())) {
            return;
        }
        // The tag is set before the task starts, since onPostExecute compares against it; a later
        // call for another URL overwrites it and makes this task's result stale.
        imageView.setTag(url);
        imageView.setImageResource(R.drawable.sports_placeholder);
        new BitmapDownloaderTask(imageView).execute(url);
    }

    private static class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private String url;

        BitmapDownloaderTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            url = params[0];
            try {
                HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
                InputStream input = urlConn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                urlConn.disconnect();
                return bitmap;
            } catch (IOException e) {
                Log.w(ImageDownloader.class.getName(), "Error downloading " + url + ": " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ImageView imageView = imageViewReference.get();
            // A null bitmap, from a failed fetch or from data BitmapFactory cannot decode, leaves
            // the placeholder showing.
            if (bitmap != null && imageView != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
