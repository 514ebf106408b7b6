/*
 * Models the server's hot-update reply: a status code and message, version strings for game,
 * resources, entry, config and library, checksums and sizes for the packages, a list of
 * gray-release variants and a list of files to preload. GrayBean repeats most top-level fields and
 * adds a list of user ids, and both levels reuse PreloadItem for their preload entries. The
 * classes only store values. Choosing between the top level and a gray entry, comparing versions
 * and handling error codes are not done here.
 */
package com.hm.kids.bean;

import java.util.List;

public class HmHotfixUpdate {

    /**
     * code : 0		state code ,0表示正常， 非0 进入异常处理（见异常处理）
     * g_v : 1.3.0	游戏大版本号
     * r_v : 1.2.1	通用资源版本号(音效,图片，spine等)
     * entry_v : 1.1.2	游戏入口版本号
     * c_v : 1.2.1	配置时间戳版本号
     * testUrl : testUrl 优先级比url大
     * url :   CDN全量版文件包，支持断点续传，包名:egret.demo.1.x.x.zip;
     * md5 :  url包md5
     * size : xxxx   url包大小
     * msg : this is error msg(长度在20个字符范围内)  code 为 1 -9 会提示该错误信息
     * <p>
     * only zip
     * <p>
     * lib_v : 1.2.1	库文件版本号
     */

    private String testUrl;
    /**
     * Versions are kept as strings such as "1.3.0", so ordering them is left to the caller. A
     * plain string comparison would put "1.10.0" before "1.9.0".
     */
    private String r_v;
    private String g_v;
    private String entry_v;
    private String c_v;
    private String md5;
    /**
     * An absent code stays 0, which the comment above treats as the normal state, so a reply
     * missing this key reads the same as a normal one.
     */
    private int code;
    private int size;
    private String msg;
    private String lib_v;
    /**
     * entry_md5 and entry_size describe the entry package separately from md5 and size. Only the
     * top level carries them, and GrayBean has no counterparts.
     */
    private String entry_md5;
    private int entry_size;
    /**
     * Null when the reply has no gray entries. The getter hands out this same list, so edits made
     * through it change this object.
     */
    private List<GrayBean> gray;
    private List<PreloadItem> preload;

    public String getC_v() {
        return c_v;
    }

    public int getCode() {
        return code;
    }

    public String getEntry_md5() {
        return entry_md5;
    }

    public int getEntry_size() {
        return entry_size;
    }

    public String getEntry_v() {
        return entry_v;
    }

    public String getG_v() {
        return g_v;
    }

    public List<GrayBean> getGray() {
        return gray;
    }

    public String getLib_v() {
        return lib_v;
    }

    public String getMd5() {
        return md5;
    }

    public String getMsg() {
        return msg;
    }

    public List<PreloadItem> getPreload() {
        return preload;
    }

    public String getR_v() {
        return r_v;
    }

    public int getSize() {
        return size;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setC_v(String c_v) {
        this.c_v = c_v;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntry_md5(String entry_md5) {
        this.entry_md5 = entry_md5;
    }

    public void setEntry_size(int entry_size) {
        this.entry_size = entry_size;
    }

    public void setEntry_v(String entry_v) {
        this.entry_v = entry_v;
    }

    public void setG_v(String g_v) {
        this.g_v = g_v;
    }

    public void setGray(List<GrayBean> gray) {
        this.gray = gray;
    }

    public void setLib_v(String lib_v) {
        this.lib_v = lib_v;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPreload(List<PreloadItem> preload) {
        this.preload = preload;
    }

    public void setR_v(String r_v) {
        this.r_v = r_v;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    /**
     * One file to fetch ahead of use, named by fileID with a relative url and a version. md5 and
     * type are extra fields not shown in the sample above.
     */
    public static class PreloadItem {
        /**
         * fileID : 6b9356e6-bf77-179b-9434-40edc8efbfb7
         * url : /I17405_materials/img/bg3.png
         * version : v1.0.0
         */
        private String fileID;
        private String url;
        private String version;
        private String md5;
        /**
         * An int, so a missing type reads as 0.
         */
        private int type;


        public String getFileID() {
            return fileID;
        }

        public String getMd5() {
            return md5;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * A gray-release variant with the same version, code, md5, size, msg, lib_v and testUrl fields
     * as the top level, its own preload list and a users list of uids.
     */
    public static class GrayBean {

        /**
         * lib_v : 1.2.1	库文件版本号
         * md5 :   主文件md5:
         * size : xxxx   包大小
         * msg : this is error msg(长度在20个字符范围内)  code 为 1 -9 会提示该错误信息
         * users : [uid1,uid2,...] 用户uid列表
         */

        private String testUrl;
        private String r_v;
        private String g_v;
        private String entry_v;
        private String c_v;
        private String md5;
        private int code;
        private int size;
        private String msg;
        private String lib_v;
        /**
         * Uids are kept as strings, and this class does not match the current user against them.
         */
        private List<String> users;
        private List<PreloadItem> preload;

        public String getC_v() {
            return c_v;
        }

        public int getCode() {
            return code;
        }

        public String getEntry_v() {
            return entry_v;
        }

        public String getG_v() {
            return g_v;
        }

        public String getLib_v() {
            return lib_v;
        }

        public String getMd5() {
            return md5;
        }

        public String getMsg() {
            return msg;
        }

        public List<PreloadItem> getPreload() {
            return preload;
        }

        public String getR_v() {
            return r_v;
        }

        public int getSize() {
            return size;
        }

        public String getTestUrl() {
            return testUrl;
        }

        /**
         * May be null. Returns the stored list itself rather than a copy.
         */
        public List<String> getUsers() {
            return users;
        }

        public void setC_v(String c_v) {
            this.c_v = c_v;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setEntry_v(String entry_v) {
            this.entry_v = entry_v;
        }

        public void setG_v(String g_v) {
            this.g_v = g_v;
        }

        public void setLib_v(String lib_v) {
            this.lib_v = lib_v;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPreload(List<PreloadItem> preload) {
            this.preload = preload;
        }

        public void setR_v(String r_v) {
            this.r_v = r_v;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTestUrl(String testUrl) {
            this.testUrl = testUrl;
        }

        public void setUsers(List<String> users) {
            this.users = users;
        }
    }
}
