/*
 * Pairs an int code with a desc string.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class SimpleLevelBean implements IKeep {

    public int code;

    public String desc;
}
