/*
 * Turns one frame of face detection results into summary values: a face count, an expression label
 * and a concentration percentage. updateValues stores the face, extra and attribute arrays taken
 * from a BefFaceInfo and then runs reset, which derives the summaries from them; the getters only
 * read what the last update left. Concentration is sampled at most once per INTERVAL milliseconds
 * and accumulated across calls in two counters, so the same instance has to be reused frame after
 * frame for the percentage to build up. The nested FaceRect, FacePoint, Face106, FaceAttri and
 * ExtraInfo classes are standalone holders, while the stored arrays use the BefFaceInfo types.
 */
package com.fendadex.obberen.pad.bean;

import android.graphics.PointF;
import android.graphics.Rect;

import com.blankj.utilcode.util.Utils;
import com.bytedance.labcv.effectsdk.BefFaceInfo;
import com.fendadex.obberen.pad.R;

import java.util.Arrays;

public class AIAnalysisBean {

    /**
     * A sample counts as focused only when the first face's yaw lies in this closed range and its
     * pitch lies in the pitch range below; the yaw range is not centred on zero, running from -14
     * to 7.
     */
    public static final float MIN_YAW = -14.0f;
    public static final float MAX_YAW = 7.0f;
    public static final float MIN_PITCH = -12.0f;
    public static final float MAX_PITCH = 12.0f;
    /**
     * Milliseconds that must pass between concentration samples, compared against differences of
     * System.currentTimeMillis in reset.
     */
    public static final int INTERVAL = 1000;


    /**
     * Integer box whose constructor takes left, top, right, bottom in the same order as
     * android.graphics.Rect; toRect builds a new Rect on each call.
     */
    public static class FaceRect {

        int left;
        int right;
        int top;
        int bottom;

        public FaceRect(int left, int top, int right, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public Rect toRect() {
            return new Rect(left, top, right, bottom);
        }

        @Override
        public String toString() {
            return "FaceRect{" +
                    "left=" + left +
                    ", top=" + top +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    '}';
        }
    }

    /**
     * Mutable x, y pair; the constructor is package-private, so only code in this package can
     * create one, and asPoint returns a new PointF each time.
     */
    public static class FacePoint {


        float x;


        float y;

        FacePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public PointF asPoint() {
            return new PointF(x, y);
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "FacePoint{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    /**
     * Read-only view of one face's tracking data; it has no setters, so its fields can only be
     * filled by code in this package.
     */
    public static class Face106 {

        BefFaceInfo.FaceRect rect;
        float score;
        BefFaceInfo.FacePoint[] points_array;

        float[] visibility_array;

        float yaw;
        float pitch;
        float roll;
        float eye_dist;
        int action;
        int ID;

        public int getAction() {
            return action;
        }

        public float getEye_dist() {
            return eye_dist;
        }

        public int getID() {
            return ID;
        }

        public float getPitch() {
            return pitch;
        }

        public BefFaceInfo.FacePoint[] getPoints_array() {
            return points_array;
        }

        public BefFaceInfo.FaceRect getRect() {
            return rect;
        }

        public float getRoll() {
            return roll;
        }

        public float getScore() {
            return score;
        }

        public float[] getVisibility_array() {
            return visibility_array;
        }

        public float getYaw() {
            return yaw;
        }

        @Override
        public String toString() {
            return "Face106{" +
                    "rect=" + rect +
                    ", score=" + score +
                    ", points_array=" + Arrays.toString(points_array) +
                    ", visibility_array=" + Arrays.toString(visibility_array) +
                    ", yaw=" + yaw +
                    ", pitch=" + pitch +
                    ", roll=" + roll +
                    ", eye_dist=" + eye_dist +
                    ", action=" + action +
                    ", ID=" + ID +
                    '}';
        }
    }

    /**
     * Attribute values start at 0; the array getters return a new empty array instead of null, so
     * callers can iterate without a null check.
     */
    public static class FaceAttri {
        float age = 0.0f;
        float boy_prob = 0.0f;
        float attractive = 0.0f;
        float happy_score = 0.0f;
        float[] rocial_probs;
        float[] exp_probs;
        int expression_type = 0;
        int racial_type = 0;

        public float getAge() {
            return age;
        }

        public float getAttractive() {
            return attractive;
        }

        public float getBoy_prob() {
            return boy_prob;
        }

        public float[] getExp_probs() {
            return exp_probs == null ? new float[0] : exp_probs;
        }

        public int getExpression_type() {
            return expression_type;
        }

        public float getHappy_score() {
            return happy_score;
        }

        public int getRacial_type() {
            return racial_type;
        }

        public float[] getRocial_probs() {
            return rocial_probs == null ? new float[0] : rocial_probs;
        }

        public void setAge(float age) {
            this.age = age;
        }

        public void setAttractive(float attractive) {
            this.attractive = attractive;
        }

        public void setBoy_prob(float boy_prob) {
            this.boy_prob = boy_prob;
        }

        public void setExp_probs(float[] exp_probs) {
            this.exp_probs = exp_probs;
        }

        public void setExpression_type(int expression_type) {
            this.expression_type = expression_type;
        }

        public void setHappy_score(float happy_score) {
            this.happy_score = happy_score;
        }

        public void setRacial_type(int racial_type) {
            this.racial_type = racial_type;
        }

        public void setRocial_probs(float[] rocial_probs) {
            this.rocial_probs = rocial_probs;
        }

    }

    /**
     * The constants give fixed point counts per feature, while the count fields hold per-instance
     * values; as in FaceAttri, every array getter substitutes an empty array for null.
     */
    public static class ExtraInfo {

        public static final int EYE_BROW_POINTS_NUM = 13;
        public static final int EYE_POINTS_NUM = 22;
        public static final int LIP_POINTS_NUM = 64;
        public static final int EYE_IRIS_POINTS_NUM = 20;
        int eye_count;
        int eyebrow_count;
        int lips_count;
        int iris_count;
        BefFaceInfo.FacePoint[] eye_left;
        BefFaceInfo.FacePoint[] eye_right;
        BefFaceInfo.FacePoint[] eyebrow_left;
        BefFaceInfo.FacePoint[] eyebrow_right;
        BefFaceInfo.FacePoint[] lips;
        BefFaceInfo.FacePoint[] left_iris;
        BefFaceInfo.FacePoint[] right_iris;

        public BefFaceInfo.FacePoint[] getEye_left() {
            return eye_left == null ? new BefFaceInfo.FacePoint[0] : eye_left;
        }

        public BefFaceInfo.FacePoint[] getEye_right() {
            return eye_right == null ? new BefFaceInfo.FacePoint[0] : eye_right;
        }

        public BefFaceInfo.FacePoint[] getEyebrow_left() {
            return eyebrow_left == null ? new BefFaceInfo.FacePoint[0] : eyebrow_left;
        }

        public BefFaceInfo.FacePoint[] getEyebrow_right() {
            return eyebrow_right == null ? new BefFaceInfo.FacePoint[0] : eyebrow_right;
        }

        public BefFaceInfo.FacePoint[] getLeft_iris() {
            return left_iris == null ? new BefFaceInfo.FacePoint[0] : left_iris;
        }

        public BefFaceInfo.FacePoint[] getLips() {
            return lips == null ? new BefFaceInfo.FacePoint[0] : lips;
        }

        public BefFaceInfo.FacePoint[] getRight_iris() {
            return right_iris == null ? new BefFaceInfo.FacePoint[0] : right_iris;
        }

        @Override
        public String toString() {
            return "ExtraInfo{" +
                    "eye_count=" + eye_count +
                    ", eyebrow_count=" + eyebrow_count +
                    ", lips_count=" + lips_count +
                    ", iris_count=" + iris_count +
                    ", eye_left=" + Arrays.toString(eye_left) +
                    ", eye_right=" + Arrays.toString(eye_right) +
                    ", eyebrow_left=" + Arrays.toString(eyebrow_left) +
                    ", eyebrow_right=" + Arrays.toString(eyebrow_right) +
                    ", lips=" + Arrays.toString(lips) +
                    ", left_iris=" + Arrays.toString(left_iris) +
                    ", right_iris=" + Arrays.toString(right_iris) +
                    '}';
        }
    }


    /**
     * Replaced wholesale by each updateValues call; reset reads these arrays, so it must run only
     * after they have been assigned.
     */
    private BefFaceInfo.Face106[] face106s;
    private BefFaceInfo.ExtraInfo[] extras;
    private BefFaceInfo.FaceAttri[] attris;

    /**
     * Seven labels indexed by expression type 0 to 6; reset maps any type outside that range to
     * index 6, the last entry.
     */
    public final int[] mExpression = {
            R.string.anger,
            R.string.nausea,
            R.string.fear,
            R.string.happy,
            R.string.sad,
            R.string.surprise,
            R.string.poker_face
    };

    /**
     * Set to face106s.length on every update, so it counts all detected faces although only the
     * first one drives concentration.
     */
    int faceNumber = 0;

    /**
     * Resource text for the first attribute entry's expression type, or empty when the frame has
     * no attributes.
     */
    String expression = "";

    String gestureAction = "";

    /**
     * Starts at 0, so the very first reset always takes a concentration sample.
     */
    private long mLastProcess;
    /**
     * Samples taken since the last sample that found no face; mConcentrationCount counts those
     * among them where the first face was inside both the yaw and pitch windows.
     */
    private int mTotalCount = 0;
    private int mConcentrationCount = 0;

    /**
     * Whole percentage from 0 to 100, truncated, and held unchanged from one sample until the
     * next.
     */
    int concentration = 0;

    /**
     * Derives the public values from the arrays just stored, using only the first face and the
     * first attribute entry; the expression label is refreshed on every call while concentration
     * changes only on sampled calls.
     */
    private void reset() {
        faceNumber = face106s.length;
        if (attris.length > 0) {
            int expressionType = attris[0].getExpression_type();
            // Types above 6 or below 0 fall back to 6 so mExpression is never indexed out of
            // bounds; for example 9 and -1 both pick the R.string.poker_face entry.
            expressionType = expressionType > 6 || expressionType < 0 ? 6 : expressionType;
            expression = Utils.getApp().getResources().getString(mExpression[expressionType]);
        } else {
            expression = "";
        }
        // Always cleared here; nothing in this class ever sets a gesture.
        gestureAction = "";
        // Throttle: a sample is taken only when at least INTERVAL ms have passed since the
        // previous one, so calls in between leave the counters and concentration as they were.
        if (System.currentTimeMillis() - mLastProcess >= AIAnalysisBean.INTERVAL) {
            mLastProcess = System.currentTimeMillis();
            if (faceNumber > 0) {
                BefFaceInfo.Face106 face106 = face106s[0];
                // Bounds are inclusive: yaw 7 with pitch 12 counts as focused, while yaw 8 or
                // pitch -13 does not.
                boolean isFocusing = face106.getYaw() <= AIAnalysisBean.MAX_YAW && face106.getYaw() >= AIAnalysisBean.MIN_YAW
                        && face106.getPitch() <= AIAnalysisBean.MAX_PITCH && face106.getPitch() >= AIAnalysisBean.MIN_PITCH;
                mTotalCount++;
                if (isFocusing) {
                    mConcentrationCount++;
                }
            } else {
                // A sample with no face clears both counters, so concentration drops to 0 at once
                // and restarts from the next sample that finds a face.
                mConcentrationCount = 0;
                mTotalCount = 0;
            }
            // Example: 3 samples with 2 focused give 2/3, about 0.667, stored as 66 because the
            // cast truncates; with no samples the ratio is 0 instead of a division by zero.
            float concentrationRatio = mTotalCount > 0 ? mConcentrationCount * 1.0f / mTotalCount : 0f;
            concentration = (int) (concentrationRatio * 100);
        }
    }

    /**
     * Like getExtras and getFace106s, returns a new empty array when nothing has been stored yet.
     */
    public BefFaceInfo.FaceAttri[] getAttris() {
        return attris == null ? new BefFaceInfo.FaceAttri[0] : attris;
    }

    public int getConcentration() {
        return concentration;
    }

    public String getExpression() {
        return expression;
    }

    public BefFaceInfo.ExtraInfo[] getExtras() {
        return extras == null ? new BefFaceInfo.ExtraInfo[0] : extras;
    }

    public BefFaceInfo.Face106[] getFace106s() {
        return face106s == null ? new BefFaceInfo.Face106[0] : face106s;
    }

    public int getFaceNumber() {
        return faceNumber;
    }

    public String getGestureAction() {
        return gestureAction;
    }

    /**
     * Prints only the face and extra arrays, not the attributes or any of the derived values.
     */
    @Override
    public String toString() {
        return "BefFaceInfo{" +
                "face106s=" + Arrays.toString(face106s) +
                ", extras=" + Arrays.toString(extras) +
                '}';
    }

    /**
     * Stores the new frame's arrays and recomputes the summaries, returning this so calls can
     * chain; before the first call faceNumber and concentration read 0 and expression reads an
     * empty string.
     */
    public AIAnalysisBean updateValues(BefFaceInfo info) {
        face106s = info.getFace106s();
        extras = info.getExtras();
        attris = info.getAttris();
        reset();
        return this;
    }
}
