/*
 * One grid entry: a heading (nameType 0) or a nickname (nameType 1); isOrigin marks the user's
 * current name.
 */
package com.belrotec.android.yosemite.ui.EditUserInfo;

public class NameBean {
    public int nameType;
    /** name */
    public String name;
    /** 是否选中 */
    public boolean isSelect;

    public boolean isOrigin;

}
