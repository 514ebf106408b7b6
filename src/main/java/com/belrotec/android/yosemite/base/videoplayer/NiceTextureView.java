/*
 * A TextureView that sizes itself to keep the video's aspect ratio within its parent's
 * constraints. adaptVideoSize stores the video size and requests layout; onMeasure fits that ratio
 * into the measure specs, swapping them first when the view is turned sideways; setRotation
 * requests layout so the swap is reapplied. Until a positive size is stored, it measures like an
 * ordinary view.
 */
package com.belrotec.android.yosemite.base.videoplayer;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class NiceTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public NiceTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int width, int height) {
        // An unchanged size skips a needless layout pass.
        if(videoWidth == width && videoHeight == height) return;
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;

        float rotate = getRotation();
        // Only exact 90 and 270 trigger the swap; values such as -90 are measured unrotated.
        if(rotate == 90 || rotate == 270) {
            // swap the measure specs when the view is rotated sideways
            widthMeasureSpec ^= heightMeasureSpec;
            heightMeasureSpec ^= widthMeasureSpec;
            widthMeasureSpec ^= heightMeasureSpec;
        }

        // These defaults remain only when the video size is unknown: zero under UNSPECIFIED,
        // otherwise the spec size.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);

        if(videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);

            if(widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // Cross-multiplying compares aspect ratios without division; with an exact
                // 1080x1920 box and a 1920x1080 video, 1920*1920 > 1080*1080, so height becomes
                // 1080*1080/1920 = 607.
                if(videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if(videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if(widthSpecMode == View.MeasureSpec.EXACTLY) {
                // E.g. width 1080 exactly and a 1280x720 video give a desired height of 607; if
                // height is AT_MOST 500, width shrinks to 500*1280/720 = 888 instead.
                int desiredHeight = width * videoHeight / videoWidth;
                if(heightSpecMode == View.MeasureSpec.AT_MOST && desiredHeight > height) {
                    width = height * videoWidth / videoHeight;
                } else {
                    height = desiredHeight;
                }
            } else if(heightSpecMode == View.MeasureSpec.EXACTLY) {
                int desiredWidth = height * videoWidth / videoHeight;
                if(widthSpecMode == View.MeasureSpec.AT_MOST && desiredWidth > width) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = desiredWidth;
                }
            } else {
                // With neither dimension exact, start from the video's natural size and scale down
                // to each AT_MOST limit in turn.
                int wd;

                if(heightSpecMode == View.MeasureSpec.AT_MOST && videoHeight > height) {
                    wd = height * videoWidth / videoHeight;
                }
                else {
                    wd = videoWidth;
                    height = videoHeight;
                }

                if(widthSpecMode == View.MeasureSpec.AT_MOST && wd > width) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = wd;
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // An unchanged rotation skips both the property update and the relayout.
        if(rotation!= getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

}
