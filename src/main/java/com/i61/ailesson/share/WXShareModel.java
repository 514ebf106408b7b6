/*
 * Data carrier for one WeChat share, filled by WXShareBuilder or parsed from JSON through the
 * @SerializedName keys, and read by WXShareCore. mShareWxMsgType picks which fields matter; for
 * example, TYPE_IMAGE reads the image base64, bytes or path. Transient fields (raw bytes, bitmap
 * and transaction id) are skipped by serialization and can only be set in code. @Keep holds the
 * class and its names through code shrinking, so the JSON mapping still matches.
 */
package com.i61.ailesson.share;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

@Keep
public class WXShareModel implements Cloneable {
    /**
     * Type codes run 1 to 6; WXShareCore.validate rejects any value outside that range.
     */
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMAGE = 2;
    public final static int TYPE_MUSIC = 3;
    public final static int TYPE_VIDEO = 4;
    public final static int TYPE_URL = 5;
    public final static int TYPE_MINI_PROGRAM = 6;
    //会话
    public final static int SCENE_SESSION = SendMessageToWX.Req.WXSceneSession;//0
    //朋友圈
    public final static int SCENE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline; //1
    //收藏
    public final static int SCENE_FAVOURITE = SendMessageToWX.Req.WXSceneFavorite;//2

    //分享消息类型
    @SerializedName("shareWxMsgType")
    public int mShareWxMsgType = TYPE_TEXT;

    //分享的场景
    @SerializedName("scene")
    public int mScene = SCENE_SESSION;

    //分享文本内容
    @SerializedName("shareText")
    public String mShareText;
    @SerializedName("title")
    public String mTitle;
    /**
     * Decoded into the thumbnail, and preferred over both mThumbData and mThumbBitmap.
     */
    @SerializedName("thumbBase64")
    public String mThumbBase64;
    /**
     * Used for the thumbnail only when mThumbBase64 is empty.
     */
    public transient byte[] mThumbData;
    /**
     * Read only for web-page shares, which recycle it after use.
     */
    public transient Bitmap mThumbBitmap;

    @SerializedName("description")
    public String mDescription;
    /**
     * For an image share this is the first choice; a data-URI prefix before a comma is stripped
     * before decoding.
     */
    @SerializedName("imageBase64")
    public String mImageBase64;
    @SerializedName("hdImageBase64")
    public String mHdImageBase64;
    @SerializedName("imagePath")
    public String mImagePath;

    /**
     * Image bytes, the second choice after mImageBase64 and ahead of mImagePath.
     */
    public transient byte[] mImageData;
    @SerializedName("musicUrl")
    public String mMusicUrl;
    @SerializedName("musicDataUrl")
    public String mMusicDataUrl;
    @SerializedName("songAlbumUrl")
    public String mSongAlbumUrl;
    @SerializedName("videoUrl")
    public String mVideoUrl;
    @SerializedName("webpageUrl")
    public String mWebPageUrl;
    @SerializedName("userName")
    public String mUserName;
    @SerializedName("miniProgramType")
    public int mMiniProgramType;
    @SerializedName("withShareTicket")
    public boolean mWithShareTicket;
    @SerializedName("path")
    public String mPath;
    /**
     * Overwritten by WXShareCore on each send, and it is the key the callback is stored under.
     */
    public transient String mTransaction;

    @Override
    public WXShareModel clone() {
        WXShareModel cloneModel = new WXShareModel();
        cloneModel.mShareWxMsgType = this.mShareWxMsgType;
        cloneModel.mScene = this.mScene;
        cloneModel.mShareText = this.mShareText;
        cloneModel.mTitle = this.mTitle;
        cloneModel.mThumbBase64 = this.mThumbBase64;
        cloneModel.mThumbData = this.mThumbData;
        cloneModel.mDescription = this.mDescription;
        cloneModel.mImageBase64 = this.mImageBase64;
        cloneModel.mImagePath = this.mImagePath;
        cloneModel.mImageData = this.mImageData;
        cloneModel.mMusicUrl = this.mMusicUrl;
        cloneModel.mMusicDataUrl = this.mMusicDataUrl;
        cloneModel.mSongAlbumUrl = this.mSongAlbumUrl;
        cloneModel.mVideoUrl = this.mVideoUrl;
        cloneModel.mWebPageUrl = this.mWebPageUrl;
        cloneModel.mUserName = this.mUserName;
        cloneModel.mMiniProgramType = this.mMiniProgramType;
        cloneModel.mHdImageBase64 = this.mHdImageBase64;
        cloneModel.mWithShareTicket = this.mWithShareTicket;
        cloneModel.mPath = this.mPath;
        cloneModel.mTransaction = this.mTransaction;
        cloneModel.mThumbBitmap = this.mThumbBitmap;
        return cloneModel;
    }
}
