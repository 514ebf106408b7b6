/*
 * Fluent builder for WXShareModel. A static factory fixes the message type and scene, and each
 * setter writes one field and returns the builder. build hands the model to the caller for
 * WXShareCore.share.
 */
package com.i61.ailesson.share;

import android.graphics.Bitmap;

public class WXShareBuilder {
    WXShareModel mModel;

    /**
     * Private, so a builder can only come from ofText, ofImage or of.
     */
    private WXShareBuilder(int shareMsgType, int scene) {
        mModel = new WXShareModel();
        mModel.mShareWxMsgType = shareMsgType;
        mModel.mScene = scene;
    }

    public static WXShareBuilder ofText(int scene) {
        return new WXShareBuilder(WXShareModel.TYPE_TEXT, scene);
    }

    public static WXShareBuilder ofImage(int scene) {
        return new WXShareBuilder(WXShareModel.TYPE_IMAGE, scene);
    }

    public static WXShareBuilder of(int shareMsgType, int scene) {
        return new WXShareBuilder(shareMsgType, scene);
    }

    /**
     * Returns the same instance each time rather than a copy, so setters called after build still
     * change the model already handed out.
     */
    public WXShareModel build() {
        return mModel;
    }

    public WXShareBuilder shareText(String shareText) {
        mModel.mShareText = shareText;
        return this;
    }

    public WXShareBuilder title(String title) {
        mModel.mTitle = title;
        return this;
    }

    public WXShareBuilder description(String description) {
        mModel.mDescription = description;
        return this;
    }

    public WXShareBuilder imageBase64(String imageBase64) {
        mModel.mImageBase64 = imageBase64;
        return this;
    }

    public WXShareBuilder webPageUrl(String webPageUrl) {
        mModel.mWebPageUrl = webPageUrl;
        return this;
    }


    /**
     * Only shareWebPage reads this bitmap, and it recycles the bitmap after using it.
     */
    public WXShareBuilder thumbBitmap(Bitmap bitmap) {
        mModel.mThumbBitmap = bitmap;
        return this;
    }
}
