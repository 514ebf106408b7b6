package com.hm.kids.bean;

public class HmSourceInfo {

    /** 资源CODE */
    private String resCode;
    /** 资源MD5 */
    private String resMd5 = "";
    /** 资源版本 */
    private String resVersion = "0.0.0";
    /** 资源类型 101 重型 */
    private int resType;
    /** 资源唯一标识 */
    private String fileID;

    /**
     * Keeps the field defaults: resVersion "0.0.0", resCode and fileID null, and resType 0.
     */
    public HmSourceInfo() {
    }
    /**
     * 获取资源唯一标识
     * @return
     */
    public String getFileID() {
        return fileID;
    }

    /**
     * 获取资源CODE
     * @return
     */
    public String getResCode() {
        return resCode;
    }

    /**
     * 获取资源MD5
     * @return
     */
    public String getResMd5() {
        return resMd5;
    }

    /**
     * 获取资源类型
     * @return
     */
    public int getResType() {
        return resType;
    }

    /**
     * 获取资源版本
     * @return
     */
    public String getResVersion() {
        return resVersion;
    }

    /**
     * 设置资源唯一标识
     * @param fileID
     */
    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    /**
     * 设置资源CODE
     *
     * @param resCode 资源CODE
     */
    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     * 设置资源MD5
     *
     * @param resMd5 资源MD5
     */
    public void setResMd5(String resMd5) {
        this.resMd5 = resMd5;
    }

    /**
     * 设置资源类型
     *
     * @param resType 资源类型
     */
    public void setResType(int resType) {
        this.resType = resType;
    }

    /**
     * 设置资源版本信息
     * @param resVersion
     */
    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    /**
     * Overwrites every default, including with null, so passing null for resVersion drops "0.0.0".
     * The argument order puts fileID before resType.
     */
    public HmSourceInfo(String resCode, String resMd5, String resVersion, String fileID, int resType) {
        this.resCode = resCode;
        this.resMd5 = resMd5;
        this.resVersion = resVersion;
        this.fileID = fileID;
        this.resType = resType;
    }
}
