/*
 * Shows the image at a URL in a full-screen popup as soon as it is constructed, and a close
 * control dismisses it. Glide loads the image into the view asynchronously, so the popup may
 * appear before the picture does.
 */
package com.hm.kids.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.hm.kids.R;
import com.fendadex.common.base.CommonActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmPopChatReviewImage{

    PopupWindow mPopupWindow;
    private CommonActivity mContext;

    public HmPopChatReviewImage(CommonActivity context, View view, String imageUrl){
        mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.hm_layout_chat_review_image, null, false);
        // The lambda reads mPopupWindow only when clicked, and the field is assigned below before
        // the popup is shown.
        inflate.findViewById(R.id.hm_iv_chat_review_close).setOnClickListener((v)->{
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ImageView reviewImg = inflate.findViewById(R.id.hm_iv_chat_review_img);

        Glide.with(mContext).load(imageUrl).into(reviewImg);

        // The fourth argument makes the popup focusable, and animation style 0 turns off its enter
        // and exit animations.
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        // The anchor view supplies the window to show in, and offsets of 0,0 from the top-start
        // corner place the match-parent popup over that whole window.
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, 0, 0);
    }

}
