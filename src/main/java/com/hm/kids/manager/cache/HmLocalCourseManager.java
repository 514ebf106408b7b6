/*
 * Runs one cache strategy and logs any exception from doOperation instead of passing it to the
 * caller.
 */
package com.hm.kids.manager.cache;

import com.hm.kids.utils.HmLog;

public class HmLocalCourseManager {

    /**
     * @param strategy 缓存操作策略
     */
    public static void execute(IStrategy strategy){
        try {
            strategy.doOperation();
        }catch (Exception e){
            HmLog.e(e);
        }
    }
}
