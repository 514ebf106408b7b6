// Stand-in for the ByteDance effect SDK (labcv effectsdk): the device orientation the detectors are told (upright: no sensor is read).
package com.bytedance.labcv.effectsdk.library;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

public class OrientationSensor {

    public static BytedEffectConstants.Rotation getOrientation() {
        return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0;
    }
}
