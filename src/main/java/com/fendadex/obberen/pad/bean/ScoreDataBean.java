package com.fendadex.obberen.pad.bean;

/**
 * One rated dimension of a class rating: its id, the stars given (0: not rated yet) and the words
 * shown for them.
 */
public class ScoreDataBean {
    private int dimensionId;
    private int star;
    private String desc;
    private String title;

    public ScoreDataBean(int dimensionId, int star, String desc, String title) {
        this.dimensionId = dimensionId;
        this.star = star;
        this.desc = desc;
        this.title = title;
    }

    public int getDimensionId() {
        return dimensionId;
    }

    public int getStar() {
        return star;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }
}
