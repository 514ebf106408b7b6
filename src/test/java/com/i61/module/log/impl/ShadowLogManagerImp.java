// Test support under Robolectric: the xlog stand-in is plain Java, and the native xlog libraries that
// LogManagerImp loads when its class initializes are built for Android, so that loading is skipped.
package com.i61.module.log.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LogManagerImp.class)
public class ShadowLogManagerImp {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
