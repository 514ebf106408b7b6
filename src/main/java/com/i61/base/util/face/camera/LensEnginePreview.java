package com.i61.base.util.face.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.hms.mlsdk.common.LensEngine;

import java.io.IOException;

/**
 * 摄像头预览: surface就绪后启动LensEngine
 */
public class LensEnginePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    private LensEngine lensEngine;
    private boolean startRequested;
    private boolean surfaceAvailable;

    public LensEnginePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    Log.e("LensEnginePreview", "Could not start camera source.", e);
                    stop();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(LensEngine lensEngine, GraphicOverlay overlay) throws IOException {
        if (lensEngine == null) {
            stop();
        }
        this.lensEngine = lensEngine;
        if (lensEngine != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (lensEngine != null) {
            lensEngine.release();
        }
        startRequested = false;
    }

    /** 预览画面高度(LensEngine的显示尺寸), 未启动时为0 */
    public int getSetPreviewHeight() {
        return lensEngine == null ? 0 : lensEngine.getDisplayHeight();
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && lensEngine != null) {
            lensEngine.run(surfaceView.getHolder());
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
