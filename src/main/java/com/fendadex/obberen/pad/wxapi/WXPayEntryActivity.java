/*
 * Receives WeChat payment results. The intent from onCreate or onNewIntent goes to the SDK, which
 * calls onResp. For payment responses, onResp posts the errCode on RxBus under we_chat_pay, and
 * every response then finishes the activity. Requests are ignored.
 */
package com.fendadex.obberen.pad.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

  private IWXAPI mWxapi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unlike the login entry, this handle is created with the signature check off.
    mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    mWxapi.handleIntent(getIntent(), this);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mWxapi.detach();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    mWxapi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp baseResp) {

    LoggerWriter.w("baseresp.getType = " + baseResp.getType());
    if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      LoggerWriter.w("baseresp.errCode = " + baseResp.errCode);
      // Only the integer errCode is posted, so subscribers compare it with BaseResp.ErrCode values
      // to tell success, cancel and failure apart.
      RxBus.getDefault().post(baseResp.errCode,"we_chat_pay");
    }
    finish();
  }
}
