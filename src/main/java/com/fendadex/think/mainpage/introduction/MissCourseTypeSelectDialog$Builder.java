/*
 * Builds the dialog that switches a lesson list between two modes, one per text view. Tapping
 * either view recolors both through setCurrentType, then, when a listener is set, dismisses the
 * dialog and reports 0 for tv_typeMiss or 1 for tv_typeCompleted. Setters return the builder so
 * calls can be chained before show.
 */
package com.fendadex.think.mainpage.introduction;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.think.mainpage.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MissCourseTypeSelectDialog$Builder extends CommonDialog$Builder<MissCourseTypeSelectDialog$Builder>
        implements View.OnClickListener {

EasyTextView mTvTypeMiss;
EasyTextView mTvTypeCompleted;
      private MissCourseTypeSelectDialog$OnSelectListener mListener;

      /**
       * Inflates dialog_lesson_type without a parent, hooks both views to this builder's onClick,
       * and sizes the dialog to 691 by 300 dp converted to pixels.
       */
      public MissCourseTypeSelectDialog$Builder(FragmentActivity activity) {
        super(activity);
        View inflate = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_lesson_type, null);
        setContentView(inflate);
        mTvTypeMiss = findViewById(R.id.tv_typeMiss);
        mTvTypeCompleted = findViewById(R.id.tv_typeCompleted);

        mTvTypeMiss.setOnClickListener(this);
        mTvTypeCompleted.setOnClickListener(this);

        setWidth(dp2px(691));
        setHeight(dp2px(300));
    }

      @Override
      @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_typeMiss) {
            setCurrentType(0);
            // With no listener the dialog stays open and only the highlight changes.
            if (mListener != null) {
                dismiss();
                mListener.onSelected(0);
            }
        } else if (id == R.id.tv_typeCompleted) {
            setCurrentType(1);
            if (mListener != null) {
                dismiss();
                mListener.onSelected(1);
            }
        }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

      public MissCourseTypeSelectDialog$Builder setCurrentType(int current) {
        // Only 0 selects the miss view; any other value, such as 1, gives it the bg_menu
        // background and unselected text color, while the completed view gets the selected color
        // with white text.
        mTvTypeMiss.setViewBackgroundColor(ColorUtils.getColor(current == 0 ? R.color.text_tab_text_selected : R.color.bg_menu));
        mTvTypeMiss.setTextColor(current == 0 ? Color.WHITE : ColorUtils.getColor(R.color.text_tab_text_unselected));
        mTvTypeCompleted.setViewBackgroundColor(ColorUtils.getColor(current == 0 ? R.color.bg_menu : R.color.text_tab_text_selected));
        mTvTypeCompleted.setTextColor(current == 0 ? ColorUtils.getColor(R.color.text_tab_text_unselected) : Color.WHITE);
        return this;
    }

      public MissCourseTypeSelectDialog$Builder setOnSelectListener(MissCourseTypeSelectDialog$OnSelectListener listener) {
        mListener = listener;
        return this;
    }
}
