package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * Whether a topic phase is open; otherwise a message and a QR code to join.
 */
public class PhaseStatus implements IKeep {
    public int status;
    public String msg;
    public String qrcode;
}
