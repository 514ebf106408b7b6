// Stand-in for PhotoView (com.github.chrisbanes.photoview): an image view whose picture can be turned; no pinch zoom here.
package com.github.chrisbanes.photoview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    /** Turns the shown picture to the given angle, in degrees. */
    public void setRotationTo(float rotationDegree) {
        setRotation(rotationDegree);
    }
}
