/*
 * Persisted form of VCCountDown. Each getter deserializes the VCCountDown stored under a fixed key
 * and falls back to this object's own defaults when nothing is stored. Each setter loads the
 * stored bean, or a new one, changes one field and serializes it back. The fields inherited from
 * VCCountDown are never written, so any instance reads the same stored values.
 */
package com.fendadex.think.mainpage.login;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;

public class VCCountDownDoKV extends VCCountDown {
    private VCCountDownDoKV() {
        super();
    }

    public static VCCountDownDoKV newInstance() {
        return new VCCountDownDoKV();
    }

    public VCCountDown getVCCountDown() {
        return DoKVInstance.getInstance().getDoKVHolder().deserialize("com.fendadex.think.mainpage.login.VCCountDownDoKV", VCCountDown.class);
    }

    /**
     * A new bean carries the class defaults, so the first setter also stores enable true,
     * lastSecond 0 and startTime 0 for the untouched fields.
     */
    private VCCountDown getVCCountDownNotNull() {
        VCCountDown bean = getVCCountDown();
        if (bean == null) bean = new VCCountDown();
        return bean;
    }

    @Override
    public boolean isEnable() {
        VCCountDown bean = getVCCountDown();
        return bean != null ? bean.isEnable() : super.isEnable();
    }

    @Override
    public void setEnable(boolean enable) {
        VCCountDown bean = getVCCountDownNotNull();
        bean.setEnable(enable);
        DoKVInstance.getInstance().getDoKVHolder().serialize("com.fendadex.think.mainpage.login.VCCountDownDoKV", bean);
    }

    @Override
    public int getLastSecond() {
        VCCountDown bean = getVCCountDown();
        return bean != null ? bean.getLastSecond() : super.getLastSecond();
    }

    @Override
    public void setLastSecond(int lastSecond) {
        VCCountDown bean = getVCCountDownNotNull();
        bean.setLastSecond(lastSecond);
        DoKVInstance.getInstance().getDoKVHolder().serialize("com.fendadex.think.mainpage.login.VCCountDownDoKV", bean);
    }

    @Override
    public long getStartTime() {
        VCCountDown bean = getVCCountDown();
        return bean != null ? bean.getStartTime() : super.getStartTime();
    }

    @Override
    public void setStartTime(long startTime) {
        VCCountDown bean = getVCCountDownNotNull();
        bean.setStartTime(startTime);
        DoKVInstance.getInstance().getDoKVHolder().serialize("com.fendadex.think.mainpage.login.VCCountDownDoKV", bean);
    }
}
