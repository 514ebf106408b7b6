/*
 * Holds four string values (channel, target channel, terminal and token) behind plain getters and
 * setters, with no checks or conversions. Every field stays null until its setter is called, and a
 * setter stores whatever it is given, null included.
 */
package com.fendadex.obberen.pad.bean.request;

public class BizTokenReqDto {
    private String channel;
    private String targetChannel;
    private String terminal;
    private String token;


    public String getChannel() {
        return channel;
    }

    public String getTargetChannel() {
        return targetChannel;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getToken() {
        return token;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTargetChannel(String targetChannel) {
        this.targetChannel = targetChannel;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
