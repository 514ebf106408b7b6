package com.fendadex.common.function;

/**
 * 延迟创建的单例持有者: 第一次 get() 时调用 create(), 之后返回同一实例
 */
public abstract class Singleton<T> {

    private volatile T mInstance;

    protected abstract T create();

    public final T get() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = create();
                }
            }
        }
        return mInstance;
    }

    /** 丢弃当前实例, 下次 get() 重新创建 */
    public final synchronized void clear() {
        mInstance = null;
    }
}
