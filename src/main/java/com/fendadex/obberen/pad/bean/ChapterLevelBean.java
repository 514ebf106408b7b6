package com.fendadex.obberen.pad.bean;

import java.util.List;

/**
 * The levels of a chapter.
 */
public class ChapterLevelBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One level and the kind of page it links to. */
    public static class ListBean {
        private String level;
        private String linkType;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }
    }
}
