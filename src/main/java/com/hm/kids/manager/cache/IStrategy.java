/*
 * One cache operation per implementation; HmLocalCourseManager.execute invokes doOperation and
 * logs any exception.
 */
package com.hm.kids.manager.cache;

/**
 * @desc 缓存策略，每次操作缓存都需要通过此接口进行，所有的策略全部通过此接口展示
 */

public interface IStrategy {
    void doOperation();
}
