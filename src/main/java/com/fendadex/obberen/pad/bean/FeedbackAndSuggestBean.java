/*
 * Carries feedback-and-suggestion category data: an unread count, an int flag, and a list of
 * IssueTag categories, each with its own live options (LivesSelectBean) and second-level tags
 * (SecondIssueTag). Every class here implements Parcelable, so the whole tree can pass through a
 * Parcel. The outer writeToParcel writes each IssueTag. Each IssueTag writes its superclass fields
 * first and then its own lists, whose elements write themselves. In every class the Parcel
 * constructor must read fields in exactly the order writeToParcel wrote them, or each later value
 * is read from the wrong place.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.controller.FeedbackController;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务意见列表的内容
 */
public class FeedbackAndSuggestBean implements Parcelable {
    /**
     * Gson fills this from the JSON key unRead rather than count, so renaming the field does not
     * change the key it maps to.
     */
    @SerializedName("unRead")
    private int count;
    private int hasFeedback;
    private List<IssueTag> types;

    public FeedbackAndSuggestBean() {

    }

    public int getCount() {
        return count;
    }

    public int getHasFeedback() {
        return hasFeedback;
    }

    public List<IssueTag> getTypes() {
        return types;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHasFeedback(int hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    public void setTypes(List<IssueTag> types) {
        this.types = types;
    }


    /**
     * One first-level feedback category; getDsc and setDsc are routed to typeName, so the
     * superclass's description and typeName are a single value.
     */
    public static class IssueTag extends FeedbackController.FeedbackTag implements Parcelable {
        private int descRequire;
        private int typeId;
        /**
         * Starts at 2 for objects made with the no-arg constructor; the Parcel constructor
         * overwrites it with whatever value was parcelled.
         */
        private int tagSelectType = 2;
        private String typeName;
        private List<LivesSelectBean> lives;
        private List<SecondIssueTag> tags;

        public IssueTag() {

        }

        public int getDescRequire() {
            return descRequire;
        }


        @Override
        public String getDsc() {
            return typeName;
        }

        public List<LivesSelectBean> getLives() {
            return lives;
        }

        public int getTagSelectType() {
            return tagSelectType;
        }

        public List<SecondIssueTag> getTags() {
            return tags;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }


        public void setDescRequire(int descRequire) {
            this.descRequire = descRequire;
        }


        /**
         * Delegates to setTypeName, so setting the description also changes typeName and getDsc
         * and getTypeName always agree.
         */
        @Override
        public void setDsc(String dsc) {
            setTypeName(dsc);
        }

        public void setLives(List<LivesSelectBean> lives) {
            this.lives = lives;
        }

        public void setTagSelectType(int tagSelectType) {
            this.tagSelectType = tagSelectType;
        }

        public void setTags(List<SecondIssueTag> tags) {
            this.tags = tags;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order on the wire is superclass fields, descRequire, typeId, tagSelectType, typeName,
         * lives, tags; the Parcel constructor reads them back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.descRequire);
            dest.writeInt(this.typeId);
            dest.writeInt(this.tagSelectType);
            dest.writeString(this.typeName);
            // writeList stores each element's class name along with it, which is why the reader
            // must pass a class loader for LivesSelectBean and SecondIssueTag.
            dest.writeList(this.lives);
            dest.writeList(this.tags);
        }

        protected IssueTag(Parcel in) {
            // super(in) has to run first so it consumes exactly what super.writeToParcel wrote,
            // before the fields below are read.
            super(in);
            this.descRequire = in.readInt();
            this.typeId = in.readInt();
            this.tagSelectType = in.readInt();
            this.typeName = in.readString();
            // The list is created before readList fills it, so a list that was null when written
            // comes back as an empty ArrayList, not null.
            this.lives = new ArrayList<LivesSelectBean>();
            in.readList(this.lives, LivesSelectBean.class.getClassLoader());
            this.tags = new ArrayList<SecondIssueTag>();
            in.readList(this.tags, SecondIssueTag.class.getClassLoader());
        }

        public static final Creator<IssueTag> CREATOR = new Creator<IssueTag>() {
            @Override
            public IssueTag createFromParcel(Parcel source) {
                return new IssueTag(source);
            }

            @Override
            public IssueTag[] newArray(int size) {
                return new IssueTag[size];
            }
        };

        /**
         * A live option under a category; getSelectString returns name as the item's selection
         * text for MyRecyclerViewAdapter.Data.
         */
        public static class LivesSelectBean implements MyRecyclerViewAdapter.Data, Parcelable {
            private int liveId;
            private String name;

            public LivesSelectBean() {

            }

            public int getLiveId() {
                return liveId;
            }

            public String getName() {
                return name;
            }

            @Override
            public String getSelectString() {
                return name;
            }

            public void setLiveId(int liveId) {
                this.liveId = liveId;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // liveId then name; the Parcel constructor below reads them in this order.
                dest.writeInt(this.liveId);
                dest.writeString(this.name);
            }

            protected LivesSelectBean(Parcel in) {
                this.liveId = in.readInt();
                this.name = in.readString();
            }

            public static final Creator<LivesSelectBean> CREATOR = new Creator<LivesSelectBean>() {
                @Override
                public LivesSelectBean createFromParcel(Parcel source) {
                    return new LivesSelectBean(source);
                }

                @Override
                public LivesSelectBean[] newArray(int size) {
                    return new LivesSelectBean[size];
                }
            };
        }

        /**
         * A second-level tag under an IssueTag; through Tag, getDesc returns tagName and selected
         * holds a selection state that also travels in the parcel.
         */
        public static class SecondIssueTag implements Tag, Parcelable {
            private int descRequire;
            private int tagId;
            private String tagName;
            private boolean selected;

            public SecondIssueTag() {

            }

            public int getDescRequire() {
                return descRequire;
            }

            public int getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setDescRequire(int descRequire) {
                this.descRequire = descRequire;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.descRequire);
                dest.writeInt(this.tagId);
                dest.writeString(this.tagName);
                // selected is stored as one byte, 1 for true and 0 for false; the reader treats
                // any non-zero byte as true.
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            }

            protected SecondIssueTag(Parcel in) {
                this.descRequire = in.readInt();
                this.tagId = in.readInt();
                this.tagName = in.readString();
                this.selected = in.readByte() != 0;
            }

            public static final Creator<SecondIssueTag> CREATOR = new Creator<SecondIssueTag>() {
                @Override
                public SecondIssueTag createFromParcel(Parcel source) {
                    return new SecondIssueTag(source);
                }

                @Override
                public SecondIssueTag[] newArray(int size) {
                    return new SecondIssueTag[size];
                }
            };

            @Override
            public String getDesc() {
                return tagName;
            }
        }

    }

