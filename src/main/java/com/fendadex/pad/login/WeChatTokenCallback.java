/*
 * Finishes WeChat login through chained asynchronous callbacks. The token reply yields
 * access_token, which fetches a type-2 ticket. The ticket, a fixed nonce and the current time are
 * signed with SignHelper and passed, with the app id and snsapi_userinfo, to a
 * com.tencent.a.a.a.a.a_2 object. Its callback gets image bytes, shown in a dialog_qrcode dialog,
 * and a result plus auth code. On WechatAuth_Err_OK the code goes to the server as
 * WeChatAuthConfig. The reply sets AppSession loginInfo and leads to either PhoneActivity or
 * fetchUserInfo.
 */
package com.fendadex.pad.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.ServerConfig;
import com.fendadex.utils.SignHelper;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.http.action.UrlObserver;
import com.fendadex.pad.PhoneActivity;
import com.fendadex.pad.api.user.WeChatAuthConfig;
import com.fendadex.obberen.pad.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatTokenCallback implements Callback {

    final WeChatLoginClickListener listener;
    final OkHttpClient client;

    WeChatTokenCallback(WeChatLoginClickListener listener, OkHttpClient client) {
        this.listener = listener;
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed token request passes the exception message to showWaitingDialog, whereas the
        // later failures toast it and pass null.
        listener.activity.showWaitingDialog(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String tickerRes = response.body().string();
            JSONObject tickerObject = new JSONObject(tickerRes);
            // optString gives an empty string when access_token is absent. A JSON error reply
            // therefore still leads to the ticket request rather than a JSONException.
            String access_token = tickerObject.optString("access_token");
            Request request1 = new Request.Builder().url("https://api.weixin.qq.com/cgi-bin/ticket/getticket?type=2&access_token=" + access_token).build();
            client.newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.activity.showToast(e.getMessage());
                    listener.activity.showWaitingDialog(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String versionRes = response.body().string();
                        JSONObject versionObject = new JSONObject(versionRes);
                        String ticket = versionObject.optString("ticket");
                        com.tencent.a.a.a.a.a_2 api = new com.tencent.a.a.a.a.a_2();
                        // Milliseconds; the same value goes into both the signed string and the
                        // call, so the two must stay in step.
                        long timestamp = System.currentTimeMillis();

                        // The signed string joins appid, noncestr, sdk_ticket and timestamp with &
                        // in that alphabetical order. The app id and nonce inside it must equal
                        // the first and third arguments.
                        api.a("YOUR_WECHAT_APP_ID", "snsapi_userinfo", "qazwsxedcrfv123", timestamp + "", SignHelper.sign("appid=" + "YOUR_WECHAT_APP_ID" + "&" +
                                "noncestr=" + "qazwsxedcrfv123" + "&" +
                                "sdk_ticket=" + ticket + "&" +
                                "timestamp=" + timestamp, null), new com.tencent.a.a.a.b_2() {
                            // Held on the callback object so the result callback, which may come
                            // later, can dismiss the image dialog built in the bytes callback.
                            com.hjq.library.base.a_2 qrDialog;

                            @Override
                            public void a() {
                                Log.e("tag", "onQrcodeScanned running");
                            }

                            @Override
                            public void a(com.tencent.a.a.a.a_2 errCode, String authCode) {
                                Log.e("tag", "errCode is " + errCode);
                                // The image dialog is dismissed on every result, success or not,
                                // before the code is checked.
                                if (qrDialog != null && qrDialog.isShowing())
                                    qrDialog.dismiss();
                                if (errCode == com.tencent.a.a.a.a_2.WechatAuth_Err_OK) {
                                    ServerConfig.getInstance().refresh();
                                    WeChatAuthConfig config = new WeChatAuthConfig();
                                    config.setCode(authCode);
                                    RetrofitClient.execute(config.getApi().request(config), new UrlObserver(AppContext.get()) {
                                        @Override
                                        protected void onSuccees(Object o) {
                                            handleWeChatLogin((JsonObject) o);
                                        }

                                        protected void handleWeChatLogin(JsonObject json) {
                                            System.out.println("测试" + json.get("code"));
                                            if (json.get("code").getAsInt() == 200) {
                                                // Moves data.cookie to the top level of the reply.
                                                // For example, {data:{cookie:{..},unionid:..}}
                                                // becomes {data:{unionid:..},cookie:{..}}. The
                                                // reshaped object is stored as the session's
                                                // loginInfo.
                                                JsonObject jsonCookie = json.getAsJsonObject("data").getAsJsonObject("cookie");
                                                json.getAsJsonObject("data").remove("cookie");
                                                json.add("cookie", jsonCookie);
                                                AppSession.getInstance().loginInfo = json;
                                                // An empty cookie object sends the user to
                                                // PhoneActivity with the unionid and openid from
                                                // data. Otherwise the Retrofit client is reset and
                                                // the user info fetched.
                                                if (jsonCookie.toString().equals("{}")) {
                                                    Intent intent = new Intent(listener.activity, PhoneActivity.class);
                                                    intent.putExtra("unionid", json.get("data").getAsJsonObject().get("unionid").getAsString());
                                                    intent.putExtra("openid", json.get("data").getAsJsonObject().get("openid").getAsString());
                                                    listener.activity.startActivity(intent);
                                                } else {
                                                    RetrofitClient.getInstance().reset();
                                                    listener.activity.presenter.fetchUserInfo();
                                                }
                                            } else {
                                                listener.activity.showToast(json.get("msg").getAsString());
                                            }
                                        }

                                        @Override
                                        protected void onFailure(Throwable e, boolean isNetWorkError) {
                                            listener.activity.showToast(e.getMessage());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void a(String schemaUrl, byte[] mBitMap) {
                                // Decodes the received bytes into a Bitmap and places it in
                                // iv_qrcode_image of the dialog_qrcode layout. The iv_qrcode_close
                                // callback dismisses the dialog, and showWaitingDialog is then
                                // given null.
                                Bitmap bmp = BitmapFactory.decodeByteArray(mBitMap, 0, mBitMap.length);
                                qrDialog = new com.hjq.library.base.b_2.a_2<>(listener.activity)
                                        .d(R.layout.dialog_qrcode)
                                        .h(com.hjq.library.base.a_2.a_3.b)
                                        .a(R.id.iv_qrcode_image, new BitmapDrawable(listener.activity.getResources(), bmp))
                                        .a(R.id.iv_qrcode_close, new com.hjq.library.base.a_2.f<ImageView>() {
                                            @Override
                                            public void a(com.hjq.library.base.a_2 dialog, ImageView iv) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .h();
                                listener.activity.showWaitingDialog(null);
                            }

                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.activity.showToast(e.getMessage());
                        listener.activity.showWaitingDialog(null);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            listener.activity.showToast(e.getMessage());
            listener.activity.showWaitingDialog(null);
        }
    }

}
