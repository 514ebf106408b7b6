/*
 * Sends WeChat share and mini-program launch requests through the SDK and routes the asynchronous
 * responses back to each caller's callback. share validates a WXShareModel, then dispatches on its
 * message type to a builder method. That method fills a request, stamps a fresh transaction id
 * onto both the request and the model, and sends it. When sending succeeds, the callback is stored
 * under that id in mCallbacks; handleShareResponse later finds it by resp.transaction, removes it
 * and calls success, cancel or failure. init must supply a Context before any image share, because
 * image bytes are staged as a file in the external cache dir.
 */
package com.i61.ailesson.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.i61.ailesson.WXApiHolder;
import com.i61.ailesson.callback.WXActionCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class WXShareCore {


    /**
     * Set only by init. toFile and the file-URI helper read it, so an image share before init runs
     * with a null context.
     */
    private Context mContext;

    /**
     * Pending callbacks keyed by transaction id; an entry lives from a successful send until its
     * response arrives. Soft references let an idle callback be reclaimed under memory pressure,
     * and then its response is dropped without a call.
     */
    private HashMap<String, SoftReference<WXActionCallback>> mCallbacks = new HashMap<>();

    private WXShareCore() {
    }

    /**
     * Runs before any request is built. A null model, a type outside 1..6 or a scene other than 0
     * or 1 fails. After that, each type needs its key field; for example, TYPE_IMAGE passes if any
     * one of base64, bytes or path is present. Unknown types cannot reach the default branch,
     * because the range check already caught them.
     */
    private boolean validate(WXShareModel model) {
        if (model == null) {
            return false;
        }

        if (model.mShareWxMsgType <= 0 || model.mShareWxMsgType > 6) {
            return false;
        }

        if (model.mScene < 0 || model.mScene > 1) {
            return false;
        }

        switch (model.mShareWxMsgType) {
            case WXShareModel.TYPE_TEXT: {
                if (TextUtils.isEmpty(model.mShareText)) {
                    return false;
                }
                break;
            }
            case WXShareModel.TYPE_IMAGE: {
                if (TextUtils.isEmpty(model.mImageBase64)
                        && model.mImageData == null
                        && TextUtils.isEmpty(model.mImagePath)) {
                    return false;
                }
                break;
            }
            case WXShareModel.TYPE_MUSIC: {
                if (TextUtils.isEmpty(model.mMusicUrl)
                        && TextUtils.isEmpty(model.mMusicDataUrl)) {
                    return false;
                }
                break;
            }
            case WXShareModel.TYPE_MINI_PROGRAM:{
                if (TextUtils.isEmpty(model.mUserName)) {
                    return false;
                }
                break;
            }
            case WXShareModel.TYPE_VIDEO: {
                if (TextUtils.isEmpty(model.mVideoUrl)) {
                    return false;
                }
                break;
            }
            case WXShareModel.TYPE_URL: {
                if (TextUtils.isEmpty(model.mWebPageUrl)) {
                    return false;
                }
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    public void launchMiniProgram(WXMiniProgramModel model, WXActionCallback callback) {
        // No validation runs here, and model must be non-null. The id is stored on the model so it
        // can serve as the callback key below.
        model.mTransaction = buildTransaction("launchMiniProgram");

        boolean shareResult = false;

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.transaction = model.mTransaction;
        req.userName=model.mUserName;
        req.miniprogramType = model.mMiniProgramType;
        req.path = model.mPath;
        // The boolean from sendReq only says whether the request was handed off, not how it ended.
        shareResult = getWXApi().sendReq(req);

        // The callback is kept only when sending succeeded; otherwise it gets onActionFailed with
        // a null response straight away.
        if (callback != null) {
            if (shareResult) {
                mCallbacks.put(model.mTransaction, new SoftReference<WXActionCallback>(callback));
            }else {
                callback.onActionFailed(null);
            }
        }
    }

    public void share(WXShareModel model, WXActionCallback callback) {
        // When validation fails, no request is sent and shareResult stays false, so a given
        // callback gets onActionFailed(null) immediately.
        boolean validate = validate(model);
        boolean shareResult = false;
        if (validate) {
            switch (model.mShareWxMsgType) {
                case WXShareModel.TYPE_TEXT: {
                    shareResult = shareText(model);
                    break;
                }
                case WXShareModel.TYPE_IMAGE: {
                    shareResult = shareImage(model);
                    break;
                }
                case WXShareModel.TYPE_MUSIC: {
                    shareResult = shareMusic(model);
                    break;
                }
                case WXShareModel.TYPE_MINI_PROGRAM: {
                    shareResult = ShareMiniProgram(model);
                    break;
                }
                case WXShareModel.TYPE_VIDEO: {
                    shareResult = shareVideo(model);
                    break;
                }
                case WXShareModel.TYPE_URL: {
                    shareResult = shareWebPage(model);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        if (callback != null) {
            if (shareResult) {
                // model.mTransaction was just set by the chosen share method, so this key is the
                // one handleShareResponse will look up.
                mCallbacks.put(model.mTransaction, new SoftReference<WXActionCallback>(callback));
            }else{
                callback.onActionFailed(null);
            }
        }
    }

    private boolean shareText(WXShareModel model) {

        WXTextObject textObject = new WXTextObject();
        textObject.text = model.mShareText;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        // The text also fills the description.
        msg.description = model.mShareText;

        // 发送文本类型的消息时，title字段不起作用

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The chained assignment writes one id to both the request and the model, so share can
        // register the callback under it.
        req.transaction =  model.mTransaction=buildTransaction("text");

        req.message = msg;
        req.scene = model.mScene;
        return getWXApi().sendReq(req);
    }

    private boolean ShareMiniProgram(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = model.mTitle;
        msg.description = model.mDescription;


        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        msg.mediaObject = miniProgramObject;
        miniProgramObject.webpageUrl = model.mWebPageUrl;
        miniProgramObject.miniprogramType = model.mMiniProgramType;
        miniProgramObject.userName = model.mUserName;
        miniProgramObject.path = model.mPath;

        // Thumbnail order is decoded mThumbBase64 first, then raw mThumbData; with neither, the
        // message has no thumbnail. The music and video builders use the same order.
        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            msg.thumbData = EncodeUtils.base64Decode(model.mThumbBase64);
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction=buildTransaction("miniProgram");
        req.message = msg;
        // The scene is fixed at 0 here whatever model.mScene holds.
        req.scene = 0;// SendMessageToWX.Req.WXSceneSession;
        return getWXApi().sendReq(req);

    }



    private boolean shareMusic(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = model.mTitle;
        msg.description = model.mDescription;


        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = model.mMusicUrl;
        musicObject.musicDataUrl = model.mMusicDataUrl;
        msg.mediaObject = musicObject;

        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            msg.thumbData = EncodeUtils.base64Decode(model.mThumbBase64);
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction=buildTransaction("music");
        req.message = msg;
        req.scene = model.mScene;
        req.userOpenId=getUserOpenId();
        return getWXApi().sendReq(req);

    }

    private boolean shareVideo(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = model.mTitle;
        msg.description = model.mDescription;


        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = model.mVideoUrl;
        msg.mediaObject = videoObject;

        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            msg.thumbData = EncodeUtils.base64Decode(model.mThumbBase64);
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction=buildTransaction("video");
        req.message = msg;
        req.scene = model.mScene;
        req.userOpenId=getUserOpenId();
        return getWXApi().sendReq(req);

    }

    private boolean shareWebPage(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();
        // An empty title falls back to the page URL itself.
        msg.title = !TextUtils.isEmpty(model.mTitle) ? model.mTitle : model.mWebPageUrl;
        msg.description = model.mDescription;


        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = model.mWebPageUrl;
        msg.mediaObject = webpageObject;

        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            msg.thumbData = EncodeUtils.base64Decode(model.mThumbBase64);
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        } else if (model.mThumbBitmap != null) {
            msg.setThumbImage(model.mThumbBitmap);
            try {
                model.mThumbBitmap.recycle();
            }catch (Exception e){}
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = model.mTransaction=buildTransaction("webpage");
        req.message = msg;
        req.scene = model.mScene;
        req.userOpenId=getUserOpenId();
        return getWXApi().sendReq(req);

    }

    private boolean shareImage(WXShareModel model) {
        WXMediaMessage msg = new WXMediaMessage();

        WXImageObject imageObject = new WXImageObject();
        if (!TextUtils.isEmpty(model.mImageBase64)) {
            // Strips a data-URI prefix: everything up to and including the first comma is removed,
            // so "data:image/png;base64,XYZ" becomes "XYZ". The model field itself is overwritten.
            if (model.mImageBase64.contains(",")) {
                model.mImageBase64 = model.mImageBase64.substring(model.mImageBase64.indexOf(",") + 1);
            }
            byte[] data = EncodeUtils.base64Decode(model.mImageBase64);
            // The bytes go to a cache file, and the image is passed by file URI rather than
            // inline.
            File file = toFile(data);
            imageObject.imagePath = WXShareProviderHelper.getFileUri(mContext, file);

        } else if (model.mImageData != null) {
            File file = toFile(model.mImageData);
            imageObject.imagePath = WXShareProviderHelper.getFileUri(mContext, file);
        } else {
            File file = new File(model.mImagePath);
            imageObject.imagePath = WXShareProviderHelper.getFileUri(mContext, file);
        }

        msg.mediaObject = imageObject;

        if (!TextUtils.isEmpty(model.mThumbBase64)) {
            msg.thumbData = EncodeUtils.base64Decode(model.mThumbBase64);
        } else if (model.mThumbData != null) {
            msg.thumbData = model.mThumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction =model.mTransaction= buildTransaction("img");
        req.message = msg;
        req.scene = model.mScene;
        req.userOpenId=getUserOpenId();
        return getWXApi().sendReq(req);
    }

    private String getUserOpenId() {
        return "";
    }

    /**
     * Writes data to share/share_image.jpg under the external cache dir, creating the folder if
     * needed; every image share overwrites this one file. Returns null if the folder cannot be
     * made or the write fails.
     */
    private File toFile(byte[] data) {
        File dir = new File(mContext.getExternalCacheDir(), "share");
        boolean dirResult = FileUtils.createOrExistsDir(dir);
        if (dirResult) {
            File file = new File(dir, "share_image.jpg");
            boolean result = FileIOUtils.writeFileFromBytesByStream(file, data);
            if (result) {
                return file;
            }
        }
        return null;
    }

    /**
     * Lazy singleton: the instance is built when Holder is first loaded, which happens on the
     * first get().
     */
    public static WXShareCore get() {
        return Holder.INSTANCE;
    }

    /**
     * Entry point for SDK responses. User cancel goes to onActionCancel, ERR_OK goes to
     * onActionSuccess, and every other code goes to onActionFailed.
     */
    public void handleShareResponse(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onShareCancel(resp);
                break;
            case BaseResp.ErrCode.ERR_OK:
                onShareSuccess(resp);
                break;
            default:
                onShareFailed(resp);
                break;
        }
    }

    public void init(Context context, IWXAPI wxApi) {
        // Stores the context used for staging image files.
        mContext = context;
    }

    private IWXAPI getWXApi() {
        return WXApiHolder.get().getWxApi();
    }

    /**
     * The id is the type tag followed by the current epoch millis; for example, "img" at 1234 ms
     * gives "img1234", and a null type gives an empty prefix. Two sends of one type in the same
     * millisecond get the same id, so the later callback replaces the earlier one in mCallbacks.
     */
    private String buildTransaction(final String type) {
        return StringUtils.null2Length0(type) + System.currentTimeMillis();
    }

    private void onShareSuccess(BaseResp resp) {
        // remove rather than get, so each callback fires at most once and its entry is freed. An
        // unknown id or a reclaimed reference means no call is made.
        SoftReference<WXActionCallback> refCallback = mCallbacks.remove(resp.transaction);
        if (refCallback != null && refCallback.get() != null) {
            refCallback.get().onActionSuccess(resp);
        }

    }

    private void onShareFailed(BaseResp resp) {
        // The same lookup and removal as onShareSuccess, ending in onActionFailed.
        SoftReference<WXActionCallback> refCallback = mCallbacks.remove(resp.transaction);
        if (refCallback != null && refCallback.get() != null) {
            refCallback.get().onActionFailed(resp);
        }
    }

    private void onShareCancel(BaseResp resp) {
        // The same lookup and removal as onShareSuccess, ending in onActionCancel.
        SoftReference<WXActionCallback> refCallback = mCallbacks.remove(resp.transaction);
        if (refCallback != null && refCallback.get() != null) {
            refCallback.get().onActionCancel(resp);
        }
    }

    private static class Holder {
        private static final WXShareCore INSTANCE = new WXShareCore();
    }

}
