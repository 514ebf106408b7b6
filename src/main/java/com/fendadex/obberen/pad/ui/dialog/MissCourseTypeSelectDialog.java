/*
 * Offers a small dialog for choosing between two lesson list types, missed (0) and completed (1),
 * and reports the choice to a listener. Builder inflates and binds the layout and fixes its size.
 * It exposes updateTabs to show the current type and setListener to receive the choice. A tab
 * click updates the highlighting and, when a listener is set, closes the dialog before reporting
 * the type.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.d_2;
import com.fendadex.obberen.core.base.dialog.BaseDialog.BaseDialogBuilder;
import com.fendadex.obberen.core.widget.EasyTextView;
import com.fendadex.obberen.pad.R;

/**
 * @description :缺课类型选择弹窗
 */
public class MissCourseTypeSelectDialog {
    /**
     * Receives 0 for missed or 1 for completed, the only values onViewClicked passes.
     */
    public interface OnTypeSelectedListener {
        void onSelected(int type);
    }

    public static class Builder extends BaseDialogBuilder<Builder> {

        @BindView(R.id.tv_typeMiss)
        EasyTextView mTvTypeMiss;
        @BindView(R.id.tv_typeCompleted)
        EasyTextView mTvTypeCompleted;

        private OnTypeSelectedListener listener;

        public Builder(FragmentActivity activity) {
            super(activity);
            // Binding happens before setContentView and before any updateTabs call, which reads
            // the bound tabs. The size is 691 by 300 dp.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_lesson_type, null);
            ButterKnife.bind(this, view);
            setContentView(view);
            setWidth(dp2px(691.0F));
            setHeight(dp2px(300.0F));
        }

        /**
         * 更改tab状态
         *
         * @param type 0 缺课 1 已完成
         */
        public Builder updateTabs(int type) {
            // Only type 0 highlights the missed tab; any other value, not just 1, highlights
            // completed. The colors are swapped between the two tabs so exactly one looks
            // selected.
            mTvTypeMiss.setViewBackgroundColor(type == 0 ? d_2.a(R.color.text_tab_text_selected) : d_2.a(R.color.bg_menu));
            mTvTypeMiss.setTextColor(type == 0 ? Color.WHITE : d_2.a(R.color.text_tab_text_unselected));
            mTvTypeCompleted.setViewBackgroundColor(type == 0 ? d_2.a(R.color.bg_menu) : d_2.a(R.color.text_tab_text_selected));
            mTvTypeCompleted.setTextColor(type == 0 ? d_2.a(R.color.text_tab_text_unselected) : Color.WHITE);
            return this;
        }

        public Builder setListener(OnTypeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        @OnClick({R.id.tv_typeMiss, R.id.tv_typeCompleted})
        public void onViewClicked(View v) {
            // Without a listener the highlight changes but the dialog stays open. With one,
            // dismiss runs before onSelected, so the callback runs with the dialog already
            // closing.
            switch (v.getId()) {
                case R.id.tv_typeMiss:
                    updateTabs(0);
                    if (listener != null) {
                        dismiss();
                        listener.onSelected(0);
                    }
                    break;
                case R.id.tv_typeCompleted:
                    updateTabs(1);
                    if (listener != null) {
                        dismiss();
                        listener.onSelected(1);
                    }
                    break;
            }
        }
    }
}
