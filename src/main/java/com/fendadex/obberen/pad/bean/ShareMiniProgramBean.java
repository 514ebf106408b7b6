package com.fendadex.obberen.pad.bean;

/**
 * A mini-program page to share to WeChat.
 */
public class ShareMiniProgramBean {
    private String username;
    private String path;
    private int miniprogramType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }
}
