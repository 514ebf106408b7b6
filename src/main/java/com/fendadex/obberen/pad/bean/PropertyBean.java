/*
 * Carries remaining live and recorded lesson hours, a star balance and a wandou balance as floats,
 * and passes them between Android components as a Parcelable. writeToParcel, the Parcel
 * constructor and readFromParcel all handle the four floats in the same order, and that order must
 * stay aligned.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *     desc   : 资产（课时，号码币）信息
 * </pre>
 */
public class PropertyBean implements Parcelable {
    private float liveLeaveHour;//直播剩余课时
    private float recordLeaveHour;//录播剩余课时
    private float star;// 号码币
    private float wandouBalance;

    public PropertyBean() {
    }

    public float getLiveLeaveHour() {
        return liveLeaveHour;
    }

    public float getRecordLeaveHour() {
        return recordLeaveHour;
    }

    public float getStar() {
        return star;
    }

    public float getWandouBalance() {
        return wandouBalance;
    }

    /**
     * True only when all four values are exactly zero; 0.001 hours left counts as non-empty, while
     * -0.0f compares equal to 0.
     */
    public boolean isEmpty() {
        return 0 == liveLeaveHour && 0 == recordLeaveHour && 0 == star && 0 == wandouBalance;
    }

    /**
     * Setters return this so calls chain, for example new
     * PropertyBean().setStar(5).setWandouBalance(2).
     */
    public PropertyBean setLiveLeaveHour(float liveLeaveHour) {
        this.liveLeaveHour = liveLeaveHour;
        return this;
    }

    public PropertyBean setRecordLeaveHour(float recordLeaveHour) {
        this.recordLeaveHour = recordLeaveHour;
        return this;
    }

    public PropertyBean setStar(float star) {
        this.star = star;
        return this;
    }

    public PropertyBean setWandouBalance(float wandouBalance) {
        this.wandouBalance = wandouBalance;
        return this;
    }

    //==============================================================================================
    // 序列化方法
    //==============================================================================================

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes: liveLeaveHour, recordLeaveHour, star,
     * wandouBalance. A new field must go into all three Parcel methods at the same position.
     */
    protected PropertyBean(Parcel in) {
        liveLeaveHour = in.readFloat();
        recordLeaveHour = in.readFloat();
        star = in.readFloat();
        wandouBalance = in.readFloat();
    }

    /**
     * Refills an existing instance from a Parcel in that same order, instead of creating a new one
     * through CREATOR.
     */
    public void readFromParcel(Parcel in) {
        liveLeaveHour = in.readFloat();
        recordLeaveHour = in.readFloat();
        star = in.readFloat();
        wandouBalance = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(liveLeaveHour);
        dest.writeFloat(recordLeaveHour);
        dest.writeFloat(star);
        dest.writeFloat(wandouBalance);
    }

    /**
     * Static factory that Android's Parcelable contract looks up to rebuild instances; newArray
     * sizes arrays for typed array reads.
     */
    public static final Creator<PropertyBean> CREATOR = new Creator<PropertyBean>() {

        @Override
        public PropertyBean createFromParcel(Parcel in) {
            return new PropertyBean(in);
        }

        @Override
        public PropertyBean[] newArray(int size) {
            return new PropertyBean[size];
        }
    };
}
