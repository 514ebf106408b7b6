// Stand-in for Huawei HMS ML Kit: the lens engine holds the camera settings; no camera frames are produced here (no HMS Core).
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class LensEngine {
    public static final int BACK_LENS = 0;
    public static final int FRONT_LENS = 1;

    private final int width;
    private final int height;
    private boolean running;

    private LensEngine(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public LensEngine run(SurfaceHolder holder) throws IOException {
        running = true;
        return this;
    }

    public void release() {
        running = false;
    }

    public int getDisplayWidth() {
        return width;
    }

    public int getDisplayHeight() {
        return height;
    }

    public static class Creator {
        private int width = 320;
        private int height = 320;

        public Creator(Context context, MLAnalyzer<?> analyzer) {
        }

        public Creator setLensType(int lensType) {
            return this;
        }

        public Creator applyDisplayDimension(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Creator applyFps(float fps) {
            return this;
        }

        public Creator enableAutomaticFocus(boolean enable) {
            return this;
        }

        public LensEngine create() {
            return new LensEngine(width, height);
        }
    }
}
