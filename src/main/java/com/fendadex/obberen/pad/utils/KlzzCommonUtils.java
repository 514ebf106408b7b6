package com.fendadex.obberen.pad.utils;

import android.os.Build;

public class KlzzCommonUtils {
    /** 最后点击的时间,用于判断是否是快速点击，减少重复触发事件 **/
    private static long    lastClickTime;

    /**
     * 距上次点击是否已超过间隔时间（非快速点击时返回true）
     * @param speed 应用于判断快速点击的间隔时间，默认1000ms间隔
     */
    public static boolean isFastClick(int speed){
        // Any non-positive interval falls back to 1000 ms.
        if(speed <=0 ) {
            speed = 1000;
        }

            long currentTime = System.currentTimeMillis();

            // True means enough time has passed since the previous call. Every call resets
            // lastClickTime, so with 1000 ms, calls at 0, 800 and 1600 give true, false, false.
            boolean fast = (currentTime - lastClickTime) >= speed;

            lastClickTime = currentTime;

            return fast;
    }

    public static boolean isFastClick(){
       return isFastClick(1000);
    }

    /**
     * 判断是否是富文本
     * @param str 要判断的富文本字符串
     */
    public static boolean isRichText(String str){
        // Matches a tag pair such as "<b>x</b>" or a self-closing tag such as "<br />". matches()
        // needs the whole string to fit, and '.' also crosses line breaks.
        String tagPattern = "<[a-zA-Z][a-zA-Z0-9]*[^>]*>.*?</[a-zA-Z][a-zA-Z0-9]*>|<.*? />";
        //正则表达式，判断包含html标签（普通和自闭合标签）
        String richTextPattern = "(?s).*" + tagPattern + ".*";
        boolean flag = str.matches(richTextPattern);
        //返回校验结果
        return flag;
    }

    /**
     * Android 15（API 35）及以上系统
     */
    public static boolean isVanillaIceCReam() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * Ids 2 and 6 share a name. Any unlisted id, such as 7 or 8, gives "益智".
     */
    public static String getSubjectName(int subjectId){
        String result = "益智";
        switch (subjectId){
            case 1:
                result = "表达";
                break;
            case 2:
            case 6:
                result = "魔力";
                break;
            case 3:
                result = "编程";
                break;
            case 4:
                result = "美术";
                break;
            case 5:
                result = "围棋";
                break;
            case 9:
                result = "心理";
                break;
            case 10:
                result = "魔力剑桥";
                break;
            case 11:
                result = "豌豆数学";
                break;
        }
        return result;
    }
}
