/*
 * Maps integer capture types 0 to 4 to enum constants that carry a descriptive name, and getEnum
 * turns a stored code back into a constant.
 */
package com.fendadex.obberen.pad.enums;

/**截屏类型*/
public enum CaptureScreenEnum {
    EMPTY(0, "空.一般截图")
    , HomeWork(1, "普通作业截图")
    , YoungUpSmall(2, "幼升小的作业答题截图")
    , ParkHomeWork(3, "游乐园作业同步练习答题截图")
    , ParkPractice(4, "游乐园每日一练答题截图")
    ;

    private int type;
    private String name;

    CaptureScreenEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Scans values() in order and returns the first constant whose type equals the argument. For
     * example, getEnum(3) gives ParkHomeWork, while getEnum(7) gives null, which callers must
     * handle.
     */
    public static CaptureScreenEnum getEnum(int type){
        CaptureScreenEnum[] enums = values();
        for (CaptureScreenEnum e : enums) {
            if(type == e.getType()){
                return e;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
