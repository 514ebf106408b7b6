/*
 * Maps each classroom launch type to a Chinese display label and resolves a label back to its
 * constant. The label can be changed through setName, and getEnum matches against the current
 * label, so renaming a constant changes which string finds it.
 */
package com.fendadex.obberen.pad.enums;

/**
 * 启动课堂枚举
 */
public enum LauncherEnum
{
    // 空课堂
    EMPTY("空"),
    // 预习
    PREVIEW("进行预习"),
    // 复习
    REVIEW("回顾课堂/课件复习"),
    // 总结
    SUMMARY("课堂总结"),
    // 直播
    LIVE("进入直播课堂"),
    // 小老师回顾课程
    LITTLE_TEACHER_REVIEW("小老师的回顾课堂"),
    // 课后作业
    HOMEWORK("课后作业"),
    // 课后同步练习
    EXERCISE("课后同步练习"),
    // 每日一练
    PRACTICE("每日一练"),
    // 测评课程
    TESTING("测评类课堂"),
    // 专题测评
    SPECIAL("专题测评"),
    // 结营测评
    BATTALION("结营测评"),
    // 定级测评
    RANK("定级测评"),
    // 新阶段测评
    NEW_STAGE("新阶段测评"),
    // 精灵之家
    SPIRITS("精灵之家"),
    // 正课回放
    PLAYBACK("正课回放"),
    // 录播类课堂
    RECORD("录播类课堂"),
    // 视频互动课
    AI_VIDEO("视频互动课"),
    // 复习课
    GOOVER("复习课_寒假班"),
    // 复习课
    GOOVER_YOUNG("复习课_幼小"),
    // 复习课
    GOOVER_PRIMARY("复习课_小学"),
    // AI补课
    REPAIR("AI补课"),
    // 测网类
    DEVICE_TEST("测网类"),
    // 试听直播课堂
    LIVEPRE("试听直播课堂"),
    // 家长直播课堂
    PARENTLIVE("家长直播课堂"),
    // 家长直播课前课堂
    PARENTLIVEPRE("家长直播课前课堂")
    ;

    private String name;

    LauncherEnum(String name)
    {
        this.name = name;
    }

    /**
     * Scans values() in declaration order and compares the argument with each label, returning the
     * first match or null when no label matches. The argument must not be null, because equals is
     * called on it.
     */
    public static LauncherEnum getEnum(String name)
    {
        for (LauncherEnum type : values())
        {
            if (name.equals(type.getName()))
            {
                return type;
            }
        }
        return null;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
