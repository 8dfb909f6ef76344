package util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets into a folder on disk and deletes folders recursively.
 */
public final class AssetUtils {

    /**
     * Asked once per file before it is copied, with the path that the file would get.
     */
    public interface CopyFilter {
        boolean shouldCopy(String path);
    }

    private AssetUtils() {
    }

    public static boolean deleteRecursively(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child.getAbsolutePath());
            }
        }
        return !file.exists() || file.delete();
    }

    public static boolean copyAssets(Context context, String assetPath, String targetPath) {
        return copyAssets(context, assetPath, targetPath, null);
    }

    /**
     * Copies every file and folder under assetPath into targetPath, which must exist. Returns false
     * when a file cannot be read or written.
     */
    public static boolean copyAssets(Context context, String assetPath, String targetPath, CopyFilter filter) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetPath);
            if (names == null) {
                return false;
            }
            for (String name : names) {
                String source = assetPath + "/" + name;
                File target = new File(targetPath, name);
                String[] children = assets.list(source);
                if (children != null && children.length > 0) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        return false;
                    }
                    if (!copyAssets(context, source, target.getAbsolutePath(), filter)) {
                        return false;
                    }
                    continue;
                }
                if (filter != null && !filter.shouldCopy(target.getAbsolutePath())) {
                    continue;
                }
                try (InputStream in = assets.open(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
