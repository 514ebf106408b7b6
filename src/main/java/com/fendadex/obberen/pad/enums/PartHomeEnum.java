/*
 * Three entry kinds, each with a label and an int code from 0 to 2. getEnum and getName resolve a
 * code to a constant or to its label.
 */
package com.fendadex.obberen.pad.enums;

public enum PartHomeEnum {
    NORMAL("幼升小挑战",0),
    EXERCISE("游乐园.打开课后同步练习",1),
    PRACTICE("游乐园.打开每日一练",2);

    private String name;
    private int type;

    PartHomeEnum(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Scans every constant without breaking, so the last match wins. An unknown code such as 5
     * leaves the NORMAL default in place.
     */
    public static PartHomeEnum getEnum(int type){
        PartHomeEnum te=NORMAL;
        for (PartHomeEnum typeEnum :PartHomeEnum.values()) {
            if(typeEnum.getType()==type){
                te=  typeEnum;
            }
        }
        return te;
    }

    /**
     * Package-private. Returns the label of the first constant whose code matches, or null for an
     * unknown code, unlike getEnum's fallback to NORMAL.
     */
    static String getName(int type){
        for (PartHomeEnum typeEnum :PartHomeEnum.values()) {
            if(typeEnum.getType()==type){
                return typeEnum.name;
            }
        }

        return null;
    }

    public  int getType() {
        return type;
    }
    public  void setName(String name) {
         this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
