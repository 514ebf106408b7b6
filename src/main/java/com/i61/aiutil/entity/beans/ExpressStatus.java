/*
 * Lists the shipment states as eleven int constants, 1 to 11 with no gaps, so they can be compared
 * directly with int status fields parsed from JSON.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

@Keep
public class ExpressStatus {
    /**
     * No constant is 0, so an int status field whose JSON key was missing stays 0 and matches none
     * of these.
     */
    public static final int WAIT_FOR_DELIVER = 1;
    public static final int DELIVERING = 2;
    public static final int DELIVERED = 3;
    public static final int FINISH = 4;
    public static final int CANCEL = 5;
    public static final int REFUND = 6;
    public static final int HANGUP = 7;
    public static final int NO_DELIVER = 8;
    public static final int HANDING = 9;
    public static final int SEND_FAIL = 10;
    public static final int RISK_INTERCEPT = 11;
}
