/*
 * Contract for a toolbar entry: its icon, unique sign, and prepare and refresh hooks.
 */
package com.fendadex.think.live.course_function;

import android.content.Context;
import android.view.View;

public interface IFunction {

    void prepare();

    View getIconView(Context context);

    String getFunctionSign();

    void refreshState();

    interface PreparedListener {
    }
}
