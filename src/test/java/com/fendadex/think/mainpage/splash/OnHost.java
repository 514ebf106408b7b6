package com.fendadex.think.mainpage.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fendadex.obberen.pad.ui.laya2.ContainerHost;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the test classes whose every case starts on the host screen. */
public abstract class OnHost extends WithServer {
    protected ContainerHost host;

    @Before
    public void openHost() throws Exception {
        host = new ContainerHost(server);
    }

    /** Opens the activity that the host screen started last. */
    @SuppressWarnings("unchecked")
    protected Activity openStarted() throws ClassNotFoundException {
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
    }

    /** The text of the view {@code id}, empty where there is none. */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
