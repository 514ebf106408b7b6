package com.fendadex.obberen.pad.ui.activity.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one student's video item view.
 */
public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
   public VideoUserStatusHolder(View itemView) {
        super(itemView);
    }
}
