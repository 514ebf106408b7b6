/*
 * Holds one entry of an answer history, an int result and a text description, which Gson can read
 * from JSON, Android components can pass as a Parcelable, or Java serialization can write.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswerHistoryBean implements Parcelable, Serializable {
    /**
     * Gson fills desc from the JSON key desc or from any of the listed alternate keys, and writes
     * it back under desc.
     */
    @SerializedName(value = "desc", alternate = {"content", "text", "title", "resultDesc", "historyDesc"})
    private String desc;
    private int result;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.desc);
    }

    public AnswerHistoryBean() {
    }

    protected AnswerHistoryBean(Parcel in) {
        this.result = in.readInt();
        this.desc = in.readString();
    }

    public static final Creator<AnswerHistoryBean> CREATOR = new Creator<AnswerHistoryBean>() {
        @Override
        public AnswerHistoryBean createFromParcel(Parcel source) {
            return new AnswerHistoryBean(source);
        }

        @Override
        public AnswerHistoryBean[] newArray(int size) {
            return new AnswerHistoryBean[size];
        }
    };
}
