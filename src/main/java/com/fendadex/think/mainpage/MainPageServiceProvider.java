/*
 * Looks up the main page module's registration service through ARouter by route path and returns
 * it cast to RouterService.IRegister.
 */
package com.fendadex.think.mainpage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterService;

/**
 * @category 主页模块向外提供点服务
 */
public class MainPageServiceProvider {

    /**
     * 主页模块向外提供点服务
     *
     * @return 主页模块向外提供点服务
     */
    public static RouterService.IRegister registerService(){
        return (RouterService.IRegister)ARouter.getInstance().build("/mainpage/registerimpl").navigation();
    }
}
