/*
 * Shows the front camera's preview on its own surface, driving a static camera helper from the
 * surface callbacks. On creation it opens the front camera, either at the size given to the
 * two-int constructor or at the helper's default when either value is zero. On each surface change
 * it starts the preview on the holder, and on destruction it releases the camera. isPreviewing()
 * reports the flag these callbacks keep.
 */
package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.utils.CameraUtils;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraSurfaceView";
    private SurfaceHolder mSurfaceHolder;

    /**
     * Zero in either dimension means no requested size.
     */
    private int mExpectWidth = 0;
    private int mExpectHeight = 0;

    private boolean isPreviewing = false;

    public CameraSurfaceView(Context context) {
        super(context);
        init();
    }

    public CameraSurfaceView(Context context, int expectWidth, int expectHeight) {
        super(context);
        mExpectWidth = expectWidth;
        mExpectHeight = expectHeight;
        init();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
    }

    public boolean isPreviewing() {
        return isPreviewing;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs on every size or format change, so the flag ends up holding the result of the
        // latest start attempt.
        isPreviewing = CameraUtils.startPreviewDisplay(holder);
        LoggerWriter.d(TAG, "surfaceChanged width:" + width + " height:" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mExpectWidth == 0 || mExpectHeight == 0) {
            CameraUtils.openFrontalCamera(30);
        } else {
            CameraUtils.openFrontalCamera(30, mExpectWidth, mExpectHeight);
        }
        isPreviewing = true;
        LoggerWriter.d(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraUtils.releaseCamera();
        isPreviewing = false;
        LoggerWriter.d(TAG, "surfaceDestroyed");
    }

}
