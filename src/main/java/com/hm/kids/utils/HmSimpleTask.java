/*
 * Adapts ThreadUtils.SimpleTask so subclasses implement only doRun, which runs in doInBackground;
 * the result is always null and onSuccess does nothing.
 */
package com.hm.kids.utils;

import com.blankj.utilcode.util.ThreadUtils;

/**
 * 在后台线程执行 doRun 的简单任务
 */
public abstract class HmSimpleTask extends ThreadUtils.SimpleTask<Object> {

    public abstract void doRun();

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public Object doInBackground() throws Throwable {
        doRun();
        return null;
    }
}
