package com.fendadex.obberen.pad.ui.activity.live;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only subclasses can create it; the item view passed up is null.
 */
public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
   protected VideoUserStatusHolder() {
        super(null);
    }
}
