/*
 * Offers a dialog that lists six fixed grades and passes the tapped one to an
 * OnClassSelectedListener, plus static helpers that map a grade number to its name. The Builder
 * binds its list view whenever a content view is set and fills the list when build is called, so
 * mRvList must already be bound by then. setupList and gradeName use the same six strings for the
 * numbers 1 to 6.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.base.dialog.DialogBuilders.BaseDialogBuilder;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.SelectClassAdapter;
import com.fendadex.obberen.pad.bean.SelectClassBean;

import java.util.ArrayList;

public class SelectClassDialog {
    public interface OnClassSelectedListener {
        void onSelected(SelectClassBean bean);
    }

    public static class Builder extends BaseDialogBuilder {
        @BindView(R.id.rv_list)
        RecyclerView        mRvList;
        private OnClassSelectedListener listener;

        public Builder(FragmentActivity activity, OnClassSelectedListener listener) {
            super(activity);
            setContentView(R.layout.dialog_select_class);
            // The width is given in dp and converted to pixels.
            setWidth(dp2px(691));
            this.listener = listener;
        }

        /**
         * Binding here fills mRvList from whichever view becomes the content.
         */
        @Override
        public Builder setContentView(@NonNull View view) {
            Builder builder = (Builder) super.setContentView(view);
            ButterKnife.bind(this, view);
            return builder;
        }

        @Override
        public BaseDialog build() {
            BaseDialog dialog = super.build();
            // Runs after the base dialog is built; each call to build creates a fresh adapter and
            // list.
            setupList();
            return dialog;
        }

        private void setupList() {
            SelectClassAdapter          adapter = new SelectClassAdapter(getContext());
            ArrayList<SelectClassBean> list    = new ArrayList<>();
            // The numbers 1 to 6 match gradeName, so createClass(n) gives the same name as the
            // entry numbered n.
            list.add(new SelectClassBean("幼儿园小班", 1));
            list.add(new SelectClassBean("幼儿园中班", 2));
            list.add(new SelectClassBean("幼儿园大班", 3));
            list.add(new SelectClassBean("小学一年级", 4));
            list.add(new SelectClassBean("小学二年级", 5));
            list.add(new SelectClassBean("小学三年级", 6));
            adapter.setOnItemClickListener((recyclerView, itemView, position) -> onItemSelected(adapter, recyclerView, itemView, position));
            mRvList.setAdapter(adapter);
            adapter.setData(list);
        }

        private void onItemSelected(SelectClassAdapter adapter, RecyclerView recyclerView, View itemView, int position) {
            // With no listener a tap does nothing, and the dialog is not dismissed here.
            if (listener != null) {
                listener.onSelected((SelectClassBean) adapter.getItem(position));
            }
        }
    }

    public static SelectClassBean createClass(int _class) {
        return new SelectClassBean(gradeName(_class), _class);
    }

    public static String gradeName(int grade) {
        switch (grade) {
            case 1:
                return "幼儿园小班";
            case 2:
                return "幼儿园中班";
            case 3:
                return "幼儿园大班";
            case 4:
                return "小学一年级";
            case 5:
                return "小学二年级";
            case 6:
                return "小学三年级";
        }
        // Any number outside 1 to 6, including 0 and negatives, falls back to this label.
        return "未填写年级";
    }
}
