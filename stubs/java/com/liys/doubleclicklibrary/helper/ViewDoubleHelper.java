// Stand-in for the DoubleClick library: its app-wide repeat-click filter is not reproduced; the
// screens keep their own repeat-tap guards.
package com.liys.doubleclicklibrary.helper;

import android.app.Application;

public class ViewDoubleHelper {

    public static void init(Application application) {
    }
}
