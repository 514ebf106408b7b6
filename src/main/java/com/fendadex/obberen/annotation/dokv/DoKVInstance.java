package com.fendadex.obberen.annotation.dokv;

/**
 * <Pre>
 * DoKV的单例类
 * </Pre>
 */
public class DoKVInstance {

    /**
     * 单例
     */
    private static DoKVInstance mInstance = null;

    /**
     * kv持有者
     */
    private IDoKVHolder doKVHolder;

    /**
     * 私有化构造函数
     */
    private DoKVInstance() {

    }

    /**
     * 获取实例
     *
     * @return DoKVInstance
     */
    public static DoKVInstance getInstance() {
        // Created on first use, so init can run first.
        if (mInstance == null) {
            mInstance = new DoKVInstance();
        }
        return mInstance;
    }

    /**
     * 外部进行初始化
     *
     * @param doKVHolder kv持有者
     */
    public static void init(IDoKVHolder doKVHolder) {
        // Each call replaces the holder set by any earlier call, so the last call wins and passing
        // null clears it.
        DoKVInstance.getInstance().doKVHolder = doKVHolder;
    }

    /**
     * 获取kv持有者
     *
     * @return IDoKVHolder
     */
    public IDoKVHolder getDoKVHolder() {
        // Returns null until init has run.
        return doKVHolder;
    }
}
