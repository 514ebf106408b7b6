/*
 * Carries one object of type E through an Intent as a JSON string extra under the key given at
 * construction: inflateIntent writes it, and getFromIntent reads it back with the same key.
 */
package com.hm.kids.utils.intent;

import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.utils.HmLog;

public class IntentBeanManager<E> {
    private final String TAG = "IntentBeanManager>>>";
    private final String beanKey;

    public IntentBeanManager(String beanKey) {
        this.beanKey = beanKey;
    }

    /**
     * Returns null for a null Intent or when parsing throws; the exception is logged, not
     * rethrown.
     */
    public E getFromIntent(Intent data, Class<E> gClass) {
        if (data == null) {
            return null;
        }
        String dataJson = data.getStringExtra(beanKey);
        E bean = null;
        try {
            bean = GsonUtils.fromJson(dataJson, gClass);
        } catch (Exception e) {
            HmLog.e(TAG, e);
        }
        return bean;
    }

    //公用数据传输用
    public Intent inflateIntent(E beanObj) {
        return inflateIntent(new Intent(), beanObj);
    }

    public Intent inflateIntent(Intent intent, E beanObj) {
        String json = null;
        try {
            // If serialization throws, a null extra is still put under the key.
            json = GsonUtils.toJson(beanObj);
        } catch (Exception e) {
            HmLog.e(TAG, e);
        }
        intent.putExtra(beanKey, json);
        return intent;
    }
}
