/*
 * Static file helpers: build the app's external data path, create a file handle under a folder
 * that is made if missing, look up MIME types by extension, and delete files.
 */
package com.ixmeza.train.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    public static File createFile(String parentPath, String childPath) {
        File file = null;
        // Returns null when childPath is empty or the parent folder can neither be found nor
        // created. Only the folder is created, never the child file itself.
        if (!TextUtils.isEmpty(childPath)) {
            File parentFile = new File(parentPath);
            if (parentFile.exists() || parentFile.mkdirs()) {
                file = new File(parentPath, childPath);
            }
        }
        return file;
    }

    public static String getExternalDataDir(Context context) {
        String path = null;
        // Returns null when external storage is not mounted; otherwise the path ends with a slash,
        // as in <storage>/Android/data/<package>/.
        if (isExternalStorageMounted()) {
            path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" +
                    context.getPackageName() + "/";

        }
        return path;
    }

    public static String getMimeType(String filename) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filename);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        return null;
    }


    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
