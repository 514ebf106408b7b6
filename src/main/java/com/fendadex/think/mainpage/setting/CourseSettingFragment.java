/*
 * Shows a month calendar pager with per-day check-in marks, plus two grids that summarize course
 * hours and learning rates, all fed by UserFunctionViewModel. initView binds the views, and it
 * must run before initData, which reads those fields. initData installs the grid adapters,
 * observes three LiveData streams, derives today's date from the stored ResourceBeanDoKV
 * timestamp, builds the calendar and requests the current month's data. Page changes and the view
 * model's date state each call getUserCourseCalendarData for a year and month; the result fills
 * the grids once and refreshes the calendar marks. Pager scrolling is locked when a page is
 * selected or an error arrives, and unlocked when calendar data arrives. Clicks pass through
 * SingleClickAspect before onClickBody dispatches them by view id.
 */
package com.fendadex.think.mainpage.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.TimeStampUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.core.utils.MineActivityManager;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.CourseCalendarBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.ui.view.calendar.CalendarUtils;
import com.fendadex.obberen.pad.ui.view.calendar.component.CalendarAttr;
import com.fendadex.obberen.pad.ui.view.calendar.component.CalendarViewAdapter;
import com.fendadex.obberen.pad.ui.view.calendar.interf.OnSelectDateListener;
import com.fendadex.obberen.pad.ui.view.calendar.model.CalendarDate;
import com.fendadex.obberen.pad.ui.view.calendar.view.CalendarView;
import com.fendadex.obberen.pad.ui.view.calendar.view.CustomDayView;
import com.fendadex.obberen.pad.ui.view.calendar.view.MonthViewPager;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能描述：课程设置 fragment
 */

public class CourseSettingFragment extends KlzzBaseFragment<ParentSettingsActivity> implements View.OnClickListener,OnSelectDateListener {

    // onClick 的切点信息，供 SingleClickAspect 使用
    private static JoinPoint.StaticPart onClickStaticPart;

    private GridLayout mGlTime;
    private GridLayout mGlDay;
    private TextView mTvCurrentDate;
    private MonthViewPager mCalendarPager;

