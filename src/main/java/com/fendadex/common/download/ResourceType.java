/*
 * Lists the kinds of downloadable resource, each with a display label and an integer code, 0 to 6
 * in declaration order.
 */
package com.fendadex.common.download;

/**
 * 下载的资源类型定义
 */
public enum ResourceType {
    H5("H5资源", 0),
    COURSES("正课", 1),
    SUBJECT_RECORD("专题课程营.录播", 2),
    BOUTIQUE_RECORD("精品课.录播", 3),
    REPAIR_RECORD("AI补课.录播", 4),
    REPAIR_GALLERY_RECORD("AI补课.主页", 5),
    CODE("编程", 6);


    private String name;
    private int type;

    ResourceType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Returns the constant whose current code matches, or null for codes outside 0 to 6 unless
     * setType has changed them.
     */
    public static ResourceType getEnum(int type) {
        for (ResourceType anEnum : ResourceType.values()) {
            if (anEnum.getType() == type) {
                return anEnum;
            }
        }
        return null;
    }

    static String getName(int type){
        for (ResourceType anEnum : ResourceType.values()) {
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
     * Changes the shared constant for the whole process.
     */
    public void setType(int type) {
        this.type = type;
    }
}
