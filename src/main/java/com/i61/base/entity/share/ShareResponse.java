package com.i61.base.entity.share;

import androidx.annotation.Keep;

/**
 * 分享内容: 海报图, 或网页链接(标题、描述、缩略图); 课程分享另带课程和标题id
 */
@Keep
public class ShareResponse {
    String posterUrl;
    String titleId;
    String courseId;
    private String url;
    private String title;
    private String desc;
    private String imgUrl;

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
