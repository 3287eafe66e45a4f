package com.dorbeno.alive.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//AsyncTask to fetch an image from a given URL and display it in an imageview
public class LoadImage extends AsyncTask<Object, Void, Bitmap> {
    String path;
    ImageView imageView;

    /**
     * The image view's tag must hold the URL; a null tag throws here.
     */
    public LoadImage(ImageView image) {
        this.imageView = image;
        this.path = image.getTag().toString();
    }

    /**
     * Any failure, including a bad URL or undecodable data, yields null rather than an exception.
     */
    protected Bitmap doInBackground(Object... args) {
        Bitmap bitmap = null;
        try {
            Log.d("test", path);
            URL url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap image) {
        Log.d("test", imageView.getTag().toString());
        // Views can be recycled and retagged while the download runs; a changed tag means the
        // result is stale and must not be shown.
        if (!imageView.getTag().toString().equals(path)) {
        /* The path is not same. This means that this
           image view is handled by some other async task.
           We don't do anything and return. */
            return;
        }

        // A failed download hides the view instead of leaving an old picture in it.
        if (image != null && imageView != null) {
            imageView.setImageBitmap(image);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
