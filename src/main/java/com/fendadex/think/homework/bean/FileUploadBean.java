/*
 * Holds one file queued for upload: its slot position, local path, optional compressed copy, video
 * thumbnail path, type and upload progress. Position and path are set at construction; compressed
 * path, thumbnail, type and progress are filled in later through setters.
 */
package com.fendadex.think.homework.bean;

import com.blankj.utilcode.util.StringUtils;

public class FileUploadBean {

    /**
     * 文件位置
     */
    private int position;
    /**
     * 文件本地路径
     */
    private String filePath;

    /**
     * 压缩后的文件路径
     */
    private String compressPath;

    /**
     * 视频缩略图路径
     */
    private String videoAlbumPath;

    private String mimeType;

    private String cosPath;

    /**
     * 文件类型
     */
    private int fileType = 1;

    /**
     * 文件上传进度
     */
    private int progress;

    public String getCompressPath() {
        return compressPath;
    }

    /**
     * Returns an empty string instead of null when no path was given, so callers can check its
     * length or call string methods without a null check; the field itself may still be null, as
     * toString shows.
     */
    public String getFilePath() {
        return StringUtils.null2Length0(filePath);
    }

    /**
     * Starts at 1 unless setFileType changes it.
     */
    public int getFileType() {
        return fileType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public String getVideoAlbumPath() {
        return videoAlbumPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setVideoAlbumPath(String videoAlbumPath) {
        this.videoAlbumPath = videoAlbumPath;
    }

    @Override
    public String toString() {
        return "FileUploadBean{" +
                "position=" + position +
                ", filePath='" + filePath + '\'' +
                ", compressPath='" + compressPath + '\'' +
                ", videoAlbumPath='" + videoAlbumPath + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", cosPath='" + cosPath + '\'' +
                ", fileType=" + fileType +
                ", progress=" + progress +
                '}';
    }

    /**
     * Kept private so code outside the class must pass a file path; with the one-argument
     * constructor the position stays at 0.
     */
    private FileUploadBean() {

    }

    public FileUploadBean(String filePath) {
        this.filePath = filePath;
    }

    public FileUploadBean(int position, String filePath) {
        this.position = position;
        this.filePath = filePath;
    }
}
