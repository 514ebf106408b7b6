/*
 * Shows a dialog with a WeChat login QR code and reports the login outcome to an OAuthListener
 * supplied by the caller. Attaching the dialog starts getQRCode, which chains two HTTP lookups
 * through getKeyOb (an access token, then a ticket). With the ticket it signs a request and passes
 * it to auth(...) on a new `a` instance. The inner listener updates the QR image, progress bar and
 * expired overlay, then forwards each callback to the caller's listener. Tapping the refresh icon
 * resets the views and runs the same chain again, and detaching calls detach on the latest `a`
 * instance.
 */
package com.fendadex.think.mainpage.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.fendadex.obberen.pad.ui.dialog2.VineElfDialog;
import com.fendadex.obberen.pad.utils.Sha1Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.a.a;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXQRCodeDialog extends VineElfDialog implements View.OnClickListener, View.OnLongClickListener {
    private TextView mTvTips;
    /**
     * Latest tip text from setTips, kept so afterInit can apply it when setTips ran before the
     * views existed.
     */
    private String mStr;

    private ProgressBar mProgressBar;
    private ImageView mIvQrCode;

    /**
     * Cover and refresh icon stay hidden until auth reports a code other than OK; the refresh
     * click hides them again.
     */
    private View vCover;
    private ImageView ivRefresh;

    /**
     * Replaced on each ticket that arrives and null until the first one, which is why onDetach
     * checks it.
     */
    private a mAuthImp;

    /**
     * Caller's listener; may be null, so every forward below is guarded.
     */
    private OAuthListener listener;

    public WXQRCodeDialog(Context context, FragmentManager manager, OAuthListener listener) {
        super(manager);
        this.listener = listener;
        setCancelable(false);
    }


    /**
     * Emits the string stored under key in the JSON body returned by a GET to url. OkHttp runs the
     * call asynchronously, so onNext fires on OkHttp's callback thread. A missing key or
     * unparseable body reaches onError as a JSONException, and network failures arrive through
     * onFailure, so the chain in getQRCode stops at the first failed step.
     */
    private Observable<String> getKeyOb(String url, String key) {
        return Observable.create(emitter -> {
            Request qrRequest = new Request.Builder()
                    .url(url)
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(qrRequest).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        String value = json.getString(key);
                        emitter.onNext(value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    } catch (Exception e) {
                        // Any other failure while reading or parsing, such as an absent body, also
                        // ends the stream with an error rather than escaping the callback.
                        emitter.onError(e);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    emitter.onError(e);
                }
            });
        });
    }

    /**
     * flatMap sends the ticket request only after a token has arrived, because the ticket URL
     * needs it. The chain subscribes on the IO scheduler and observes on the UI thread because
     * onNext touches views. The subscription is disposed when the dialog fragment reaches
     * ON_DESTROY.
     */
    private void getQRCode() {
        String appId = "YOUR_WECHAT_APP_ID";
        String appScrect = "YOUR_WECHAT_APP_SECRET";
        String accessTokenUrl = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" +
                appId + "&secret=" + appScrect;
        getKeyOb(accessTokenUrl, "access_token")
                .flatMap(token -> getKeyOb("https://api.weixin.qq.com/cgi-bin/ticket/getticket?type=2&access_token=" +
                        token, "ticket"))
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getDialogFragment(),
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NextObserver<String>() {
                    @Override
                    public void onNext(String sdkTicket) {
                        mAuthImp = new a();
                        String nonceStr = "qazwsxedcrfv123";
                        long timeStamp = System.currentTimeMillis();
                        // Signature input lists the four fields in this fixed order; for a
                        // millisecond time T it ends with &timestamp=T. The same nonce and the
                        // same T as a string go to auth(...) below, since they are part of what
                        // was signed.
                        String pair = "appid=" + appId + "&noncestr=" + nonceStr + "&sdk_ticket=" + sdkTicket + "&timestamp=" + timeStamp;
                        String signature = Sha1Utils.sha1Encode(pair, null);
                        mAuthImp.auth(appId, "snsapi_userinfo", nonceStr, timeStamp + "", signature, new OAuthListener() {
                            @Override
                            public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {
                                KlzzLogWriter.w("用户点击授权:errCode is " + oAuthErrCode + " authCode is " + s);
                                // Any code other than OK switches to the expired state: crying elf
                                // image, cover and refresh icon shown, expired tip, and a negative
                                // event reported with the code. The caller is notified in every
                                // case.
                                if (oAuthErrCode != OAuthErrCode.WechatAuth_Err_OK) {
                                    setElfImage(VineElfDialog.CRY);
                                    vCover.setVisibility(View.VISIBLE);
                                    ivRefresh.setVisibility(View.VISIBLE);
                                    mTvTips.setText("二维码已过期，点击刷新");
                                    //事件上报
                                    SensorsDataNegativeEvent.event(7, "reason", "微信SDK errorCode:"+oAuthErrCode);
                                }
                                if (listener != null) {
                                    listener.onAuthFinish(oAuthErrCode, s);
                                }
                            }

                            @Override
                            public void onAuthGotQrcode(String s, byte[] bytes) {
                                KlzzLogWriter.i("QRCode获取成功");
                                // The progress bar is hidden and the QR image shown only once
                                // these bytes arrive.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                mProgressBar.setVisibility(View.GONE);
                                mIvQrCode.setVisibility(View.VISIBLE);
                                mIvQrCode.setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
                                if (listener != null) {
                                    listener.onAuthGotQrcode(s, bytes);
                                }
                            }

                            @Override
                            public void onQrcodeScanned() {
                                KlzzLogWriter.i("onQrcodeScanned running");
                                if (listener != null) {
                                    listener.onQrcodeScanned();
                                }

                            }
                        });
                    }
                });
    }

    @Override
    protected void afterInit() {
        if (mTvTips != null && !StringUtils.isEmpty(mStr)) {
            mTvTips.setText(mStr);
        }
    }

    @Override
    protected View initContentView(Context mContext) {
        // Picks the tablet layout when AndroidUtils.checkIsTable() is true, otherwise the phone
        // layout; both must define the five ids looked up below.
        View view = LayoutInflater.from(mContext).inflate(AndroidUtils.checkIsTable() ? R.layout
                .dialog_content_wechat_login : R.layout
                .dialog_content_wechat_login_phone, null);
        mIvQrCode = view.findViewById(R.id.iv_qrCode);
        mTvTips = view.findViewById(R.id.tv_tips);
        mProgressBar = view.findViewById(R.id.progress);
        vCover = view.findViewById(R.id.v_cover);
        ivRefresh = view.findViewById(R.id.iv_refresh);

        // Long-press on the QR code and clicks on the refresh icon are both handled by this
        // dialog.
        mIvQrCode.setOnLongClickListener(this);
        ivRefresh.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getQRCode();
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        setCancelable(true);
    }

    /**
     * Stores the text so afterInit can apply it later, and updates the view at once if it is
     * already bound.
     */
    public void setTips(String text) {
        mStr = text;
        if (mTvTips != null) {
            mTvTips.setText(mStr);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        setElfImage(VineElfDialog.NORMAL);
        vCover.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.GONE);
        mTvTips.setText("微信扫码登录蓝鲸课堂学生端");
        mTvTips.setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.VISIBLE);
        mIvQrCode.setVisibility(View.GONE);
        getQRCode();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Null when no ticket has arrived yet, in which case there is nothing to detach.
        if (mAuthImp != null) {
            mAuthImp.detach();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Opens the environment dialog only when KLConfigs.isDebug() is true; returning false
        // leaves the long click unconsumed.
        if (KLConfigs.isDebug()) {
            new EnvironmentDialog(getContext(), mManager).show();
        }
        return false;
    }
}
