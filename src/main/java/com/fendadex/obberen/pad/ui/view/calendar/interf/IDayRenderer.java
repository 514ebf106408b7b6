/*
 * Contract for painting a Day onto a Canvas and producing independent renderer copies.
 */
package com.fendadex.obberen.pad.ui.view.calendar.interf;

import android.graphics.Canvas;

import com.fendadex.obberen.pad.ui.view.calendar.view.Day;

public interface IDayRenderer {



    /**
     * 绘制daytextview里面的内容
     */
    void drawDay(Canvas canvas, Day day);

    /**
     * 返回DayRenderer的备份，继承IDayRenderer的类必须提供此方法。
     */
    public IDayRenderer copy();
}
