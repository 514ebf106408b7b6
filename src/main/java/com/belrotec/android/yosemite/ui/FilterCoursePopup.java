/*
 * Shows a drop-down popup that lets the user pick either a level and stage from two linked lists
 * or a year and month from a grid, and reports the choice when the popup closes. The show methods
 * store the starting selection and mode, and showAsDropdown builds the window on first use. It
 * then refreshes the views, measures the content and places it under the anchor. Clicks in the
 * lists or grid update the selected fields and close the popup after a short delay. The dismiss
 * listener then passes those fields to the matching callback.
 */
package com.belrotec.android.yosemite.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.SelectLevelBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FilterCoursePopup {
    /**
     * Level "default" and "all" share -1, so a level of -1 means the all-levels choice. Stage uses
     * -2 for "no stage chosen", separate from the -1 stage entry that setupData appends.
     */
    private final int LEVEL_DEFAULT = -1;
    private final int LEVEL_ALL = -1;
    private final int STAGE_DEFAULT = -2;
    private final int STAGE_ALL = -1;
    private final int TYPE_LEVEL = 1;
    private final int TYPE_DATE = 2;
    /**
     * Read from the calendar once, when the popup object is built, so it is the latest year the
     * picker can reach.
     */
    private final int MAX_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private final int MIN_YEAR = 2016;
    private PopupWindow popupWindow;
    private View content;
    private TextView tvAll;
    private RecyclerView rvLevels;
    private RecyclerView rvStages;
    /**
     * Drawn behind the content; showAsDropdown sets its anchor position so the bubble points at
     * the anchor's centre.
     */
    private final BubbleDrawable background = new BubbleDrawable();
    /**
     * Level entries are matched to selectedLevel by their level number, and stage entries by their
     * stage number.
     */
    private final SingleChoiceAdapter<SelectLevelBean> levelAdapter = new SingleChoiceAdapter<SelectLevelBean>() {
        @Override
        protected int parseDataId(SelectLevelBean selectLevelBean) {
            return selectLevelBean.level;
        }


        @Override
        protected String parseStringForShow(SelectLevelBean data) {
            return data.name;
        }

    };
    private final SingleChoiceAdapter<SelectLevelBean.SelectStageBean> stageAdapter = new SingleChoiceAdapter<SelectLevelBean.SelectStageBean>() {
        @Override
        protected int parseDataId(SelectLevelBean.SelectStageBean selectStageBean) {
            return selectStageBean.stage;
        }


        @Override
        protected String parseStringForShow(SelectLevelBean.SelectStageBean data) {
            return data.name;
        }
    };
    private OnLevelStageSelectListener levelStageSelectListener;
    private OnDateSelectListener dateSelectListener;
    /**
     * Fixed grid of twelve months: position 0..11 is stored as the month and shown as 1..12. The
     * cell matching the month field is highlighted, and month -1 highlights none.
     */
    BaseAdapter dateAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_month, parent, false);
            }
            TextView tvDate = convertView.findViewById(R.id.tv_month_item);
            tvDate.setText(String.format(Locale.getDefault(), "%d", position + 1));
            tvDate.setSelected(position == month);
            return convertView;
        }
    };
    private Group levelGroup, dateGroup;
    private ImageView ivPreYear, ivNextYear;
    private TextView tvYear;

    /**
     * Either TYPE_LEVEL or TYPE_DATE; picks which view group setupViews shows and which callback
     * the dismiss listener fires.
     */
    private int type;
    private int selectedLevel = LEVEL_DEFAULT;
    private int selectedStage = STAGE_DEFAULT;
    private int year = MAX_YEAR;
    private int month = -1;

    /**
     * Values last reported through the callbacks. Only the date branch compares against them, so
     * closing the date picker without a change sends no date.
     */
    private int lastLevel = LEVEL_DEFAULT;
    private int lastStage = STAGE_DEFAULT;
    private int lastYear = MAX_YEAR;
    private int lastMonth = -1;

    /**
     * Closes 20 ms later instead of at once, giving the selection change just made a moment to
     * redraw before the window goes.
     */
    private void dismissDelay() {
        content.postDelayed(() -> popupWindow.dismiss(), 20);
    }

    /**
     * Clamps year to MIN_YEAR..MAX_YEAR, e.g. 2015 becomes 2016, and hides the arrow at each bound
     * with INVISIBLE so the year text keeps its place.
     */
    private void fixYear() {
        year = year > MAX_YEAR ? MAX_YEAR : year;
        year = year < MIN_YEAR ? MIN_YEAR : year;
        ivPreYear.setEnabled(year > MIN_YEAR);
        ivPreYear.setVisibility(year > MIN_YEAR ? View.VISIBLE : View.INVISIBLE);
        ivNextYear.setEnabled(year < MAX_YEAR);
        ivNextYear.setVisibility(year < MAX_YEAR ? View.VISIBLE : View.INVISIBLE);
        tvYear.setText(String.format(Locale.getDefault(), "%d", year));
    }


    /**
     * Builds the window once; later shows reuse the same content and listeners.
     */
    private void initPop(View anchor) {
        Context context = anchor.getContext();
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that frame, so content is the wrapper.
        content = LayoutInflater.from(context).inflate(R.layout.popup_select_level, new FrameLayout(context));
        initViews();
        popupWindow = new PopupWindow(context);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(content);
        // A transparent background lets the bubble drawable show through and gives the window a
        // background for outside-touch dismissal.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setClippingEnabled(false);
        try {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.setFocusable(false);
                    // The level mode reports on every close, even without a change. The date mode
                    // reports only when year or month differs from the last report. Any other
                    // close, including a date close with no change, falls through to dimss.
                    if (type == TYPE_LEVEL && levelStageSelectListener != null) {
                        levelStageSelectListener.onLevelStageSelected(selectedLevel, selectedStage);
                        lastLevel = selectedLevel;
                        lastStage = selectedStage;
                    } else if (type == TYPE_DATE && dateSelectListener != null && (year != lastYear || month != lastMonth)) {
                        dateSelectListener.onDateSelect(year, month);
                        lastYear = year;
                        lastMonth = month;
                    } else if (levelStageSelectListener != null) {
                        levelStageSelectListener.dimss();
                    }
                }
            });
        }catch (NullPointerException e){
            e.getStackTrace();
        }
    }

    /**
     * Vertical list with a divider drawn from the tags decor drawable between rows.
     */
    private void initRecyclerViewDecor(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        Context context = rv.getContext();
        DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = context.getResources().getDrawable(R.drawable.decor_tags);
        decor.setDrawable(drawable);
        rv.addItemDecoration(decor);
    }

    private void initViews() {
        tvAll = content.findViewById(R.id.tv_select_level_all);
        rvLevels = content.findViewById(R.id.rv_levels);
        rvStages = content.findViewById(R.id.rv_stages);
        levelGroup = content.findViewById(R.id.group_level);
        dateGroup = content.findViewById(R.id.group_date);
        content.findViewById(R.id.cl_select_level_stage).setBackground(background);
        initRecyclerViewDecor(rvLevels);
        initRecyclerViewDecor(rvStages);
        rvLevels.setAdapter(levelAdapter);
        rvStages.setAdapter(stageAdapter);
        // Picking a level resets the stage to "none" and loads that level's stages without
        // closing, so the user must still pick a stage.
        levelAdapter.setSelectChangedListener(selectLevelBean -> {
            tvAll.setSelected(false);
            selectedLevel = selectLevelBean.level;
            selectedStage = STAGE_DEFAULT;
            stageAdapter.setData(selectLevelBean.stages);
            stageAdapter.setSelectedValue(selectedStage);
        });
        // Choosing a stage completes the level/stage selection and closes the popup.
        stageAdapter.setSelectChangedListener(selectStageBean -> {
            tvAll.setSelected(false);
            selectedStage = selectStageBean.stage;
            dismissDelay();
        });
        // Selects all levels, clears the stage list and closes.
        tvAll.setOnClickListener((v) -> {
            selectedLevel = LEVEL_ALL;
            selectedStage = STAGE_DEFAULT;
            levelAdapter.setSelectedValue(LEVEL_DEFAULT);
            stageAdapter.setSelectedValue(selectedStage);
            stageAdapter.setData(null);
            tvAll.setSelected(true);
            dismissDelay();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        GridView gvDates = content.findViewById(R.id.gv_date);
        ivPreYear = content.findViewById(R.id.iv_date_pre);
        ivNextYear = content.findViewById(R.id.iv_date_next);
        tvYear = content.findViewById(R.id.tv_date);
        // "All dates" stores year and month as -1, and the dismiss listener passes these to
        // onDateSelect as long as they differ from the last report.
        content.findViewById(R.id.tv_date_all).setOnClickListener((v) -> {
            year = -1;
            month = -1;
            dateAdapter.notifyDataSetChanged();
            dismissDelay();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Grid position is stored directly as the 0-based month.
        gvDates.setOnItemClickListener((parent, view, position, id) -> {
            month = position;
            dateAdapter.notifyDataSetChanged();
            dismissDelay();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        gvDates.setAdapter(dateAdapter);
        // Each arrow steps the year by one; fixYear clamps it and updates the arrows.
        ivPreYear.setOnClickListener((v) -> {
            year--;
            fixYear();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivNextYear.setOnClickListener((v) -> {
            year++;
            fixYear();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Measures the content within the activity's decor size so its measured width and height can
     * size the window. With a non-Activity context nothing is measured and the previous measured
     * size is kept.
     */
    private void preMeasure(View anchor) {
        if (anchor.getContext() instanceof Activity) {
            Activity context = (Activity) anchor.getContext();
            View rootView = context.getWindow().getDecorView();
            content.measure(
                    View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(rootView.getHeight(), View.MeasureSpec.AT_MOST)
            );
        }
    }

    /**
     * Syncs the views with the fields set by the show methods before each show.
     */
    private void setupViews() {
        if (type == TYPE_LEVEL) {
            levelGroup.setVisibility(View.VISIBLE);
            dateGroup.setVisibility(View.GONE);
            levelAdapter.setSelectedValue(selectedLevel);
            stageAdapter.setSelectedValue(selectedStage);
            ArrayList<SelectLevelBean> levelBeans = levelAdapter.getData();
            // Reloads the stage list for the stored level. If no level in the data matches, the
            // stage list keeps whatever it held before.
            if (selectedLevel != -1 && levelBeans != null) {
                int size = levelBeans.size();
                for (int i = 0; i < size; i++) {
                    if (selectedLevel == levelBeans.get(i).level) {
                        stageAdapter.setData(levelBeans.get(i).stages);
                        stageAdapter.setSelectedValue(selectedStage);
                        break;
                    }
                }
            } else if (selectedLevel == -1) {
                stageAdapter.setData(null);
            }
            // The "all" item is highlighted only for the state its own click produces: level -1
            // with stage -2.
            tvAll.setSelected(selectedLevel == LEVEL_ALL && selectedStage == STAGE_DEFAULT);
        } else {
            levelGroup.setVisibility(View.GONE);
            dateGroup.setVisibility(View.VISIBLE);
            tvYear.setText(String.format(Locale.getDefault(), "%d", year));
            fixYear();
            dateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passing null only logs and keeps the previous data.
     */
    public void setupData(ArrayList<SelectLevelBean> data) {
        if (data == null) {
            LoggerWriter.w("data for select level stage is null");
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ArrayList<SelectLevelBean.SelectStageBean> stageBeans = data.get(i).stages;
            if (stageBeans == null || stageBeans.size() == 0) continue;
            // Appends a stage -1 entry to each non-empty stage list, modifying the caller's lists.
            // The last-entry check keeps repeated calls from adding it twice. Levels with null or
            // empty stages are left as they are.
            if (stageBeans.get(stageBeans.size() - 1).stage != -1) {
                SelectLevelBean.SelectStageBean all = new SelectLevelBean.SelectStageBean();
                all.stage = -1;
                all.name = "全部";
                stageBeans.add(all);
            }
        }
        levelAdapter.setData(data);
    }

    /**
     * Gravity 1 aligns the popup's left edge with the anchor shifted by x, and gravity 2 aligns
     * right edges. Any other value shows nothing.
     */
    public void showAsDropdown(View anchor, int x, int y, int gravity) {
        if (popupWindow == null) {
            initPop(anchor);
        }
        setupViews();
        preMeasure(anchor);
        // Uses the size from preMeasure, so preMeasure must run after setupViews has set which
        // groups are visible.
        popupWindow.setWidth(content.getMeasuredWidth());
        popupWindow.setHeight(content.getMeasuredHeight());

        // Shown first without focus; the block below copies the activity's bar-hiding flags onto
        // the content and only then makes the window focusable and calls update().
        popupWindow.setFocusable(false);
        if (gravity == 1) {
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, x, y, Gravity.LEFT);
            background.setAnchorPosition(anchor.getWidth() / 2 - x);
        } else if (gravity == 2) {
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, anchor.getWidth() - content.getMeasuredWidth() + x, y, Gravity.BOTTOM);
            background.setAnchorPosition(content.getMeasuredWidth() - (anchor.getWidth() / 2) - x);
        }
        if (!popupWindow.isFocusable()) {
            if (anchor.getContext() instanceof Activity) {
                Activity context = (Activity) anchor.getContext();
                Window window = context.getWindow();
                int visibility = window.getDecorView().getSystemUiVisibility();
                int flag;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }

                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                    flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                    flag |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                content.setSystemUiVisibility(flag);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
            }
        }
    }

    /**
     * The level picker opens right-aligned with the anchor and shifted 60 px left.
     */
    public void showChooseLevel(View anchor, int selectedLevel, int selectedStage, OnLevelStageSelectListener levelStageSelectListener) {
        this.selectedLevel = selectedLevel;
        this.selectedStage = selectedStage;
        this.levelStageSelectListener = levelStageSelectListener;
        type = TYPE_LEVEL;
        showAsDropdown(anchor, -60, 0, 2);
    }

    /**
     * A year of 0 or less opens on the current year. The month is the 0-based grid index, and -1
     * means no month is selected.
     */
    public void showChooseDate(View anchor, int year, int month, OnDateSelectListener dateSelectListener) {
        this.year = year;
        if (year <= 0) this.year = MAX_YEAR;
        this.month = month;
        this.dateSelectListener = dateSelectListener;
        type = TYPE_DATE;
        showAsDropdown(anchor, 0, 0, 2);
    }

    public void setLevelStageSelectListener(OnLevelStageSelectListener levelStageSelectListener) {
        this.levelStageSelectListener = levelStageSelectListener;
    }

    public void setDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    /**
     * The inflated item view must itself be a TextView, since it is cast directly.
     */
    static class SingleChoiceHolder extends RecyclerView.ViewHolder {
        TextView tvLevelOrStage;

        public SingleChoiceHolder(@NonNull View itemView) {
            super(itemView);
            tvLevelOrStage = (TextView) itemView;
        }
    }

    /**
     * Holds its own copy of the items and one selected id; an item is highlighted when parseDataId
     * of it equals that id.
     */
    abstract static class SingleChoiceAdapter<T> extends RecyclerView.Adapter<SingleChoiceHolder> {
        private final ArrayList<T> data = new ArrayList<>();
        private int selectedValue = -1;
        private OnSelectChangedListener<T> selectChangedListener;

        public ArrayList<T> getData() {
            return data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        protected abstract int parseDataId(T data);

        /**
         * Copies the items into the internal list, so later changes to the passed list are not
         * seen; null empties it.
         */
        public void setData(List<T> data) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        protected abstract String parseStringForShow(T data);

        public void setSelectChangedListener(OnSelectChangedListener<T> selectChangedListener) {
            this.selectChangedListener = selectChangedListener;
        }

        /**
         * Sets the highlighted id without calling the listener.
         */
        public void setSelectedValue(int selectLevel) {
            this.selectedValue = selectLevel;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull SingleChoiceHolder holder, int position) {
            holder.tvLevelOrStage.setText(parseStringForShow(data.get(position)));
            holder.tvLevelOrStage.setSelected(parseDataId(data.get(position)) == selectedValue);
        }


        @NonNull
        @Override
        public SingleChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_level_stage, parent, false);
            SingleChoiceHolder holder = new SingleChoiceHolder(item);
            // Clicking the already-selected item changes nothing and fires no listener. Re-tapping
            // the current stage therefore does not close the popup.
            item.setOnClickListener((v) -> {
                int position = holder.getAdapterPosition();
                T t = data.get(position);
                if (selectedValue != parseDataId(t)) {
                    selectedValue = parseDataId(t);
                    if (selectChangedListener != null) {
                        selectChangedListener.onSelectChanged(t);
                    }
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return holder;
        }
    }

    /**
     * dimss is called when the popup closes without a level/stage or date report.
     */
    public interface OnLevelStageSelectListener {
        void dimss();

        void onLevelStageSelected(int newLevel, int newStage);
    }

    /**
     * Month is the 0-based grid index, and year and month are both -1 for the "all dates" choice.
     */
    public interface OnDateSelectListener {
        void onDateSelect(int year, int month);
    }

    /**
     * Fired by SingleChoiceAdapter when a click changes the selected item.
     */
    interface OnSelectChangedListener<T> {
        void onSelectChanged(T data);
    }
}
