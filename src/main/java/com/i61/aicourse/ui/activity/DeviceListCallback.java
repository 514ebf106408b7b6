/*
 * Adapts the Kotlin device-list callback of DlnaScreenManager to ProjectionGuideActivity by
 * forwarding each list to onDeviceListChanged.
 */
package com.i61.aicourse.ui.activity;

import com.i61.ailesson.projector.entity.ProjectionDevice;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceListCallback implements Function1<List<? extends ProjectionDevice>, Unit> {

    /**
     * Public so that the activity can check, on destroy, whether the registered callback is its
     * own.
     */
    public final ProjectionGuideActivity activity;

    public DeviceListCallback(ProjectionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(List<? extends ProjectionDevice> infoList) {
        return activity.onDeviceListChanged(infoList);
    }
}
