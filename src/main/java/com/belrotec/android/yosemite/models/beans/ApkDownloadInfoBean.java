/*
 * Specialises DownloadInfoBean for the APK: it downloads into BelrotecUtil.getApkPath() under a
 * fixed file name and is never extracted.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.BelrotecUtil;

public class ApkDownloadInfoBean extends DownloadInfoBean{
    @Override
    public String getDownloadPath() {
        return BelrotecUtil.getApkPath();
    }

    @Override
    public String getFileName() {
        return "magicmear";
    }

    /**
     * Overrides the getter rather than the field, so setNeedExtract has no effect on what this
     * returns.
     */
    @Override
    public boolean isNeedExtract() {
        return false;
    }
}
