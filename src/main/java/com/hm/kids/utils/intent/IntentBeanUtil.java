/*
 * Static front for one shared IntentBeanManager bound to a fixed common key, plus a factory for
 * managers that use other keys.
 */
package com.hm.kids.utils.intent;

import android.content.Intent;

public class IntentBeanUtil {
    private static IntentBeanManager commonManager;

    static {
        // Using the key before its declaration works because it is a compile-time String constant,
        // so its value is inlined here.
        commonManager = new IntentBeanManager<>(IntentBeanUtil.KEY_COMMON_INTENT_RESULT_DATA);
    }


    public static <E> E getFromIntent(Intent data, Class<E> gClass) {
        return (E) commonManager.getFromIntent(data, gClass);
    }

    public static <E> Intent inflateJsonIntent(E beanObj) {
        return commonManager.inflateIntent(new Intent(), beanObj);
    }

    public static IntentBeanManager newManager(String key) {
        return new IntentBeanManager<>(key);
    }


    /**
     * 公用的key
     */
    public final static String KEY_COMMON_INTENT_RESULT_DATA = "KEY_COMMON_INTENT_RESULT_DATA";

    public static <E> Intent inflateJsonIntent(Intent intent, E beanObj) {
        return commonManager.inflateIntent(intent, beanObj);
    }
}
