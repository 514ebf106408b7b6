/*
 * Describes one floating icon: an id, an image url, a position, a target string and in-app jump
 * parameters. The two constants are page-number strings named for the home and my-class pages.
 */
package com.i61.base.entity;

public class FloatIconBean {

    /**
     * Held as a RouterEntity, which RouterEntity.toRouter can turn into a RouterBean.
     */
    private RouterEntity appInnerJumpParam;
    private int id;
    private String imgUrl;
    private int position;
    private String to;

    public static final String HOME = "pagNum_11001";
    public static final String MY_CLASS = "pagNum_11002";

    public RouterEntity getAppInnerJumpParam() {
        return appInnerJumpParam;
    }

    public void setAppInnerJumpParam(RouterEntity appInnerJumpParam) {
        this.appInnerJumpParam = appInnerJumpParam;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

}
