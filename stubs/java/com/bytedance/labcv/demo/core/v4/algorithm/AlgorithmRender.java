// Stand-in for the ByteDance effects demo helpers (labcv demo): the render of the detection results; it passes the
// camera texture through unchanged, draws no marks and hands out frame buffers of the detection size.
package com.bytedance.labcv.demo.core.v4.algorithm;

import android.content.Context;

import com.bytedance.labcv.effectsdk.BefFaceInfo;
import com.bytedance.labcv.effectsdk.BefHandInfo;

import java.nio.ByteBuffer;

public class AlgorithmRender {
    private int imageWidth;
    private int imageHeight;
    private float resizeRatio = 1f;
    private int outputTexture = -1;
    private BefFaceInfo faceInfo;
    private BefHandInfo handInfo;

    public AlgorithmRender(Context context) {
    }

    public void calculateVertexBuffer(int surfaceWidth, int surfaceHeight, int imageWidth, int imageHeight) {
    }

    public void init(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setResizeRatio(float resizeRatio) {
        this.resizeRatio = resizeRatio;
    }

    public float getResizeRatio() {
        return resizeRatio;
    }

    public int preProcess(int texture) {
        outputTexture = texture;
        return texture;
    }

    public int getOutputTexture() {
        return outputTexture;
    }

    public ByteBuffer getResizeOutputTextureBuffer(int texture) {
        int width = (int) (imageWidth * resizeRatio);
        int height = (int) (imageHeight * resizeRatio);
        return ByteBuffer.allocateDirect(Math.max(0, width * height * 4));
    }

    public ByteBuffer captureRenderResult() {
        return ByteBuffer.allocateDirect(imageWidth * imageHeight * 4);
    }

    public void setFaceInfo(BefFaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    public BefFaceInfo getFaceInfo() {
        return faceInfo;
    }

    public void setHandInfo(BefHandInfo handInfo) {
        this.handInfo = handInfo;
    }

    public BefHandInfo getHandInfo() {
        return handInfo;
    }

    public void drawFaces(BefFaceInfo faceInfo, int texture) {
    }

    public void drawHands(BefHandInfo handInfo, int texture) {
    }

    public void onDrawFrame(int timestamp) {
    }

    public void adjustTextureBuffer(int orientation, boolean flipHorizontal, boolean flipVertical) {
    }

    public void destroy() {
        outputTexture = -1;
    }
}
