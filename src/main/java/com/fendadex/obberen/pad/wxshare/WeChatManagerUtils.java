/*
 * Static helpers that build and send WeChat SDK requests for sharing, payment and mini-program
 * launch. Each call creates its own API handle. The class also holds a login code and a share
 * flag, which WXEntryActivity.onResp writes after WeChat replies and other code can read back
 * through the getters. weChatPay and startMiniProgram first check that WeChat is installed and
 * show a toast instead of sending when it is not.
 */
package com.fendadex.obberen.pad.wxshare;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ShareMiniProgramBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatManagerUtils {

  /**
   * 微信分享
   * 微信登录
   * 微信支付
   */

  private static boolean mShareFlag = false;
  /**
   * WXEntryActivity.onResp sets the login code after a successful auth. It sets the share flag to
   * true on share success and to false on cancel or denial. Both values stay until they are
   * overwritten.
   */
  private static String mLoginCode;


  public static String getLoginCode() {
    return mLoginCode;
  }

  public static void setLoginCode(String loginCode) {
    mLoginCode = loginCode;
  }

  public static boolean getShareFlag() {
    return mShareFlag;
  }

  public static void setShareFlag(boolean mShareFlag) {
    WeChatManagerUtils.mShareFlag = mShareFlag;
  }

  /**
   * Makes a transaction tag from the current millisecond time. For example, "img" at 12345 ms
   * gives "img12345", and a null type gives just "12345".
   */
  private static String buildTransaction(final String type) {
    return type == null ? String.valueOf(System.currentTimeMillis())
      : type + System.currentTimeMillis();
  }

  public static void weChatLogin(Context context) {
    // Creates a handle with the signature check on and registers the app id. Nothing is sent or
    // returned.
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
  }

  /**
   * @param shareBean 分享实体类
   */
  public static void weChatShare(Context context, WeChatShareBean shareBean) {
    // Defaults isFriend to true.
    weChatShare(context, shareBean, true);
  }

  public static void weChatShare(Context context, WeChatShareBean shareBean, boolean isFriend) {
    IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    // For an image share, the file at imgPath is decoded into a Bitmap and sent with the Bitmap
    // thumbnail. isFriend plays no part in this branch.
    if (shareBean.getIsImgShare()) {
      WXImageObject imageObject = new WXImageObject(
        BitmapFactory.decodeFile(shareBean.getImgPath()));
      WXMediaMessage mediaMessage = new WXMediaMessage();
      mediaMessage.mediaObject = imageObject;
      mediaMessage.setThumbImage(shareBean.getThumbData());
      SendMessageToWX.Req message = new SendMessageToWX.Req();
      message.transaction = buildTransaction("img");
      message.message = mediaMessage;
      // isTimeLineCb picks the timeline scene; otherwise the message goes to a chat session.
      message.scene =
        shareBean.isTimeLineCb() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
      iwxapi.sendReq(message);
    } else {
      WXWebpageObject wxWebpageObject = new WXWebpageObject();
      wxWebpageObject.webpageUrl = shareBean.getMainUrl();
      WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
      // When isFriend and isTimeLineCb are both true, the description is also used as the title.
      // When isFriend is false, the title is always used.
      if (isFriend) {
        wxMediaMessage.title =
          shareBean.isTimeLineCb() ? shareBean.getDecribe() : shareBean.getTitle();
      } else {
        wxMediaMessage.title = shareBean.getTitle();
      }
      wxMediaMessage.description = shareBean.getDecribe();
      // The Bitmap thumbnail wins. The byte array is used only when the Bitmap is null.
      if (null != shareBean.getThumbData()) {
        wxMediaMessage.setThumbImage(shareBean.getThumbData());
      } else if (null != shareBean.getThumbByteData()) {
        wxMediaMessage.thumbData = shareBean.getThumbByteData();
      }
      SendMessageToWX.Req req = new SendMessageToWX.Req();

      req.scene =
        shareBean.isTimeLineCb() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
      req.message = wxMediaMessage;
      // Webpage shares use the bare timestamp as the transaction, with no type prefix.
      req.transaction = String.valueOf(System.currentTimeMillis());
      iwxapi.sendReq(req);
    }
  }

  public static void weChatPay(Context context, WeChatBean weChatBean) {
    if (isWeChatAppInstalledAndSupported(context)) {
      // The handle gets no app id. The app id travels inside the PayReq, copied from the bean
      // along with the other signed order fields.
      IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
      PayReq request = new PayReq();
      //应用ID
      request.appId = weChatBean.getAppid();
      //商户id
      request.partnerId = weChatBean.getPartnerid();
      //预支付订单
      request.prepayId = weChatBean.getPrepayid();
      //固定参数
      request.packageValue = weChatBean.getPackages();
      //随机编码
      request.nonceStr = weChatBean.getNoncestr();
      request.timeStamp = weChatBean.getTimestamp();
      request.sign = weChatBean.getSign();
      msgApi.sendReq(request);
    } else {
      ToastUtils.show(R.string.global_no_we_chat);
    }
  }

  /**
   * 检查当前设备是否安装微信
   */
  public static boolean isWeChatAppInstalledAndSupported(final Context context) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, null);
    api.registerApp("YOUR_WECHAT_APP_ID");
    // The result comes from isWXAppInstalled alone, and registerApp runs on every check.
    return api.isWXAppInstalled();
  }

  public static void startMiniProgram(Context context, ShareMiniProgramBean shareMiniProgramBean) {
    if (!isWeChatAppInstalledAndSupported(context)) {
      ToastUtils.show("该设备未安装微信，请先安装微信");
      return;
    }
    if (context == null || shareMiniProgramBean == null) {
      ToastUtils.show("获取参数失败,请重试");
      return;
    }
    if (TextUtils.isEmpty(shareMiniProgramBean.getUsername())) {
      ToastUtils.show("获取小程序原始id失败，请重试");
      return;
    }
    // Only miniprogramType values 0, 1 and 2 are accepted. Any other value shows a toast and sends
    // nothing.
    if (shareMiniProgramBean.getMiniprogramType() != 0
      && shareMiniProgramBean.getMiniprogramType() != 1
      && shareMiniProgramBean.getMiniprogramType() != 2) {
      ToastUtils.show("获取渠道版本失败，请重试");
      return;
    }
    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

    String path = shareMiniProgramBean.getPath();

    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = shareMiniProgramBean.getUsername(); // 填小程序原始id
    req.path = path;                  // 拉起小程序页面的可带参路径
    req.miniprogramType = shareMiniProgramBean.getMiniprogramType();
    api.sendReq(req);
  }

}
