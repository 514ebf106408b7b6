/*
 * Picks a random digit from 1 to 9 and returns it as a single Chinese financial numeral. The
 * chosen value is left in the static oldNum for the caller to read straight after the call.
 */
package com.belrotec.android.yosemite.ui.toolbox;

public class CounterRandom {
    /**
     * Shared by all callers and overwritten by each strNums call.
     */
    public static int oldNum;

    private static int randomNums() {
        // Math.random is in [0, 1), so times 9 and cast gives 0 to 8, and plus 1 gives 1 to 9. For
        // example, 0.95 becomes 8.55, then 8, then 9.
        return (int) (Math.random() * 9) + 1;
    }


    public static String strNums() {
        String nums = "";
        // Each possible value from 1 to 9 has a case that sets both the numeral and oldNum.
        switch (CounterRandom.randomNums()) {
            case 1:
                nums = "壹";
                oldNum = 1;
                break;
            case 2:
                nums = "贰";
                oldNum = 2;
                break;
            case 3:
                nums = "叁";
                oldNum = 3;
                break;
            case 4:
                nums = "肆";
                oldNum = 4;
                break;
            case 5:
                nums = "伍";
                oldNum = 5;
                break;
            case 6:
                nums = "陆";
                oldNum = 6;
                break;
            case 7:
                nums = "柒";
                oldNum = 7;
                break;
            case 8:
                nums = "捌";
                oldNum = 8;
                break;
            case 9:
                nums = "玖";
                oldNum = 9;
                break;

        }
        return nums;
    }
}
