/*
 * Wraps a single token string that is set only through the constructor; the class exposes no
 * accessor to read or change it.
 */
package com.belrotec.android.yosemite.models.bodys;

import com.belrotec.android.yosemite.base.IKeep;

public class QuickLoginBody implements IKeep {

    private String token;

    public QuickLoginBody(String token) {
        this.token = token;
    }
}
