/*
 * Base of every row item in the course list: an int type code that selects the concrete item class
 * and its layout, a view holder base that carries the click callback, and the callback interface
 * that rows call when tapped.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.base.IKeep;

public abstract class BaseItemBean implements IKeep {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * May be null; the row holders check it before each call.
         */
        public BaseItemInterface baseItemInterface;

        public BaseItemViewHolder(@NonNull View itemView, BaseItemInterface baseItemInterface) {
            super(itemView);
            this.baseItemInterface = baseItemInterface;
        }
    }

    public interface BaseItemInterface {
        /**
         * Each callback receives the position the row stored in its item view tag at bind time.
         */
        void onOpenCourseInfo(int position);
        void onOpenWechat(int position);
        void onOpenPromote(int position);
        void onGetDemoCourse(int position);
    }
}
