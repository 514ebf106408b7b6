/*
 * Holds one record's media URLs, teacher comment and review results, upload state, help material
 * and suggestion fields, filled by Gson from JSON through the SerializedName keys and passed
 * between Android components as a Parcelable. Most members are plain accessors, while a few
 * methods turn the status integers into display values such as review and approval words, a bubble
 * label, a chapter type label and whether the comment view should show. writeToParcel,
 * readFromParcel and the Parcel constructor handle the same 57 values in the same order, because a
 * Parcel carries no field names and is read back strictly by position. A field added to the parcel
 * has to be added at the same position in all three methods, or every value after it is read into
 * the wrong field.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A no-argument constructor serves callers building an empty record, and the protected Parcel
 * constructor serves CREATOR when Android rebuilds an instance from a Parcel.
 */
public class LittleTeacherBean implements Parcelable {

    public static int MEDIA_TYPE_VIDEO = 1;
    /**
     * isPic compares mediaType with this value at each call, so a mediaType of 2 counts as a
     * picture and every other value, including null and 1, does not.
     */
    public static int MEDIA_TYPE_PIC = 2;

    public static final int SUBJECT_TYPE_YIZHI = 0;
    public static final int SUBJECT_TYPE_YUWEN = 1;

    /**
     * This field and switchStatus are read from JSON but are not written by writeToParcel, so a
     * copy rebuilt from a Parcel holds 0 for both whatever the sender held.
     */
    @SerializedName("skipLittleTeacher")
    private int skipLittleTeacher;//是否可跳过小老师录制
    @SerializedName("switchStatus")
    private int switchStatus;
    private int speakLittleTeacher;//是否可语音录制
    private int speakLoudLittleTeacher;//是否可语音录制，录制是否会大声朗读
    private String subjectName;//学科名称
    private String chapterName;
    private String videoUrl;//视频或者图片的Url
    private String videoImgUrl;//用于显示缩略图
    private String commentVoiceUrl;//点评语音
    private String commentText;//点评评论

    /**
     * Drives the first branch of getBubbleName and gates isShowCommentView; in the parcel it
     * travels as a single byte, 1 for true and 0 for false.
     */
    private boolean ifComment;//老师点评，是否已经点评
    /**
     * getReviewResult maps 1 and 2 to result words; the int default 0, as in a record without this
     * key, falls to the pending word.
     */
    private int commentResult;//老师点评的结果，1=pass ，2=fail
    /**
     * getApproveResult maps 2 and 3, and getBubbleName checks only 3; every other value, including
     * 0 and 1, reads as pending.
     */
    private int verifyStatus;//1-未审核，2-审核通过，3-审核不通过
    private String verifyDescription;//审核失败描述
    private String verifyTime;//审核时间
    private String textParentReadingTime;//家长朗读（文字）时的默认与提示文字
    private String shareUrl;
    private String voiceParentReadingTime;//家长朗读（语音）时的默认与提示文字
    private String helpVideoUrl;//帮助视频
    private String helpPicUrl;//帮助图片

    private String verifyerUrl;
    private String verifyer;
    private int verifyerId;
    private int commentId;
    private String commenter;
    private String commenterUrl;
    private String commenterPortrait;


    /**
     * Only the value 1 is tested, by getWorkResult and getBubbleName; any other number counts as
     * not uploaded.
     */
    private int uploadStatus;//上传状态
    private long limitTime;//倒计时时间
    /**
     * This and limitTime are longs and go through writeLong and readLong, so both sides of the
     * parcel must keep the long type or the byte positions shift.
     */
    private long littleTeacherVideoTimeLongLimit;//小老师的视频时间限制

    private int uploadCount;//上传的次数

    @SerializedName("helpPicUrlPc")
    private String helpPicUrlPc;
    @SerializedName("helpPicUrlPad")
    private String helpPicUrlPad;
    @SerializedName("littleTeacherPcSizeLimit")
    private int littleTeacherPcSizeLimit;//小老师视频大小限制