    /**
     * Obtained in initData; every data request and every observed stream goes through this one
     * instance.
     */
    private UserFunctionViewModel mViewModel;
    /**
     * Month shown last; null until a page is selected or a date state arrives, and the observers
     * then fall back to mTodayDate.
     */
    private CalendarDate mCurrentDate;
    private CalendarViewAdapter mCalendarAdapter;
    /**
     * Replaced with the adapter's current pager views on each page selection and used only to look
     * up the seed date of the selected page.
     */
    private ArrayList<CalendarView> mCurrentCalendarViews = new ArrayList<>();
    /**
     * Built in initData from the stored timestamp, not the device clock; initCalendarView and the
     * picker both need it set first.
     */
    private CalendarDate mTodayDate;
    /**
     * Header text for today's month, which refreshMonthPager puts back.
     */
    private String mCurrentDateString;
    /**
     * Built lazily on the first header tap and reused afterwards, so its initial date and range
     * are fixed at first use.
     */
    private TimePickerView mPvTime;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point for onClick(View) that onClick passes to Factory.makeJP; the
     * static initializer runs it, so it exists before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CourseSettingFragment.java", CourseSettingFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fendadex.think.mainpage.setting.CourseSettingFragment",
                        "android.view.View", "v", "", "void"), 0);
    }

    public static CourseSettingFragment getInstance() {
        return new CourseSettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_setting;
    }

    /**
     * Needs mTodayDate already set because CustomDayView receives it; initData calls this only
     * after computing today.
     */
    private void initCalendarView() {
        // 当viewpager的宽度和高度都计算完成后，再调用setViewHeight方法。
        mCalendarPager.post(() -> mCalendarPager.setViewHeight(mCalendarPager.getHeight()));

        // 初始化自定义的日历控件
        CustomDayView customDayView = new CustomDayView(getActivity(), mTodayDate);
        mCalendarAdapter = new CalendarViewAdapter(getActivity(), this, CalendarAttr.WeekArrayType.Monday, customDayView);

        initMonthPager(); // 初始化月视图

    }

    private void initMonthPager() {
        mCalendarPager.setAdapter(mCalendarAdapter);
        // The pager starts on the page the adapter treats as the current day.
        mCalendarPager.setCurrentItem(MonthViewPager.CURRENT_DAY_INDEX);
        mCalendarPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Alpha falls off linearly with distance from the centre, and sqrt softens the
                // fade: position 0.5 gives alpha 0.5 and sqrt about 0.71; position 0.75 gives 0.25
                // and sqrt 0.5.
                float alpha = 0 + (1 - Math.abs(position));
                page.setAlpha((float) Math.sqrt(alpha));
            }
        });

        mCalendarPager.addOnPageChangeListener(new MonthViewPager.OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // Swiping stays locked until the calendar data observer unlocks it, so a new month
                // cannot be paged to before the previous request answers.
                mCalendarPager.setScrollable(false);
                LoggerWriter.d("mDateKey.setValue(item) is position = " + position);
                ViewUtils.runOnUiThreadDelayed(() -> {
                    mCurrentCalendarViews = mCalendarAdapter.getPagers();
                    // Maps the adapter position onto the recycled pager views: with 3 views,
                    // position 1001 maps to index 2.
                    int currentPosition = position % mCurrentCalendarViews.size();
                    if (mCurrentCalendarViews.get(currentPosition) != null) {
                        CalendarDate mCurrentCalendarDate = mCurrentCalendarViews.get(currentPosition).getSeedDate();
                        LoggerWriter.d("CalendarDate onPageSelected is " + mCurrentCalendarDate + "；position is " + position + ";index is " + currentPosition);

                        // Zero-pads the month, so month 5 gives "Y/05" and month 11 gives "Y/11".
                        String dateInfo = mCurrentCalendarDate.year + "/" +
                                ((mCurrentCalendarDate.month < 10) ? ("0" + mCurrentCalendarDate.month) : mCurrentCalendarDate.month);
                        mTvCurrentDate.setText(StringUtils.getString(R.string.setting_month, dateInfo));
                        mCurrentDate = mCurrentCalendarDate;
                        //IS获取当前数据 这里使用的是当前月份
                        mViewModel.getUserCourseCalendarData(mCurrentCalendarDate.year, mCurrentCalendarDate.month);
                    }
                }, 500);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        CourseTimeAdapter timeAdapter = new CourseTimeAdapter();
        mGlTime.setAdapter(timeAdapter); //课时时间适配器

        CourseDaysAdapter daysAdapter = new CourseDaysAdapter();
        mGlDay.setAdapter(daysAdapter); //学习天数适配器

        mViewModel = getViewModel(UserFunctionViewModel.class);
        //viewModel添加监听 - 设置 course info & day info
        mViewModel.viewCalendarState().observe(this, courseCalendarBean -> {
            if (courseCalendarBean == null) return;

            mCalendarPager.setScrollable(true);

            CourseCalendarBean.LearningRateBean learningRateBean = courseCalendarBean.getLearningRate();
            CourseCalendarBean.HourDataBean hourDataBean = courseCalendarBean.getHour();

            // Each grid is filled only from the first non-null data; later months' responses never
            // replace the summary.
            if (daysAdapter.getData() == null && learningRateBean != null) {
                daysAdapter.setData(learningRateBean);
                daysAdapter.notifyDataSetChanged();
            }
            if (timeAdapter.getData() == null && hourDataBean != null) {
                timeAdapter.setData(hourDataBean);
                timeAdapter.notifyDataSetChanged();
            }

            // A null or empty course list leaves the previous marks in place and skips the
            // calendar refresh.
            List<CourseCalendarBean.CourseInfoBean> courseInfoBeans = courseCalendarBean.getCourse();
            if (courseInfoBeans != null && courseInfoBeans.size() > 0) {
                Map<String, String> signMap = new ArrayMap<>();
                for (CourseCalendarBean.CourseInfoBean bean : courseInfoBeans) {
                    // Bean dates are seconds, multiplied by 1000 to give milliseconds. Keys are
                    // day strings joined with "-", so two courses on one day keep only the later
                    // check status.
                    String key = TimeStampUtils.convertTimeToYearMonthDay(bean.getDate() * 1000L, "-");
                    LoggerWriter.w("CalendarDate is key- " + key);
                    signMap.put(key, bean.getCheckStatus());
                }
                CalendarUtils.setMarkData(signMap);
                // Redraws around the month the user moved to, or around today if nothing has been
                // selected yet.
                mCalendarAdapter.notifyDataChanged(mCurrentDate == null ? mTodayDate : mCurrentDate);
            }
        });
        //viewModel添加监听 - 设置日期
        mViewModel.viewDateState().observe(this, calendarDrawable -> {
            if (calendarDrawable == null) return;

            mCurrentDate = (CalendarDate) calendarDrawable.getValue();
            String date = (String) calendarDrawable.getData();
            LoggerWriter.w("CalendarDate is key- " + mCurrentDate.toString());

            mTvCurrentDate.setText(date);
            mCalendarAdapter.notifyDataChanged(mCurrentDate);
            //IS获取当前时间范围的数据
            mViewModel.getUserCourseCalendarData(mCurrentDate.year, mCurrentDate.month);
        });
        // After an error swiping stays locked, and the key is shown as a toast.
        mViewModel.errorLiveData().observe(this, key -> { //错误监听
            mCalendarPager.setScrollable(false);
            KlzzToastUtils.show(key);
        });

        //默认获取当前时间
        long time_s = ResourceBeanDoKV.newInstance().getTime() * 1000L;
        String todayInfo = TimeStampUtils.convertTimeToYearMonthDay(time_s, "/");
        String[] todayLogo = todayInfo.split("/");
        mCurrentDateString = StringUtils.getString(R.string.setting_month, TimeStampUtils.formatTimeToYearMonth(time_s));
        mTvCurrentDate.setText(mCurrentDateString);
        mTodayDate = new CalendarDate(Integer.parseInt(todayLogo[0]), Integer.parseInt(todayLogo[1]), Integer.parseInt(todayLogo[2]));
        //初始化日历
        initCalendarView();
        //初始化进来 获取当前时间范围的数据
        mViewModel.getUserCourseCalendarData(Integer.parseInt(todayLogo[0]), Integer.parseInt(todayLogo[1]));
    }

    /**
     * Only redraws around today and restores the header; it neither moves the pager item nor
     * fetches data.
     */
    private void refreshMonthPager() {
        mCalendarAdapter.notifyDataChanged(mTodayDate);
        mTvCurrentDate.setText(mCurrentDateString);
    }

    @SuppressLint("SimpleDateFormat")
    private void showDateSelect() {
        // A picker that already exists is shown again with whatever state it last held.
        if (mPvTime != null){
            mPvTime.show();
            return;
        }

        // Starts the picker on today's date when mTodayDate's text contains "-", and otherwise on
        // the device's current time. The month is reduced by 1 because Calendar months count from
        // zero.
        String todayInfo = mTodayDate.toString();
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(todayInfo) && todayInfo.contains("-")) {
            String[] arrays = todayInfo.split("-");
            calendar.set(Integer.parseInt(arrays[0].replaceAll("-", ""))
                    , Integer.parseInt(arrays[1].replaceAll("-", "")) - 1, Integer.parseInt(arrays[2].replaceAll("-", "")));
        }

        Activity activity = MineActivityManager.getInstance().getCurrentActivity();
        // Text size is 16dp on tablets and 26dp otherwise, converted to pixels for the picker.
        int indexSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AndroidUtils.checkIsTable() ? 16 : 26, getResources().getDisplayMetrics());
        // The range is computed in GMT+08:00 and ends at the last month ten years past the
        // current year.
        Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        //开始时间 - 2009年
        startDate.set(2009, Calendar.JANUARY, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        endDate.set(endDate.get(Calendar.YEAR) + 10, Calendar.DECEMBER, 31);
        // Only the year and month columns are enabled. The chosen date is formatted with the
        // "yyyy-MM月" pattern and passed, with today's text and the raw Date, to the view model.
        mPvTime = new TimePickerBuilder(activity, (date, v) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM月");
            String dateInfo = sdf.format(date);
            LoggerWriter.e("dateInfo is " + dateInfo);
            mViewModel.getSelectDateChange(dateInfo, mTodayDate.toString(), date);
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(calendar)
                .setSubCalSize(indexSize)
                .setContentTextSize(indexSize)
                .setRangDate(startDate, endDate)
                .setSubmitColor(activity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                .setCancelColor(activity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                .build();

        mPvTime.show();
    }


    @Override
    protected void initView() {
        // Every lookup goes through getView(), so this needs the fragment's view to exist already.
        mGlTime = getView().findViewById(R.id.gl_course_time_info);
        mGlDay = getView().findViewById(R.id.gl_course_day_info);

        mTvCurrentDate = getView().findViewById(R.id.tv_date_settings); // 当前日期
        mCalendarPager = getView().findViewById(R.id.calendar_view);

        getView().findViewById(R.id.iv_back_page).setOnClickListener(this);
        getView().findViewById(R.id.iv_next_page).setOnClickListener(this);
        getView().findViewById(R.id.tv_today_page).setOnClickListener(this);

        mTvCurrentDate.setOnClickListener(this);
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    // 点击事件交由 SingleClickAspect 处理，再执行 onClickBody
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Packs the fragment, the view and the join point in the order the closure reads them. The
        // handler body runs only if the aspect's around advice proceeds into the closure.
        // Throwables are rethrown unwrapped.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new CourseSettingFragmentOnClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Back and next move the pager one page from its current position, today only redraws, and the
     * date header opens the picker. The click is tracked for analytics for any id, after the
     * dispatch.
     */
    static final void onClickBody(CourseSettingFragment fragment, View v, JoinPoint thisJoinPoint) {
        int id = v.getId();
        if (id == R.id.iv_back_page) {
            fragment.mCalendarPager.setCurrentItem(fragment.mCalendarPager.getCurrentPosition() - 1);
        } else if (id == R.id.iv_next_page) {
            fragment.mCalendarPager.setCurrentItem(fragment.mCalendarPager.getCurrentPosition() + 1);
        } else if (id == R.id.tv_today_page) {
            fragment.refreshMonthPager();
        } else if (id == R.id.tv_date_settings) {
            fragment.showDateSelect();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }



    /**
     * Reports zero cells until setData, so the grid stays empty; then one cell per title resource.
     * Position 0 shows live hours, 1 recorded hours and 2 repeat hours.
     */
    public static class CourseTimeAdapter extends BaseGridAdapter {
        private final String[] mTitleItems = Utils.getApp().getResources().getStringArray(R.array.parent_settings_course_times);
        private final String[] mTipsItems = Utils.getApp().getResources().getStringArray(R.array.parent_settings_course_times_tips);
        private CourseCalendarBean.HourDataBean mData;

        CourseTimeAdapter() {
        }

        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            } else {
                return mTitleItems.length;
            }
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_course_times, parent, false);
            EasyTextView viewById = inflate.findViewById(R.id.tv_setting_type);
            TextView tvTime = inflate.findViewById(R.id.tv_setting_course_count);
            TextView tvTips = inflate.findViewById(R.id.tv_setting_course_tips);
            viewById.setText(mTitleItems[position]);

            tvTime.setText(getSpannableStringBuilder(parent, position));

            tvTips.setText(mTipsItems[position]);

            // Only the first two cells get formatted gift tips, with leave and total values, plus
            // a tag style; other cells show the raw tip resource.
            if (position == 0) { //直播赠送
                tvTips.setText(String.format(mTipsItems[position], mData.getLiveGive().getLeaveFloat(), mData.getLiveGive().getTotalFloat()));
                tvTips.setTextColor(Utils.getApp().getResources().getColor(R.color.text_333333));
                tvTips.setBackgroundResource(R.drawable.mp_bg_course_time_tab_flag);
            } else if (position == 1) {//录播赠送
                tvTips.setText(String.format(mTipsItems[position], mData.getRecordGive().getLeaveFloat(), mData.getRecordGive().getTotalFloat()));
                tvTips.setTextColor(Utils.getApp().getResources().getColor(R.color.text_333333));
                tvTips.setBackgroundResource(R.drawable.mp_bg_course_time_tab_flag);
            }
            return inflate;
        }

        /**
         * Builds "leave remaining / total total" from the current activity's strings. Any position
         * other than 1 or 2 falls back to live hours.
         */
        private String getStrings(int position) {
            String strings = "";
            if (position == 1) {
                strings = mData.getRecord().getLeaveFloat() + MineActivityManager.getInstance().getCurrentActivity().getString(R.string.remaining)
                        + " / " + mData.getRecord().getTotalFloat() + MineActivityManager.getInstance().getCurrentActivity().getString(R.string.total);
            } else if (position == 2) {
                strings = mData.getRepeat().getLeave() + MineActivityManager.getInstance().getCurrentActivity().getString(R.string.remaining)
                        + " / " + mData.getRepeat().getTotal() + MineActivityManager.getInstance().getCurrentActivity().getString(R.string.total);
            } else {
                strings = mData.getLive().getLeaveFloat() + MineActivityManager.getInstance().getCurrentActivity().getString(R.string.remaining)
                        + " / " + mData.getLive().getTotalFloat() + MineActivityManager.getInstance().getCurrentActivity().getString(R.string.total);
            }
            return strings;
        }

        private SpannableStringBuilder getSpannableStringBuilder(ViewGroup parent, int position) {
            String mStrings = getStrings(position);
            SpannableStringBuilder mSpannable = new SpannableStringBuilder(mStrings);
            // The first span runs from the start to the first space, which covers the remaining
            // count when the label has no space. The second span covers only the slash. Both use
            // 16dp on tablets and 23dp otherwise.
            mSpannable.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(parent.getContext(), AndroidUtils.checkIsTable() ? 16 : 23)), 0, mStrings.indexOf(" "), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan callSpan = new AbsoluteSizeSpan(AutoSizeUtils.dp2px(parent.getContext(), AndroidUtils.checkIsTable() ? 16 : 23));
            int index = mStrings.indexOf("/");
            mSpannable.setSpan(callSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return mSpannable;
        }

        public CourseCalendarBean.HourDataBean getData() {
            return mData;
        }

        public void setData(CourseCalendarBean.HourDataBean mData) {
            this.mData = mData;
        }
    }

    /**
     * Also reports zero cells until data is set. getStrings maps 0 to preview, 1 to online work
     * and 2 to eva; any other position falls back to preview.
     */
    public static class CourseDaysAdapter extends BaseGridAdapter {
        private final String[] mTitleItems = Utils.getApp().getResources().getStringArray(R.array.parent_settings_course_days);
        private CourseCalendarBean.LearningRateBean mData;

        CourseDaysAdapter() {
        }

        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            } else {
                return mTitleItems.length;
            }
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_course_days, parent, false);
            TextView tvDay = inflate.findViewById(R.id.tv_days_setting);
            TextView tvTips = inflate.findViewById(R.id.tv_days_tips_setting);

            tvTips.setText(mTitleItems[position]);
            // The chosen count is formatted into the setting_indexs string.
            tvDay.setText(StringUtils.getString(R.string.setting_indexs, getStrings(position)));
            return inflate;
        }

        private int getStrings(int position) {
            int strings = mData.getPreview();
            if (position == 0) {
                strings = mData.getPreview();
            } else if (position == 1) {
                strings = mData.getOnlineWork();
            } else if (position == 2) {
                strings = mData.getEva();
            }
            return strings;
        }

        public CourseCalendarBean.LearningRateBean getData() {
            return mData;
        }

        public void setData(CourseCalendarBean.LearningRateBean mData) {
            this.mData = mData;
        }
    }
}
