/*
 * Lets web pages pick or capture a file for upload. onShowFileChooser (array callback) and
 * uploadFile (single-Uri callback) first request the permission the request needs, and the
 * permission listener runs openChooser. openChooser builds a picker, camera, camcorder or recorder
 * intent and starts it for result with request code 128. The host must pass its activity result to
 * onResult, which delivers the returned Uri, or the camera output file, to the pending callback
 * and clears it. The callback fields, mCameraFilePath and mCaughtActivityNotFoundException carry
 * state from starting an intent to its result.
 */
package com.nhn.android.inappwebview.plugins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nhn.android.webviewcore.R;
import com.nhn.webkit.FileChooserParams;
import com.nhn.webkit.NhnWebView;

import permission.PermissionHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class InAppFileUploader {
    public static interface FileChooserListener {
        boolean onShowFileChooser(NhnWebView nhnwebview, ValueCallback<Uri[]> valuecallback, FileChooserParams fileSelectParams);

        void uploadFile(ValueCallback<Uri> valuecallback, String acceptType, String capture);
    }

    /**
     * Request code for every intent started here; onResult ignores results carrying any other
     * code.
     */
    private static final int FILECHOOSER_RESULT_CODE = 128;
    static final String MEDIA_SOURCE_CAM = "camcorder";
    static final String MEDIA_SOURCE_CAMERA = "camera";
    static final String MEDIA_SOURCE_FILE = "filesystem";
    static final String MEDIA_SOURCE_KEY = "capture";
    static final String MEDIA_SOURCE_MIC = "microphone";
    /**
     * Maps an exact MIME type to the name of a (String, String) select method that openChooser
     * calls by reflection, so renaming a select method breaks its entry.
     */
    static Map<String, String> MEDIA_TYPE_MAP;
    Context mContext;
    Fragment mFragment;
    /**
     * Path the camera intent was told to write to; set by createCameraIntent, read and cleared by
     * onResult.
     */
    String mCameraFilePath;
    /**
     * Set when startActivity fell back to the default intent, so a cancelled result ends the
     * upload in onResult even before the request-code check.
     */
    boolean mCaughtActivityNotFoundException;
    ValueCallback<Uri> mUploadMsg;
    ValueCallback<Uri[]> mUploadMsgs;

    public InAppFileUploader(Context context) {
        mFragment = null;
        mCameraFilePath = null;
        mUploadMsg = null;
        mUploadMsgs = null;
        mCaughtActivityNotFoundException = false;
        mContext = context;
    }

    /**
     * With a fragment, intents are started from it, so the fragment receives the result and must
     * forward it to onResult.
     */
    public InAppFileUploader(Context context, Fragment fragment) {
        mCameraFilePath = null;
        mUploadMsg = null;
        mUploadMsgs = null;
        mCaughtActivityNotFoundException = false;
        mFragment = fragment;
        mContext = context;
    }

    /**
     * Answers each pending callback with null and drops it, so the page is not left waiting and no
     * callback is answered twice.
     */
    private void cancelUpload() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(null);
            mUploadMsgs = null;
        }
    }

    @SuppressLint({"NewApi"})
    private Intent createCameraIntent() {
        Intent intent;
        File file;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!PermissionHelper.isExternalStorageAvailable(mContext)) {
            file = mContext.getExternalFilesDir(null).getParentFile();
        }
        File photoDir = new File((new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).append(
                "browser-photos").toString());
        photoDir.mkdirs();
        mCameraFilePath = (new StringBuilder(String.valueOf(photoDir.getAbsolutePath()))).append(File.separator).append(System
                .currentTimeMillis()).append(".jpg").toString();
        intent.putExtra("output", Uri.fromFile(new File(mCameraFilePath)));
        return intent;
    }

    /**
     * The intents passed here only appear as extra choices; callers add the main target with
     * EXTRA_INTENT themselves.
     */
    private Intent createChooserIntent(Intent aintent[]) {
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, aintent);
        intent.putExtra(Intent.EXTRA_TITLE, "Select File");
        return intent;
    }

    private Intent createDefaultOpenableIntent() {
        Intent intent;
        Intent openableIntent;
        boolean hasCamera;
        boolean hasMicrophone;
        openableIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openableIntent.addCategory(Intent.CATEGORY_OPENABLE);
        openableIntent.setType("*/*");
        hasCamera = PermissionHelper.hasCamera(mContext);
        hasMicrophone = PermissionHelper.hasMicrophone(mContext);
        if (hasCamera && !hasMicrophone) {
            Intent aintent1[] = new Intent[2];
            aintent1[0] = createCameraIntent();
            aintent1[1] = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent = createChooserIntent(aintent1);
        } else if (!hasCamera && hasMicrophone) {
            Intent aintent[] = new Intent[1];
            aintent[0] = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            intent = createChooserIntent(aintent);
        } else {
            // Reached only with both or neither, so this returns the plain picker when the device
            // has neither.
            if (!hasCamera || !hasMicrophone)
                return createOpenableIntent("*/*");
            Intent aintent2[] = new Intent[3];
            aintent2[0] = createCameraIntent();
            aintent2[1] = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            aintent2[2] = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            intent = createChooserIntent(aintent2);
        }
        intent.putExtra(Intent.EXTRA_INTENT, openableIntent);
        return intent;
    }

    private Intent createOpenableIntent(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        return intent;
    }

    /**
     * Asks the media scanner to index the photo so media apps can see it; it works from
     * mCameraFilePath, not from its argument.
     */
    @SuppressLint({"InlinedApi"})
    private void rescanMediaFiles(Uri uri) {
        File file = new File(mCameraFilePath);
        if (file.exists()) {
            Uri fileUri = Uri.fromFile(file);
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
        }
    }

    /**
     * Starts through the fragment when one was given, so the result reaches the fragment.
     */
    private void startActivity(Intent intent) {
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
            } else {
                Activity activity = (Activity) mContext;
                activity.startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
            }
        } catch (ActivityNotFoundException e) {
            // With no handler, retries once with the default intent from the activity and sets the
            // flag. If that also has no handler, a toast is shown and the upload is cancelled.
            try {
                mCaughtActivityNotFoundException = true;
                Activity activity1 = (Activity) mContext;
                activity1.startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULT_CODE);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Toast.makeText(mContext, R.string.appcore_msg_error_upload_file_failed, Toast.LENGTH_LONG).show();
                mCaughtActivityNotFoundException = false;
                cancelUpload();
            }
        } catch (Exception e1) {
            // Any other failure, such as a context that is not an Activity, cancels the upload.
            e1.printStackTrace();
            cancelUpload();
        }
    }

    /**
     * Drops the context, fragment and single-Uri callback without answering it, and resets the
     * fallback flag.
     */
    public void finish() {
        mContext = null;
        mFragment = null;
        mUploadMsg = null;
        mCaughtActivityNotFoundException = false;
    }

    @SuppressLint({"NewApi"})
    public void onResult(int requestCode, int resultCode, Intent data) {
        // After the fallback intent, a cancel ends the upload with null whatever the request code.
        if (resultCode == Activity.RESULT_CANCELED && mCaughtActivityNotFoundException) {
            mCaughtActivityNotFoundException = false;
            mCameraFilePath = null;
            cancelUpload();
            return;
        }

        // Results with another request code, or with no pending callback, are ignored and leave
        // the state untouched.
        if (requestCode == FILECHOOSER_RESULT_CODE) {
            if (mUploadMsg == null && mUploadMsgs == null) {
                return;
            }
        } else {
            return;
        }

        Uri uri;
        if (data != null && resultCode == Activity.RESULT_OK) {
            uri = data.getData();
        } else {
            uri = null;
        }

        // Camera apps told where to write often return no data Uri. So when a photo was planned
        // and the file now exists, its file Uri is used and scanned. A Uri returned by a picker
        // wins over the planned photo.
        if (mCameraFilePath != null && uri == null) {
            if ((new File(mCameraFilePath)).exists()) {
                uri = Uri.fromFile(new File(mCameraFilePath));
                rescanMediaFiles(uri);
            }
        }

        // The single-Uri callback takes precedence. The array callback gets a one-element array,
        // or null when nothing was chosen.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(uri);
            mUploadMsg = null;
        } else if (mUploadMsgs != null) {
            Uri[] uriArray = uri == null ? null : new Uri[]{uri};
            mUploadMsgs.onReceiveValue(uriArray);
            mUploadMsgs = null;
        }

        // Reset after every delivered result so a later request does not reuse this photo path.
        mCameraFilePath = null;
        mCaughtActivityNotFoundException = false;
    }

    public boolean onShowFileChooser(NhnWebView nhnwebview, ValueCallback<Uri[]> valuecallback, FileChooserParams fileSelectParams) {
        String acceptTypes[];
        String s;
        String s1;
        mUploadMsgs = valuecallback;
        s = "*/*";
        s1 = null;
        if (fileSelectParams.isCaptureEnabled()) {
            acceptTypes = fileSelectParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length != 0)
                s1 = acceptTypes[0];
            else
                s1 = s;

            String capture;
            if (s1.startsWith("image"))
                capture = "camera";
            else if (s1.startsWith("video"))
                capture = "camcorder";
            else if (s1.startsWith("audio"))
                capture = "microphone";
            else
                capture = "filesystem";
            uploadFile(null, s1, capture);
        } else {
            acceptTypes = fileSelectParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length != 0)
                s = acceptTypes[0];
            uploadFile(null, s, null);
        }
        return true;
    }

    public void openChooser(ValueCallback<Uri> valuecallback, String acceptType, String capture) {
        if (acceptType == null && capture == null) {
            mUploadMsg = valuecallback;
            Intent intent4 = Intent.createChooser(createOpenableIntent("*/*"), "Select File");
            startActivity(intent4);
        } else {
            String s2;
            String mimeType;
            String as[];
            int i;
            if (acceptType == null || acceptType.trim().length() == 0)
                s2 = "*/*";
            else
                s2 = acceptType;
            as = s2.split(";");
            mimeType = as[0];
            if (capture != null && capture.length() > 0)
                s2 = capture;
            else
                s2 = "filesystem";
            if (capture != null && capture.equals("filesystem")) {
                i = as.length;
                int j = 0;
                while (j < i) {
                    String as1[] = as[j].split("=");
                    if (as1.length == 2 && "capture".equals(as1[0]))
                        s2 = as1[1];
                    j++;
                }
            }
            // getDeclaredMethod also finds these package-private methods. A type with no entry,
            // such as image/png, goes to selectAll. A reflection failure is only printed and
            // starts nothing.
            String selectMethodName = MEDIA_TYPE_MAP.get(mimeType);
            if (selectMethodName != null) {
                // calls the select* method named in MEDIA_TYPE_MAP
                try {
                    Class aclass[] = new Class[2];
                    aclass[0] = String.class;
                    aclass[1] = String.class;
                    Method method = getClass().getDeclaredMethod(selectMethodName, aclass);
                    method.invoke(this, new Object[]{mimeType, s2});
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                selectAll(mimeType, s2);
            }
            // Stored after the select method started its intent; onResult, run later with the
            // activity result, reads it.
            mUploadMsg = valuecallback;
        }
    }

    /**
     * Opens the chooser when the storage permission request reports back, whether or not it was
     * granted.
     */
    void requestAttachPermission(final ValueCallback<Uri> valuecallback, final String acceptType, final String capture) {
        PermissionHelper.requestStoragePermission((Activity) mContext, new PermissionHelper.PermissionListener() {
            @Override
            public void onResult(int requestCode, boolean granted, String permissions[]) {
                openChooser(valuecallback, acceptType, capture);
            }
        });
    }

    /**
     * Ignores both arguments and offers the hardware-based default intent.
     */
    void selectAll(String mimeType, String mediaSource) {
        Intent intent1 = createDefaultOpenableIntent();
        startActivity(intent1);
    }

    /**
     * With microphone as the source, the recorder starts directly. Otherwise it is an extra choice
     * beside a picker for the MIME type.
     */
    void selectAudio(String mimeType, String mediaSource) {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (mediaSource == null || !mediaSource.equals("microphone")) {
            intent = createChooserIntent(new Intent[]{intent});
            intent.putExtra("android.intent.extra.INTENT", createOpenableIntent(mimeType));
        }
        startActivity(intent);
    }

    /**
     * Without a camera, only the picker is offered. With one, the camera starts directly for the
     * camera source, and otherwise it sits beside a picker. If the user then picks a file, that
     * Uri still wins in onResult over the planned photo.
     */
    void selectImage(String mimeType, String mediaSource) {
        if (!PermissionHelper.hasCamera(mContext)) {
            Intent intent = createOpenableIntent(mimeType);
            startActivity(intent);
        } else {
            Intent intent1 = createCameraIntent();
            if (mediaSource == null || !mediaSource.equals("camera")) {
                intent1 = createChooserIntent(new Intent[]{intent1});
                intent1.putExtra("android.intent.extra.INTENT", createOpenableIntent(mimeType));
            }
            startActivity(intent1);
        }
    }

    /**
     * Same choice as selectImage for the camcorder source. No output file is planned here, so the
     * result comes only from the returned data Uri.
     */
    void selectVideo(String mimeType, String mediaSource) {
        if (!PermissionHelper.hasCamera(mContext)) {
            Intent intent = createOpenableIntent(mimeType);
            startActivity(intent);
        } else {
            Intent intent1 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (mediaSource == null || !mediaSource.equals("camcorder")) {
                intent1 = createChooserIntent(new Intent[]{intent1});
                intent1.putExtra("android.intent.extra.INTENT", createOpenableIntent(mimeType));
            }
            startActivity(intent1);
        }
    }

    public void uploadFile(final ValueCallback<Uri> mUploadMsg, final String acceptType, final String capture) {
        Activity parentActivity = (Activity) mContext;

        if (acceptType == null || acceptType.length() == 0)
            requestAttachPermission(mUploadMsg, acceptType, capture);
        else if (acceptType.equals("audio/*") || (capture != null && capture.equals(MEDIA_SOURCE_MIC)))
            PermissionHelper.requestAudioPermission(parentActivity, new PermissionHelper.PermissionListener() {
                @Override
                public void onResult(int requestCode, boolean granted, String permissions[]) {
                    openChooser(mUploadMsg, acceptType, capture);
                }
            });
        else if (acceptType.equals("video/*") || acceptType.equals("image/*")
                || (capture != null && (capture.equals(MEDIA_SOURCE_CAMERA) || capture.equals(MEDIA_SOURCE_CAM)))) {
            PermissionHelper.requestStoragePermission(parentActivity, new PermissionHelper.PermissionListener() {
                @Override
                public void onResult(int requestCode, boolean granted, String permissions[]) {
                    openChooser(mUploadMsg, acceptType, capture);
                }
            });
        } else if (acceptType.equals("*/*")) {
            requestAttachPermission(mUploadMsg, acceptType, capture);
        } else {
            requestAttachPermission(mUploadMsg, acceptType, capture);
        }
    }

    static {
        MEDIA_TYPE_MAP = new HashMap<>();
        MEDIA_TYPE_MAP.put("*/*", "selectAll");
        MEDIA_TYPE_MAP.put("image/*", "selectImage");
        MEDIA_TYPE_MAP.put("video/*", "selectVideo");
        MEDIA_TYPE_MAP.put("audio/*", "selectAudio");
    }
}
