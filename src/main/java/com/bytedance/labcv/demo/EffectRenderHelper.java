/*
 * Runs face and hand detection on camera preview frames and passes the results to an OpenGL
 * renderer and to registered callbacks. The constructor creates the detectors and renderer,
 * initSDKModules loads the face models, and the setters turn detection stages on only when the
 * models they need have loaded. Frames come in either as YUV byte arrays through
 * processBufferAlgoritm, which converts them to downscaled RGBA and stores the results in the
 * renderer, or as camera textures through processTexture, which reads back a resized RGBA buffer,
 * detects, draws overlays and answers queued preview requests. setImageSize must run before
 * initViewPort and before both frame paths, since they all scale from the stored image size.
 */
package com.bytedance.labcv.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.os.Message;
import android.widget.Toast;

import com.bytedance.labcv.demo.core.v4.ResourceHelper;
import com.bytedance.labcv.demo.core.v4.algorithm.AlgorithmRender;
import com.bytedance.labcv.demo.model.CaptureResult;
import com.bytedance.labcv.demo.utils.AppUtils;
import com.bytedance.labcv.demo.utils.InputSizeManager;
import com.bytedance.labcv.demo.utils.timer_record.LogTimerRecord;
import com.bytedance.labcv.demo.utils.timer_record.TimerRecord;
import com.bytedance.labcv.effectsdk.BefFaceInfo;
import com.bytedance.labcv.effectsdk.BefHandInfo;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.bytedance.labcv.effectsdk.FaceDetect;
import com.bytedance.labcv.effectsdk.HandDetect;
import com.bytedance.labcv.effectsdk.YUVUtils;
import com.bytedance.labcv.effectsdk.library.LogUtils;
import com.bytedance.labcv.effectsdk.library.OrientationSensor;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EffectRenderHelper {

    private static final String TAG = "EffectRenderHelper";
    public static final String ProfileTAG = "Profile ";

    private Context mContext;
    private ResourceHelper resourceHelper;
    private FaceDetect mFaceDetector;
    private HandDetect mHandDetector;
    private AlgorithmRender mGLRender;

    private TimerRecord mTimeRecord;

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private int mImageWidth;
    private int mImageHeight;


    /**
     * Volatile so that a thread other than the frame thread can read or toggle the flag.
     */
    private volatile boolean isRecordRunning = false;
    private List<ResultCallback> callbacks = new ArrayList<>();

    public volatile boolean isDetectHand;
    public volatile boolean isDetectFaceAttr;
    public volatile boolean isDetectFaceExtra;
    public volatile boolean isDetect106Face;
    public volatile boolean isFaceVerify;

    /**
     * Frame counter shared by both frame paths and passed to callbacks as their frame time; it
     * wraps back to 0 when it reaches 1000000.
     */
    private int framecounts = 0;
    private final static int HAND_DETECT_DELAY_FRAME_COUNT = 0;
    /**
     * Reused map that carries the hand input width and height to hand callbacks; each frame
     * overwrites it rather than allocating a new one.
     */
    private HashMap<String, Integer> handPramMap = new HashMap<>();

    /**
     * Cached bitmap reused by getBitmapFromPixels while the requested size stays the same, and
     * released in destroySDKModules.
     */
    Bitmap mCameraBitmap = null;
    /**
     * Pending preview requests; processTexture removes at most one per frame and fills it with
     * that frame's RGBA buffer.
     */
    private ConcurrentLinkedQueue<Message> mMsgList = new ConcurrentLinkedQueue<>();

    private void sendUIToastMsg(final String hintMsg) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, hintMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initViewPort(int width, int height) {
        // A zero width or height is ignored, so the viewport and renderer keep their previous
        // setup.
        if (width == 0 || height == 0){
            return;
        }
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // GLES20 calls act on the current EGL context, so this must run on the GL thread.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        // The vertex layout depends on both sizes, so setImageSize must already have been called.
        mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight);
        mGLRender.init(mImageWidth, mImageHeight);
    }

    public void addResultCallback(ResultCallback callback){
        // Recreates the list if it is null, so adding a callback never throws.
        if (callbacks == null){
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    /**
     * Delivers a result only to callbacks whose declared type argument has the same class name as
     * clazz; a callback typed with a supertype or interface of the result receives nothing.
     */
    public void dispatchResult(Class clazz, Object value, int timestamp, HashMap otherInfo){
        if (callbacks != null){
            for (ResultCallback result : callbacks){
                Class targetClazz = result.getRealGenericType();
                if (targetClazz != null){
                    if (targetClazz.getName().equals(clazz.getName())){
                        result.doResult(value, timestamp, otherInfo);
                    }
                }
            }
        }
    }


    public EffectRenderHelper(Context context) {
        mContext = context;
        resourceHelper = new ResourceHelper(mContext);
        mGLRender = new AlgorithmRender(mContext);
        // Timing is recorded only when the app is in profile mode.
        mTimeRecord = new LogTimerRecord(200, true, false);
        mTimeRecord.setEnable(AppUtils.isProfile());
        mFaceDetector = new FaceDetect();
        mHandDetector = new HandDetect();
    }

    public void setHandDetectOn(boolean isHandON) {
        isDetectHand = isHandON;
    }

    public void setFaceAttriOn(boolean isFaceAttrOn) {
        // Attribute detection can be enabled only when base face detection, the attribute model
        // and 106-point detection are all active; in every other case the flag is forced to false.
        if (mFaceDetector.isInited() && mFaceDetector.isInitedAttri() && isDetect106Face) {
            int config = 1055;
            // Turning the feature off sends config 0 to the detector instead of leaving the last
            // attribute config in place.
            if (!isFaceAttrOn) {
                config = 0;
            }
            mFaceDetector.setAttriDetectConfig(config);
            isDetectFaceAttr = isFaceAttrOn;
        } else {
            isDetectFaceAttr = false;
        }
    }

    public void setFaceExtraOn(boolean isFaceExtraOn) {
        // Needs an initialized face detector and active 106-point detection, otherwise the flag is
        // cleared and nothing is sent to the detector.
        if (mFaceDetector.isInited() && isDetect106Face) {
            int config = 133503;
            if (!isFaceExtraOn) {
                //make sure it detects FACE106
                config  = 131199;
            }
            mFaceDetector.setFaceDetectConfig(config);
            isDetectFaceExtra = isFaceExtraOn;
        } else {
            isDetectFaceExtra = false;
        }
    }

    public void setFaceDetectOn(boolean isFaceDetectOn) {
        // Turning detection off only clears the flag and leaves the detector config as it was;
        // processing simply skips the face stage.
        if (mFaceDetector.isInited()) {
            if (isFaceDetectOn) {
                int config = 131199;
                mFaceDetector.setFaceDetectConfig(config);
            }
            isDetect106Face = isFaceDetectOn;
        } else {
            isDetect106Face = false;
            LogUtils.e("Face106 Initialization failed！");
        }
    }

    public void setFaceVerify(boolean isOn) {
        isFaceVerify = isOn;
    }

    /**
     * Accepts the call but has no effect.
     */
    public void setHumanDistOn(boolean isFaceExtraOn) {}

    public void setImageSize(int width, int height) {
        mImageHeight = height;
        mImageWidth = width;
    }

    public int initFace(Context context) {
        String modelPath = resourceHelper.getModelPath("ttfacemodel/tt_face_v10.0.model");
        int config = 2097279;
        return mFaceDetector.init(context, modelPath, config, resourceHelper.getLicensePath());
    }

    public int initFaceAttri(Context context) {
        String modelPath = resourceHelper.getModelPath("ttfaceattrmodel/tt_face_attribute_v7.0.model");
        return mFaceDetector.initAttri(context, modelPath, resourceHelper.getLicensePath());
    }

    public int initFaceExtra(Context context) {
        String modelPath = resourceHelper.getModelPath("ttfacemodel/tt_face_extra_v12.0.model");
        // Unlike the other two model loaders, this one passes no license path.
        return mFaceDetector.initExtra(context, modelPath, 2304);
    }

    public void initSDKModules() {
        // Guards against loading the models twice; destroySDKModules clears the flag so the models
        // can be loaded again.
        if (initedSDKModules) {
            return;
        }

        // The order is base face model, then extra, then attributes; each failure is logged and
        // shown as a toast but does not stop the later steps.
        int ret = initFace(mContext);
        if (ret != 0) {
            LogUtils.e("initFace ret =" + ret);
            sendUIToastMsg("FaceInitialization failed");
        }

        ret = initFaceExtra(mContext);
        if (ret != 0) {
            LogUtils.e("initFaceExtra ret =" + ret);
            sendUIToastMsg("Face Extra Initialization failed");
        }

        ret = initFaceAttri(mContext);
        if (ret != 0) {
            LogUtils.e("initFaceAttri ret =" + ret);
            sendUIToastMsg("FaceAttr Initialization failed");
        }


        // Set even if some loads failed, so a failed model is not retried until destroySDKModules
        // runs.
        initedSDKModules = true;
    }

    private volatile boolean initedSDKModules = false;

    /**
     * Releases the renderer and both detectors and recycles the cached bitmap; the renderer
     * release involves GL objects, so this is expected to run on the GL thread.
     */
    public void destroySDKModules() {
        LogUtils.d("EffectRenderHelper destroySDKModules");
        mGLRender.destroy();
        mFaceDetector.release();
        mHandDetector.release();
        initedSDKModules = false;
        if (mCameraBitmap != null && !mCameraBitmap.isRecycled()) {
            mCameraBitmap.recycle();
            mCameraBitmap = null;
        }
        LogUtils.d("destroySDKModules finish");
    }


    /**
     * The YUV frame path: it converts the camera frame to a scaled, rotated RGBA buffer, runs the
     * enabled detectors on it, stores their results in the renderer for processTexture to draw,
     * and dispatches them to callbacks.
     */
    public void processBufferAlgoritm(final byte[] data, int imageFormat, int orientation, boolean cameraFlip) {
        BytedEffectConstants.Rotation displayOrientation;

        framecounts++;
        if (framecounts == 1000000) {
            framecounts = 0;
        }

        displayOrientation = OrientationSensor.getOrientation();
        BytedEffectConstants.Rotation cameraRotation;
        // TV devices are treated as never rotated, so detection ignores the orientation sensor
        // there.
        if (AppUtils.isTv(mContext)) {
            displayOrientation = BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0;
        }

        // The camera orientation is mapped to a rotation enum; any value other than 90, 180 or 270
        // counts as no rotation.
        switch (orientation) {
            case 90:
                cameraRotation = BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_90;
                break;
            case 180:
                cameraRotation = BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_180;
                break;
            case 270:
                cameraRotation = BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_270;
                break;
            case 0:
            default:
                cameraRotation = BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0;
                break;
        }

        BytedEffectConstants.PixlFormat format;
        switch (imageFormat) {
            case ImageFormat.NV21:
                format = BytedEffectConstants.PixlFormat.BEF_AI_PIX_FMT_NV21;
                break;
            case ImageFormat.YV12:
                LogUtils.e(" YV12 format not supported");
            default:
                format = BytedEffectConstants.PixlFormat.BEF_AI_PIX_FMT_NV21;
        }

        mGLRender.setResizeRatio( InputSizeManager.getPreferSampleSize(mContext, this, mImageWidth, mImageHeight));

        // Casting truncates; for example, 1280x720 with a ratio of 0.5 gives 640x360.
        int textInWidth = (int) (mImageWidth * mGLRender.getResizeRatio());
        int textInHeight = (int) (mImageHeight * mGLRender.getResizeRatio());
        // round the size down to even numbers
        if (textInWidth % 2 != 0 || textInHeight % 2 != 0) {
            // Shifting right then left clears the lowest bit, so 721 becomes 720; both sides are
            // rounded whenever either one is odd, which keeps YUV chroma sampling aligned.
            textInWidth = textInWidth >> 1 << 1;
            textInHeight = textInHeight >> 1 << 1;
        }

        // Four bytes per RGBA pixel; for example, 640x360 needs 921600 bytes.
        ByteBuffer effectBuffer = ByteBuffer.allocateDirect(textInWidth * textInHeight * 4);
        effectBuffer.position(0);
        BefFaceInfo faceInfo = null;
        BefHandInfo handInfo = null;

        mTimeRecord.record("totalPreview");
        mTimeRecord.record("preProcessYUV");
        // For 90 and 270 degrees the source is passed with width and height swapped, so the
        // rotated output matches the upright image; for example, 90 % 180 = 90 applies the swap
        // and 180 % 180 = 0 does not.
        boolean applyRotation = (orientation%180 == 90);
        if(applyRotation) {
            YUVUtils.YUV2RGBA(data, effectBuffer.array(), format.getValue(), mImageHeight, mImageWidth, textInHeight, textInWidth, cameraRotation.id, cameraFlip);
        }else {
            YUVUtils.YUV2RGBA(data, effectBuffer.array(), format.getValue(), mImageWidth, mImageHeight, textInWidth, textInHeight, cameraRotation.id, cameraFlip);
        }
        mTimeRecord.stop("preProcessYUV");

        if (isDetect106Face) {
            mTimeRecord.record("detectFace");
            // The row stride is width times four because the buffer holds packed RGBA pixels with
            // no padding.
            faceInfo = mFaceDetector.detectFace(effectBuffer, BytedEffectConstants.PixlFormat.RGBA8888, textInWidth, textInHeight, textInWidth * 4, displayOrientation);
            mTimeRecord.stop("detectFace");
            // Stored in the renderer so that processTexture can draw it when the YUV path is in
            // use.
            mGLRender.setFaceInfo(faceInfo);
            dispatchResult(BefFaceInfo.class, faceInfo, framecounts, null);
        }

        if (isDetectHand) {
            mTimeRecord.record("detectHand");
            // The hand detector runs with its detect, box, gesture and key point models combined
            // into one bit mask.
            int config = BytedEffectConstants.HandModelType.BEF_HAND_MODEL_DETECT.getValue() |
                    BytedEffectConstants.HandModelType.BEF_HAND_MODEL_BOX_REG.getValue() |
                    BytedEffectConstants.HandModelType.BEF_HAND_MODEL_GESTURE_CLS.getValue() |
                    BytedEffectConstants.HandModelType.BEF_HAND_MODEL_KEY_POINT.getValue();
            handInfo = mHandDetector.detectHand(effectBuffer, BytedEffectConstants.PixlFormat.RGBA8888, textInWidth, textInHeight, 4 * textInWidth, displayOrientation, config, 0);
            mTimeRecord.stop("detectHand");
            mGLRender.setHandInfo(handInfo);

            handPramMap.put("height",textInHeight);
            handPramMap.put("width",textInWidth);
            dispatchResult(BefHandInfo.class, handInfo, framecounts, handPramMap);
        }

        mTimeRecord.stop("totalPreview");
    }

    Bitmap getBitmapFromPixels(ByteBuffer buffer, int width, int height) {
        if (mCameraBitmap == null || mCameraBitmap.getHeight() != height || mCameraBitmap.getWidth() != width) {
            mCameraBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        buffer.position(0);
        mCameraBitmap.copyPixelsFromBuffer(buffer);
        buffer.position(0);
        return mCameraBitmap;
    }

    Bitmap getBitmapFromYuv(ByteBuffer buffer, int width, int height) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        YuvImage image = new YuvImage(buffer.array(), ImageFormat.NV21, width, height, null);
        image.compressToJpeg(new Rect(0, 0, width, height), 50, stream);
        byte[] bytes = stream.toByteArray();
        mCameraBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return mCameraBitmap;
    }

    /**
     * The texture frame path: it preprocesses the camera texture, then either draws results from
     * the YUV path or reads back a resized RGBA buffer, detects on it and draws overlays into the
     * returned texture.
     */
    public int processTexture(int cameraTexture, BytedEffectConstants.Rotation cameraRotation, double timestamp) {

        framecounts++;
        if (framecounts == 1000000) {
            framecounts = 0;
        }

        int outputTexture = mGLRender.preProcess(cameraTexture);  //算法处理预处理 输出rgb

        // If the renderer has no output texture yet, the preprocessed texture is returned as is
        // and detection is skipped for this frame.
        if (mGLRender.getOutputTexture() == -1) {
            return outputTexture;
        }

        mTimeRecord.record("totalProcess");
        // In YUV mode detection has already run in processBufferAlgoritm, so this branch only
        // draws the latest stored results.
        if (AppUtils.isUseYuv()) {
            if (isDetect106Face && mGLRender.getFaceInfo() != null) {
                mGLRender.drawFaces(mGLRender.getFaceInfo(), outputTexture);
            }

            if (isDetectHand && mGLRender.getHandInfo() != null) {
                mGLRender.drawHands(mGLRender.getHandInfo(), outputTexture);
            }
            return outputTexture;
        }

        mGLRender.setResizeRatio( InputSizeManager.getPreferSampleSize(mContext, this, mImageWidth, mImageHeight));
        float resizeRatio = mGLRender.getResizeRatio();

        // These sizes are not rounded to even numbers here, unlike in the YUV path; they must
        // match the size the renderer uses for its resized readback.
        int textInWidth = (int) (mImageWidth * resizeRatio);
        int textInHeight = (int) (mImageHeight * resizeRatio);

        ByteBuffer byteBuffer = null;
        if (isDetect106Face) {
            // The readback happens at most once per frame and the same buffer is shared by face
            // detection, hand detection and the preview request below, each of which rewinds it
            // first.
            byteBuffer = mGLRender.getResizeOutputTextureBuffer(outputTexture);
            byteBuffer.position(0);

            mTimeRecord.record("detectFace");
            BefFaceInfo faceInfo = mFaceDetector.detectFace(byteBuffer, BytedEffectConstants.PixlFormat.RGBA8888, textInWidth, textInHeight, 4 * textInWidth, cameraRotation);
            mTimeRecord.stop("detectFace");
            if (faceInfo != null) {
                mGLRender.drawFaces(faceInfo, outputTexture);
            }
            // Dispatched even when faceInfo is null, so callbacks must accept a null result.
            dispatchResult(BefFaceInfo.class, faceInfo, framecounts, null);
        }

        if (isDetectHand) {
            if (byteBuffer == null) {
                byteBuffer = mGLRender.getResizeOutputTextureBuffer(outputTexture);
            }
            byteBuffer.position(0);

            mTimeRecord.record("detectHand");
            int config = BytedEffectConstants.HandModelType.BEF_HAND_MODEL_DETECT.getValue() |
                    BytedEffectConstants.HandModelType.BEF_HAND_MODEL_BOX_REG.getValue() |
                    BytedEffectConstants.HandModelType.BEF_HAND_MODEL_GESTURE_CLS.getValue() |
                    BytedEffectConstants.HandModelType.BEF_HAND_MODEL_KEY_POINT.getValue();
            BefHandInfo handInfo = mHandDetector.detectHand(byteBuffer, BytedEffectConstants.PixlFormat.RGBA8888, textInWidth, textInHeight, 4 * textInWidth,
                    cameraRotation, config, 0);
            mTimeRecord.stop("detectHand");
            if (handInfo != null) {
                mGLRender.drawHands(handInfo, outputTexture);
            }
            // Unlike the YUV path, no size map is passed, so hand callbacks get null otherInfo
            // here.
            dispatchResult(BefHandInfo.class, handInfo, framecounts, null);
        }

        if (mMsgList.size() > 0) {
            if (byteBuffer == null) {
                byteBuffer = mGLRender.getResizeOutputTextureBuffer(outputTexture);
            }
            byteBuffer.position(0);
            // Only one queued request is answered per frame; the rest wait for later frames.
            Message msg = mMsgList.poll();
            if (msg != null) {
                // The message carries the shared readback buffer together with its width and
                // height, so the receiver should copy the data before the next frame reuses or
                // replaces it.
                msg.obj = byteBuffer;
                msg.arg1 = textInWidth;
                msg.arg2 = textInHeight;
                msg.sendToTarget();
            }
        }
        mTimeRecord.stop("totalProcess");

        return outputTexture;
    }

    public void drawFrame(int ts) {
        // The viewport is reset on every draw because earlier processing may have changed it, for
        // example for the resized readback.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        mGLRender.onDrawFrame(ts);
    }

    public void requestPreviewFrame(Message msg) {
        // Queued from any thread; the request is answered on a later processTexture call on the GL
        // thread.
        mMsgList.offer(msg);
    }

    public void adjustTextureBuffer(int orientation, boolean flipHorizontal, boolean flipVertical) {
        mGLRender.adjustTextureBuffer(orientation, flipHorizontal, flipVertical);
    }

    public CaptureResult capture() {
        if (mGLRender == null) {
            return null;
        }
        // The result is paired with the camera image size, not the surface size.
        return new CaptureResult(mGLRender.captureRenderResult(), mImageWidth, mImageHeight);
    }

    public boolean isFaceAttrOn() {
        return isDetectFaceAttr;
    }

    public static abstract class ResultCallback<T> {
        public abstract void doResult(T funRet, int frameTime, Map otherInfo);

        private Class<T> clazz;

        /**
         * Works only when the callback class directly extends ResultCallback with a concrete type
         * argument, as an anonymous new ResultCallback<BefFaceInfo>(){} does; if the superclass is
         * raw, getGenericSuperclass returns a plain Class and the cast to ParameterizedType throws
         * ClassCastException.
         */
        public Class getRealGenericType() {
            Class clazz;
            final Type classType = getClass().getGenericSuperclass();
            final Type[] types = ((ParameterizedType) classType).getActualTypeArguments();
            if (types.length > 0) {
                clazz = (Class) types[0];
            } else {
                clazz = null;
            }
            return clazz;
        }
    }
}
