/*
 * An MVP model with no state and nothing to release on destroy.
 */
package com.i61.aicourse.model;

import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.IModel;

public class CourseVideoModel extends BaseModel implements IModel {

    @Override
    public void onDestroy() {

    }

}