    @SerializedName("mediaType")
    private Integer mediaType;
    @SerializedName("subject")
    private int subject;
    @SerializedName("coverUrl")
    private String coverUrl;
    @SerializedName("chapterLinkTypeString")
    private String chapterLinkTypeString;
    @SerializedName("videoId")
    private Integer videoId;
    // 小老师部分字段
    @SerializedName("suggestAdvice")
    private String suggestAdvice;//老师建议
    @SerializedName("suggestName")
    private String suggestName;//老师姓名
    @SerializedName("suggestImageFileList")
    private List<String> suggestImageFileList;//图片
    @SerializedName("suggestAvdioFile")
    private String suggestAvdioFile;//语音建议
    @SerializedName("likeStatus")
    private int likeStatus;//是否点赞
    @SerializedName("headImg")
    private String headImg;//头像
    @SerializedName("kidName")
    private String kidName;
    @SerializedName("homeworkSwitch")
    private int homeworkSwitch;//总开关状态
    @SerializedName("onlineWorkStatus")
    private int onlineWorkStatus;//作品上传状态
    @SerializedName("littleTeacherStatus")
    private int littleTeacherStatus;//小老师的状态
    @SerializedName("rewardStarNum")
    private int rewardStarNum;//小老师获得的星数
    @SerializedName("score")
    private int score;//分数
    @SerializedName("onlineWorkId")
    private int onlineWorkId;//作业Id

    @SerializedName("nextChapterLevel")
    private String nextChapterLevel;
    @SerializedName("isDisplayBabyShow")
    private boolean isDisplayBabyShow;
    //进入作品点评窗口时是否需要播放动画
    @SerializedName("isFirstPopUpCommentWindow")
    private boolean isFirstPopUpCommentWindow;
    @SerializedName("littleTeacherId")
    private int littleTeacherId;
    @SerializedName("courseGrade")
    private int courseGrade;
    @SerializedName("chapterLinkType")
    private int chapterLinkType;//章节连接类型
    @SerializedName("imageIdList")
    private List<String> imageIdList;


    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel hands the
     * Parcel to the protected constructor, and newArray only sizes an empty array.
     */
    public static final Creator<LittleTeacherBean> CREATOR = new Creator<LittleTeacherBean>() {
        @Override
        public LittleTeacherBean createFromParcel(Parcel source) {
            return new LittleTeacherBean(source);
        }

        @Override
        public LittleTeacherBean[] newArray(int size) {
            return new LittleTeacherBean[size];
        }
    };

    public int getSkipLittleTeacher() {
        return skipLittleTeacher;
    }

