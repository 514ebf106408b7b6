/*
 * Binds an uninstalled-course row into a card showing an empty-state image and message with the
 * install button hidden. initView inflates the layout and looks up the views once, and onBindView
 * fills them for each bound row.
 */
package com.fendadex.think.mainpage.introduction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.enums.CourseEnum;

public class UnInstalledViewHolder extends MultipleViewHandlerImpl<CourseAdapterBean> {

    private View mRoot;

    private ImageView ivInstalled;

    private TextView tvInstalled;

    private TextView bntInstalled;

    public UnInstalledViewHolder(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public View initView() {
        mRoot = inflate(R.layout.item_select_course_installed);
        ivInstalled = mRoot.findViewById(R.id.iv_installed);
        tvInstalled = mRoot.findViewById(R.id.tv_installed);
        bntInstalled = mRoot.findViewById(R.id.bnt_installed);

        return mRoot;
    }

    @Override
    public void onBindView(CourseAdapterBean getTrackReminderBean) {
        // Only the UN_INSTALLED value changes the views; for any other value the card keeps
        // whatever an earlier bind set, since nothing is reset here.
        if (getTrackReminderBean.getCourseEnum() == CourseEnum.UN_INSTALLED) {
            ivInstalled.setBackgroundResource(R.drawable.img_item_adapter_empty);
            tvInstalled.setText(R.string.item_adapter_un_installed);
            bntInstalled.setVisibility(View.GONE);
        }
    }

}
