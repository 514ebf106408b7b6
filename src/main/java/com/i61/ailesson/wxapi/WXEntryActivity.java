/*
 * Entry activity that the WeChat SDK delivers requests and responses to. Both onCreate and
 * onNewIntent hand the current intent to IWXAPI.handleIntent, which dispatches to onReq or onResp.
 * onReq reads a JSON extension of messages shown from WeChat, takes its "link", decodes it and
 * tags it with a page_source value before routing it through WXApiHolder. onResp passes responses
 * of type 2 to WXShareCore. Both handlers finish the activity at the end, so it never stays
 * visible.
 */
package com.i61.ailesson.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.braririo.log.LogUtil;
import com.braririo.util.UriUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.i61.ailesson.WXApiHolder;
import com.i61.ailesson.share.WXShareCore;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@Keep
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    private static final String KEY_LINK = "link";
    private static final String KEY_PAGE_SOURCE = "page_source";
    private static final String PAGE_SOURCE_WX = "微信中转页";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object is created anew for each activity instance, using the app id held by
        // WXApiHolder.
        mWxApi = WXAPIFactory.createWXAPI(this, WXApiHolder.get().getWxAppId(), false);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The analytics hook sees the new intent before the activity processes it.
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // launched the activity.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // type 4: message shown from WeChat
        if (baseReq.getType() == 4 && baseReq instanceof ShowMessageFromWX.Req) {
            String messageExt = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
            try {
                // The extension is parsed into a raw Map. Any failure from here through routing,
                // including non-JSON text or a missing "link" value, is caught below and only
                // logged.
                Map map = GsonUtils.fromJson(messageExt, Map.class);
                if (map.containsKey(KEY_LINK)) {
                    String link = (String) map.get(KEY_LINK);
                    // The single-argument decode uses the platform default charset and decodes the
                    // link only once.
                    String decodeLink = URLDecoder.decode(link);
                    String hyLink;
                    // If the link already has page_source (for example "?page_source=app"), that
                    // value is replaced. Otherwise the parameter is appended, so the routed link
                    // always carries the WeChat source marker.
                    if (Uri.parse(decodeLink).getQueryParameter(KEY_PAGE_SOURCE) != null) {
                        hyLink = UriUtil.updateQueryStringParameter(decodeLink,KEY_PAGE_SOURCE,PAGE_SOURCE_WX);
                    }else {
                        Map<String,String> stringStringMap = new HashMap<>(2);
                        stringStringMap.put(KEY_PAGE_SOURCE,PAGE_SOURCE_WX);
                        hyLink = UriUtil.appendQueryParameters(decodeLink,stringStringMap);
                    }
                    WXApiHolder.get().handleRoute(hyLink);
                }
                LogUtil.log("WXMediaMessage: " + messageExt);
            } catch (Exception e) {
                LogUtil.log("WXAPI.onReq failed: " + e.getMessage());
            }
        }
        // The activity finishes whatever the request type was, even when parsing failed.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // type 2: response to a message sent to WeChat
        if (baseResp.getType() == 2) {
            WXShareCore.get().handleShareResponse(baseResp);
        }
        finish();
    }
}
