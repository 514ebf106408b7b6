// Stand-in for the 7moor customer-service SDK (com.m7.imkfsdk): the vendor's chat service is not reachable; starting a chat only checks its arguments.
package com.m7.imkfsdk;

import android.app.Activity;

public class KfStartHelper {
    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        if (activity == null || accessId == null || userName == null || userId == null) {
            throw new IllegalArgumentException("accessId, userName and userId are required");
        }
    }
}
