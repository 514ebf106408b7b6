/*
 * Holds one page of the feedback list as ListBean items, each of which also implements DataSource.
 * Its DataSource methods map fields onto the interface: typeName is the title, the attached live's
 * name is the subtitle, readStatus is the type code, and images are always absent. Live and
 * TagsBean only hold data.
 */
package com.fendadex.obberen.pad.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务意见列表的数据
 */
public class FeedbackListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements DataSource {
        private String avatarUrl;
        private String createTime;
        private String description;
        private int id;
        private Live live;
        private int questionType;
        private int readStatus;
        private List<TagsBean> tags;
        private String typeName;
        /**
         * Cache of tag names filled by getIssueList on first use; not set from received data or by
         * any setter.
         */
        private List<String> stringTags;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public Live getLive() {
            return live;
        }

        public int getQuestionType() {
            return questionType;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLive(Live live) {
            this.live = live;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public int getDataId() {
            return id;
        }

        @Override
        public String getTitle() {
            return typeName;
        }

        @Override
        public String getUserImg() {
            return avatarUrl;
        }

        @Override
        public String getDate() {
            return createTime;
        }

        @Override
        public String getSubtitle() {
            // Returns null when no live is attached; otherwise the live's name, which may itself
            // be null.
            if (live != null) {
                return live.name;
            }
            return null;

        }

        @Override
        public String getContent() {
            return description;
        }

        @Override
        public List<String> getIssueList() {
            // Null or empty tags give null. Names are built once and reused, so with tags
            // [{1,"A"},{2,"B"}] every call returns the same ["A","B"] list, even after setTags
            // replaces tags.
            if (tags != null && tags.size() != 0) {
                if (stringTags == null) {
                    stringTags = new ArrayList<>();
                    for (TagsBean tagBean : tags
                    ) {
                        stringTags.add(tagBean.tagName);
                    }
                }

                return stringTags;
            }
            return null;
        }

        @Override
        public int getType() {
            // readStatus is passed through as is, with no mapping; the detail bean instead turns
            // every value except -1 into 2.
            return readStatus;
        }

        @Override
        public ArrayList<String> getImages() {
            // List items carry no image list, so this always returns null.
            return null;
        }

        /**
         * Id and name of a live; only name is read in this class, by getSubtitle.
         */
        public static class Live {
            private int liveId;
            private String name;

            public int getLiveId() {
                return liveId;
            }

            public String getName() {
                return name;
            }

            public void setLiveId(int liveId) {
                this.liveId = liveId;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Tag id and name; getIssueList reads only tagName.
         */
        public static class TagsBean {
            private int tagId;
            private String tagName;

            public int getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
