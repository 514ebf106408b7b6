/*
 * Tinker entry point whose constructor passes a patch flags value, the delegate class name loaded
 * by reflection, the loader class, and a load-verify flag.
 */
package com.i61.base.application.tinker;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseTinkerApplication extends TinkerApplication {
    public BaseTinkerApplication() {
        super(15, "com.i61.draw.common.application.tinker.MyApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
