/*
 * Plain bean for an evaluation guide prompt, with no logic beyond getters and setters. The int
 * fields hold a count, an id, a status and a voice switch, and they default to 0 when never set.
 * The two Strings, the prompt text and the voice url, default to null when never set.
 */
package com.fendadex.obberen.pad.bean;

/**
 * key：
 * count  点击次数
 * guideContent 提示语
 * id  id
 * status 模块状态
 * voiceGuide               语音开关
 * voiceGuideUrl               语音url
 */
public class EvaluationGuideBean {
    private int count;
    private String guideContent;
    private int id;
    private int status;
    private int voiceGuide;
    private String voiceGuideUrl;

    public int getCount() {
        return count;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getVoiceGuide() {
        return voiceGuide;
    }

    public String getVoiceGuideUrl() {
        return voiceGuideUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVoiceGuide(int voiceGuide) {
        this.voiceGuide = voiceGuide;
    }

    public void setVoiceGuideUrl(String voiceGuideUrl) {
        this.voiceGuideUrl = voiceGuideUrl;
    }
}
