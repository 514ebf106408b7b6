/*
 * Holds the parameters of one download task: source URL, storage directory, temporary cache file
 * name, expected MD5, target directory, version, zip flag and the ResourceConfigBean it came from.
 * Every method only reads or writes one field. url is public and most other fields are
 * package-private, so code in this package can change them without the setters.
 */
package com.fendadex.common.download;

public class Action {

    //下载参数
    public String url; //下载的URL
    String downloadDir;//下载的存储的目录的目录

    /**
     * Defaults to cache.zip, so every Action that never calls setCacheName carries the same cache
     * name.
     */
    String cacheName = "cache.zip";//下载临时文件的名称
    String md5;       //下载的URL对应的文件的MD5
    String resourceId;

    String tagetDir;         //下载的URL对应的文件的下载后的存放的目录

    //公用参数
    String tips;             //下载中的提示信息
    boolean isFinish2DeleteCache = true; //下载完成后是否删除缓存文件
    /**
     * Written only through setPosition; there is no getter, and toString leaves it out.
     */
    int position;     //下载任务的位置
    /**
     * Starts false here, while ResourceConfigBean starts its own flag at true, so an Action does
     * not pick up that default.
     */
    boolean isUseZip = false; //URL对应的文件的是否是ZIP文件，需要解压的。
    /**
     * Empty rather than null by default, so an unset version prints as version=''.
     */
    String version = ""; //URL对应的文件的版本
    private String resourceType = "";
    ResourceConfigBean configBean;

    //获取
    public String getCacheName() {
        return cacheName;
    }

    public ResourceConfigBean getConfigBean() {
        return configBean;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getMd5() {
        return md5;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getTagetDir() {
        return tagetDir;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    public boolean getUseZip() {
        return isUseZip;
    }

    public String getVersion() {
        return version;
    }

    public boolean isFinish2DeleteCache() {
        return isFinish2DeleteCache;
    }

    /**
     * Setter despite its name: isUseZip(true) stores true. Read it back with getUseZip.
     */
    public void isUseZip(boolean useZip) {
        isUseZip = useZip;
    }

    //设置
    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setConfigBean(ResourceConfigBean configBean) {
        this.configBean = configBean;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setFinish2DeleteCache(boolean finish2DeleteCache) {
        isFinish2DeleteCache = finish2DeleteCache;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setTagetDir(String tagetDir) {
        this.tagetDir = tagetDir;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Includes configBean through its own toString but omits position.
     */
    @Override
    public String toString() {
        return "Action{" +
                "resourceId='" + resourceId +
                "'resourceType='" + resourceType + '\'' +
                ", url='" + url + '\'' +
                ", downloadDir='" + downloadDir + '\'' +
                ", cacheName='" + cacheName + '\'' +
                ", md5='" + md5 + '\'' +
                ", tagetDir='" + tagetDir + '\'' +
                ", tips='" + tips + '\'' +
                ", isFinish2DeleteCache=" + isFinish2DeleteCache +
                ", isUseZip=" + isUseZip +
                ", version='" + version + '\'' +
                ", configBean=" + configBean +
                '}';
    }
}
