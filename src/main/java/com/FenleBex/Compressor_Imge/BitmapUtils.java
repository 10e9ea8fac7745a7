package com.FenleBex.Compressor_Imge;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class BitmapUtils {

    public static String getTempFolderPath() {
        return Environment.getExternalStorageDirectory() + "/FenleBex/";
    }

    /** The one temp image file (camera output and crop output); every call names the same file. */
    public static File getOutputMediaFile(Context context) {
        File folder = new File(getTempFolderPath());
        folder.mkdirs();
        return new File(folder, "photo_temp.jpg");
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
