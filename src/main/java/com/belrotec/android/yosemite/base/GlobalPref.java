package com.belrotec.android.yosemite.base;

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.function.Singleton;
import com.belrotec.android.yosemite.base.pref.MultiprocessPreference;

/**
 * 全局配置文件管理类
 */
public class GlobalPref {

    /**
     * Created on the first getPref() call and then reused. It is backed by "belrotec_global_pref" on
     * the Application context.
     */
    private static final Singleton<MultiprocessPreference> sPref = new Singleton<MultiprocessPreference>() {
        @Override
        protected MultiprocessPreference create() {
            return new MultiprocessPreference(Utils.getApp(), "belrotec_global_pref");
        }
    };

    public static MultiprocessPreference getPref() {
        return sPref.get();
    }
}
