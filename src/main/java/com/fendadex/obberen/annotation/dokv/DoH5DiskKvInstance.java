/*
 * Stores an IDoKVHolder, passed to init, in a single lazily created instance.
 */
package com.fendadex.obberen.annotation.dokv;

/**
 * <Pre>
 * DoKV的单例类
 * </Pre>
 */
public class DoH5DiskKvInstance {

    /**
     * 单例
     */
    private static DoH5DiskKvInstance mInstance = null;

    /**
     * kv持有者
     */
    private IDoKVHolder doKVHolder;

    /**
     * 私有化构造函数
     */
    private DoH5DiskKvInstance() {

    }

    /**
     * 获取实例
     *
     * @return DoH5DiskKvInstance
     */
    public static DoH5DiskKvInstance getInstance() {
        // The instance is created on the first call and returned unchanged afterwards.
        if (mInstance == null) {
            mInstance = new DoH5DiskKvInstance();
        }
        return mInstance;
    }

    /**
     * 外部进行初始化
     *
     * @param doKVHolder kv持有者
     */
    public static void init(IDoKVHolder doKVHolder) {
        // Calling getInstance here means init works even if nothing has fetched the instance yet;
        // each call overwrites the previous holder.
        DoH5DiskKvInstance.getInstance().doKVHolder = doKVHolder;
    }

}
