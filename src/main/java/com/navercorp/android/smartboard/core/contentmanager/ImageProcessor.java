/*
 * Saves a bitmap in the background and reports the resulting file path to a listener. process
 * starts a CreateImageTask, whose constructor chooses the gallery strategy when storage permission
 * is granted and the app-specific one otherwise. doInBackground saves through that strategy, and
 * onPostExecute hands its path back. The listener hears onProcessing before the work starts, then
 * onPostProcessing afterwards, with a null path on cancellation.
 */
package com.navercorp.android.smartboard.core.contentmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.navercorp.android.smartboard.utils.PermissionUtil;

public class ImageProcessor {

    private static ImageProcessor instance = null;

    private Context context;

    private ImageProcessor(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lazily created with double-checked locking. Only the first caller's context is used, and it
     * is converted to the application context.
     */
    public final static ImageProcessor getInstance(Context context) {
        if(instance == null) {
            synchronized (ImageProcessor.class) {
                if(instance == null) {
                    instance = new ImageProcessor(context);
                }
            }
        }

        return instance;
    }

    public void process(Bitmap bitmap, ImageProcessor.onProcessListener listener) {
        // Each call makes a new AsyncTask, and execute must be called from the main thread. Its
        // callbacks also run on that thread.
        new CreateImageTask(listener).execute(bitmap);
    }

    class CreateImageTask extends AsyncTask<Bitmap, Void, Boolean> {
        private ImageProcessor.onProcessListener listener;
        private ContentSaveStrategy saveStrategy;

        public CreateImageTask(ImageProcessor.onProcessListener listener) {
            this.listener = listener;

            // The strategy is fixed when the task is built, so a permission granted later only
            // affects later calls to process.
            if (PermissionUtil.hasStoragePermission(context)) {
                this.saveStrategy = new GallerySaveStrategy(context.getApplicationContext());
            } else {
                this.saveStrategy = new InternalSaveStrategy(context.getApplicationContext());
            }
        }

        @Override
        protected void onPreExecute() {
            listener.onProcessing();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            notifyResult(result);
        }

        /**
         * Ignores the Boolean result and reports whatever path the strategy holds. That is null if
         * onSave never got as far as assigning a file.
         */
        protected void notifyResult(Boolean result) {
            listener.onPostProcessing(this.saveStrategy.getSavedFilePath());
        }

        @Override
        protected void onCancelled() {
            // On cancellation, the listener still gets exactly one onPostProcessing call, with a
            // null path.
            listener.onPostProcessing(null);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            handleProgress(values);
        }

        protected void handleProgress(Void... values) {
            // progress is not used
        }

        @Override
        protected Boolean doInBackground(Bitmap... canvi) {
            return saveBitmap(canvi);
        }

        /**
         * Only the first bitmap is used. A null bitmap or a failed save returns false, and
         * onPostSave is then skipped.
         */
        protected Boolean saveBitmap(Bitmap... bitmaps) {
            final Bitmap bitmap = bitmaps[0];
            if (bitmap != null) {
                if (this.saveStrategy.onSave(bitmap)) {
                    this.saveStrategy.onPostSave();
                    return true;
                }
            }
            return false;
        }
    }

    public interface onProcessListener {
        void onProcessing();
        void onPostProcessing(String resultPath);
    }
}
