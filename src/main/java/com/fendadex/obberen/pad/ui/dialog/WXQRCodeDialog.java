/*
 * Shows a dialog that loads a login QR code through two chained HTTP requests: the first reads
 * "access_token" from the token endpoint, and the second uses it to read "ticket". fetchField
 * wraps each OkHttp request in an Observable that emits one named string field of the JSON reply.
 * When the ticket arrives, a signed string is built from it and a millisecond timestamp, and this
 * is passed to wxApi.a with a listener. The listener shows the returned image bytes and forwards
 * each of its three events to the callback given to the constructor. Loading starts in onShow, and
 * onDismiss calls wxApi.b() once wxApi exists.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.log.AppLog;
import com.fendadex.obberen.pad.ui.dialog2.BaseDialog3;
import com.fendadex.obberen.pad.ui.dialog2.DialogShowCallback;
import com.fendadex.obberen.pad.utils.SignUtils;
import com.tencent.a.a.a.b_2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXQRCodeDialog extends BaseDialog3 {
    @BindView(R.id.iv_qrCode)
    ImageView mIvQrCode;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    /**
     * Listener from the constructor; it may be null, so each forwarding step checks it.
     */
    private b_2 callback;
    /**
     * Set only once a ticket has arrived, so it stays null if a request fails or the dialog is
     * dismissed first.
     */
    private com.tencent.a.a.a.a.a_2 wxApi;


    public WXQRCodeDialog(Context context, FragmentManager fragmentManager, b_2 callback) {
        super(context, fragmentManager);
        this.callback = callback;
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content_wechat_login, null);
        // The @BindView fields stay null until this binding runs, so setTips and the image
        // listener rely on createContentView having been called.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs the views to be bound already, because mTvTips is null before createContentView runs.
     */
    public void setTips(String tips) {
        mTvTips.setText(tips);
    }

    @Override
    protected void onDialogReady(DialogShowCallback showCallback) {
        setCancelable(true);
    }


    @Override
    public void onShow() {
        super.onShow();
        // Runs on every show, so showing the dialog again sends both requests again and later
        // creates a new wxApi.
        loadQrCode();

    }

    private void loadQrCode() {
        // First request of the chain: a client_credential token request whose JSON reply must
        // contain "access_token".
        String accessTokenUrl = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential" +
                "&appid=YOUR_WECHAT_APP_ID"
                + "&secret=YOUR_WECHAT_APP_SECRET";
        fetchField(accessTokenUrl, "access_token")
                .a(token -> {
                    // The ticket request is built only after the token has been emitted, because
                    // its URL carries that token.
                    return fetchTicket(token);
                })
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .a(new RxObserver2<String>() {
                    @Override
                    public void onResult(String ticket) {
                        wxApi = new com.tencent.a.a.a.a.a_2();
                        // A single value is used both inside the signed string and as the
                        // timestamp argument below, so the two always match.
                        long timestamp = System.currentTimeMillis();
                        // The pairs are joined with & in key order appid, noncestr, sdk_ticket,
                        // timestamp; with ticket "abc" and timestamp 5000, the string ends
                        // "&sdk_ticket=abc&timestamp=5000".
                        String sign = "appid=YOUR_WECHAT_APP_ID&noncestr=qazwsxedcrfv123&sdk_ticket=" + ticket + "&timestamp=" + timestamp;
                        String signature = SignUtils.sign(sign, null);
                        //Authorization
                        wxApi.a("YOUR_WECHAT_APP_ID", "snsapi_userinfo", "qazwsxedcrfv123", timestamp + "", signature, new b_2() {
                            @Override
                            public void a(String openId, byte[] jpg) {
                                //获取微信二维码
                                AppLog.info("QRCode获取成功");
                                // Decodes the received bytes into a Bitmap, and then swaps the
                                // progress bar for the image.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
                                mProgressBar.setVisibility(View.GONE);
                                mIvQrCode.setVisibility(View.VISIBLE);
                                mIvQrCode.setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
                                if (callback != null) {
                                    // Passes on the same openId and bytes, so the caller receives
                                    // the image data as well.
                                    callback.a(openId, jpg);
                                }
                            }

                            @Override
                            public void a() {
                                //扫码
                                AppLog.info("onQrcodeScanned running");
                                if (callback != null) {
                                    callback.a();
                                }
                            }

                            @Override
                            public void a(com.tencent.a.a.a.a_2 errCode, String authCode) {
                                // Logs the error code through both AppLog and android Log before
                                // passing it on unchanged.
                                AppLog.keyInfo("用户点击授权:errCode is " + errCode);
                                Log.e("tag", "errCode is " + errCode);
                                if (callback != null) {
                                    callback.a(errCode, authCode);
                                }
                            }
                        });

                    }
                });
    }

    //fetch ticket
    private ObservableSource<String> fetchTicket(String accessToken) throws Exception {

        // Second request of the chain; its JSON reply must contain "ticket", and the access token
        // from the first step is appended as a query value.
        String url = "https://api.weixin.qq.com/cgi-bin/ticket/getticket?type=2&access_token=" + accessToken;
        //OkHttp3
        return fetchField(url, "ticket");
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // wxApi is null if the dialog closes before a ticket is received.
        if (wxApi != null) {
            wxApi.b();
        }
    }

    //fetch field
    private Observable<String> fetchField(String token_url, final String fieldName) {
        // Nothing is sent until subscription, and every subscription starts its own request.
        return Observable.create(emitter -> {
            fetchFieldInto(token_url, fieldName, emitter);
        });
    }

    /**
     * enqueue runs the call off the caller's thread, and its callback reports back through the
     * emitter on OkHttp's thread.
     */
    private void fetchFieldInto(String token_url, final String fieldName, final ObservableEmitter emitter) throws Exception {
        Request request_token = new Request.Builder().url(token_url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request_token).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read as text and parsed as JSON. For the reply
                    // {"access_token":"x","expires_in":7200} and fieldName "access_token", "x" is
                    // emitted; a missing field makes getString throw JSONException.
                    String string = response.g().g();
                    JSONObject rst = new JSONObject(string);
                    String field = rst.getString(fieldName);
                    emitter.onNext(field);
                } catch (JSONException e) {
                    e.printStackTrace();
                    emitter.a(e);
                } catch (Exception e) {
                    emitter.a(e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures go through the same emitter path as parse errors.
                emitter.a(e);
            }
        });
    }


    /**
     * Cancelling adds no work here; wxApi is cleaned up in onDismiss.
     */
    @Override
    protected void onCancelled() {
    }
}
