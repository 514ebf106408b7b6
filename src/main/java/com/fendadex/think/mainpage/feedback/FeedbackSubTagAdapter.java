/*
 * Shows feedback sub-tags as checkboxes and keeps each tag's checked state in the tag bean itself,
 * so the data list is the only record of what is selected. Each bind replaces the checkbox's
 * listener. In multi-select mode a toggle just updates that tag. In single-select mode a toggle
 * first clears every tag, schedules a rebind and ignores further toggles for 200 ms. After any
 * accepted toggle the registered listener receives a freshly built list of the selected tags.
 */
package com.fendadex.think.mainpage.feedback;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSubTagAdapter extends MyRecyclerViewAdapter<FeedbackAndSuggestBean.Tag> {
    /**
     * Raw-typed; after every accepted toggle it receives the list built by getSelectTags.
     */
    private OnCheckedChangeListener mChangeListener;
    // 1:单选  2:多选
    private int tagSelectType = 2;
    //单选切换处理中，忽略期间的重复回调
    boolean singleSelectFlag = false;
    //标识在绑定数据时的点击回调
    boolean onBindFlag = false;

    public FeedbackSubTagAdapter(Context context) {
        super(context);
    }

    /**
     * Changes only the beans; the caller must refresh the views to show the cleared state.
     */
    public void cleanSelectTags() {
        List<FeedbackAndSuggestBean.Tag> mData = getData();
        for (FeedbackAndSuggestBean.Tag dt : mData) {
            if (dt.isSelected()) {
                dt.setSelected(false);
            }
        }
    }

    /**
     * Builds a new list in data order on each call, so later toggles do not change a list already
     * handed out.
     */
    public List<FeedbackAndSuggestBean.Tag> getSelectTags() {
        List<FeedbackAndSuggestBean.Tag> tags = getData();
        List<FeedbackAndSuggestBean.Tag> selectTags = new ArrayList<>();
        for (FeedbackAndSuggestBean.Tag dt : tags) {
            if (dt.isSelected()) {
                selectTags.add(dt);
            }
        }
        return selectTags;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mChangeListener = listener;
    }

    public interface OnCheckedChangeListener<T> {
        void onChangeSelected(List<T> selectTags);
    }

    public void setTagSelectType(int tagSelectType) {
        this.tagSelectType = tagSelectType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder();
    }

    public class TagViewHolder extends ViewHolder {

        private final CheckBox mCheckbox;

        public TagViewHolder() {
            super(R.layout.item_feedback_sub_issue);
            mCheckbox = getItemView().findViewById(R.id.checkbox);
        }

        @Override
        public void onBindView(int position) {
            FeedbackSubTagAdapter adapter = FeedbackSubTagAdapter.this;
            onBindFlag = true;
            FeedbackAndSuggestBean.Tag item = FeedbackSubTagAdapter.this.getItem(position);
            mCheckbox.setText(item.getDesc());
            // Detached before setChecked so that restoring a recycled row's state does not fire
            // the previous row's callback and change the wrong tag.
            mCheckbox.setOnCheckedChangeListener(null);
            mCheckbox.setChecked(item.isSelected());
            mCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (tagSelectType == 1) {
                    if (adapter.onBindFlag) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        return;
                    }
                    // Toggles that arrive within the 200 ms window, including any caused by the
                    // rebind, are only tracked and change nothing.
                    if (adapter.singleSelectFlag) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        return;
                    }
                    // Example: with A checked, checking B clears both A and B and schedules a
                    // rebind, then falls through to mark B selected, so the later rebind shows
                    // only B checked.
                    adapter.singleSelectFlag = true;
                    adapter.cleanSelectTags();
                    notifyDataSetChanged();
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.singleSelectFlag = false;
                        }
                    },200);
                }
                // Stores the new state on the tag itself; the next bind reads it back into the
                // checkbox.
                item.setSelected(isChecked);
                if (mChangeListener != null) {
                    mChangeListener.onChangeSelected(getSelectTags());
                }
                // Runs on every path, including the early returns, so each tap is tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
            onBindFlag = false;
        }
    }

}
