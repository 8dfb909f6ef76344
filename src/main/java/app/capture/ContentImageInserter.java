/*
 * Hands an image file to the active text editor as rich content, falling back to a share intent. A
 * file path becomes a content URI through this app's ".provider" FileProvider authority. If the
 * editor accepts the file's MIME type, the URI is committed with read permission; otherwise a
 * toast is shown and the image is shared. One instance is kept in a static field with the
 * application context and the first EditorProvider passed, and clearInstance drops it so a later
 * getInstance can take a new provider. insertImageDelayed polls on a Handler until a given
 * package's editor is active.
 */
package app.capture;

import app.util.ShareUtil;

import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.navercorp.android.smartboard.core.EditorProvider;

import java.io.File;

public class ContentImageInserter {

    private static ContentImageInserter instance;

    private Context context;

    private EditorProvider editorHolder;

    private ContentImageInserter(Context context, EditorProvider editorProvider) {
        this.context = context.getApplicationContext();
        this.editorHolder = editorProvider;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * After the first call, the arguments are ignored and the existing instance is returned until
     * clearInstance runs.
     */
    public static final ContentImageInserter getInstance(Context context, EditorProvider editorProvider) {
        if (instance == null) {
            instance = new ContentImageInserter(context, editorProvider);
        }
        return instance;
    }

    private String getMimeType(Uri uri) {
        ContentResolver cR = context.getContentResolver();
        return cR.getType(uri);
    }

    /**
     * The type comes from the path's extension, e.g. "/a/pic.png" gives "png" and then
     * "image/png"; an unknown extension gives null, which supportsMimeType rejects.
     */
    private static String getMimeTypeFromUrl(String path) {
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    public boolean supportsMimeType(@Nullable EditorInfo editorInfo, @Nullable String mimeType) {
        if (editorInfo == null || mimeType == null) {
            return false;
        }

        if (editorHolder.getInputConnection() == null) {
            return false;
        }

        final String[] acceptedMimeTypes = EditorInfoCompat.getContentMimeTypes(editorInfo);

        for (String acceptedMimeType: acceptedMimeTypes) {
            if (ClipDescription.compareMimeTypes(mimeType, acceptedMimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The read-URI grant lets the receiving editor open a file that lives under this app's
     * provider.
     */
    private void commitContent(Uri fileUri, String description, String[] mimeTypes) {
        InputContentInfoCompat inputContentInfo = new InputContentInfoCompat(fileUri, new ClipDescription(description, mimeTypes), null);
        int flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        InputConnectionCompat.commitContent(editorHolder.getInputConnection(), editorHolder.getEditorInfo(), inputContentInfo, flags, null);
    }

    /**
     * Support is checked with the type from the path extension, while the fallback share uses the
     * type the content resolver reports for the URI.
     */
    private void sendImage(String path, Uri imageUri) {
        String mimeType = getMimeTypeFromUrl(path);

        if (supportsMimeType(editorHolder.getEditorInfo(), mimeType)) {
            String[] mimeTypes = {mimeType};
            commitContent(imageUri, "smartboard", mimeTypes);
        } else {
            Toast.makeText(context, 2132018326, Toast.LENGTH_SHORT).show();
            ShareUtil.shareImage(context.getApplicationContext(), imageUri, getMimeType(imageUri));
        }
    }

    /**
     * A path with no existing file is ignored without any feedback.
     */
    public void insertImage(String path) {
        File file = new File(path);

        if (file.exists()) {
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            if (uriForFile != null) {
                sendImage(path, uriForFile);
            }
        }
    }

    /**
     * Returns without scheduling when the file is missing or no editor is known at call time. new
     * Handler() binds to the calling thread's looper, so the caller must run on a looper thread.
     */
    public void insertImageDelayed(final String path, final String packageName) {
        File file = new File(path);

        if (!file.exists()) {
            return;
        }

        if (editorHolder == null || editorHolder.getEditorInfo() == null) {
            return;
        }

        final Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        if (imageUri != null) {
            final Handler handler = new Handler();
            // Polls every 200 ms for up to 2 seconds until the target package's editor is active,
            // then falls back to sharing the image with that package.
            handler.postDelayed(new Runnable() {
                // Milliseconds waited so far: the first check runs at 200 ms with 0, and sharing
                // happens on the eleventh unmatched check, when the count is 2000, about 2200 ms
                // after scheduling.
                int elapsedTime = 0;
                @Override
                public void run() {
                    // Editor info is read again on each check because the active editor can change
                    // between posts.
                    EditorInfo currentEditorInfo = editorHolder.getEditorInfo();
                    String currentPackageName = currentEditorInfo != null ? currentEditorInfo.packageName : null;
                    if (currentPackageName != null && currentPackageName.equals(packageName)) {
                        sendImage(path, imageUri);
                    } else {
                        if (elapsedTime < 2000) {
                            elapsedTime += 200;
                            handler.postDelayed(this, 200);
                        } else if (elapsedTime >= 2000) {
                            shareWithPackage(imageUri, packageName);
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * Targets ACTION_SEND at one package, with NEW_TASK because the context is the application
     * context and with a read grant so that package can open the URI.
     */
    public void shareWithPackage(Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(intent);
    }
}
