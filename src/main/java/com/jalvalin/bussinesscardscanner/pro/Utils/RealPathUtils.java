/*
 * Turns a content Uri for an image into a file-system path by reading the MediaStore DATA column,
 * with one variant per Android API range. The caller chooses the variant that fits the running API
 * level. The API 19 variant reads a document id such as "image:42", takes the part after the colon
 * as the row _ID, and looks that row up among external images.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class RealPathUtils {
    //for api 11 to 18
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri){
        // The projection holds a single column, so the index lookup below resolves to that DATA
        // column.
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread and returns the
        // cursor directly.
        Cursor cursor = cursorLoader.loadInBackground();

        // When no cursor is returned, the result stays null.
        if(cursor != null){
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }
        return result;
    }
    //for api 19 and above
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri){
        // This empty string is what gets returned when the document id has fewer than two
        // colon-separated parts or when no row matches.
        String filePath = "";
        String wholeID = DocumentsContract.getDocumentId(uri);

        // For "image:42" the parts are "image" and "42", and only "42" is used as the row _ID.
        String[] idParts = wholeID.split(":");
        if (idParts.length < 2) {
            return filePath;
        }
        String id = idParts[1];

        String[] column = { MediaStore.Images.Media.DATA };
        // The selection uses a ? placeholder, which is bound to the id through the
        // selection-arguments array.
        String sel = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{ id }, null);
        int columnIndex = cursor.getColumnIndex(column[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();

        return filePath;
    }
    //for api below 11
    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        // Queries contentUri directly and reads DATA from its first row.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
