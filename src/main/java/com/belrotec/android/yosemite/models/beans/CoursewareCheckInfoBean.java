/*
 * Holds the check data for a courseware package as two VersionBoBean parts, one for the code
 * package and one for the content package. CourseWarePackageBean.setCheckInfo passes each part's
 * JSON string on to the matching package.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

public class CoursewareCheckInfoBean extends ApiResult {

    /**
     * code包md5
     */
    private VersionBoBean codeVersionBo;

    /**
     * 内容包md5
     */
    private VersionBoBean versionBo;


    public VersionBoBean getCodeVersionBo() {
        return codeVersionBo;
    }

    public VersionBoBean getVersionBo() {
        return versionBo;
    }

    public void setCodeVersionBo(VersionBoBean codeVersionBo) {
        this.codeVersionBo = codeVersionBo;
    }

    public void setVersionBo(VersionBoBean versionBo) {
        this.versionBo = versionBo;
    }

    /**
     * Keeps the list as a raw JSON string; it is parsed only later, during the md5 check in the
     * package.
     */
    public static class VersionBoBean implements IKeep {
        /**
         * JSON array of entries with file_path and md5
         */

        private String checkInfo;

        public String getCheckInfo() {
            return checkInfo;
        }

        public void setCheckInfo(String checkInfo) {
            this.checkInfo = checkInfo;
        }
    }
}
