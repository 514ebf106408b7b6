// Stand-in for the ByteDance effects demo helpers (labcv demo): a captured frame and its size.
package com.bytedance.labcv.demo.model;

import java.nio.ByteBuffer;

public class CaptureResult {
    private final ByteBuffer byteBuffer;
    private final int width;
    private final int height;

    public CaptureResult(ByteBuffer byteBuffer, int width, int height) {
        this.byteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
