/*
 * Holds a switch, an open type and an open schedule of weekdays and times, plus a showConfig flag
 * that starts at 1.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ElfConfig {

    private int openSwitch; //息屏精灵开关
    private int openType; //息屏精灵开放类型
    private OpenConfigBean openConfig; //开放配置

    /**
     * With a Gson built to honor Expose, this field is read in but never written out, and the
     * other fields, which lack Expose, would be skipped altogether. A Gson not built that way
     * ignores the annotation.
     */
    @Expose(serialize = false)
    private int showConfig = 1; //是否显示息屏提醒配置


    public OpenConfigBean getOpenConfig() {
        return openConfig;
    }

    public int getOpenSwitch() {
        return openSwitch;
    }

    public int getOpenType() {
        return openType;
    }

    public int getShowConfig() {
        return showConfig;
    }

    public void setOpenConfig(OpenConfigBean openConfigBean) {
        this.openConfig = openConfigBean;
    }

    public void setOpenSwitch(int openSwitch) {
        this.openSwitch = openSwitch;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setShowConfig(int showConfig) {
        this.showConfig = showConfig;
    }

    /**
     * Holds the week and time lists as given; the setters store null or empty lists without
     * checks.
     */
    public static class OpenConfigBean {
        private List<Integer> week;
        private List<String> time;

        public List<String> getTime() {
            return time;
        }

        public List<Integer> getWeek() {
            return week;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }

        public void setWeek(List<Integer> week) {
            this.week = week;
        }
    }
}
