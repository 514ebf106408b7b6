/*
 * Enumerates the lifecycle states of a native course page, from loading through construction, data
 * recovery and clearing to destruction. Each state has a wire string and a Chinese notice. getType
 * maps a wire string back to its constant.
 */
package com.fendadex.obberen.pad.enums;

/**
 * 原生PAD课堂状态枚举
 */
public enum NativeCourseStateEnum
{
    // 未找到定义
    NON("non", "未找到定义"),
    // 正在拉取页面资源
    LOADING("loading", "页面加载资源中"),
    // 拉取完所有资源
    LOADED("loaded", "页面加载资源完毕"),
    // 正在构建中
    CTORING("ctoring", "页面构建中"),
    // 构建成功，执行即将发生的动作，那就是恢复页面数据
    WILLRECOVER("willRecover", "即将进行数据还原"),
    // 页面构建成功
    CTORED("ctored", "页面构建成功"),
    // 准备完毕，以后允许切换页面
    PREPARED("prepared", "页面准备完毕允许切关，其它状态禁止切关"),
    // 正在进行页面清理
    CLEARING("clearing", "页面清理中"),
    // 页面清理完毕
    CLEARED("cleared", "页面清理完毕"),
    // 页面已销毁
    DESTROY("destroy", "页面已销毁");

    private String state;
    private String notice;

    NativeCourseStateEnum(String state, String notice)
    {
        this.state = state;
        this.notice = notice;
    }

    /**
     * Compares each constant's state with the argument in declaration order. An unknown string
     * falls back to NON, and so does null, since equals is called on the constant's non-null
     * state.
     */
    public static NativeCourseStateEnum getType(String state)
    {
        for (NativeCourseStateEnum type : NativeCourseStateEnum.values())
        {
            if (type.getState().equals(state))
            {
                return type;
            }
        }
        return NativeCourseStateEnum.NON;
    }

    /**
     * 获取状态字符串
     */
    public String getState()
    {
        return state;
    }
}