    public void setSkipLittleTeacher(int skipLittleTeacher) {
        this.skipLittleTeacher = skipLittleTeacher;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getSpeakLittleTeacher() {
        return speakLittleTeacher;
    }

    public void setSpeakLittleTeacher(int speakLittleTeacher) {
        this.speakLittleTeacher = speakLittleTeacher;
    }

    public int getSpeakLoudLittleTeacher() {
        return speakLoudLittleTeacher;
    }

    public void setSpeakLoudLittleTeacher(int speakLoudLittleTeacher) {
        this.speakLoudLittleTeacher = speakLoudLittleTeacher;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getCommentVoiceUrl() {
        return commentVoiceUrl;
    }

    public void setCommentVoiceUrl(String commentVoiceUrl) {
        this.commentVoiceUrl = commentVoiceUrl;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public boolean getIfComment() {
        return this.ifComment;
    }

    public void setIfComment(boolean ifComment) {
        this.ifComment = ifComment;
    }

    public int getCommentResult() {
        return commentResult;
    }

    public void setCommentResult(int commentResult) {
        this.commentResult = commentResult;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getVerifyDescription() {
        return verifyDescription;
    }

    public void setVerifyDescription(String verifyDescription) {
        this.verifyDescription = verifyDescription;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public String getTextParentReadingTime() {
        return textParentReadingTime;
    }

    public void setTextParentReadingTime(String textParentReadingTime) {
        this.textParentReadingTime = textParentReadingTime;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getVoiceParentReadingTime() {
        return voiceParentReadingTime;
    }

    public void setVoiceParentReadingTime(String voiceParentReadingTime) {
        this.voiceParentReadingTime = voiceParentReadingTime;
    }

    public String getHelpVideoUrl() {
        return helpVideoUrl;
    }

    public void setHelpVideoUrl(String helpVideoUrl) {
        this.helpVideoUrl = helpVideoUrl;
    }

    public String getHelpPicUrl() {
        return helpPicUrl;
    }

    public void setHelpPicUrl(String helpPicUrl) {
        this.helpPicUrl = helpPicUrl;
    }

    public String getVerifyerUrl() {
        return verifyerUrl;
    }

    public void setVerifyerUrl(String verifyerUrl) {
        this.verifyerUrl = verifyerUrl;
    }

    public String getVerifyer() {
        return verifyer;
    }

    public void setVerifyer(String verifyer) {
        this.verifyer = verifyer;
    }

    public int getVerifyerId() {
        return verifyerId;
    }

    public void setVerifyerId(int verifyerId) {
        this.verifyerId = verifyerId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommenter() {
        return commenter;
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public String getCommenterUrl() {
        return commenterUrl;
    }

    public void setCommenterUrl(String commenterUrl) {
        this.commenterUrl = commenterUrl;
    }

    public String getCommenterPortrait() {
        return commenterPortrait;
    }

    public void setCommenterPortrait(String commenterPortrait) {
        this.commenterPortrait = commenterPortrait;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public long getLittleTeacherVideoTimeLongLimit() {
        return littleTeacherVideoTimeLongLimit;
    }

    public void setLittleTeacherVideoTimeLongLimit(long littleTeacherVideoTimeLongLimit) {
        this.littleTeacherVideoTimeLongLimit = littleTeacherVideoTimeLongLimit;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public String getHelpPicUrlPc() {
        return helpPicUrlPc;
    }

    public void setHelpPicUrlPc(String helpPicUrlPc) {
        this.helpPicUrlPc = helpPicUrlPc;
    }

    public String getHelpPicUrlPad() {
        return helpPicUrlPad;
    }

    public void setHelpPicUrlPad(String helpPicUrlPad) {
        this.helpPicUrlPad = helpPicUrlPad;
    }

    /**
     * Autoboxes the int field, so the result is never null and is 0 when the key was absent.
     */
    public Integer getLittleTeacherPcSizeLimit() {
        return littleTeacherPcSizeLimit;
    }

    /**
     * Unboxes on assignment, so callers must pass a non-null value.
     */
    public void setLittleTeacherPcSizeLimit(Integer littleTeacherPcSizeLimit) {
        this.littleTeacherPcSizeLimit = littleTeacherPcSizeLimit;
    }


    /**
     * Maps commentResult to a word: 1 gives pass, 2 gives fail and any other value, such as 0
     * before a comment exists, gives pending.
     */
    public String getReviewResult() {
        switch (commentResult) {
            case 1:
                return "pass";
            case 2:
                return "fail";
            default:
                return "pending";
        }
    }

    /**
     * Maps verifyStatus to a word: 2 gives pass, 3 gives fail and anything else, including 1,
     * gives pending; for example verifyStatus 3 yields fail.
     */
    public String getApproveResult() {
        switch (verifyStatus) {
            case 2:
                return "pass";
            case 3:
                return "fail";
            default:
                return "pending";
        }
    }

    /**
     * Reports uploaded only when uploadStatus is exactly 1; 0, 2 or any other number gives none.
     */
    public String getWorkResult() {
        if (uploadStatus == 1) {
            return "uploaded";
        }
        return "none";

    }

    public Integer getCourseGrade() {
        return courseGrade;
    }

    /**
     * The int field unboxes the argument here, so passing null throws NullPointerException.
     */
    public void setCourseGrade(Integer courseGrade) {
        this.courseGrade = courseGrade;
    }

    /**
     * Picks a Chinese display label from chapterLinkType: 13, 15 and 16 each have their own label
     * and every other value, including the default 0, gets the general label.
     */
    public String getChapterLinkTypeName() {
        switch (chapterLinkType) {
            case 13:
                return "小老师（基础题）";
            case 15:
                return "小老师（拓展题）";
            case 16:
                return "作品小报";
            default:
                return "小老师";
        }
    }

    public void setChapterLinkType(int chapterLinkType) {
        this.chapterLinkType = chapterLinkType;
    }

    public String getNextChapterLevel() {
        return nextChapterLevel;
    }

    public void setNextChapterLevel(String nextChapterLevel) {
        this.nextChapterLevel = nextChapterLevel;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object.
     */
    public List<String> getImageIdList() {
        return imageIdList;
    }

    public void setImageIdList(List<String> imageIdList) {
        this.imageIdList = imageIdList;
    }

    public Boolean getIsDisplayBabyShow() {
        return isDisplayBabyShow;
    }

    /**
     * The field is a primitive boolean, so the argument is unboxed and null throws
     * NullPointerException.
     */
    public void setIsDisplayBabyShow(Boolean isDisplayBabyShow) {
        this.isDisplayBabyShow = isDisplayBabyShow;
    }

    public Boolean getIsFirstPopUpCommentWindow() {
        return isFirstPopUpCommentWindow;
    }

    /**
     * Same unboxing rule as setIsDisplayBabyShow: a null argument throws.
     */
    public void setIsFirstPopUpCommentWindow(Boolean isFirstPopUpCommentWindow) {
        this.isFirstPopUpCommentWindow = isFirstPopUpCommentWindow;
    }

    public Integer getLittleTeacherId() {
        return littleTeacherId;
    }

    /**
     * The int field unboxes the argument, so callers must not pass null.
     */
    public void setLittleTeacherId(Integer littleTeacherId) {
        this.littleTeacherId = littleTeacherId;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    /**
     * The null check comes first because unboxing a null mediaType would throw; with the check,
     * null simply means not a picture.
     */
    public boolean isPic() {
        if (mediaType == null) {
            return false;
        }
        return mediaType.intValue() == MEDIA_TYPE_PIC;
    }

    /**
     * Returns true when videoUrl is null or empty, and also when it contains the substring http;
     * it returns false only for a non-empty value without that substring, such as a plain file
     * path.
     */
    public boolean isLocalVideo() {
        // Blankj StringUtils.isEmpty treats both null and a zero-length string as empty, which
        // guards the contains call below against a null videoUrl.
        if (!StringUtils.isEmpty(videoUrl)) {
            return videoUrl.contains("http");
        }
        return true;
    }

    /**
     * True only when ifComment is set and the record is a picture or passes isLocalVideo; the or
     * short-circuits, so isLocalVideo runs only for non-pictures. For example ifComment true,
     * mediaType 1 and an empty videoUrl give isPic false, isLocalVideo true and so true.
     */
    public Boolean isShowCommentView() {
        if (ifComment && (isPic() || isLocalVideo())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Checks in a fixed priority: a commented record always gets the commented label, then
     * verifyStatus 3 gets the rejected label, then uploadStatus 1 gets the submitted label, else
     * an empty string. For example ifComment false, verifyStatus 3 and uploadStatus 1 give the
     * rejected label, because the verify check comes before the upload check.
     */
    public String getBubbleName() {
        if (isIfComment()) {
            return "老师已点评";
        } else {
            if (verifyStatus ==3){
                return "审核不合格";
            }else if (uploadStatus == 1) {
                return "已提交";
            } else {
                return "";
            }
        }
    }

    /**
     * Returns the same field as getIfComment; getBubbleName uses this form.
     */
    public boolean isIfComment() {
        return ifComment;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getChapterLinkTypeString() {
        return chapterLinkTypeString;
    }

    public void setChapterLinkTypeString(String chapterLinkTypeString) {
        this.chapterLinkTypeString = chapterLinkTypeString;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        // Lists only a subset of the fields; skipLittleTeacher, switchStatus, coverUrl,
        // chapterLinkTypeString, videoId, nextChapterLevel and all suggestion, kid and work status
        // fields after them are left out.
        return "LittleTeacherBean{" + "subjectName='" + subjectName + '\'' + "subject='" + subject + '\'' + ", chapterName='" + chapterName + '\'' + ", videoUrl='" + videoUrl + '\'' + ", videoImgUrl='" + videoImgUrl + '\'' + ", commentVoiceUrl='" + commentVoiceUrl + '\'' + ", commentText='" + commentText + '\'' + ", ifComment=" + ifComment + ", commentResult=" + commentResult + ", verifyStatus=" + verifyStatus + ", verifyDescription='" + verifyDescription + '\'' + ", verifyTime='" + verifyTime + '\'' + ", textParentReadingTime='" + textParentReadingTime + '\'' + ", shareUrl='" + shareUrl + '\'' + ", voiceParentReadingTime='" + voiceParentReadingTime + '\'' + ", helpVideoUrl='" + helpVideoUrl + '\'' + ", helpPicUrl='" + helpPicUrl + '\'' + ", verifyerUrl='" + verifyerUrl + '\'' + ", verifyer='" + verifyer + '\'' + ", verifyerId=" + verifyerId + ", commentId=" + commentId + ", commenter='" + commenter + '\'' + ", commenterUrl='" + commenterUrl + '\'' + ", commenterPortrait='" + commenterPortrait + '\'' + ", uploadStatus=" + uploadStatus + ", limitTime=" + limitTime + ", littleTeacherVideoTimeLongLimit=" + littleTeacherVideoTimeLongLimit + ", uploadCount=" + uploadCount + ", speakLittleTeacher=" + speakLittleTeacher + ", speakLoudLittleTeacher=" + speakLoudLittleTeacher + ", helpPicUrlPc='" + helpPicUrlPc + '\'' + ", helpPicUrlPad='" + helpPicUrlPad + '\'' + ", littleTeacherPcSizeLimit=" + littleTeacherPcSizeLimit + ", courseGrade=" + courseGrade + ", chapterLinkType='" + chapterLinkType + '\'' + ", imageIdList=" + imageIdList + ", isDisplayBabyShow=" + isDisplayBabyShow + ", isFirstPopUpCommentWindow=" + isFirstPopUpCommentWindow + ", littleTeacherId=" + littleTeacherId + ", mediaType=" + mediaType + '}';
    }

    /**
     * Returns 0 because the written values are plain strings, numbers and lists, with no file
     * descriptors needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 57 parcel values in a fixed order that readFromParcel and the Parcel constructor
     * repeat exactly; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subjectName);
        dest.writeString(this.chapterName);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoImgUrl);
        dest.writeString(this.commentVoiceUrl);
        dest.writeString(this.commentText);
        // Booleans go out as one byte each, 1 for true and 0 for false, and the readers turn any
        // nonzero byte back into true.
        dest.writeByte(this.ifComment ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentResult);
        dest.writeInt(this.verifyStatus);
        dest.writeString(this.verifyDescription);
        dest.writeString(this.verifyTime);
        dest.writeString(this.textParentReadingTime);
        dest.writeString(this.shareUrl);
        dest.writeString(this.voiceParentReadingTime);
        dest.writeString(this.helpVideoUrl);
        dest.writeString(this.helpPicUrl);
        dest.writeString(this.verifyerUrl);
        dest.writeString(this.verifyer);
        dest.writeInt(this.verifyerId);
        dest.writeInt(this.commentId);
        dest.writeString(this.commenter);
        dest.writeString(this.commenterUrl);
        dest.writeString(this.commenterPortrait);
        dest.writeInt(this.uploadStatus);
        dest.writeLong(this.limitTime);
        dest.writeLong(this.littleTeacherVideoTimeLongLimit);
        dest.writeInt(this.uploadCount);
        dest.writeInt(speakLittleTeacher);
        dest.writeInt(speakLoudLittleTeacher);
        dest.writeString(this.helpPicUrlPc);
        dest.writeString(this.helpPicUrlPad);
        dest.writeInt(this.littleTeacherPcSizeLimit);
        dest.writeInt(this.courseGrade);
        dest.writeInt(this.chapterLinkType);
        dest.writeString(this.nextChapterLevel);
        // writeStringList accepts a null list and marks it so that createStringArrayList returns
        // null on the reading side.
        dest.writeStringList(this.imageIdList);
        dest.writeByte(this.isDisplayBabyShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstPopUpCommentWindow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.littleTeacherId);
        // writeValue tags the value with its type, so null and an Integer are both carried, and
        // the reader must use readValue at this same position.
        dest.writeValue(this.mediaType);
        dest.writeInt(this.subject);
        dest.writeString(this.coverUrl);
        dest.writeString(this.chapterLinkTypeString);
        dest.writeValue(this.videoId);
        dest.writeString(this.suggestAdvice);
        dest.writeString(this.suggestName);
        dest.writeStringList(this.suggestImageFileList);
        dest.writeString(this.suggestAvdioFile);
        dest.writeInt(this.likeStatus);
        dest.writeString(this.headImg);
        dest.writeString(this.kidName);
        dest.writeInt(this.homeworkSwitch);
        dest.writeInt(this.onlineWorkStatus);
        dest.writeInt(this.littleTeacherStatus);
        dest.writeInt(this.rewardStarNum);
        dest.writeInt(this.score);
        dest.writeInt(this.onlineWorkId);
    }

    /**
     * Refills an existing instance from a Parcel positioned at the start of data written by
     * writeToParcel; it overwrites every parceled field and leaves skipLittleTeacher and
     * switchStatus as they were.
     */
    public void readFromParcel(Parcel source) {
        this.subjectName = source.readString();
        this.chapterName = source.readString();
        this.videoUrl = source.readString();
        this.videoImgUrl = source.readString();
        this.commentVoiceUrl = source.readString();
        this.commentText = source.readString();
        this.ifComment = source.readByte() != 0;
        this.commentResult = source.readInt();
        this.verifyStatus = source.readInt();
        this.verifyDescription = source.readString();
        this.verifyTime = source.readString();
        this.textParentReadingTime = source.readString();
        this.shareUrl = source.readString();
        this.voiceParentReadingTime = source.readString();
        this.helpVideoUrl = source.readString();
        this.helpPicUrl = source.readString();
        this.verifyerUrl = source.readString();
        this.verifyer = source.readString();
        this.verifyerId = source.readInt();
        this.commentId = source.readInt();
        this.commenter = source.readString();
        this.commenterUrl = source.readString();
        this.commenterPortrait = source.readString();
        this.uploadStatus = source.readInt();
        this.limitTime = source.readLong();
        this.littleTeacherVideoTimeLongLimit = source.readLong();
        this.uploadCount = source.readInt();
        speakLittleTeacher = source.readInt();
        speakLoudLittleTeacher = source.readInt();
        this.helpPicUrlPc = source.readString();
        this.helpPicUrlPad = source.readString();
        this.littleTeacherPcSizeLimit = source.readInt();
        this.courseGrade = source.readInt();
        this.chapterLinkType = source.readInt();
        this.nextChapterLevel = source.readString();
        this.imageIdList = source.createStringArrayList();
        this.isDisplayBabyShow = source.readByte() != 0;
        this.isFirstPopUpCommentWindow = source.readByte() != 0;
        this.littleTeacherId = source.readInt();
        // readValue needs a class loader to resolve the written type; the Integer loader is enough
        // for a boxed integer, and the result is null when null was written.
        this.mediaType = (Integer) source.readValue(Integer.class.getClassLoader());
        // 未写入媒体类型时回落为0
        if (this.mediaType == null) {
            this.mediaType = 0;
        }
        // Must follow mediaType, because writeToParcel writes subject right after it.
        this.subject = source.readInt();
        this.coverUrl = source.readString();
        this.chapterLinkTypeString = source.readString();
        // Kept as read, so videoId stays null here when null was written.
        this.videoId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.suggestAdvice = source.readString();
        this.suggestName = source.readString();
        this.suggestImageFileList = source.createStringArrayList();
        this.suggestAvdioFile = source.readString();
        this.likeStatus = source.readInt();
        this.headImg = source.readString();
        this.kidName = source.readString();
        this.homeworkSwitch = source.readInt();
        this.onlineWorkStatus = source.readInt();
        this.littleTeacherStatus = source.readInt();
        this.rewardStarNum = source.readInt();
        this.score = source.readInt();
        // The last value read; any field appended to writeToParcel must be appended after this
        // line too.
        this.onlineWorkId = source.readInt();
    }

    /**
     * Leaves every field at its Java default: 0, false or null, with mediaType and videoId null.
     */
    public LittleTeacherBean() {
    }

    /**
     * Reads the values in the same order as writeToParcel, mirroring readFromParcel field for
     * field.
     */
    protected LittleTeacherBean(Parcel source) {
        this.subjectName = source.readString();
        this.chapterName = source.readString();
        this.videoUrl = source.readString();
        this.videoImgUrl = source.readString();
        this.commentVoiceUrl = source.readString();
        this.commentText = source.readString();
        this.ifComment = source.readByte() != 0;
        this.commentResult = source.readInt();
        this.verifyStatus = source.readInt();
        this.verifyDescription = source.readString();
        this.verifyTime = source.readString();
        this.textParentReadingTime = source.readString();
        this.shareUrl = source.readString();
        this.voiceParentReadingTime = source.readString();
        this.helpVideoUrl = source.readString();
        this.helpPicUrl = source.readString();
        this.verifyerUrl = source.readString();
        this.verifyer = source.readString();
        this.verifyerId = source.readInt();
        this.commentId = source.readInt();
        this.commenter = source.readString();
        this.commenterUrl = source.readString();
        this.commenterPortrait = source.readString();
        this.uploadStatus = source.readInt();
        this.limitTime = source.readLong();
        this.littleTeacherVideoTimeLongLimit = source.readLong();
        this.uploadCount = source.readInt();
        this.speakLittleTeacher = source.readInt();
        this.speakLoudLittleTeacher = source.readInt();
        this.helpPicUrlPc = source.readString();
        this.helpPicUrlPad = source.readString();
        this.littleTeacherPcSizeLimit = source.readInt();
        this.courseGrade = source.readInt();
        this.chapterLinkType = source.readInt();
        this.nextChapterLevel = source.readString();
        this.imageIdList = source.createStringArrayList();
        this.isDisplayBabyShow = source.readByte() != 0;
        this.isFirstPopUpCommentWindow = source.readByte() != 0;
        this.littleTeacherId = source.readInt();
        // Unlike readFromParcel, this constructor keeps a null mediaType as null; isPic treats
        // that as not a picture and getMediaType returns null.
        this.mediaType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.subject = source.readInt();
        this.coverUrl = source.readString();
        this.chapterLinkTypeString = source.readString();
        this.videoId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.suggestAdvice = source.readString();
        this.suggestName = source.readString();
        // createStringArrayList returns null when the writer wrote a null list, so
        // getSuggestImageFileList can return null after unparceling.
        this.suggestImageFileList = source.createStringArrayList();
        this.suggestAvdioFile = source.readString();
        this.likeStatus = source.readInt();
        this.headImg = source.readString();
        this.kidName = source.readString();
        this.homeworkSwitch = source.readInt();
        this.onlineWorkStatus = source.readInt();
        this.littleTeacherStatus = source.readInt();
        this.rewardStarNum = source.readInt();
        this.score = source.readInt();
        // Final read; it has to stay aligned with the last writeInt in writeToParcel.
        this.onlineWorkId = source.readInt();
    }


    public String getSuggestAdvice() {
        return suggestAdvice;
    }

    public void setSuggestAdvice(String suggestAdvice) {
        this.suggestAdvice = suggestAdvice;
    }

    public String getSuggestName() {
        return suggestName;
    }

    public void setSuggestName(String suggestName) {
        this.suggestName = suggestName;
    }

    /**
     * Returns the stored list itself, so callers see and affect the same instance this record
     * holds.
     */
    public List<String> getSuggestImageFileList() {
        return suggestImageFileList;
    }

    public void setSuggestImageFileList(List<String> suggestImageFileList) {
        this.suggestImageFileList = suggestImageFileList;
    }

    public String getSuggestAvdioFile() {
        return suggestAvdioFile;
    }

    public void setSuggestAvdioFile(String suggestAvdioFile) {
        this.suggestAvdioFile = suggestAvdioFile;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getKidName() {
        return kidName;
    }

    public void setKidName(String kidName) {
        this.kidName = kidName;
    }

    public int getHomeworkSwitch() {
        return homeworkSwitch;
    }

    public void setHomeworkSwitch(int homeworkSwitch) {
        this.homeworkSwitch = homeworkSwitch;
    }

    public int getOnlineWorkStatus() {
        return onlineWorkStatus;
    }

    public void setOnlineWorkStatus(int onlineWorkStatus) {
        this.onlineWorkStatus = onlineWorkStatus;
    }

    public int getLittleTeacherStatus() {
        return littleTeacherStatus;
    }

    public void setLittleTeacherStatus(int littleTeacherStatus) {
        this.littleTeacherStatus = littleTeacherStatus;
    }

    public int getRewardStarNum() {
        return rewardStarNum;
    }

    public void setRewardStarNum(int rewardStarNum) {
        this.rewardStarNum = rewardStarNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }
}
