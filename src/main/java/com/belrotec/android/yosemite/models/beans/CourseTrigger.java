/*
 * Groups three optional parts of an ApiResult: a BookUrl with vertical and horizontal strings,
 * GuideData with a show flag plus video and play strings, and a CameraDTO with a switchCameras
 * flag.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

public class CourseTrigger extends ApiResult {
    public BookUrl bookUrl;
    public GuideData guide;
    public CameraDTO camera;

    /**
     * Only camera has accessors; bookUrl and guide are read through their public fields, and all
     * three stay null when they are not set.
     */
    public CameraDTO getCamera() {
        return camera;
    }

    public void setCamera(CameraDTO camera) {
        this.camera = camera;
    }

    public static class BookUrl implements IKeep {
        public String vertical;
        public String horizontal;
    }

    public static class CameraDTO implements IKeep {
        /**
         * 摄像头切换
         */
        public boolean switchCameras;

        public boolean isSwitchCameras() {
            return switchCameras;
        }

        public void setSwitchCameras(boolean switchCameras) {
            this.switchCameras = switchCameras;
        }
    }

    public static class GuideData implements IKeep {
        public boolean show;
        public String video;
        public String play;
    }
}
