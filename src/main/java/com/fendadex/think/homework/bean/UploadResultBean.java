/*
 * Collects the outcome of uploading one file: where it sat in the list, its status and type, the
 * server's resource id and URL, a first-frame image id and URL, size, capture time and failure
 * details. Callers fill it in through setters as the upload moves along, then read it back through
 * getters and toString.
 */
package com.fendadex.think.homework.bean;

/**
 * 文件上传结果
 */
public class UploadResultBean {

    /**
     * 上传文件位置
     */
    private int position;

    /**
     * 上传状态，默认 -1
     */
    private int status = -1;

    /**
     * 上传文件分类
     */
    private int fileType;

    /**
     * 上传的文件资源id
     */
    private String fileId;

    /**
     * 上传的文件资源路径
     */
    private String fileUrl;

    /**
     * 第一帧图片 id
     */
    private String firstImgId = "0";

    /**
     * 第一帧图片 url
     */
    private String firstImgUrl;

    /**
     * 文件大小
     */
    private long size;

    /**
     * 拍摄时间
     */
    private long time;

    /**
     * 该文件上传失败原因
     */
    private String reason;

    /**
     * 接口返回的错误信息
     */
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Yields "0", not null, until setFirstImgId is called, so callers can send it as an id even
     * when no first-frame image was set.
     */
    public String getFirstImgId() {
        return this.firstImgId;
    }

    public String getFirstImgUrl() {
        return this.firstImgUrl;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stays -1 until setStatus is called, so -1 marks a result whose status was never recorded.
     */
    public int getStatus() {
        return status;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFirstImgId(String firstImgId) {
        this.firstImgId = firstImgId;
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The reason has no getter in this class; it appears in toString next to errorMsg, which holds
     * the error text returned by the API.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The text is prefixed with FileResultBean rather than the class name, so search logs for that
     * label.
     */
    @Override
    public String toString() {
        return "FileResultBean{" +
                "position=" + position +
                ", status=" + status +
                ", fileType=" + fileType +
                ", fileId='" + fileId + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", firstImgId='" + firstImgId + '\'' +
                ", firstImgUrl='" + firstImgUrl + '\'' +
                ", size=" + size +
                ", time=" + time +
                ", reason='" + reason + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
