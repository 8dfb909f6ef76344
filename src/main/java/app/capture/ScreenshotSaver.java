/*
 * Saves a bitmap off the main thread with an AsyncTask and reports through a callback.
 * onSaveStarted runs before the background work and onSaved after it, with the recorded path, or
 * null on cancel. Each save creates its own task and ExternalImageSaver, so concurrent saves do
 * not share a file field.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

public class ScreenshotSaver {

    private static ScreenshotSaver instance;

    private Context context;

    private ScreenshotSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first context supplied is kept, and the context passed on later calls is ignored.
     */
    public static final ScreenshotSaver getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenshotSaver(context);
        }
        return instance;
    }

    public void save(Bitmap bitmap, SaveCallback callback) {
        new SaveTask(callback).execute(bitmap);
    }

    public interface SaveCallback {
        void onSaveStarted();
        void onSaved(String path);
    }

    private class SaveTask extends AsyncTask<Bitmap, Void, Boolean> {

        private SaveCallback callback;
        private ImageSaver saver;

        public SaveTask(SaveCallback callback) {
            this.callback = callback;
            this.saver = new ExternalImageSaver(context.getApplicationContext());
        }

        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];

            // Permission is requested only after a save succeeds, and a null bitmap skips the save
            // entirely.
            if (bitmap != null && saver.saveBitmap(bitmap)) {
                saver.requestPermission();
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Passes whatever path the saver recorded; for a null bitmap none was set, so it
            // passes null.
            callback.onSaved(saver.getFilePath());
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onCancelled() {
            callback.onSaved(null);
        }

        @Override
        protected void onPreExecute() {
            callback.onSaveStarted();
        }

    }

}
