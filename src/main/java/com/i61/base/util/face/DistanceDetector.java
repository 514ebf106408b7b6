/*
 * Runs a face analyzer from the ML SDK on a live camera preview and estimates how close the viewer
 * is from the height of the first detected face compared with the preview height, reporting the
 * result to a listener. The constructor waits for the container's first layout, then inflates the
 * preview and overlay, builds the analyzer and starts the engine if resume() already ran.
 * resume(), pause() and recycle() start, stop and release the engine, and the orientation listener
 * rebuilds the analyzer whenever the device rotates into either landscape band. Reports are
 * debounced by a two-second countdown, so a state is passed on only after it has held for that
 * long, except that leaving the prompt state is reported at once.
 */
package com.i61.base.util.face;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.LensEngine;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.face.MLFace;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;
import com.i61.base.uiframework.R;
import com.i61.base.util.face.camera.GraphicOverlay;
import com.i61.base.util.face.camera.LensEnginePreview;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

public class DistanceDetector {

    private static final String TAG = "DistanceDetector";

    /**
     * Bound to the analyzer current at creation; replaced on every restart and set to null when
     * the preview fails to start with it.
     */
    private LensEngine mLensEngine;
    // 标识帧数据的来源摄像头，LensEngine.BACK_LENS表示后置摄像头，LensEngine.FRONT_LENS表示前置摄像头。
    private int lensType = 1;
    // 人脸识别分析器
    private MLFaceAnalyzer analyzer;

    private Context mContext;
    private LensEnginePreview mPreview;
    private GraphicOverlay mOverlay;

    /**
     * This flag and the next make each entry into a landscape band trigger a single restart; a
     * flag is cleared only when the orientation leaves its band.
     */
    private boolean isLastTimePositiveLand = false;

    private boolean isLastTimeReverseLand = false;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, ticking every 1000 ms; a repeated prompt state is reported
     * only after it has held this long.
     */
    private long mCountDownTImeInFuture = 2000;

    /**
     * Prompt state of the previous analyzed frame, set at the end of every transactResult call,
     * including frames with no face.
     */
    private boolean isLastTimeShouldPrompt = false;
    /**
     * isCounting is true while the timer runs; isCountingFinished becomes true only when it runs
     * out and is cleared by every new start or cancel.
     */
    private boolean isCounting = false;
    private boolean isCountingFinished = false;
    /**
     * mHadFirstStartEngine and mIsEngineOn gate orientation restarts; mIsNotStartOnFirstResume
     * records a resume() that arrived before the preview was inflated.
     */
    private boolean mHadFirstStartEngine = false;
    private boolean mIsEngineOn = false;
    private boolean mIsNotStartOnFirstResume = false;

    private OrientationEventListener mOrientationEventListener;

