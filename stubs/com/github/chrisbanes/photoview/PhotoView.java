// Stands in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves.
// A small replacement: the app only inflates it and loads a picture into it, so it is a plain
// ImageView (no pinch zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
