/*
 * Picks a web view engine from the IWebViewService implementations that ServiceLoader finds,
 * matching on whether coreName equals "X5".
 */
package com.i61.aibrowser;

import androidx.annotation.Nullable;

import com.i61.webview.IWebViewService;

import java.util.Iterator;
import java.util.ServiceLoader;

public class WebViewCoreFactory {

    @Nullable
    public static IWebViewService get(boolean isX5) {
        ServiceLoader<IWebViewService> load = ServiceLoader.load(IWebViewService.class);
        Iterator<IWebViewService> iterator = load.iterator();
        while (iterator.hasNext()) {
            IWebViewService next = iterator.next();
            if (isX5) {
                if ("X5".equals(next.coreName())) {
                    return next;
                }
            } else {
                // Any non-X5 core qualifies, so the first one in ServiceLoader order wins; null is
                // returned when nothing matches either branch.
                if (!"X5".equals(next.coreName())) {
                    return next;
                }
            }
        }
        return null;
    }

}
