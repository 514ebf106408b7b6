/*
 * Enumerates the kinds of course resource. Each one pairs a display label with an integer code, 0
 * to 8 in declaration order, and there are lookups from a code to its constant or label.
 */
package com.fendadex.common.download;

/**
 * 资源配置
 */
public enum ChapterConfigEnum {
    PUBLIC_LIVE("公共直播资源", 0),
    PUBLIC_RECORD("公共录播资源", 1),
    COURSE_LIVE("课件直播资源", 2),
    COURSE_RECORD("课件录播资源", 3),
    COURSE_RECORD_LIBS("课件录播库资源", 4),
    COURSE_REPLAY("课件回放资源", 5),
    H5_JS("H5脚本资源", 6),
    H5_JS_EXTEND("H5分包扩展资源", 7),
    COURSE_NOLAYA("非Laya资源", 8);

    private String name;
    private int type;

    ChapterConfigEnum(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Scans values() linearly and returns the first constant whose current type matches, or null
     * for an unknown code such as 9.
     */
    public static ChapterConfigEnum getEnum(int type) {
        for (ChapterConfigEnum anEnum : ChapterConfigEnum.values()) {
            if (anEnum.getType() == type) {
                return anEnum;
            }
        }
        return null;
    }

    static String getName(int type){
        for (ChapterConfigEnum anEnum : ChapterConfigEnum.values()) {
            if (anEnum.getType() == type) {
                return anEnum.name;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Mutates the shared constant for the whole process, so getEnum and getName(int) then match
     * the new code instead of the old one.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChapterConfigEnum{" +
                "name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
