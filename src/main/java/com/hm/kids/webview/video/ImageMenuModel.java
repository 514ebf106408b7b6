package com.hm.kids.webview.video;

/**
 * One picture of a tip video's image menu.
 */
public class ImageMenuModel {

    private String imageUrl;

    public ImageMenuModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
