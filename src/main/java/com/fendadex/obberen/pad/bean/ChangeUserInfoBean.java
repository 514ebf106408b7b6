/*
 * Builds the request body for changing a user's profile. It holds basic fields (name, English
 * nickname, sex, birthday, avatar, attendClass) plus a list of interest-tag save entries. The two
 * longest constructors create an empty entry list, store popId and then call setInterestTags,
 * which turns each InterestTagGroup into one InterestTagSaveReqDtos holding a single
 * InterestGroupReqDto. Gson writes the annotated fields under their given names, and the nested
 * static classes mirror the nested JSON of the tag entries.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;
import com.fendadex.common.log.LoggerWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简要描述：用户修改信息bean类,包括基本信息和兴趣标签
 */
public class ChangeUserInfoBean {

    @SerializedName("birthday")
    private String birthday;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("sex")
    private int sex;
    @SerializedName("attend_class")
    private int attendClass;
    @SerializedName("englishNickName")
    private String englishNickName;

    /**
     * popId is copied into every tag entry made by setInterestTags, so it must be set before that
     * method runs, as the constructors do.
     */
    private int popId;
    /**
     * Only the longest constructor sets avatarFileId, and it has no getter or setter.
     */
    private int avatarFileId; //头像id
    //兴趣标签
    @SerializedName("interestTagPopListSaveReqDtos")
    private List<InterestTagSaveReqDtos> interestTagPopListSaveReqDtos;

    public ChangeUserInfoBean() {
    }

    public int getAttendClass() {
        return attendClass;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEnglishNickName() {
        return englishNickName;
    }

    public List<InterestTagSaveReqDtos> getInterestTagPopListSaveReqDtos() {
        return interestTagPopListSaveReqDtos;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public void setAttendClass(int attendClass) {
        this.attendClass = attendClass;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEnglishNickName(String englishNickName) {
        this.englishNickName = englishNickName;
    }

    public void setInterestTagPopListSaveReqDtos(List<InterestTagSaveReqDtos> interestTagPopListSaveReqDtos) {
        this.interestTagPopListSaveReqDtos = interestTagPopListSaveReqDtos;
    }

    /**
     * Appends to the existing interestTagPopListSaveReqDtos and never creates it, so that list
     * must already be non-null, as the two longest constructors ensure. A null tagGroups is logged
     * and ignored. Otherwise, groups A and B with popId 5 give two new entries, each with popId 5
     * and one group whose tag list is the very list object that group returned.
     */
    public void setInterestTags(List<InterestTagGroup> tagGroups) {
        if (tagGroups == null) {
            LoggerWriter.i("setInterestTags group null");
            return;
        }
        for (InterestTagGroup group : tagGroups) {
            InterestTagSaveReqDtos tagSaveReqDtos = new InterestTagSaveReqDtos();
            tagSaveReqDtos.setPopId(popId);
            InterestTagSaveReqDtos.InterestGroupReqDto groupReqDto = new InterestTagSaveReqDtos.InterestGroupReqDto();
            groupReqDto.setGroupId(group.getIdX());
            groupReqDto.setTagReqDtos(group.getOlParentInterestTagPopGroupDetailSaveDtos());
            // getSaveGroupReqDtos is non-null here because the instance initializer of
            // InterestTagSaveReqDtos creates that list.
            tagSaveReqDtos.getSaveGroupReqDtos().add(groupReqDto);
            interestTagPopListSaveReqDtos.add(tagSaveReqDtos);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Sets no interest tags: the tag list stays null and popId stays 0.
     */
    public ChangeUserInfoBean(String name, String english, int sex, String birthday, String avatar, int attendClass) {
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.avatar = avatar;
        this.attendClass = attendClass;
        this.englishNickName = english;
    }

    public ChangeUserInfoBean(String name, String english, int sex, String birthday, String avatar, int attendClass, List<InterestTagGroup> tagGroups, int popIds) {
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.avatar = avatar;
        this.attendClass = attendClass;
        // The list must exist and popId must be set before setInterestTags runs, which is why both
        // come before that call.
        this.interestTagPopListSaveReqDtos = new ArrayList<>();
        this.englishNickName = english;
        this.popId = popIds;
        setInterestTags(tagGroups);
    }

    public ChangeUserInfoBean(String name, String english, int sex, String birthday, String avatar,
                              int avatarFileId, int attendClass, List<InterestTagGroup> tagGroups, int popIds) {
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.avatar = avatar;
        this.avatarFileId = avatarFileId;
        this.attendClass = attendClass;
        this.interestTagPopListSaveReqDtos = new ArrayList<>();
        this.englishNickName = english;
        this.popId = popIds;
        setInterestTags(tagGroups);
    }

    /**
     * 兴趣标签信息
     */
    public static class InterestTagSaveReqDtos {

        @SerializedName("popId")
        private Integer popId;
        @SerializedName("saveGroupReqDtos")
        private List<InterestGroupReqDto> saveGroupReqDtos;

        public Integer getPopId() {
            return popId;
        }

        public List<InterestGroupReqDto> getSaveGroupReqDtos() {
            return saveGroupReqDtos;
        }

        public void setPopId(Integer popId) {
            this.popId = popId;
        }

        public void setSaveGroupReqDtos(List<InterestGroupReqDto> saveGroupReqDtos) {
            this.saveGroupReqDtos = saveGroupReqDtos;
        }

        public void setTags() {
        }

        {
            // Runs before any constructor body, so each InterestTagSaveReqDtos starts with an
            // empty group list that callers can add to directly.
            saveGroupReqDtos = new ArrayList<>();
        }

        /**
         * Pairs a group id with the tag list sent for it. setTagReqDtos stores the given list
         * without copying.
         */
        public static class InterestGroupReqDto {
            @SerializedName("groupId")
            private Integer groupId;
            @SerializedName("tagReqDtos")
            private List<InterestTag> tagReqDtos;

            public Integer getGroupId() {
                return groupId;
            }

            public List<InterestTag> getTagReqDtos() {
                return tagReqDtos;
            }

            public void setGroupId(Integer groupId) {
                this.groupId = groupId;
            }

            public void setTagReqDtos(List<InterestTag> tagReqDtos) {
                this.tagReqDtos = tagReqDtos;
            }

        }
    }
}
