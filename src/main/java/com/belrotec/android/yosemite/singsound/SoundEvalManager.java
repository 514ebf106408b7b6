/*
 * Wraps a speech-evaluation engine as a lazily created singleton. Construction starts a dedicated
 * HandlerThread, and on it creates the engine and configures it with credentials, WAV output, a
 * service type and optional voice-activity detection. Most engine callbacks are re-posted to that
 * worker thread and fanned out to the registered listeners. Listener add and remove, start and
 * stop are posted there as well, so these all run in one FIFO order on one thread. A caller picks
 * an evaluation type by an index into typeArr and passes the reference text to startEvalution.
 */
package com.belrotec.android.yosemite.singsound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.ResultBody;
import com.i61.module.log.LogUtil;
import com.fendadex.common.function.Singleton;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.exception.MagicEarSoundEvaException;
import com.xs.SingEngine;
import com.xs.impl.AudioErrorCallback;
import com.xs.impl.OnEndCallback;
import com.xs.impl.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SoundEvalManager implements ResultListener, AudioErrorCallback, OnEndCallback {
    /**
     * Built on first inst() call using the application context from BelrotecAppManager, with the
     * default timings of the short constructor.
     */
    private static Singleton<SoundEvalManager> sMgr = new Singleton<SoundEvalManager>() {
        @Override
        protected SoundEvalManager create() {
            return new SoundEvalManager(BelrotecAppManager.getInstance().getContext());
        }
    };

    private HandlerThread mWorkerThread;
    /**
     * Every posted task runs on the worker looper in posting order, which keeps engine creation
     * ahead of any later start or stop.
     */
    private Handler mWorkerHandler;
    private Context _mContext = null;
    private SingEngine mSingEngine = null;
    /**
     * Mutated and iterated only inside runnables on the worker thread, so adding or removing never
     * overlaps a fan-out loop.
     */
    private List<ResultListener> mListeners = new ArrayList<>();


    // 发音类型定义
    private String[] typeArr = {
            "undefined",
            "en.word.score",    //单词短句
            "en.sent.score",    //句子
            "en.pred.score",    //自由说
            "en.choc.score",    //多选打开方式
            "en.pqan.score",    //问答
            "en.pict.score",    //图描述

            "cn.word.score",  //中文单词
            "cn.sent.score",  //中文句子
            "cn.pcha.score",  //中文段落
            "cn.pred.score",  //中文自由说

            "en.pcha.score",  //英文段落
            "en.alpha.score", //英文字母评测
            "en.sent.rec", //英文句子识别
            "en.pcha.score", //英文段落评测
            "en.retell.score", //英文复述评测
            "en.pche.score", //真人主观题英文作文
            "en.word_kid.score", //儿童单词发音评测
            "en.sent_kid.score", //儿童句子发音评测
            "en.mpd.score", // 多段发音评测
    };


    // 服务类型定义，对应SDK的serviceType
    private CoreProvideTypeEnum getServerType(final int engineServer) {
        // Any value other than 1 or 2 falls back to AUTO; the default constructor passes 2, which
        // selects CLOUD.
        CoreProvideTypeEnum serverType = CoreProvideTypeEnum.AUTO;
        switch (engineServer) {
            case 1:
                serverType = CoreProvideTypeEnum.NATIVE;
                break;
            case 2:
                serverType = CoreProvideTypeEnum.CLOUD;
                break;
            default:
                break;

        }
        return serverType;
    }

    // 只接受前 10 种发音类型，其余返回空串
    private String getSoundType(final int mIndex) {
        // Only indexes 0 to 9 are used: 0 yields "undefined", 2 yields "en.sent.score", and 12
        // yields "" even though typeArr has an entry there.
        if (mIndex >= 0 && mIndex < 10) {
            return typeArr[mIndex];
        } else {
            return "";
        }
    }

    private SoundEvalManager(final Context context) {
        // Defaults are 3000 ms for frontTime and backTime and engine type 2 (cloud).
        this(context, 3 * 1000, 3 * 1000, 2);
    }

    private SoundEvalManager(final Context context, final int frontTime, final int backTime, final int engineServer) {
        _mContext = context;
        // _mContext must be assigned before init, because init bails out when it is null.
        init(frontTime, backTime, engineServer);
    }

    public static SoundEvalManager inst() {
        return sMgr.get();
    }

    public void addEngineListener(final ResultListener listener) {
        // A null listener is ignored. Duplicates are not filtered, so adding the same listener
        // twice delivers each event to it twice.
        mWorkerHandler.post(() -> {
            if (listener != null) {
                mListeners.add(listener);
            }
        });
    }

    @Override
    public void finalize() {
        // quit stops the worker looper, and any tasks still queued are discarded.
        mWorkerThread.quit();
    }

    public String getRecordPath() {
        // The field is read once into a local so the null check and the call use the same
        // reference; it stays null until the worker task in init has created the engine.
        final SingEngine engine = mSingEngine;
        return engine == null ? null : engine.getWavPath();
    }

    /**
     * Initialize sounding Evaluation module.
     *
     * @param frontTime  保留录音前的时长：毫秒
     * @param backTime   添加录音后的时长：毫秒
     * @param engineType 1：native，2：cloud，其他：auto；
     */
    @SuppressLint("DefaultLocale")
    public void init(final int frontTime, final int backTime, final int engineType) {
        // The thread and handler are created before the context check, so posts from other methods
        // still have a handler even when init returns early.
        mWorkerThread = new HandlerThread("worker_handler_thread");
        mWorkerThread.start();
        mWorkerHandler = new Handler(mWorkerThread.getLooper());

        LoggerWriter.d("SoundEvalManager", String.format("Initialize! with frontTime:%d, and backTime:%d, and type:%d.",
                frontTime, backTime, engineType));

        // On this path mSingEngine is never created, so stopEvalution later logs and reports an
        // invalid engine.
        if (_mContext == null) {
            final String errTips = "Initialize error, _mContext is null";
            LoggerWriter.e("SoundEvalManager", errTips);
            BuglyUtils.postCatchException(MagicEarSoundEvaException.newInstance(errTips));
            return;
        }
        mWorkerHandler.post(() -> {
            try {
                mSingEngine = SingEngine.newInstance(_mContext);
                //设置是否有输出信息
                mSingEngine.setOutputLog(false);

                // 设置显示结果监听器
                mSingEngine.setListener(SoundEvalManager.this);

                // 设置录音保存格式
                mSingEngine.setAudioType(AudioTypeEnum.WAV);

                // 设置使用云端或本地
                mSingEngine.setServerType(getServerType(engineType));
                mSingEngine.setOffLineSource(OffLineSourceEnum.SOURCE_EN);


                //返回sdk当前版本号
                LoggerWriter.i("SoundEvalManager", "" + mSingEngine.getVersionName());
                // VAD is enabled only when either time is nonzero. backTime is scaled by 2.5 and
                // frontTime by 1.5, so the 3000 ms defaults become 7500 and 4500.
                if (frontTime != 0 || backTime != 0) {
                    mSingEngine.setOpenVad(true, "vad.0.1.bin");
                    mSingEngine.setBackVadTime(new Double(backTime * 2.5).longValue());
                    mSingEngine.setFrontVadTime(new Double(frontTime * 1.5).longValue());
                }
                mSingEngine.setOutputLog(false);
                // setNewCfgJson 填入用户appKey 
                JSONObject jsonObject = mSingEngine.buildInitJson("YOUR_APP_KEY", "YOUR_SECRET_KEY");
                mSingEngine.setNewCfg(jsonObject);
                // Any exception during setup is only printed, so mSingEngine may already be
                // assigned even if createEngine never ran.
                mSingEngine.createEngine();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onAudioError(final int errCode) {
        //录音失败返回失败码
    }

    @Override
    public void onBackVadTimeOut() {
        //后面vad超时
        mWorkerHandler.post(() -> {
            // The event is queued to the worker thread, so the log line below runs before the
            // listeners see it.
            for (ResultListener listener : mListeners) {
                listener.onBackVadTimeOut();
            }
        });
        LoggerWriter.w("SoundEvalManager", "onBackVadTimeOut: ");
    }

    @Override
    public void onBegin() {
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onBegin();
            }
        });
        LoggerWriter.e("SoundEvalManager", "onBegin: ");
    }

    @Override
    public void onEnd(final ResultBody result) {

    }

    @Override
    public void onFrontVadTimeOut() {
        //前面vad超时
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onFrontVadTimeOut();
            }
        });
        LoggerWriter.w("SoundEvalManager", "onFrontVadTimeOut");
    }

    @Override
    public void onPlayCompeleted() {
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onPlayCompeleted();
            }
        });
        LoggerWriter.e("SoundEvalManager", "onPlayCompeleted: ");
    }

    @Override
    public void onReady() {
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onReady();
            }
        });
        LoggerWriter.e("SoundEvalManager", "onReady: ");
    }

    @Override
    public void onRecordLengthOut() {
        //录音超过最大时长
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onRecordLengthOut();
            }
        });
        LoggerWriter.e("SoundEvalManager", "onRecordLengthOut: ");
        // A record-length overrun is also reported as a caught exception, in addition to being
        // logged.
        BuglyUtils.postCatchException(MagicEarSoundEvaException.newInstance("onRecordLengthOut"));
    }

    @Override
    public void onRecordStop() {
        //录音结束
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onRecordStop();
            }
        });
        LoggerWriter.e("SoundEvalManager", "onRecordStop: ");
    }

    @Override
    public void onRecordingBuffer(final byte[] buffer, final int size) {
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onRecordingBuffer(buffer, size);
            }
        });
    }

    @Override
    public void onResult(final JSONObject result) {
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onResult(result);
            }
        });
        // Logging happens on the callback thread; listeners receive the same JSONObject instance
        // later on the worker thread.
        LoggerWriter.e("SoundEvalManager", "onResult: " + result.toString());
    }

    @Override
    public void onUpdateVolume(final int volume) {
        mWorkerHandler.post(() -> {
            for (ResultListener listener : mListeners) {
                listener.onUpdateVolume(volume);
            }
        });
    }

    public void removeEngineListener(final ResultListener listener) {
        mWorkerHandler.post(() -> {
            if (listener != null) {
                mListeners.remove(listener);
            }
        });
    }

    /**
     * @param type 发音类型下标
     * @param word 需要评测的文本
     */
    public void startEvalution(final int type, final String word) {
        LogUtil.d("SoundEvalManager", "startEvalution...word:" + word);
        // Posted after init's creation task, so by FIFO order the engine set up in init is already
        // in place when this runs.
        mWorkerHandler.post(() -> {
            try {
                LogUtil.d("SoundEvalManager", "startEvalution...word111:" + word);
                JSONObject doc = new JSONObject();
                // coreType comes from getSoundType, so an index outside 0 to 9 sends an empty
                // coreType; refText is the word to evaluate.
                doc
                        // coreType : "en.word.score"、"en.sent.score"...
                        .put("coreType", getSoundType(type))
                        .put("refText", word)
                        .put("typeThres", 0)
                        .put("phdet", 1)
                        .put("syldet", 1)
                        .put("rank", 100);
                // token 填入用户token数据="guest"
                JSONObject startJson = mSingEngine.buildStartJson("guest", doc);
                // The start config must be set before start() so the engine uses this text and
                // type.
                mSingEngine.setStartCfg(startJson);
                mSingEngine.start();
                LogUtil.v("SoundEvalManager", "startEvalution with word:" + word);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void stopEvalution() {
        LogUtil.d("SoundEvalManager", "stopEvalution..>>>>");
        mWorkerHandler.post(() -> {
            // Unlike start, stop checks for a missing engine and reports it to crash reporting
            // instead of calling it.
            if (mSingEngine == null) {
                LoggerWriter.e("SoundEvalManager", "无效的mSingEngine");
                BuglyUtils.postCatchException(MagicEarSoundEvaException.newInstance("无效的mSingEngine"));
                return;
            }
            mSingEngine.stop();
        });

    }
}
