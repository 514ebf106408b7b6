// Stand-in for the ByteDance effect SDK (labcv effectsdk): the rotation, pixel format and hand model constants.
package com.bytedance.labcv.effectsdk;

public class BytedEffectConstants {

    public enum Rotation {
        CLOCKWISE_ROTATE_0(0), CLOCKWISE_ROTATE_90(1), CLOCKWISE_ROTATE_180(2), CLOCKWISE_ROTATE_270(3);

        public final int id;

        Rotation(int id) {
            this.id = id;
        }
    }

    public enum PixlFormat {
        RGBA8888(0), BEF_AI_PIX_FMT_NV21(5);

        private final int value;

        PixlFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum HandModelType {
        BEF_HAND_MODEL_DETECT(1), BEF_HAND_MODEL_BOX_REG(2), BEF_HAND_MODEL_GESTURE_CLS(4), BEF_HAND_MODEL_KEY_POINT(8);

        private final int value;

        HandModelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
