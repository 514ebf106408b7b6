package com.hm.kids.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.hm.kids.route.bean.HmRouteItemDto;
import com.hm.kids.ui.HmCourseActivity;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.arouter.RouterNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "/hm/navigator" builds the course page's intent; only the H5 page's action marks it as opened from there. */
@RunWith(RobolectricTestRunner.class)
public class HmMainNavigatorImpTest {

    private RouterNavigator.HmCodePage page;

    @Before
    public void setUp() {
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        page = (RouterNavigator.HmCodePage) ARouter.getInstance().build("/hm/navigator").navigation();
    }

    @Test
    public void theH5ActionOpensTheCoursePageFromTheH5Page() {
        JsonObject json = new JsonObject();
        json.addProperty("action", "Open_New_ProgrammingPage");

        Intent intent = page.buildIntent(json);

        assertEquals(HmCourseActivity.class.getName(), intent.getComponent().getClassName());
        HmRouteItemDto dto = (HmRouteItemDto) intent.getSerializableExtra("KEY_HM_ROUTE_ITEM_DTO");
        assertEquals("Open_New_ProgrammingPage", dto.getFrom());
    }

    @Test
    public void anyOtherActionLeavesTheOriginUnset() {
        JsonObject json = new JsonObject();
        json.addProperty("action", "open_course");

        assertNull(((HmRouteItemDto) page.buildIntent(json).getSerializableExtra("KEY_HM_ROUTE_ITEM_DTO")).getFrom());
        assertNull(((HmRouteItemDto) page.buildIntent(null).getSerializableExtra("KEY_HM_ROUTE_ITEM_DTO")).getFrom());
    }
}
