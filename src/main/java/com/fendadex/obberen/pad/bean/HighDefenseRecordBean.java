/*
 * Pairs two HighDefenseBean records, edu and fz, each null until set; getters return the held
 * references as they are.
 */
package com.fendadex.obberen.pad.bean;

public class HighDefenseRecordBean {
    private HighDefenseBean edu;
    private HighDefenseBean fz;

    public HighDefenseBean getEdu() {
        return edu;
    }

    public HighDefenseBean getFz() {
        return fz;
    }

    public void setEdu(HighDefenseBean edu) {
        this.edu = edu;
    }

    public void setFz(HighDefenseBean fz) {
        this.fz = fz;
    }
}
