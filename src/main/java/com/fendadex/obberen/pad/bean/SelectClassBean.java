package com.fendadex.obberen.pad.bean;

/**
 * One grade a child can be in: its name, its number, and whether it is the chosen one.
 */
public class SelectClassBean {
    private final String title;
    private final int classNum;
    private boolean selected;

    public SelectClassBean(String title, int classNum) {
        this.title = title;
        this.classNum = classNum;
    }

    public String getTitle() {
        return title;
    }

    public int getClassNum() {
        return classNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