    /**
     * Common shape for selectable tags: a display text plus a selected flag that callers can read
     * and change.
     */
    public interface Tag {
        String getDesc();

        boolean isSelected();

        void setSelected(boolean selected);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * hasFeedback is written before count, the reverse of the field declarations; the Parcel
     * constructor follows this order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hasFeedback);
        dest.writeInt(this.count);
        // writeTypedList stores no class names, only each IssueTag's own data, so the reader must
        // know the type and uses IssueTag.CREATOR.
        dest.writeTypedList(this.types);
    }

    protected FeedbackAndSuggestBean(Parcel in) {
        this.hasFeedback = in.readInt();
        this.count = in.readInt();
        // Unlike the lists inside IssueTag, a types list written as null is read back as null,
        // because createTypedArrayList returns null for the null marker.
        this.types = in.createTypedArrayList(IssueTag.CREATOR);
    }

    public static final Creator<FeedbackAndSuggestBean> CREATOR = new Creator<FeedbackAndSuggestBean>() {
        @Override
        public FeedbackAndSuggestBean createFromParcel(Parcel source) {
            return new FeedbackAndSuggestBean(source);
        }

        @Override
        public FeedbackAndSuggestBean[] newArray(int size) {
            return new FeedbackAndSuggestBean[size];
        }
    };
}
