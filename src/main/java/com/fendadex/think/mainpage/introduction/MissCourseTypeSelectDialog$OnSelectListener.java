/*
 * Receives the picked mode: 0 for tv_typeMiss, 1 for tv_typeCompleted.
 */
package com.fendadex.think.mainpage.introduction;

public interface MissCourseTypeSelectDialog$OnSelectListener {
    void onSelected(int mode);
}
