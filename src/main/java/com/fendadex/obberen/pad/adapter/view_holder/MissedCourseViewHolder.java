/*
 * Displays one missed-lesson entry in a list row. createView inflates the row and binds its views,
 * bind fills them from a MissCourseBean, and a button click hands the last-bound bean to
 * performAction. The view fields stay null until createView has run.
 */
package com.fendadex.obberen.pad.adapter.view_holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.enums.CourseActionType;
import com.fendadex.obberen.pad.image.ImageLoader;

public class MissedCourseViewHolder extends BaseViewHolder<MissCourseBean> {

	private View itemView;
	@BindView(R.id.iv_cover)
	ImageView mIvCover;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.btn_action)
	TextView mBtnAction;
	/**
	 * Keeps the bean from the latest bind so a click acts on the data the row currently shows.
	 */
	private MissCourseBean course;

	public MissedCourseViewHolder(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public View createView() {
		itemView = inflateView(R.layout.item_lessons);
		ButterKnife.bind(this, itemView);
		return itemView;
	}

	@Override
	public void bind(MissCourseBean courseBean) {
		course = courseBean;
		ImageLoader.with(mIvCover)
				.load(course.getCoverUrl())
				.into(mIvCover);
		mTvTitle.setText(course.getChapterName());
		mTvTime.setText(String.format("缺课时间：%s", course.getStartTime()));
		mBtnAction.setBackgroundResource(R.drawable.btn_yellow_little);
		// Status codes 0 to 3 set their own label; any other value skips setText and keeps the
		// text from this holder's previous bind.
		switch (course.getMissedLessonStatus()) {
			case 0:
				mBtnAction.setText("预约补课");
				break;
			case 1:
				mBtnAction.setText("等待排课");
				break;
			case 2:
				mBtnAction.setText("开始学习");
				break;
			case 3:
				mBtnAction.setText("在学一次");
				Drawable drawable = mBtnAction.getBackground();
				mBtnAction.setBackground(tintDrawable(drawable,Color.BLUE)) ;
				break;
			default:
				break;
		}
	}

	/**
	 * Mutates the passed drawable in place with a MULTIPLY filter and returns the same instance.
	 */
	private Drawable tintDrawable(Drawable drawable,@ColorInt int color){
		drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		return drawable ;
	}

	@OnClick(R.id.btn_action)
	public void onViewClicked() {
		performAction(mBtnAction, CourseActionType.MISSING, course, 1);
	}


}
