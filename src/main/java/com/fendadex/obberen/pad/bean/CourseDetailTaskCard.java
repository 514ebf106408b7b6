/*
 * Builds task cards, each an icon plus a title, and appends them to a list the caller supplies.
 * Both constructors are private, so cards are made only through addCard. The type code picks the
 * drawable and the title. The countdown type also parses a start date from a CourseDetailBean.
 * Unlisted codes add nothing.
 */
package com.fendadex.obberen.pad.bean;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.R;

import java.util.Date;
import java.util.List;

public class CourseDetailTaskCard {

    /**
     * Holds the code passed to addCard: one of 0, 1, 2, 4, 5, 6, 7, 8 or 9.
     */
    public int carType;
    public String title;
    @DrawableRes
    public int resId;
    /**
     * Set only for type 6, and even then null when no bean or start time is given.
     */
    public Date startDate;

    private CourseDetailTaskCard(int carType, @DrawableRes int resId, String title) {
        this.carType = carType;
        this.resId = resId;
        this.title = title;
    }

    /**
     * Passes a null bean, so a type 6 card added this way always has a null startDate.
     */
    public static void addCard(List<CourseDetailTaskCard> list, int cardType) {
        addCard(list, null, cardType);
    }

    public static void addCard(List<CourseDetailTaskCard> list, CourseDetailBean detailBean, int cardType) {

        CourseDetailTaskCard taskCard = null;

        // Code 3, or any code not listed, leaves taskCard null; the list stays unchanged and no
        // error is raised.
        switch (cardType) {
            case 0://课前预习
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_class_preview, "课前预习");
                break;
            case 1://完成作业
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_homework, "课后作业");
                break;
            case 2://课件回顾
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_retrospect, "课件回顾");
                break;
            case 4://课堂回放
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_class_play_back, "课堂回放");
                break;
            case 5://专题测评
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_class_evaluation, "专题测评");
                break;
            case 6://倒计时
                Date date = null;
                // Parsing runs only when a bean is given and its start time is non-empty;
                // otherwise the card is still added, with a null date.
                if (detailBean != null) {
                    if (!StringUtils.isEmpty(detailBean.getStartTime())) {
                        date = DateUtils.formatData(detailBean.getStartTime());
                    }
                }
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_class_readly, "倒计时", date);
                break;
            // Codes 6, 7 and 8 share one drawable and differ only in title and, for code 6, the
            // date.
            case 7://准备上课
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_class_readly, "准备上课");
                break;
            case 8://正在上课
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_class_readly, "正在上课");
                break;
            case 9://AI补课
                taskCard = new CourseDetailTaskCard(cardType,
                        R.drawable.ic_ai_enable, "AI补课");
                break;
        }
        if (taskCard != null) {
            list.add(taskCard);
        }
    }

    private CourseDetailTaskCard(int carType, @DrawableRes int resId, String title, Date startDate) {
        this.carType = carType;
        this.resId = resId;
        this.title = title;
        this.startDate = startDate;
    }
}
