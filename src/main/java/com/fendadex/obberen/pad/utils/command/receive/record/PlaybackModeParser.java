/*
 * Routes record-playback messages to a PlaybackModeParserListener. parse decodes the whole data
 * object into a RecordConfigBean.ArgsBean up front. Then, only for mainType "playRecord", it picks
 * a callback by minorType and passes it fields from that bean where needed. Other mainTypes and
 * minorTypes with no case produce no call.
 */
package com.fendadex.obberen.pad.utils.command.receive.record;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.bean.RecordConfigBean;

public class PlaybackModeParser implements IRecordParser {

    private PlaybackModeParserListener mListener;

    @SuppressWarnings("ConstantConditions")
    public PlaybackModeParser(PlaybackModeParserListener listener) {
        mListener = listener;
    }

    @Override
    public void parse(String mainType, String minorType, JsonObject data) {
        // With no listener, nothing is decoded or dispatched.
        if (mListener == null) return;

        // This decoding runs before the type checks, so data must be non-null even for messages
        // that use none of its fields.
        RecordConfigBean.ArgsBean argsBean = GsonUtils.getGson().fromJson(data.toString(), RecordConfigBean.ArgsBean.class);

        if ("playRecord".equals(mainType)) {
            // minorType must be non-null, because a String switch dereferences it.
            switch (minorType) {
                case "willShowAnswerFace":
                    //答案脸显示
                    int result = argsBean.getResult();
                    mListener.onWillShowAnswerFace(result);
                    break;
                case "right":
                    mListener.onFeedbackAnswer(true);
                    break;
                case "wrong":
                    mListener.onFeedbackAnswer(false);
                    break;
                case "ready":
                    // The bean's level goes out as stageLength.
                    mListener.onRecordReady(argsBean.getLevel(), argsBean.getSubj());
                    break;
                case "onStage":
                    mListener.onStage();
                    break;
                case "next":
                    //下一页
                    mListener.nextPage();
                    break;
                case "videoTime":
                    mListener.onVideoTimeUpdate();
                    break;
                case "insertPlayRecordCmd":
                    mListener.onInsertPlayRecordCmd(argsBean.getData());
                    break;
                case "unLock":
                    mListener.onUnLock();
                    break;
                case "clickCount":
                    // clickCount carries both the overall click count and the count for the
                    // current level.
                    mListener.onGetTotalClick(argsBean.getClickCount(), argsBean.getLevelClickCount());
                    break;
            }
        }
    }

    public interface PlaybackModeParserListener {
        void onWillShowAnswerFace(int result);

        void onRecordReady(int stageLength, int subj);

        void onFeedbackAnswer(boolean isRight);

        void onStage();

        void nextPage();

        void onVideoTimeUpdate();

        void onInsertPlayRecordCmd(RecordConfigBean.ArgsDataBean args);

        void onUnLock();

        void onGetTotalClick(int totalClick, int levelClick);
    }

}
