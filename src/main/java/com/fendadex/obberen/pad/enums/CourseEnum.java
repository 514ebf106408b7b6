/*
 * Maps integer course-card types 0 to 9 to enum constants with descriptive names; getEnum resolves
 * a code back to its constant.
 */
package com.fendadex.obberen.pad.enums;

public enum CourseEnum {
    EMPTY(0, "空.暂无内容"),
    UN_INSTALLED(1, "空.暂时没有任何课程安排"),
    EVALUATION(2, "先完成定级测评"),
    ORDERED(3, "已预约体验课"),
    TASK(4, "任务"),
    QRCORD(5, "二维码"),
    DEMO(6, "Demo课程"),
    CLASS(7, "正课"),
    MISSING(8, "补课"),
    ONLINE_HOMEWORK(9, "课后作业")
    ;

    private int type;
    private String name;

    CourseEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Linear scan over values() that returns the first constant with an equal type. For example, 7
     * gives CLASS, while 10 or -1 gives null.
     */
    public static CourseEnum getEnum(int type){
        CourseEnum[] enums = values();
        for (CourseEnum e : enums) {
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
