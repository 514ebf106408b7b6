package com.fendadex.obberen.pad.arouter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Short ways to the services that many modules use. ARouter creates each provider once and
 * hands out the same instance afterwards.
 */
public class RouterQuickAccess {

    public static RouterService.ILogin loginService() {
        return (RouterService.ILogin) ARouter.getInstance().build("/mainpage/loginimpl").navigation();
    }

    public static RouterService.IApp appService() {
        return (RouterService.IApp) ARouter.getInstance().build("/app/mainImpl").navigation();
    }

    public static RouterService.Belrotec belrotecToolsService() {
        return (RouterService.Belrotec) ARouter.getInstance().build("/belrotec/tools").navigation();
    }

    public static RouterService.IHmCodeCacheService codeCacheService() {
        return (RouterService.IHmCodeCacheService) ARouter.getInstance().build("/hm/service/cache_pipeline").navigation();
    }

    public static RouterService.IHmCodeCommonService codeCommonService() {
        return (RouterService.IHmCodeCommonService) ARouter.getInstance().build("/hm/service/common_pipeline").navigation();
    }

    public static RouterService.IHmForwardService codeForwardService() {
        return (RouterService.IHmForwardService) ARouter.getInstance().build("/hm/service/forward_pipeline").navigation();
    }
}
