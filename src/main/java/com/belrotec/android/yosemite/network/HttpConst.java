/*
 * Holds HTTP header constants and manages which backend environment, staging or official, the app
 * talks to. getEnvironment reads the stored choice from GlobalPref and falls back to a default
 * from EnvironmentManager. getBaseUrl maps that choice to a URL that SPUtils can override.
 * addEnvironmentInterface labels a TextView with its title plus a staging marker, and
 * switchEnvironment wipes local data, stores the other environment and restarts the app.
 */
package com.belrotec.android.yosemite.network;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.obberen.pad.manager.EnvironmentManager;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.GlobalPref;
import com.belrotec.android.yosemite.ui.YoseSplashActivity;

import java.util.HashMap;
import java.util.Map;

public class HttpConst {
    
    public static final String HEADER_COOKIE = "Cookie";
    public static final String HEADER_REFERER = "Referer";
    public static final String HEADER_UA = "User-Agent";
    public static final String HEADER_DEVICE_INFO = "X-DEVICE-INFO";
    /**
     * These three hold a whole header line, name and value, unlike the name-only constants above.
     */
    public static final String HEADER_CONTENT_TYPE_JSON = "Content-Type: application/json";
    public static final String HEADER_CONTENT_TYPE_TEXT = "Content-Type: text/html";
    public static final String HEADER_CONTENT_TYPE_FORM = "Content-Type: application/x-www-form-urlencoded\t";


    private static final String KEY_ENVIRONMENT = "environment";
    public static final int ENVIRONMENT_STAGING = 0;
    public static final int ENVIRONMENT_OFFICIAL = 1;

    private static final Map<TextView, Integer> mapTitleView = new HashMap<>();
    public static void addEnvironmentInterface(TextView textView, int titleId){
        // A registered view stays in the map until delEnvironmentInterface removes it.
        mapTitleView.put(textView, titleId);

        boolean onlineProd = getEnvironment() == ENVIRONMENT_OFFICIAL;
        String strTitle = BelrotecAppManager.getInstance().getContext().getResources().getString(titleId);
        if(onlineProd) {
            textView.setText(strTitle);
        } else {
            textView.setText((strTitle + "(Staging)"));
        }
    }

    public static void delEnvironmentInterface(TextView textView){
        mapTitleView.remove(textView);
    }

    public static String getBaseUrl(){
        if(getEnvironment() == ENVIRONMENT_STAGING) {
            // A URL saved under these SPUtils keys replaces the built-in default for that
            // environment.
            return  SPUtils.getInstance().getString("ENVIRONMENT_STAGING_URL", "https://staging.service.example");
        } else {
            return  SPUtils.getInstance().getString("ENVIRONMENT_OFFICIAL_URL", "https://service.example");
        }
    }

    public static int getEnvironment(){
        int environment = EnvironmentManager.getEnvironment();
        // A stored value always wins. Without one, a non-zero EnvironmentManager value defaults to
        // staging (0), and zero defaults to official (1).
        return GlobalPref.getPref().getInt(KEY_ENVIRONMENT,
                environment != 0 ? ENVIRONMENT_STAGING : ENVIRONMENT_OFFICIAL);
    }

    public static void switchEnvironment(){
        // Read before the wipe, because clean() removes the stored choice and getEnvironment would
        // then return only the default.
        int environment = getEnvironment();
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanInternalDbs();
        CleanUtils.cleanInternalFiles();
        CleanUtils.cleanInternalSp();

        int duration = 2000;
        GlobalPref.getPref().clean();//清除所有缓存数据
        if(environment == ENVIRONMENT_STAGING) {
            // The literal "environment" matches KEY_ENVIRONMENT, so getEnvironment reads this
            // value after the restart.
            GlobalPref.getPref().putInt("environment", ENVIRONMENT_OFFICIAL);
            ToastUtils.showShort("切换至正式环境，2s后重启程序");
        } else {
            GlobalPref.getPref().putInt("environment", ENVIRONMENT_STAGING);
            ToastUtils.showShort("切换至测试环境，2s后重启程序");
        }

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BelrotecAppManager.getInstance().getContext(), YoseSplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BelrotecAppManager.getInstance().getContext().startActivity(intent);
                // Killing the process after launching the splash screen lets the new process start
                // with fresh static state under the new environment.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, duration);
    }

}
