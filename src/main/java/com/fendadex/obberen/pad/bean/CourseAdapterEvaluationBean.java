/*
 * Describes an evaluation entry for the course list, tagged with CourseEnum.EVALUATION and
 * carrying ids, counts, status codes, media links and a list of title and value pairs. getSubtitle
 * builds display text from that list; the other methods only store and return fields.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.pad.enums.CourseEnum;

import java.util.List;

public class CourseAdapterEvaluationBean extends CourseAdapterBean {

    private int evalId;
    private String evalName;
    private int evalCount;
    private String qrCodeFileUrl;
    private String qrCodeContent;
    private int evalStatus;
    private String videoUrl;
    private String videoIntroduction;
    private int orderLiveStatus;
    private String gameUrl;
    private int catePid;
    private int cateSid;

    private List<CourseDetailBean> courseDetail;
    private int type;

    /**
     * Fixes the kind to CourseEnum.EVALUATION through the parent constructor, so callers cannot
     * choose the kind per instance.
     */
    public CourseAdapterEvaluationBean() {
        super(CourseEnum.EVALUATION);
    }

    public int getCatePid() {
        return catePid;
    }

    public int getCateSid() {
        return cateSid;
    }

    public List<CourseDetailBean> getCourseDetail() {
        return courseDetail;
    }

    public int getEvalCount() {
        return evalCount;
    }

    public int getEvalId() {
        return evalId;
    }

    public String getEvalName() {
        return evalName;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getOrderLiveStatus() {
        return orderLiveStatus;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public String getQrCodeFileUrl() {
        return qrCodeFileUrl;
    }

    /**
     * Skips the first detail entry and joins entries 1 to 3, each as its title directly followed
     * by its value, one per line; the loop stops at index 3. A null or empty list gives an empty
     * string, and a null title or value appears as the text null.
     */
    @Override
    public String getSubtitle() {
        StringBuilder builder = new StringBuilder();
        List<CourseDetailBean> beans = getCourseDetail();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                CourseDetailBean detailBean = beans.get(i);
                if (i > 0) {
                    builder.append(detailBean.getTitle());
                    builder.append(detailBean.getValue());
                    // No newline is added after the list's last entry, but with more than four
                    // entries, entry 3 still gets one, which the trim below removes. For example,
                    // six entries give lines for entries 1, 2 and 3 with no trailing newline,
                    // while three entries give only entries 1 and 2.
                    builder.append(i==beans.size()-1?"":"\n");
                }
                if (i >= 3) {
                    break;
                }
            }
        }
        String s = builder.toString();
        // builder.length() equals s.length() at this point, so this drops exactly the one trailing
        // newline.
        if(s.endsWith("\n")){
            s=s.substring(0,builder.length()-1);
        }
        return s;
    }

    public int getType() {
        return type;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCatePid(int catePid) {
        this.catePid = catePid;
    }

    public void setCateSid(int cateSid) {
        this.cateSid = cateSid;
    }

    public void setCourseDetail(List<CourseDetailBean> courseDetail) {
        this.courseDetail = courseDetail;
    }

    public void setEvalCount(int evalCount) {
        this.evalCount = evalCount;
    }

    public void setEvalId(int evalId) {
        this.evalId = evalId;
    }

    public void setEvalName(String evalName) {
        this.evalName = evalName;
    }

    public void setEvalStatus(int evalStatus) {
        this.evalStatus = evalStatus;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setOrderLiveStatus(int orderLiveStatus) {
        this.orderLiveStatus = orderLiveStatus;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public void setQrCodeFileUrl(String qrCodeFileUrl) {
        this.qrCodeFileUrl = qrCodeFileUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoIntroduction(String videoIntroduction) {
        this.videoIntroduction = videoIntroduction;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * One title and value pair; getSubtitle writes the two with no separator between them.
     */
    public static class CourseDetailBean {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
