package com.fendadex.think.mainpage.splash;

import com.fendadex.obberen.pad.ui.laya2.ContainerHost;

import org.junit.After;

/** Base of the test classes that open host screens ({@link ContainerHost}): each case closes the ones it opened. */
public abstract class WithHost extends WithServer {
    @After
    public void closeHost() {
        ContainerHost.closeAll();
    }
}
