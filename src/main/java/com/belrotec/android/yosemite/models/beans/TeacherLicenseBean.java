/*
 * Two public string fields with no methods, both null until assigned.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class TeacherLicenseBean implements IKeep {
    public String certificateUrl;
    public String name;
}
