// Stand-in for the ByteDance effect SDK (labcv effectsdk): the face detector; its models and licence are not shipped, so it never initialises and detects nothing.
package com.bytedance.labcv.effectsdk;

import android.content.Context;

import java.nio.ByteBuffer;

public class FaceDetect {
    /** Error code of a model or licence file that is missing. */
    private static final int ERROR_MODEL = -1;

    public int init(Context context, String modelPath, int config, String licensePath) {
        return ERROR_MODEL;
    }

    public int initAttri(Context context, String modelPath, String licensePath) {
        return ERROR_MODEL;
    }

    public int initExtra(Context context, String modelPath, int config) {
        return ERROR_MODEL;
    }

    public boolean isInited() {
        return false;
    }

    public boolean isInitedAttri() {
        return false;
    }

    public void setFaceDetectConfig(int config) {
    }

    public void setAttriDetectConfig(int config) {
    }

    public BefFaceInfo detectFace(ByteBuffer buffer, BytedEffectConstants.PixlFormat format, int width, int height, int stride,
                                  BytedEffectConstants.Rotation rotation) {
        return null;
    }

    public void release() {
    }
}
