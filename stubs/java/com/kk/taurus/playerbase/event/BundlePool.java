// Stand-in for PlayerBase (com.kk.taurus.playerbase): hands out a cleared Bundle for an event.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public class BundlePool {
    public static Bundle obtain() {
        return new Bundle();
    }
}
