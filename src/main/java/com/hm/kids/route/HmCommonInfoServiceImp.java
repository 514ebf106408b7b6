/*
 * Provides shared information for the programming module through an ARouter service: the course
 * version, plus reading and writing the server-side extended value stored under the key
 * scratch_tip_video_switch. Both network calls subscribe on the IO scheduler and deliver on the
 * Android main thread, so subscribers can update views directly. The read path parses the server
 * JSON into TipVideoSwitchResp and treats any missing part as the switch being on.
 */
package com.hm.kids.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.hm.kids.route.bean.TipVideoSwitchResp;
import com.hm.kids.taskbar.ServerApi;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmVersionUtil;
import com.fendadex.obberen.pad.arouter.RouterService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * module_scratch 提供通用 接口实现
 */
@Route(path = "/hm/service/common_pipeline")
public class HmCommonInfoServiceImp implements RouterService.IHmCodeCommonService {
    /**
     * Nothing to set up; the service keeps no state of its own.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getProgramingVersion() {
        return HmVersionUtil.getCourseVersion();
    }

    @Override
    public Observable<Boolean> getTipVideoSwitchState() {
        // The map step parses the raw string result. A missing data node or a missing extendValue
        // node yields true, so the tip video defaults to on. Example: a body whose data has
        // extendValue with isOpen false emits false, while a body whose data lacks extendValue
        // emits true. Any exception thrown inside map reaches the subscriber as onError.
        return ServerApi.getInstance().getExtendValue("scratch_tip_video_switch")
                .map(result -> {
                    HmLog.d("api编程提示视频开关：", result);
                    TipVideoSwitchResp tipVideoSwitchResp = GsonUtils.getGson().fromJson(result, TipVideoSwitchResp.class);
                    TipVideoSwitchResp.DataDto data = tipVideoSwitchResp.getData();
                    if (data == null) {
                        HmLog.d("data为空默认true");
                        return true;
                    } else {
                        TipVideoSwitchResp.DataDto.ExtendValueDto extendValue = data.getExtendValue();
                        if (extendValue == null) {
                            HmLog.d("extendValue为空默认true");
                            return true;
                        } else {
                            return extendValue.isIsOpen();
                        }
                    }

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonObject> setTipVideoSwitch(boolean isOpen) {
        // The value sent is the JSON of ExtendValueDto alone. This matches the extendValue node
        // that getTipVideoSwitchState reads back under the same key.
        TipVideoSwitchResp.DataDto.ExtendValueDto extendValueDto = new TipVideoSwitchResp.DataDto.ExtendValueDto();
        extendValueDto.setIsOpen(isOpen);
        String jsonStr = HmGsonUtils.beanToJson(extendValueDto);
        return ServerApi.getInstance().setExtendValue("scratch_tip_video_switch", jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
