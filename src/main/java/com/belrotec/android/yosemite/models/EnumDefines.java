package com.belrotec.android.yosemite.models;

/**
 * Enumerations shared by the downloaders.
 */
public class EnumDefines {

    /**
     * The steps a download reports to its listener.
     */
    public enum DownloadStep {
        DownloadStep_Pause,
        DownloadStep_Cancel,
        DownloadStep_Extract,
        DownloadStep_ExtractEnd,
        DownloadStep_Finish
    }

    /**
     * The messages of a download task's handler; the ordinal is the message's "what".
     */
    public enum DownloadMsg {
        DOWNLOAD_MSG_PROGRESS,
        DOWNLOAD_MSG_PAUSE,
        DOWNLOAD_MSG_FINISH,
        DOWNLOAD_MSG_CANCEL,
        DOWNLOAD_MSG_ERROR,
        DOWNLOAD_MSG_EXTRA,
        DOWNLOAD_MSG_EXTRAEND
    }
}
