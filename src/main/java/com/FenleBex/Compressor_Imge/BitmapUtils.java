package com.FenleBex.Compressor_Imge;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class BitmapUtils {

    /** The temp image folder, made if missing: the camera is handed a file in it. */
    public static String getTempFolderPath() {
        File folder = new File(Environment.getExternalStorageDirectory(), "FenleBex");
        folder.mkdirs();
        return folder + "/";
    }

    /** The one temp image file (camera output and crop output); every call names the same file. */
    public static File getOutputMediaFile(Context context) {
        return new File(getTempFolderPath(), "photo_temp.jpg");
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
