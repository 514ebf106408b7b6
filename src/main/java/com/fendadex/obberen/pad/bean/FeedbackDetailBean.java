/*
 * Holds the detail of one feedback thread: its entries in list, the related live, a question type,
 * a reply flag, the category's tags and its name. Each ListBean entry also implements DataSource
 * and turns its raw fields into what that interface asks for: tag names as strings, a type code
 * and an image list. TagsBean and LiveBean only hold data, and nothing here validates input.
 */
package com.fendadex.obberen.pad.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务意见详情的数据
 */
public class FeedbackDetailBean {
    private List<ListBean> list;
    private LiveBean live;
    private int questionType;
    private int replyEnable;
    /**
     * Uses the same TagsBean type as each entry's tags, so both lists share one shape.
     */
    private List<ListBean.TagsBean> tags;
    private String typeName;

    public List<ListBean> getList() {
        return list;
    }

    public LiveBean getLive() {
        return live;
    }

    public int getQuestionType() {
        return questionType;
    }

    public int getReplyEnable() {
        return replyEnable;
    }

    public List<ListBean.TagsBean> getTags() {
        return tags;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setReplyEnable(int replyEnable) {
        this.replyEnable = replyEnable;
    }

    public void setTags(List<ListBean.TagsBean> tags) {
        this.tags = tags;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * One entry in the thread; title and subTitle have setters but are read only through getTitle
     * and getSubtitle from DataSource.
     */
    public static class ListBean implements DataSource {
        private String avatarUrl;
        private String createTime;
        private String description;
        private int id;
        private int readStatus;
        private int replyId;
        private String subTitle;
        private String title;
        private List<String> imgs;


        private List<TagsBean> tags;
        /**
         * Cache of tag names built by getIssueList, not part of the received data and not set by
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

        public List<String> getImgs() {
            return imgs;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public int getReplyId() {
            return replyId;
        }

        public List<TagsBean> getTags() {
            return tags;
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

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getDataId() {
            return id;
        }

        @Override
        public String getUserImg() {
            return avatarUrl;
        }

        @Override
        public List<String> getIssueList() {
            // A null or empty tags list gives null rather than an empty list, so callers must
            // check for null.
            if (tags != null && tags.size() != 0) {
                // Names are built only on the first call and reused afterwards, so a later setTags
                // does not change the result; with tags [{1,"A"},{2,"B"}] it returns ["A","B"],
                // and that same list on every later call.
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
        public String getSubtitle() {
            return subTitle;
        }

        @Override
        public int getType() {
            // Only -1 passes through; any other readStatus, for example 0 or 1, is reported as 2,
            // whereas FeedbackListBean.ListBean returns readStatus unchanged.
            if (readStatus == -1) {
                return readStatus;
            }
            return 2;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDate() {
            return createTime;
        }

        @Override
        public String getContent() {
            return description;
        }

        @Override
        public ArrayList<String> getImages() {
            // The cast requires imgs to be an ArrayList or null; any other List implementation set
            // through setImgs throws ClassCastException here.
            return (ArrayList<String>) imgs;
        }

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

    /**
     * Plain holder for a live's id and name, exposed by the outer bean through getLive.
     */
    public static class LiveBean {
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
}
