// Stand-in for the ByteDance effect SDK (labcv effectsdk): a face detection result (the stand-in detects none).
package com.bytedance.labcv.effectsdk;

public class BefFaceInfo {
    private Face106[] face106s = new Face106[0];
    private FaceAttri[] attris = new FaceAttri[0];
    private ExtraInfo[] extras = new ExtraInfo[0];

    public Face106[] getFace106s() {
        return face106s;
    }

    public FaceAttri[] getAttris() {
        return attris;
    }

    public ExtraInfo[] getExtras() {
        return extras;
    }

    public static class FacePoint {
        public float x;
        public float y;
    }

    public static class FaceRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** One face: its box, 106 key points and head pose. */
    public static class Face106 {
        private FaceRect rect;
        private FacePoint[] points_array;
        private float yaw;
        private float pitch;

        public FaceRect getRect() {
            return rect;
        }

        public FacePoint[] getPoints_array() {
            return points_array;
        }

        public float getYaw() {
            return yaw;
        }

        public float getPitch() {
            return pitch;
        }
    }

    /** The attributes of one face (expression). */
    public static class FaceAttri {
        private int expression_type;

        public int getExpression_type() {
            return expression_type;
        }
    }

    /** The extra key points of one face (eyes, brows, lips). */
    public static class ExtraInfo {
    }
}