    /**
     * The listener is created here but is only enabled by resume(), so no orientation restart can
     * happen before the first resume.
     */
    public DistanceDetector(Context context, ViewGroup placeHolderContainer) {
        this.mContext = context;

        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Negative values mean the orientation is unknown, for example when the device
                // lies flat; both band flags keep their state.
                if (orientation < 0) {
                    return;
                }
                // Example: a reading of 90 sets the flag and restarts once; a later 120 does
                // nothing; a reading of 10 clears the flag, so the next entry into 45–135 restarts
                // again.
                if (orientation >= 45 && orientation<= 135) {
                    if (!isLastTimeReverseLand) {
                        isLastTimeReverseLand = true;
                        // Restarts only after the engine has been started once and while it is not
                        // paused, which also guarantees mPreview is set for startLensEngine.
                        if (mPreview != null && mHadFirstStartEngine && mIsEngineOn) {
                            LogUtil.log(TAG, "restart-analyzer from reverse land " + orientation + " - " + this);
                            reStartAnalyzer();
                        }
                    }
                }
                else {
                    isLastTimeReverseLand = false;
                }
                if (orientation >= 225 && orientation<= 315) {
                    if (!isLastTimePositiveLand) {
                        isLastTimePositiveLand = true;
                        if (mPreview != null && mHadFirstStartEngine && mIsEngineOn) {
                            LogUtil.log(TAG, "restart-analyzer from positive land " + orientation + " - " + this);
                            reStartAnalyzer();
                        }
                    }
                }
                else {
                    isLastTimePositiveLand = false;
                }
            }
        };
        // With a null container nothing is inflated, mPreview stays null and every engine start is
        // a no-op.
        if (placeHolderContainer != null) {
            placeHolderContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Removed first so the inflation runs only on the first layout pass.
                            placeHolderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            LayoutInflater.from(DistanceDetector.this.mContext).inflate(R.layout.view_face_detection, placeHolderContainer, true);
                            mPreview = placeHolderContainer.findViewById(R.id.preview);
                            mOverlay = placeHolderContainer.findViewById(R.id.overlay);

                            // Runs after mOverlay is assigned because the transactor captures the
                            // overlay when it is created.
                            createFaceAnalyzer(false, false);

                            // resume() was called before layout, so the start it requested happens
                            // now.
                            if (DistanceDetector.this.mIsNotStartOnFirstResume) {
                                startEngine();
                                mIsEngineOn = true;
                                mHadFirstStartEngine = true;
                            }
                            DistanceDetector.this.mIsNotStartOnFirstResume = false;
                        }
                    });
        }
    }

    /**
     * Both callers in this class pass false, false, so the else branch and the second feature type
     * are the ones used.
     */
    private void createFaceAnalyzer(boolean power, boolean fullKeyPoint) {
        int featureType = 1;
        int pointsType;
        int shapeType;
        if (power) {
            pointsType = 1;
            shapeType = 2;
        } else {
            shapeType = 3;
            pointsType = 0;
        }
        if (!fullKeyPoint) {
            featureType = 2;
        }
        MLFaceAnalyzerSetting setting =
                new MLFaceAnalyzerSetting.Factory()
                        .setPerformanceType(2)
                        .setFeatureType(featureType)
                        .setKeyPointType(pointsType)
                        .setShapeType(shapeType)
                        .setPoseDisabled(false)
                        .create();
        LogUtil.log(TAG + " featureType:" + featureType + "; pointsType:" + pointsType);
        // Replaces the field without stopping the previous analyzer; reStartAnalyzer stops it
        // before calling this.
        this.analyzer = MLAnalyzerFactory.getInstance().getFaceAnalyzer(setting);
        analyzer.setTransactor(new FaceAnalyzerTransactor(mOverlay));
    }

    /**
     * Takes the current analyzer, so createFaceAnalyzer has to run first; on failure only a log is
     * written.
     */
    private void createLensEngine() {
        try {
            this.mLensEngine = new LensEngine.Creator(mContext.getApplicationContext(), analyzer)
                    .setLensType(lensType)
                    .applyDisplayDimension(320, 320)
                    .applyFps(1.0f)
                    .enableAutomaticFocus(false).create();
        } catch (Exception e) {
            LogUtil.log(TAG + " createLensEngine lens engine create failed: " + e.getMessage());
        }
        LogUtil.log(TAG, "create lens engine");
    }

    /**
     * Does nothing until layout has inflated the preview.
     */
    private void startEngine() {
        if (mPreview != null) {
            long tic = System.currentTimeMillis();
            LogUtil.log(TAG + " startEngine " + tic);
            createLensEngine();
            startLensEngine();
            LogUtil.log(TAG + " startEngine finished: " + Math.abs(System.currentTimeMillis() - tic));
        }
    }

    /**
     * The old analyzer is stopped and the old lens engine released before new ones are built,
     * since the new lens engine is bound to the new analyzer. The rebuild runs on the single
     * background thread after the queued preview stop, and only the timing log runs on main.
     */
    private void reStartAnalyzer() {
        // Captured before the stop is queued so the logged time covers the stop, the rebuild and
        // the hop to the main thread.
        long t = System.currentTimeMillis();
        stopEngine();
        Observable.just("")
                .doOnNext(s -> {
                    if (analyzer != null) {
                        try {
                            analyzer.stop(); // 使用完成后需要停止去释放资源
                        } catch (Exception e) {
                            LogUtil.log(TAG, "analyzer stop failed: " + e.getMessage());
                        }
                    }

                    try {
                        if (mLensEngine != null) {
                            mLensEngine.release();
                        }
                    } catch (Exception e) {
                        LogUtil.log(TAG, " reStartAnalyzer lens engine release failed: " + e.getMessage());
                    }

                    // Reuses mOverlay, so the new transactor draws on the same overlay as the old
                    // one.
                    createFaceAnalyzer(false, false);
                    createLensEngine();
                    startLensEngine();
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogUtil.log(TAG, "re-start-analyzer total time in main: " + (System.currentTimeMillis() - t) + " ms");
                });
    }

    /**
     * Dereferences mPreview without a check; both callers reach here only once the preview exists.
     * On IOException the engine is released and nulled; the "start lens engine" log is written
     * even then.
     */
    private void startLensEngine() {
        if (mLensEngine != null) {
            try {
                mPreview.start(mLensEngine, mOverlay);
            } catch (IOException e) {
                LogUtil.log(TAG, " Failed to start lens engine: " + e.getMessage());
                try {
                    mLensEngine.release();
                } catch (Exception e1) {
                    LogUtil.log(TAG, " startLensEngine lens engine release failed: " + e1.getMessage());
                } finally {
                    mLensEngine = null;
                }
            }
            LogUtil.log(TAG, "start lens engine");
        }
    }

    /**
     * Returns before the preview has stopped, because stopping runs on the single background thread.
     */
    private void stopEngine() {
        // Without a preview there is nothing to stop, so the call is skipped.
        if (mPreview != null) {
            Observable.just("")
                    .doOnNext(s -> {
                        long tic1 = System.currentTimeMillis();
                        LogUtil.log(TAG, " stopEngine " + tic1);
                        mPreview.stop();
                        LogUtil.log(TAG, " stop-engine: " + (Math.abs(System.currentTimeMillis() - tic1)));
                    }).subscribeOn(Schedulers.single()).observeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Returns early while a countdown runs, so repeated matching frames do not restart it; the
     * flags are set before the timer is posted to the UI thread.
     */
    private void startCounting() {
        if (isCounting) {
            return;
        }
        isCounting = true;
        isCountingFinished = false;
        try {
            ThreadUtils.runOnUiThread(() -> {
                if (countDownTimer == null) {
                    // Built once and reused; it is created on the UI thread so its callbacks are
                    // delivered there. Only onFinish matters.
                    countDownTimer = new CountDownTimer(mCountDownTImeInFuture, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            isCounting = false;
                            isCountingFinished = true;
                        }
                    };
                }
                countDownTimer.start();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With force the timer is cancelled even when not counting; both flags are always cleared, so
     * the next report needs a full countdown.
     */
    private void cancelCounting(boolean force) {
        if (isCounting || force) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        isCounting = false;
        isCountingFinished = false;
    }

    /**
     * mIsEngineOn is cleared first so an orientation change after this point cannot restart the
     * engine.
     */
    public void pause() {
        mIsEngineOn = false;
        stopEngine();
        cancelCounting(true);
        mOrientationEventListener.disable();
    }

    /**
     * The analyzer is stopped and the engine released on the calling thread, while the preview
     * stop is still queued on the background thread.
     */
    public void recycle() {
        cancelCounting(true);
        stopEngine();
        if (analyzer != null) {
            try {
                analyzer.stop(); // 使用完成后需要停止去释放资源
            } catch (IOException e) {
                LogUtil.log(TAG + " Stop failed: " + e.getMessage());
            } catch (Exception e) {
                LogUtil.log(TAG + " stop failed all: " + e.getMessage());
            }
        }

        try {
            if (mLensEngine != null) {
                mLensEngine.release();
            }
        } catch (Exception e) {
            LogUtil.log(TAG + " recycle() lens engine release failed: " + e.getMessage());
        }
        mOrientationEventListener.disable();
    }

    /**
     * Before layout the request is only recorded; after it, the engine starts only when it is off,
     * so repeated resumes do not build a second engine.
     */
    public void resume() {
        if (mPreview == null) {
            this.mIsNotStartOnFirstResume = true;
        } else {
            if (!mIsEngineOn) {
                startEngine();
                mIsEngineOn = true;
                if (!mHadFirstStartEngine) {
                    mHadFirstStartEngine = true;
                }
            }
        }
        // Enabled in both branches, so rotation is tracked even while waiting for layout.
        mOrientationEventListener.enable();
    }

    /**
     * Receives each analyzed frame from the analyzer, redraws the overlay and drives the distance
     * and debounce logic.
     */
    public class FaceAnalyzerTransactor implements MLAnalyzer.MLTransactor<MLFace> {
        private GraphicOverlay mGraphicOverlay;

        FaceAnalyzerTransactor(GraphicOverlay ocrGraphicOverlay) {
            this.mGraphicOverlay = ocrGraphicOverlay;
        }

        @Override
        public void transactResult(MLAnalyzer.Result<MLFace> results) {
            // 根据自身业务，获取识别结果并进行处理。
            mGraphicOverlay.clear();
            SparseArray<MLFace> faces = results.getAnalyseList();
            boolean curShouldPrompt = false;
            // A graphic is drawn for every face, but only the first face is used for distance.
            for (int i = 0; i < faces.size(); i ++) {
                MLFaceGraphic graphic = new MLFaceGraphic(mGraphicOverlay, faces.valueAt(i), mContext);
                mGraphicOverlay.add(graphic);
            }
            if (faces.size() > 0) {
                MLFace mlFace = faces.valueAt(0);
                if (mlFace != null) {
                    float width = mlFace.getWidth();
                    float height = mlFace.getHeight();
                    // Guards against dividing by a zero preview height and against frames that
                    // arrive before the preview exists.
                    if (height > 0 && mPreview != null && mPreview.getSetPreviewHeight() > 0) {
                        // Prompts when the face is taller than 54% of the preview, for example 300
                        // of 500 px gives 0.6.
                        if (height/mPreview.getSetPreviewHeight() > 0.540f) {
                            curShouldPrompt = true;
                        }
                        // Scales the ratio so that 0.54 maps to 30: 0.6 gives about 33.3 and 0.27
                        // gives 15.
                        float estimateDis = (height/mPreview.getSetPreviewHeight())/0.540f * 30;
                        // For an unchanged state the first frame starts the countdown; once it
                        // finishes, the next matching frame reports, and startCounting then begins
                        // a new two-second window, so a steady state is reported at most about
                        // once per window.
                        if (curShouldPrompt == isLastTimeShouldPrompt) {
                            if (isCountingFinished) {
                                mOnDistanceUpdateListener.onDistanceUpdate(width, height, estimateDis, curShouldPrompt);
                            }
                            startCounting();
                        }
                        else {
                            // Entering the prompt state restarts the countdown, so the prompt is
                            // reported only after it holds; leaving it is reported at once and the
                            // countdown is dropped.
                            if (curShouldPrompt) {
                                cancelCounting(true);
                                startCounting();
                            }
                            else {
                                mOnDistanceUpdateListener.onDistanceUpdate(width, height, estimateDis, curShouldPrompt);
                                cancelCounting(true);
                            }
                        }
                    }

                    LogUtil.info(TAG, "transactResult: " + width + " , " + height);
                }
            }
            // A frame with no face, or one skipped by the guard, stores false, so the next face is
            // compared against a non-prompt state.
            isLastTimeShouldPrompt = curShouldPrompt;
        }

        @Override
        public void destroy() {
            // Clears the overlay so no stale face graphics remain.
            mGraphicOverlay.clear();
        }
    }

    /**
     * transactResult calls this without a null check, so it has to be set before frames with a
     * measurable face arrive.
     */
    private OnDistanceUpdateListener mOnDistanceUpdateListener;

    public void setOnDistanceUpdateListener(OnDistanceUpdateListener listener) {
        this.mOnDistanceUpdateListener = listener;
    }

    /**
     * estimateDistance is the scaled ratio described above, and shouldPrompt is true when the face
     * exceeds 54% of the preview height.
     */
    public interface OnDistanceUpdateListener {
        void onDistanceUpdate(float faceWidth, float faceHeight, float estimateDistance, boolean shouldPrompt);
    }

}
