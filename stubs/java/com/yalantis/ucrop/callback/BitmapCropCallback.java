// Stand-in for uCrop (PictureSelector's fork, com.yalantis.ucrop): the callback a crop view calls with the saved crop.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
