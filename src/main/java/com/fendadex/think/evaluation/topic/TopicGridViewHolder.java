/*
 * Builds the topic report's grids: one cell per answered question showing a tick or a cross, and
 * two side-by-side panels listing mastered and not-yet-mastered points. Each panel falls back to a
 * single star when it has no points. The constructor gives the two panels left- and right-rounded
 * backgrounds, and initData picks an adapter for each GridLayout. The answer adapter shares state
 * with the holder: each cell it builds appends an AnswerViewBean to mList and gets this holder as
 * its click listener. onClick then passes that list, with the tapped cell's position, to the
 * navigator.
 */
package com.fendadex.think.evaluation.topic;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TopicGridViewHolder implements View.OnClickListener {
    /**
     * Grid of per-question result cells.
     */
    private final GridLayout mAnswersLayout;
    /**
     * Panel of mastered points, or a star when there are none.
     */
    private final GridLayout mMasteredt;
    /**
     * Panel of points still to strengthen, or a star when there are none.
     */
    private final GridLayout mStrengthened;

    TopicGridViewHolder(View view) {
        mAnswersLayout = view.findViewById(R.id.grid_answer_topic);
        mMasteredt = view.findViewById(R.id.gl_get_topic);
        mStrengthened = view.findViewById(R.id.gl_wait_topic);

        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // This panel rounds only its left corners by 30dp and the next one only its right corners,
        // so side by side they form one pill shape.
        mMasteredt.setBackground(buildDrawable(ContextCompat.getColor(mMasteredt.getContext(), R.color.colorGet), new float[]{
                SizeUtils.dp2px(30), SizeUtils.dp2px(30), 0, 0, 0, 0, SizeUtils.dp2px(30), SizeUtils.dp2px(30)
        }));
        mStrengthened.setBackground(buildDrawable(ContextCompat.getColor(mMasteredt.getContext(), R.color.colorLose), new float[]{
                0, 0, SizeUtils.dp2px(30), SizeUtils.dp2px(30), SizeUtils.dp2px(30), SizeUtils.dp2px(30), 0, 0
        }));
    }

    /**
     * Solid rectangle of the given colour with per-corner radii in pixels, as converted by dp2px
     * in the constructor.
     */
    private GradientDrawable buildDrawable(int colorGet, float[] floats) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(colorGet);
        drawable.setCornerRadii(floats);
        return drawable;
    }

    /**
     * evaId is passed to every AnswerViewBean for the answer view. A null answer list leaves the
     * answer grid without a new adapter.
     */
    public void initData(ReportTopicDataBean reportTopicDataBean, int evaId) {
        List<ReportTopicDataBean.AnswerInfoBean> answerInfo = reportTopicDataBean.getAnswerInfo();
        if (answerInfo != null)
            mAnswersLayout.setAdapter(new GridAnswerInfoAdapter(answerInfo, evaId, this));

        List<ReportTopicDataBean.GotPointBean> gotPoints = reportTopicDataBean.getGotPoint();
        // Each panel has two states: a non-empty list fills a table of course/point cells
        // separated by dividers, while a null or empty list shows a one-column grid holding one
        // star.
        if (gotPoints != null && gotPoints.size() > 0) {
            // 填数据
            mMasteredt.setGridVerticalSpaceAndSkip(0, 0);
            mMasteredt.setGridVerticalDividerColor(Color.parseColor("#EDEDEC"));
            // true selects the mastered text colour in GridPointAdapter, and false selects the
            // other one.
            mMasteredt.setAdapter(new GridPointAdapter(getStrings(gotPoints), true));

        } else {
            // 填星星
            mMasteredt.setGridColumns(1);
            mMasteredt.setAdapter(new GridStarAdapter(true));

        }

        List<ReportTopicDataBean.GotPointBean> unGotPoints = reportTopicDataBean.getUnGotPoint();
        if (unGotPoints != null && unGotPoints.size() > 0) {
            // 填数据
            mStrengthened.setGridVerticalSpaceAndSkip(0, 0);
            mStrengthened.setGridVerticalDividerColor(Color.parseColor("#EDEDEC"));
            mStrengthened.setAdapter(new GridPointAdapter(getStrings(unGotPoints), false));
        } else {
            // 填星星
            mStrengthened.setGridColumns(1);
            mStrengthened.setAdapter(new GridStarAdapter(false));
        }
    }

    /**
     * Builds a flat cell list: two header cells, then one course-name/point-name pair per point.
     * Course "A" with points [p1, p2] gives 课程名称, 知识点, 《A》, p1, 《A》, p2. A course with no point
     * names adds its name cell and an empty point cell.
     */
    private List<String> getStrings(List<ReportTopicDataBean.GotPointBean> gotPoints) {
        List<String> gotData = new ArrayList<>();
        gotData.add("课程名称");
        gotData.add("知识点");
        for (ReportTopicDataBean.GotPointBean gotPoint : gotPoints) {
            String coursewareName = gotPoint.getCoursewareName();
            gotData.add("《" + coursewareName + "》");
            List<String> pointNames = gotPoint.getPointName();
            // Adds an empty point cell so the list stays in course/point pairs even when a course
            // has no point names.
            if (pointNames.isEmpty())
                gotData.add("");
            for (int i = 0; i < pointNames.size(); i++) {
                // Every point after the first repeats the course name, so each point gets its own
                // pair.
                if (i > 0)
                    gotData.add("《" + coursewareName + "》");
                gotData.add(pointNames.get(i));
            }
        }
        return gotData;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the rate icon of an answer cell reacts. Its tag holds the position set in
        // getContentView, which indexes mList. The top activity is cast to FragmentActivity for
        // the navigator, and the tracking call runs for every click, after any navigation.
        if (view.getId() == R.id.iv_rate_report) {
            KlzzNavigator.getInstance((FragmentActivity) ActivityUtils.getTopActivity())
                    .toAnswerView(mList, (Integer) view.getTag(), null);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected class GridPointAdapter extends BaseGridAdapter {
        private List<String> mData;
        private boolean mFlag;

        GridPointAdapter(List<String> dataList, boolean flag) {
            mData = dataList;
            mFlag = flag;
        }

        @Override
        public int getCount() {
            // A null list yields zero cells.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_title_grid, parent, false);
            TextView title = view.findViewById(R.id.tv_title_grid);
            title.getPaint().setFakeBoldText(true);
            title.setText(mData.get(position));
            // Positions 0 and 1 are the two header cells from getStrings and use the hint colour;
            // later cells use one of two colours chosen by mFlag.
            if (position > 1) {
                title.setTextColor(ContextCompat.getColor(parent.getContext(), mFlag ? R.color.color_5DAFEF : R.color.color_EFBD5D));
            } else {
                title.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorTextHintBlack));
            }
            return view;
        }
    }

    protected class GridStarAdapter extends BaseGridAdapter {

        private final boolean mFlag;

        GridStarAdapter(boolean flag) {
            mFlag = flag;
        }

        @Override
        public int getCount() {
            // Always a single cell holding the star image.
            return 1;
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_star_grid, parent, false);
            ImageView icon = view.findViewById(R.id.iv_star_grid);
            // true shows icon_star_normal and false shows icon_star_press.
            icon.setImageResource(mFlag ? R.drawable.icon_star_normal : R.drawable.icon_star_press);
            return view;
        }
    }

    /**
     * Beans for the answer view. Each GridAnswerInfoAdapter creates this list, and its cells fill
     * it as they are built; onClick reads it.
     */
    private ArrayList<AnswerViewBean> mList;

    protected class GridAnswerInfoAdapter extends BaseGridAdapter {

        private List<ReportTopicDataBean.AnswerInfoBean> mListData;
        private int evaId;
        private View.OnClickListener mListener;

        GridAnswerInfoAdapter(List<ReportTopicDataBean.AnswerInfoBean> listData, int evaluationId, View.OnClickListener listener) {
            mListData = listData;
            evaId = evaluationId;
            mListener = listener;
            // A new adapter replaces the list with an empty one sized for the answers, while a
            // null list keeps the previous one.
            if (listData != null)
                mList = new ArrayList<>(mListData.size());
        }

        @Override
        public int getCount() {
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_rate_report_grid, parent, false);
            ReportTopicDataBean.AnswerInfoBean info = mListData.get(position);

            TextView index = view.findViewById(R.id.tv_index_report);
            ImageView rate = view.findViewById(R.id.iv_rate_report);
            TextView rateText = view.findViewById(R.id.tv_rate_report);
            rateText.setText("分");
            // The score label gets its text but stays invisible, and INVISIBLE still reserves its
            // space in the cell.
            rateText.setVisibility(View.INVISIBLE);

            // One-based index padded to two digits: position 4 shows 05, and position 11 shows 12.
            String indexNum = String.valueOf(position + 1);
            if (indexNum.length() < 2) {
                indexNum = "0" + indexNum;
            }
            index.setText(indexNum);
            // An answer value of exactly 1 counts as correct; any other value shows the cross.
            boolean flag = info.getAnswer() == 1;

            initAnswerList(info, evaId, position, flag);

            rate.setImageResource(flag ? R.drawable.ic_gou : R.drawable.ic_cha);
            // The position tag is what onClick reads to choose which bean to open.
            rate.setTag(position);
            rate.setOnClickListener(mListener);
            return view;
        }

        /**
         * Copies the answer fields into a bean together with its position, result, the adapter's
         * total count and the evaluation id, then appends it to the holder's mList.
         */
        private void initAnswerList(ReportTopicDataBean.AnswerInfoBean info, int evaluationId, int position, boolean isCorrect) {
            AnswerViewBean viewBean = new AnswerViewBean();
            viewBean.setTitle(info.getTargetPointName());
            viewBean.setMineUrl(info.getAnswerImgUrl());
            viewBean.setAnswerUrl(info.getTrueImgUrl());
            viewBean.setAnswerDesc(info.getAnswerDesc());
            viewBean.setPosition(position);
            viewBean.setAnswerResult(isCorrect);
            viewBean.setTotal(getCount());
            viewBean.setEvdId(evaluationId);
            viewBean.setGuideVideoPath(info.getGuideVideoPath());
            mList.add(viewBean);
        }
    }
}
