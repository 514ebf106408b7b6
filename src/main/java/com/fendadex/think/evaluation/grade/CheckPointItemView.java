/*
 * Shows one checkpoint row. It inflates the row layout into this frame, and setData fills the
 * level name, the total and correct counts, an improve label and an icon. The foreground progress
 * bar is sized once, on the first global layout, as the background bar's width times
 * trueCount/allCount. allCount and trueCount are shared between setData and that layout callback,
 * so setData must run before the first layout pass for the bar to show the data.
 */
package com.fendadex.think.evaluation.grade;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * All four constructors inflate the same row, so the view works the same when built from code or
 * from XML.
 */
public class CheckPointItemView extends FrameLayout {

    private ImageView ivIcon;

    private TextView tvTitle, tvImprove, tvAllCount, tvTrueCount;

    private EasyTextView pvBg, pvFore;

    /**
     * Written by setData and read by the layout listener to compute the bar's fill ratio.
     */
    private int allCount, trueCount;

    private int bgWidth;

    public CheckPointItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CheckPointItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckPointItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CheckPointItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot false and then calling addView makes the row this frame's
        // only child.
        View childView = LayoutInflater.from(context).inflate(R.layout.grading_report_checkpoint_item, this, false);
        addView(childView);
        ivIcon = childView.findViewById(R.id.iv_checkpoint_icon);
        tvTitle = childView.findViewById(R.id.tv_checkpoint_title);
        tvImprove = childView.findViewById(R.id.tv_checkpoint_need_improve);
        tvAllCount = childView.findViewById(R.id.tv_checkpoint_count);
        tvTrueCount = childView.findViewById(R.id.tv_true_count);
        pvBg = childView.findViewById(R.id.progress_bg_checkpoint);
        ViewTreeObserver viewTreeObserver = pvBg.getViewTreeObserver();
        // Widths are 0 until the view is measured, so the foreground width is computed here after
        // layout rather than in setData. The listener removes itself after its first run, so a
        // later setData does not resize the bar.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bgWidth = pvBg.getWidth();//获取宽度
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams)pvFore.getLayoutParams();
                //根据进度设置宽度，父view宽度 * 当前进度（例：70 / 100）
                float rate = (trueCount * 1.0f / allCount);
                // Example: a background 400 px wide with 7 of 10 correct gives a rate of 0.7 and a
                // 280 px foreground.
                params.width = (int)(bgWidth * rate);
                //设置布局参数
                pvFore.setLayoutParams(params);

                // A full bar (rate 1 or more) gets 25 dp corners on the foreground; partial bars
                // keep the corners from the layout.
                if(rate >= 1){
                    pvFore.setViewCorner(AutoSizeUtils.dp2px(context,25));
                }
                //使用完删除监听
                pvBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // This lookup comes after the listener is registered but still works, because the listener
        // only runs on a later layout pass, by which time pvFore is set.
        pvFore = childView.findViewById(R.id.progress_checkpoint_fore);
    }

    public void setData(ReportDataBean.LevelBean levelBean,int position) {
        tvTitle.setText(levelBean.levelName);
        allCount = levelBean.totalNum;
        tvAllCount.setText(StringUtils.getString(R.string.checkpoint_question_count,
                allCount));
        trueCount = levelBean.trueNum;
        tvTrueCount.setText(StringUtils.getString(R.string.checkpoint_question_true_count,
                trueCount));
        // Only upStatus 1 shows the improve label; any other value hides it with GONE, so it takes
        // no space.
        if (levelBean.upStatus == 1) {
            tvImprove.setVisibility(VISIBLE);
        } else {
            tvImprove.setVisibility(GONE);
        }
        // Icons cycle every three rows: positions 0, 3 and 6 get the base icon, 1 and 4 the apply
        // icon, and 2 and 5 the comp icon.
        switch (position %3) {
            case 1:
                ivIcon.setImageResource(R.drawable.ic_checkpoint_apply);
                break;
            case 2:
                ivIcon.setImageResource(R.drawable.ic_checkpoint_comp);
                break;
            default:
                ivIcon.setImageResource(R.drawable.ic_checkpoint_base);
                break;
        }
    }
}
