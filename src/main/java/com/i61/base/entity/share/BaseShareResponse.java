/*
 * Builds share payloads. Static factories create a BaseShareResponse whose type marks the content
 * kind (1 for a poster image, 2 for a link card) and attach a ShareResponse holding the details.
 * The longer link-card factory formats its URL from the static URL_SHARE template, and a template
 * set through setUrlShare applies to every later call.
 */
package com.i61.base.entity.share;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class BaseShareResponse {

    /**
     * The template has six positional slots, %1$s to %6$s. A replacement must need no more than
     * six arguments in this order, since a seventh placeholder makes String.format throw
     * MissingFormatArgumentException.
     */
    private static String URL_SHARE = "%1$s/wx/groupBuy/courseDetails.html?posterOpenId=%2$s&flag=%3$s&courseId=%4$s&checkFlowState=false&scope=snsapi_base&state=%5$s&titleId=%6$s";
    public static final String DIALOG_SHARE = "0";
    public static final String WECHAT_SHARE = "1";
    public static final String MOMENT_SHARE = "2";
    public static final int VIDEO_SHARE = 3;
    public static final String TAG = "BaseShareResponse";
    int type;
    ShareResponse shareInfo;
    String from;
    private String shareType;

    public static BaseShareResponse buildPosterResponse(String imageUrl) {
        BaseShareResponse response = new BaseShareResponse();
        // Type 1 marks a poster, so only posterUrl is filled on the share info.
        response.setType(1);
        ShareResponse shareInfo = new ShareResponse();
        shareInfo.posterUrl = imageUrl;
        response.setShareInfo(shareInfo);
        return response;
    }

    public static BaseShareResponse buildShareInfoResponse(String url, String desc, String title, String imgUrl) {
        BaseShareResponse response = new BaseShareResponse();
        // Type 2 marks a link card; the URL is taken as given, with no template formatting.
        response.setType(2);
        ShareResponse shareInfo = new ShareResponse();
        shareInfo.setUrl(url);
        shareInfo.setDesc(desc);
        shareInfo.setImgUrl(imgUrl);
        shareInfo.setTitle(title);
        response.setShareInfo(shareInfo);
        return response;
    }

    public static BaseShareResponse buildShareInfoResponse(String baseUrl, String openId, String fromUserId, String courseId, String flag, String titleId, String title, String desc, String imgUrl) {
        BaseShareResponse response = new BaseShareResponse();
        response.setType(2);
        ShareResponse shareInfo = new ShareResponse();
        // baseUrl, openId, fromUserId, courseId, flag and titleId fill %1$s through %6$s in
        // exactly that order, so swapping two arguments moves them into different query
        // parameters.
        String shareUrl = String.format(URL_SHARE, baseUrl, openId, fromUserId, courseId, flag, titleId);
        shareInfo.setUrl(shareUrl);
        shareInfo.setDesc(desc);
        shareInfo.setImgUrl(imgUrl);
        shareInfo.setTitle(title);
        // titleId and courseId are also kept as separate fields beside the already formatted URL.
        shareInfo.titleId = titleId;
        shareInfo.courseId = courseId;
        response.setShareInfo(shareInfo);
        Log.i(TAG, JSON.toJSONString(shareInfo));
        return response;
    }

    public static String getUrlShare() {
        return URL_SHARE;
    }

    /**
     * Replaces the template for the whole process; nothing here resets it, so later link cards
     * from any caller use the new one.
     */
    public static void setUrlShare(String urlShare) {
        URL_SHARE = urlShare;
    }

    public String getFrom() {
        return from;
    }

    public ShareResponse getShareInfo() {
        return shareInfo;
    }

    public String getShareType() {
        return shareType;
    }

    public int getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setShareInfo(ShareResponse shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
