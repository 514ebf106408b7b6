package com.belrotec.android.yosemite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's topic lessons: the server's topic categories, and an open topic's classes. */
@RunWith(RobolectricTestRunner.class)
public class LandTopicClassActivityTest extends WithServer {
    @Test
    public void topicOpensItsClasses() throws Exception {
        ContainerHost host = EnH5.host(server);
        LandTopicClassActivity topics = EnH5.open(host, "en_open_topicLesson", "{\"level\":\"1\"}", LandTopicClassActivity.class);
        RecyclerView menu = topics.findViewById(R.id.menu_recycleView);
        RecyclerView topicClasses = topics.findViewById(R.id.my_class_recycleView);
        EnH5.clickRow(host, topicClasses, 0, R.id.btn_right); // an open phase: its classes
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals(2, menu.getChildCount()); // both categories show in the menu
        int other = ((TextView) menu.getChildAt(1).findViewById(R.id.tv_name)).getCurrentTextColor(); // the category not chosen
        assertTrue("the other category's name does not read on the menu", menu.getBackground() instanceof ColorDrawable
                && ColorUtils.calculateContrast(other, ((ColorDrawable) menu.getBackground()).getColor()) >= 4.5);
        LandMyClassActivity classes = EnH5.next(host, topics, LandMyClassActivity.class);
        RecyclerView list = classes.findViewById(R.id.my_class_recycleView);
        EnH5.await(host, () -> list.getAdapter().getItemCount() > 1);

        assertTrue(server.calls.contains("POST /yosemite-web/uc/client/course/list/special"));
        assertEquals(3, list.getAdapter().getItemCount()); // the server's two classes and the load-more row
        assertFalse(classes.findViewById(R.id.ll_all_level).isShown()); // the topic's classes have no time, level or search filter
        assertFalse(classes.findViewById(R.id.iv_search).isShown());
    }
}
