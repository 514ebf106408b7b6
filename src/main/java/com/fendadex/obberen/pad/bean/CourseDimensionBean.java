/*
 * Plain data holder for a chapter name and remark, plus a list of ConfigBean entries that each
 * carry their own list of StarConfigBean items. It has no logic beyond getters and setters, and
 * lists that are never set stay null.
 */
package com.fendadex.obberen.pad.bean;

import java.util.List;

public class CourseDimensionBean {


    private String remark;
    private String chapterName;
    /**
     * The getter returns this list as stored, with no copy and no empty-list default, so callers
     * must check for null before iterating.
     */
    private List<ConfigBean> config;

    public String getChapterName() {
        return chapterName;
    }

    public String getRemark() {
        return remark;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ConfigBean> getConfig() {
        return config;
    }


    /**
     * One entry. isRequired is an int flag, not a boolean, and the field getStar has the getter
     * getGetStar because the field name itself begins with get.
     */
    public static class ConfigBean {

        private int id;
        private String name;
        private int isRequired;
        private int getStar;
        private List<StarConfigBean> starConfig;


        public void setGetStar(int getStar) {
            this.getStar = getStar;
        }

        public int getGetStar() {
            return getStar;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
        public List<StarConfigBean> getStarConfig() {
            return starConfig;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsRequired(int isRequired) {
            this.isRequired = isRequired;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStarConfig(List<StarConfigBean> starConfig) {
            this.starConfig = starConfig;
        }

        public int getIsRequired() {
            return isRequired;
        }



        /**
         * Pairs a star count with its description text; nothing checks starNum against any range.
         */
        public static class StarConfigBean {

            private String desc;
            private int starNum;

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setStarNum(int starNum) {
                this.starNum = starNum;
            }

            public String getDesc() {
                return desc;
            }

            public int getStarNum() {
                return starNum;
            }
        }
    }
}
