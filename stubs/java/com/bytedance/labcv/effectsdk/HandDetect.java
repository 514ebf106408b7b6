// Stand-in for the ByteDance effect SDK (labcv effectsdk): the hand detector; without its models it detects nothing.
package com.bytedance.labcv.effectsdk;

import java.nio.ByteBuffer;

public class HandDetect {

    public BefHandInfo detectHand(ByteBuffer buffer, BytedEffectConstants.PixlFormat format, int width, int height, int stride,
                                  BytedEffectConstants.Rotation rotation, int config, int delayFrame) {
        return null;
    }

    public void release() {
    }
}
