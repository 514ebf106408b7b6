/*
 * Routes each message from the H5 page to one of two handlers by its action name and returns
 * whether that handler took it. The general group (mostly g-prefixed names, plus
 * updateVideoPlayRate) goes to the general handler, and the class group goes to the music handler.
 * Any other name returns false. Both handlers are created lazily, so each one is built only on its
 * first use. The general handler can also be built by a rotation change.
 */
package com.i61.aicourse.message.dispatcher

import androidx.appcompat.app.AppCompatActivity
import com.i61.aicourse.inter.CommonWebInterface
import com.i61.aicourse.message.handler.GeneralH5MessageHandler
import com.i61.aicourse.message.handler.MusicH5MessageHandler

class MessageDispatcher(activity: AppCompatActivity, webInterface: CommonWebInterface) {

    /**
     * Built on the first music-group message with the activity and web interface given to this
     * dispatcher, then reused for every later one.
     */
    private val mMusicMessageHandler by lazy {
        MusicH5MessageHandler(activity, webInterface)
    }

    /**
     * Also created by the first onRotationChange call if no general message has arrived before it.
     */
    private val mGeneralMessageHandler by lazy {
        GeneralH5MessageHandler(activity, webInterface)
    }

    /**
     * Rotation changes are forwarded only to the general handler; the music handler never sees
     * them.
     */
    fun onRotationChange(rotation: Int) {
        mGeneralMessageHandler.onRotationChange(rotation)
    }

    /**
     * Returns the chosen handler's own result, so true means that handler took the message. For
     * example, gPlayAudio returns whatever the general handler answers, while an unlisted name
     * such as foo returns false without touching or creating either handler.
     */
    fun processH5Message(data: CommonWebInterface.H5Message): Boolean {
        // Names must match exactly and are case-sensitive. A new action has to be added to one of
        // these lists, or it never reaches a handler.
        return when (data.actionName) {
            // region 通用
            "gOpenCameraPreview",
            "gCloseCameraPreview",
            "gStartRecordVideo",
            "gStopRecordVideo",
            "gOpenPlaybackVideoPreview",
            "gClosePlaybackVideoPreview",
            "gCheckDeviceAuthorizationStatus",
            "updateVideoPlayRate",
            "gStartRecordAudio",
            "gStopRecordAudio",
            "gPlayAudioGlobal",
            "gPauseAudioGlobal",
            "gResumeAudioGlobal",
            "gCleanAudioRecord",
            "gStopAudioGlobal",
            "gSeekToAudioGlobal",
            "gSyncAudioGlobal",
            "gMergeAudio",
            "gSyncPlay",
            "gSyncPause",
            "gSyncResume",
            "gSyncStop",
            "gSyncSeekTo",
            "gUploadFileToOSS",
            "gUploadFileToOSSCancel",
            "gPlayAudio",
            "gPauseAudio",
            "gResumeAudio",
            "gSeekToAudio",
            "gStopAudio" -> mGeneralMessageHandler.processH5Message(data)
            // endregion

            // region 课堂
            "openPianoRealkeys",
            "closePianoRealkeys",
            "startPianoAudioRecord",
            "stopPianoAudioRecord",
            "playPianoAudioRecord",
            "pausePlayPianoAudioRecord",
            "resumePlayPianoAudioRecord",
            "detectPianoKey",
            "detectPianoKeyByDrnn",
            "cancelDetectPianoKey",
            "uploadPianoAudioRecord",
            "setMIDIPlayerSpeed",
            "playMIDINote",
            "startPlayMIDI",
            "pausePlayMIDI",
            "stopPlayMIDI",
            "resumePlayMIDI",
            "addDeviceCurrentStatusInfoLog",
            "startVideoRecord",
            "stopVideoRecord",
            "uploadVideo",
            "startVideoPreview",
            "stopVideoPreview",
            "cleanAllAudioRecord",
            "startAudioRecord",
            "stopAudioRecord",
            "uploadAudioRecord",
            "playAllAudioRecord",
            "pausePlayAllAudioRecord",
            "resumePlayAllAudioRecord",
            "playAudioRecord",
            "pausePlayAudioRecord",
            "resumePlayAudioRecord",
            "startPlayVideoRecord",
            "pausePlayVideoRecord",
            "replayVideoRecord",
            "resumePlayVideoRecord",
            "stopPlayVideoRecord",
            "playMP3Array",
            "pausePlayMP3Array",
            "resumePlayMP3Array",
            "stopPlayMP3Array",
            "applyAudioAuthority",
            "appNewVersionDownload" -> mMusicMessageHandler.processH5Message(data)
            // endregion

            else -> false
        }
    }
}
