package com.fendadex.think.mainpage.other;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;

/**
 * 活动链接页（H5 的 open_activity_link）：与 {@link WebActivity} 相同的网页与 JS 桥，
 * 布尔参数即网页传来的 isPortrait，决定是否竖屏全屏显示。
 */
@Route(path = "/mainpage/actweb")
public class ActWebActivity extends WebActivity {

    public static Intent getCallingIntent(String url, boolean need_login) {
        Intent intent = WebActivity.getCallingIntent(url, need_login);
        intent.setClass(Utils.getApp(), ActWebActivity.class);
        return intent;
    }
}
