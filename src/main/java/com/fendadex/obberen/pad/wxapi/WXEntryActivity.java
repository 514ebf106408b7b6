/*
 * Handles callbacks that the WeChat SDK delivers to the app. onCreate and onNewIntent pass the
 * incoming intent to the SDK, which calls back onReq or onResp on this activity. onReq reads a
 * target page from a message opened in WeChat and stores it in MemoryFieldHolder. onResp posts the
 * login result on RxBus, updates the login code and share flag in WeChatManagerUtils, and forwards
 * share responses to WXShareCore. Every response ends by finishing the activity.
 */
package com.fendadex.obberen.pad.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.i61.ailesson.share.WXShareCore;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.bean.WXLoginBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.activity.PortraitActivity;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  /**
   * Created in onCreate; onNewIntent and onDestroy use it, so both rely on onCreate having run
   * first.
   */
  private IWXAPI mWxapi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The third argument turns on the SDK's signature check.
    mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    try {
      // The SDK parses the intent and calls onReq or onResp. Any exception is only printed, and
      // the activity then stays open.
      mWxapi.handleIntent(getIntent(), this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mWxapi.detach();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    PushAutoTrackHelper.onNewIntent(this, intent);
    super.onNewIntent(intent);
    // setIntent keeps getIntent pointing at the newest intent.
    this.setIntent(intent);
    mWxapi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
    LoggerWriter.i("WXEntryActivity req", req.toString());
    if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
      && req instanceof ShowMessageFromWX.Req) {
      ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
      String wxExtTag = showReq.message.messageExt;
      // A null messageExt becomes an empty string before parsing. The JSON is read for a
      // targetPage string, which is stored for later navigation.
      wxExtTag = wxExtTag == null ? "" : wxExtTag;
      final JsonObject json = KlzzGsonUtils.parseObject(wxExtTag);
      String targetPage = json.get("targetPage").getAsString();
      MemoryFieldHolder.setJumpIntoPage(targetPage);
      // If LayaManageActivity's instance is alive, only a log line is written. Otherwise
      // toSplash(true) is called before the activity closes.
      if (ActivityUtils.isActivityAlive(LayaManageActivity.getInstance())) {
        LoggerWriter.i("isAppForeground true");
      } else {
        KlzzNavigator.getInstance(this).toSplash(true);
        finish();
      }
      finish();
    }
  }

  @Override
  public void onResp(BaseResp baseresp) {
    int type = baseresp.getType();
    LogUtils.e("baseresp.getType = " + type);
    LogUtils.e("baseresp.errCode = " + baseresp.errCode);
    // Any PortraitActivity in the stack is closed before the response is handled.
    if (ActivityUtils.isActivityExistsInStack(PortraitActivity.class)) {
      ActivityUtils.finishActivity(PortraitActivity.class);
    }

    // The cast treats type 1 as an auth response. Its code is posted under wechat_login_key
    // whatever the errCode, so subscribers must check errCode themselves.
    if (type == 1) {
      String code = ((SendAuth.Resp) baseresp).code;
      WXLoginBean wxBean = new WXLoginBean(baseresp.errCode, code);
      RxBus.getDefault().post(wxBean, "wechat_login_key");

    }
    // A denied auth shows its own toast and then falls through to the cancel case, which clears
    // the share flag. On success, type 1 stores the auth code and type 2 sets the share flag to
    // true.
    switch (baseresp.errCode) {
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        ToastUtils.show("拒绝授权微信登录");
        // 继续按取消处理
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        if (type == 1) {
          ToastUtils.show( "取消了微信登录");
        } else if (type == 2) {
          ToastUtils.show( "取消了微信分享");
        }
        WeChatManagerUtils.setShareFlag(false);
        break;
      case BaseResp.ErrCode.ERR_OK:
        LogUtils.e("ERR_OK");
        if (type == 1) {
          String code = ((SendAuth.Resp) baseresp).code;
          LogUtils.e("code:------>" + code);
          WeChatManagerUtils.setLoginCode(code);
        } else if (type == 2) {
          WeChatManagerUtils.setShareFlag(true);
        }
        break;
    }
    if (baseresp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
      /*微信分享*/
      WXShareCore.get().handleShareResponse(baseresp);
    }
    // A response of type 6 also calls toSplash(true).
    if (baseresp.getType() == 6) {
      KlzzNavigator.getInstance(this).toSplash(true);
    }
    // Every path through onResp closes this entry activity.
    finish();
  }
}
