// Stand-in for the native xlog libraries that LogManagerImp loads when its class initializes, under Robolectric: they
// are built for Android and can't load on this JVM, so that loading is skipped (the xlog stand-in is plain Java).
package com.i61.module.log.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LogManagerImp.class)
public class ShadowLogManagerImp {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
