/*
 * Maps the server response for an extended value as read by HmCommonInfoServiceImp for the tip
 * video switch. The base response body wraps DataDto, which carries record metadata such as key,
 * ids and timestamps plus the nested ExtendValueDto. That caller acts only on extendValue.isOpen.
 * ExtendValueDto is also serialized on its own as the value sent when setting the switch.
 */
package com.hm.kids.route.bean;

import com.hm.kids.taskbar.bean.BaseRespBody;

/**
 * 编程模块 无聊提示视频开关状态
 */
public class TipVideoSwitchResp extends BaseRespBody<TipVideoSwitchResp.DataDto> {
    public static class DataDto {

        private String createTime;
        private String extendKey;
        private String updateTime;
        private int learnerId;

        private int id;
        /**
         * May be null when the server JSON lacks it; the reader then treats the switch as on.
         */
        private ExtendValueDto extendValue;

        public String getCreateTime() {
            return createTime;
        }

        public String getExtendKey() {
            return extendKey;
        }

        public ExtendValueDto getExtendValue() {
            return extendValue;
        }

        public int getId() {
            return id;
        }

        public int getLearnerId() {
            return learnerId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExtendKey(String extendKey) {
            this.extendKey = extendKey;
        }

        public void setExtendValue(ExtendValueDto extendValue) {
            this.extendValue = extendValue;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLearnerId(int learnerId) {
            this.learnerId = learnerId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public static class ExtendValueDto {

            /**
             * Gson binds this by the field name, so the JSON key is isOpen. A missing key leaves
             * it false.
             */
            private boolean isOpen;

            public boolean isIsOpen() {
                return isOpen;
            }

            public void setIsOpen(boolean isOpen) {
                this.isOpen = isOpen;
            }
        }
    }
}
