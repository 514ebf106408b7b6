/*
 * Shows a remote image in a full-screen popup over an activity. The constructor inflates the
 * layout and wires the close icon to dismiss the popup. show(url) starts an asynchronous Glide
 * load into the image view and then centers the popup on the activity's content view.
 */
package com.hm.kids.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.hm.kids.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 图片展示弹窗
 */
public class HmPhotoWindow extends PopupWindow {

    private Activity mActivity;
    private ImageView imagePhoto;

    public HmPhotoWindow(Activity activity) {
        super(activity);
        this.mActivity = activity;
        onCreate(activity);
    }

    private void onCreate(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable lets a touch outside the content
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        View rootView = LayoutInflater.from(context).inflate(R.layout.hm_image_photo_window, null, false);
        setContentView(rootView);
        imagePhoto = rootView.findViewById(R.id.hm_ivPhoto);
        rootView.findViewById(R.id.hm_ivCloseIcon).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    protected ViewGroup getAndroidContentView() {
        View v = mActivity.findViewById(android.R.id.content);
        // Falls back to the decor view when the content view cannot be found, so showAtLocation
        // still gets a parent view.
        return (ViewGroup) (v == null ? mActivity.getWindow().getDecorView() : v);
    }

    public void show(String imageUrl) {
        // The placeholder stays until the download finishes, because the popup is shown right away
        // rather than after the image has loaded.
        Glide.with(mActivity).load(imageUrl).placeholder(R.mipmap.hm_web_image_menu)
                .into(imagePhoto);
        showAtLocation(getAndroidContentView(), Gravity.CENTER, 0, 0);
    }


}
