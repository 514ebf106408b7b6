/*
 * Extends the LayaConch5 engine wrapper to report script errors and to restart the engine on a new
 * URL. The constructor subscribes to two RxBus keys that store the latest non-empty game URL and
 * launch parameter. alertJS later reads both values when it classifies, logs and reports an error.
 * reloadInitOK points the native side at a new URL, tears down the current views and canvas, and
 * runs platform init again.
 */
package layaair.game.Market;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.layalaunchdata.LayaLaunchDataAdaptor;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.conch.LayaConch5;

public class ExpLayaConch5 extends LayaConch5 {

    /**
     * Both start empty and are only ever overwritten with non-empty bus values, so each keeps the
     * last non-empty value received.
     */
    private String gameUrl    = "";
    private String launchParam = "";

    public ExpLayaConch5(Context ctx) {
        super(ctx);
        RxBus.getDefault().subscribe(this, "laya_gameurl_call_key", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String url) {
                if (!StringUtils.isEmpty(url)) {
                    gameUrl = url;
                }
            }
        });
        RxBus.getDefault().subscribe(this, "laya_launchparam_call_key", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String param) {
                if (!StringUtils.isEmpty(param)) {
                    launchParam = param;
                }
            }
        });
    }

    @Override
    public void alertJS(String url, String info, int lineNumber) {
        try {

            // The base alert is shown only in debug builds, but logging and reporting below run in
            // every build.
            if (KLConfigs.isDebug()) { //debug模式
                super.alertJS(url, info, lineNumber);
            }

            if(LayaLaunchDataAdaptor.getCurrentLauncherEnum()== LauncherEnum.LIVE){
                RxBus.getDefault().post("", "h5_js_error");
            }
        } catch (Exception e) {
            KlzzLogWriter.e(String.format("js.alertJS.try: %s", e.getMessage()));
        }
        String errorType = "";
        // Takes the value of the course parameter from the game URL: for "x?course=math&id=2", the
        // text after "course=" (7 characters) is "math&id=2", which is then cut at the first "&"
        // to give "math".
        if (!StringUtils.isEmpty(this.gameUrl) && this.gameUrl.indexOf("course=") > 0) {
            errorType = this.gameUrl.substring(gameUrl.indexOf("course=") + 7);
            if (errorType.indexOf("&") > 0) {
                errorType = errorType.substring(0, errorType.indexOf("&"));
            }
            KlzzLogWriter.w(
                "H5".equalsIgnoreCase(errorType) ? "[h5 js错误 - %s]" : String.format("[课件 js错误 - %s] - ", errorType),
                info
            );
        } else {
            KlzzLogWriter.w(String.format("[H5 js错误 - %s] - ", errorType), info);
        }

        // Strips the app's inner custom directory path from the message before it is reported.
        String msg = info.replaceAll(KlzzFileUtils.getEnableInnerCustomDirectory("").getAbsolutePath(), "");
        // A non-empty course value other than H5 counts as a course error; an empty value or H5 is
        // reported as an H5 error.
        if (!TextUtils.isEmpty(errorType) && !"H5".equalsIgnoreCase(errorType)) {
            SLSEvent.with("course_js_error").putContent("content", String.format("[课件js错误-%1$s]-%2$s", errorType, msg)).send();
        } else {
            SLSEvent.with("h5_js_error").putContent("content", String.format("[h5js错误-%1$s]-%2$s", errorType, msg)).send();
        }

        // The analytics event is sent only for a logged-in user, because it carries the uid along
        // with the stored URL and launch parameter.
        if (RouterQuickAccess.loginService().isLogin()) {
            MTA2_4Event.event(128, "uid", RouterQuickAccess.loginService().getUid(), "date", DateUtils.getFormatTimes(), "errormsg", msg, "gameUrl", gameUrl, "launchParam", launchParam);
        }
    }

    public void reloadInitOK(final String url) {
        setGameUrl(url);
        // 设置newurl
        ConchJNI.configSetURL(url);
        // 清除原来的
        if (m_pAbsLayout != null) {
            m_pAbsLayout.removeAllViews();
        }
        if (m_pCavans != null) {
            m_pCavans = null;
        }
        // The export state is reset to 0 before init runs again.
        ExportJavaFunction.m_nState = 0;
        PlatformInitOK(0);
    }

    /**
     * Returning false leaves key events unconsumed, so they pass on to other handlers.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
