// Stands in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper),
// which no registry here serves. A small replacement: an ImageView that loads an image Uri through
// the ContentResolver (at once, not in the background), rotates and flips it, and gives the
// current bitmap as the crop (the crop rectangle is the whole image; the app sets none).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends AppCompatImageView {
    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUriAsync(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            show(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("CropImageView", "Failed to load image " + uri, e);
        }
    }

    public Bitmap getCroppedImage() {
        return bitmap;
    }

    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        transform(matrix);
    }

    public void flipImageVertically() {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        transform(matrix);
    }

    public void flipImageHorizontally() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        transform(matrix);
    }

    private void transform(Matrix matrix) {
        if (bitmap != null) {
            show(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    private void show(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
