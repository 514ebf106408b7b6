/*
 * Bean with three strings, where reading step can fill it in from the logged-in user's info when
 * it is empty.
 */
package com.fendadex.obberen.pad.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.utils.OptionalBean;

public class HomeworkSkipTimeBean {

    private String skipbuttonname;
    private String step;
    private String timelong;
    public String getSkipbuttonname() {
        return skipbuttonname;
    }

    public String getStep() {
        // This runs on every call, but it stores a value only when login info is present and step
        // is null or empty. After one fill, later calls keep the stored label.
        OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue()).ifNotNull(info -> {
            if (TextUtils.isEmpty(step)) {
                step = getAttendClassName(info.getAttendClass());
            }
        });
        return StringUtils.null2Length0(step);
    }

    public String getTimelong() {
        return timelong;
    }

    /**
     * Codes 1 to 9 map to fixed labels, and any other code, including 0 or negatives, gets the
     * fallback label, so the result is never null or empty.
     */
    public static String getAttendClassName(int attendClass) {
        switch (attendClass) {
            case 1:
                return "幼儿园小班";
            case 2:
                return "幼儿园中班";
            case 3:
                return "幼儿园大班";
            case 4:
                return "小学一年级";
            case 5:
                return "小学二年级";
            case 6:
                return "小学三年级";
            case 7:
                return "小学四年级";
            case 8:
                return "小学五年级";
            case 9:
                return "小学六年级";
            default:
                return "未填写年级";
        }
    }

}
