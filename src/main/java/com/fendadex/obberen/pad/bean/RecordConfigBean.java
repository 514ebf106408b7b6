/*
 * Holds a list of page entries plus an optional layered JSON object that maps a string key to an
 * array of indices into that list. getPages(key) turns such an array into the matching sub-list,
 * and the nested Args classes describe a separate args shape with read-only getters.
 */
package com.fendadex.obberen.pad.bean;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordConfigBean {

    /**
     * Kept as a raw JsonObject; each member is read as an array whose elements are converted with
     * getAsInt.
     */
    private JsonObject layered;
    private List<PagesBean> pages;

    public List<PagesBean> getPages() {
        return pages;
    }

    /**
     * Returns the pages listed by index under the given key of the layered config,
     * or all pages when there is no such layered selection.
     */
    public List<PagesBean> getPages(String animType) {
        // Starts as the stored list itself, so every fallback path returns that same instance,
        // which may be null.
        List<PagesBean> pagesBeans = pages;
        if (null != layered && !StringUtils.isEmpty(animType)) {
            JsonArray jsonArray = KlzzGsonUtils.getArray(layered, animType);
            // An empty array leaves the full pages list in place instead of returning an empty
            // one.
            if (jsonArray.size() > 0) {
                pagesBeans = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    int index = jsonElement.getAsInt();
                    // Out-of-range indices are skipped and duplicates are kept, so with five pages
                    // and [3, 7, 0, 3] the result is pages 3, 0 and 3 in that order.
                    if (index >= 0 && index < this.pages.size()) {
                        pagesBeans.add(this.pages.get(index));
                    }
                }
            }
        }
        return pagesBeans;
    }

    /**
     * None of the Args classes have setters; nothing in this file assigns their fields.
     */
    public static class ArgsDataBean {
        private String insertCmd;
        private boolean onLargeStage;

        public String getInsertCmd() {
            return insertCmd;
        }

        public boolean isOnLargeStage() {
            return onLargeStage;
        }
    }

    public static class ArgsBean {
        private String action;
        private int clickCount;
        private ArgsDataBean data;
        private int level;
        private int levelClickCount;
        private int result;
        private String state;
        private int subj;
        private String type;

        public String getAction() {
            return action;
        }

        public int getClickCount() {
            return clickCount;
        }

        public ArgsDataBean getData() {
            return data;
        }

        public int getLevel() {
            return level;
        }

        public int getLevelClickCount() {
            return levelClickCount;
        }

        public int getResult() {
            return result;
        }

        public String getState() {
            return state;
        }

        public int getSubj() {
            return subj;
        }

        public String getType() {
            return type;
        }
    }

    public static class ArgsConfigBean {
        private ArgsBean args;

        public ArgsBean getArgs() {
            return args;
        }
    }

    /**
     * Every getter maps a null field to an empty string, so callers can test with isEmpty without
     * a null check.
     */
    public static class PagesBean {
        private String example;
        private String nextSum;
        private String onStage;
        private String rightSum;
        private String standby;
        private String wrongSum;

        public String getExample() {
            return StringUtils.null2Length0(example);
        }

        public String getNextSum() {
            return StringUtils.null2Length0(nextSum);
        }

        public String getOnStage() {
            return StringUtils.null2Length0(onStage);
        }

        public String getRightSum() {
            return StringUtils.null2Length0(rightSum);
        }

        public String getStandby() {
            return StringUtils.null2Length0(standby);
        }

        public String getWrongSum() {
            return StringUtils.null2Length0(wrongSum);
        }
    }
}
