/*
 * Builds the reply to a Laya download request under protocol 100170, the same number
 * HmForwardServiceImp routes to its download handler. Success is encoded as 1 and failure as 0
 * rather than as a boolean.
 */
package com.hm.kids.route.bean;

import com.hm.kids.bean.HmBaseEgretMessage;

public class LayaDownloadResult extends HmBaseEgretMessage<LayaDownloadResult.DataDto> {

    public static LayaDownloadResult newInstanceForResult(boolean isSuccess) {
        LayaDownloadResult result = new LayaDownloadResult();
        result.setProtocol(100170);
        DataDto dto = new DataDto();
        dto.setIsSuccess(isSuccess ? 1 : 0);
        result.setData(dto);
        return result;
    }

    public static class DataDto {
        private int isSuccess;

        public int getIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
