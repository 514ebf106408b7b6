package com.hm.kids.webview.mess;

import java.util.List;

/**
 * showVideoModal / closeVideoModal message of the editor page: the modal type, where to show it,
 * the videos and which one plays.
 */
public class VideoModalMess extends BaseScratchMess<VideoModalMess.DataDto> {

    public static class DataDto {
        /**
         * 小的教学视频弹窗
         */
        public static final int TYPE_MODAL_SMALL = 1;
        /**
         * 大的指导视频弹窗
         */
        public static final int TYPE_MODAL_LARGE = 2;

        private int type;
        private RectDto rect;
        private List<VideosDto> videos;
        private int playIndex;
        private boolean autoPlay;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public RectDto getRect() {
            return rect;
        }

        public void setRect(RectDto rect) {
            this.rect = rect;
        }

        public List<VideosDto> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosDto> videos) {
            this.videos = videos;
        }

        public int getPlayIndex() {
            return playIndex;
        }

        public void setPlayIndex(int playIndex) {
            this.playIndex = playIndex;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public static class RectDto {
            private float left;
            private float top;
            private float right;
            private float bottom;
            private float width;
            private float height;

            public float getLeft() {
                return left;
            }

            public void setLeft(float left) {
                this.left = left;
            }

            public float getTop() {
                return top;
            }

            public void setTop(float top) {
                this.top = top;
            }

            public float getRight() {
                return right;
            }

            public void setRight(float right) {
                this.right = right;
            }

            public float getBottom() {
                return bottom;
            }

            public void setBottom(float bottom) {
                this.bottom = bottom;
            }

            public float getWidth() {
                return width;
            }

            public void setWidth(float width) {
                this.width = width;
            }

            public float getHeight() {
                return height;
            }

            public void setHeight(float height) {
                this.height = height;
            }
        }

        public static class VideosDto {
            private String label;
            private String title;
            private String url;
            private boolean lock;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean isLock() {
                return lock;
            }

            public void setLock(boolean lock) {
                this.lock = lock;
            }
        }
    }
}
