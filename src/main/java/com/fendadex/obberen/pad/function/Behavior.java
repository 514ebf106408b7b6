package com.fendadex.obberen.pad.function;

/**
 * 抽象的动作，不提倡使用这个
 */
@Deprecated
public interface Behavior
{
    /**
     * @desc：执行某个动作
     */
    void execute();
}
