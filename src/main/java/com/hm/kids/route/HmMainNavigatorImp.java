/*
 * Builds the Intent that opens HmCourseActivity when other modules navigate to this ARouter path.
 * init stores the Context used as the Intent's source, so it must run before buildIntent. The
 * Intent always carries an HmRouteItemDto extra. The dto's from field is set only when the request
 * JSON's action names the H5 programming page.
 */
package com.hm.kids.route;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.hm.kids.route.bean.HmRouteItemDto;
import com.hm.kids.ui.HmCourseActivity;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

/**
 * module_scratch 模块 参与跳转 实现
 */
@Route(path = "/hm/navigator")
public class HmMainNavigatorImp implements RouterNavigator.HmCodePage {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Intent 跳转到 M_scratch 模块的 HmCourseActivity
     *
     * @param json 含有 action :   open_new_programmingPage
     *             象征 是否 H5页面发起的跳转
     * @return 实现 带着 HmRouteItemDto 一起跳转
     */
    @Override
    public Intent buildIntent(JsonObject json) {

        Intent intent = new Intent();
        HmRouteItemDto hmRouteItemDto = new HmRouteItemDto();


        if (json != null) {
            String action = KlzzGsonUtils.getString(json, "action", "");
            // The match ignores case, so OPEN_NEW_PROGRAMMINGPAGE also marks the dto. A null json
            // or any other action leaves from unset.
            if ("open_new_programmingPage".equalsIgnoreCase(action)) {
                hmRouteItemDto.setFrom(action);
            }
        }
        // Suppresses the activity transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setClass(mContext, HmCourseActivity.class);
        // Receivers must read the dto back with this exact key string.
        intent.putExtra("KEY_HM_ROUTE_ITEM_DTO", hmRouteItemDto);
        return intent;
    }


}
