/*
 * Holds preview data for a course in three nested levels: the outer result extends ApiResult and
 * adds host, tag, target and count fields, PreviewBean carries titles, audio and a list of items,
 * and each WordsAndOthersBean is one item of that list. Every class here only stores what its
 * setters are given, with no checks or derived values. Object fields and the list stay null until
 * set, and int fields default to 0. Callers walk the data as getPreview() and then
 * getWordsAndOthers(), checking for null at each step.
 */
package com.belrotec.android.yosemite.models.preview;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.List;

public class PreviewResult extends ApiResult {

    private String cosHost;
    private PreviewBean preview;
    /**
     * Stored on its own and never computed from the preview's item list, so it can differ from
     * that list's size unless the sender keeps them equal.
     */
    private int previewNum;
    private String tag;
    private String target;

    public String getCosHost() {
        return cosHost;
    }

    public PreviewBean getPreview() {
        return preview;
    }

    public int getPreviewNum() {
        return previewNum;
    }

    public String getTag() {
        return tag;
    }

    public String getTarget() {
        return target;
    }

    public void setCosHost(String cosHost) {
        this.cosHost = cosHost;
    }

    public void setPreview(PreviewBean preview) {
        this.preview = preview;
    }

    public void setPreviewNum(int previewNum) {
        this.previewNum = previewNum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * One preview entry inside the result; reached only through getPreview(), which returns null
     * when nothing was set.
     */
    public static class PreviewBean implements IKeep {

        private String audioFileUrl;
        private String classRoomId;
        private String enTitle;
        private int previewCourseId;
        /**
         * A plain stored count; nothing here ties it to the number of elements in wordsAndOthers.
         */
        private int translationMapNum;
        private List<WordsAndOthersBean> wordsAndOthers;
        private String zhTitle;

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public String getClassRoomId() {
            return classRoomId;
        }

        public String getEnTitle() {
            return enTitle;
        }

        public int getPreviewCourseId() {
            return previewCourseId;
        }

        public int getTranslationMapNum() {
            return translationMapNum;
        }

        /**
         * Returns the stored list reference itself, so changes a caller makes to the list also
         * change this bean; returns null when never set.
         */
        public List<WordsAndOthersBean> getWordsAndOthers() {
            return wordsAndOthers;
        }

        public String getZhTitle() {
            return zhTitle;
        }

        public void setAudioFileUrl(String audioFileUrl) {
            this.audioFileUrl = audioFileUrl;
        }

        public void setClassRoomId(String classRoomId) {
            this.classRoomId = classRoomId;
        }

        public void setEnTitle(String enTitle) {
            this.enTitle = enTitle;
        }

        public void setPreviewCourseId(int previewCourseId) {
            this.previewCourseId = previewCourseId;
        }

        public void setTranslationMapNum(int translationMapNum) {
            this.translationMapNum = translationMapNum;
        }

        public void setWordsAndOthers(List<WordsAndOthersBean> wordsAndOthers) {
            this.wordsAndOthers = wordsAndOthers;
        }

        public void setZhTitle(String zhTitle) {
            this.zhTitle = zhTitle;
        }

        /**
         * A single element of the preview's item list, with its own audio, image and two-language
         * text fields, separate from the bean-level audio URL.
         */
        public static class WordsAndOthersBean implements IKeep {

            private String audioFileUrl;
            private int click;
            private int courseMapId;
            private String enContent;
            private String imgFileUrl;
            /**
             * Kept as a raw int with no constants or range check here, so the meaning of each
             * value rests entirely with the code that reads it.
             */
            private int type;
            private String zhContent;

            public String getAudioFileUrl() {
                return audioFileUrl;
            }

            public int getClick() {
                return click;
            }

            public int getCourseMapId() {
                return courseMapId;
            }

            public String getEnContent() {
                return enContent;
            }

            public String getImgFileUrl() {
                return imgFileUrl;
            }

            public int getType() {
                return type;
            }

            public String getZhContent() {
                return zhContent;
            }

            public void setAudioFileUrl(String audioFileUrl) {
                this.audioFileUrl = audioFileUrl;
            }

            public void setClick(int click) {
                this.click = click;
            }

            public void setCourseMapId(int courseMapId) {
                this.courseMapId = courseMapId;
            }

            public void setEnContent(String enContent) {
                this.enContent = enContent;
            }

            public void setImgFileUrl(String imgFileUrl) {
                this.imgFileUrl = imgFileUrl;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setZhContent(String zhContent) {
                this.zhContent = zhContent;
            }
        }
    }
}
