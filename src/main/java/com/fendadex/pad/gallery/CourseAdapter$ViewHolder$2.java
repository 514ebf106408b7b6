/*
 * Handles taps on the enter-class button. bindButtons attaches it only when the course's
 * ClassStatus is WAITING, TODAY, OUT_DATE, Future or IN. onClick builds an AspectJ join point and
 * passes it to aroundJoinPoint. That method shows the no-network dialog and stops when offline
 * with a FragmentActivity on top of ActivityStack; otherwise it calls proceedOnClick.
 * proceedOnClick refuses while GalleryCleaner reports a running download, which
 * CourseAdapter.checkDownloading announces with its own dialog. Otherwise it posts a LIVE event on
 * the LAUNCHER channel with the course row.
 */
package com.fendadex.pad.gallery;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.fendadex.KlzzApplication;
import com.fendadex.aspect.NetworkAspect;
import com.fendadex.common.dialog.DialogHelper;
import com.fendadex.event.EventTracker;
import com.fendadex.pad.ActionKeys;
import com.fendadex.pad.constant.LauncherAction;
import com.fendadex.util.ActivityStack;
import com.fendadex.util.NetworkUtils;
import com.wx.android.common.util.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 进教室按钮，检查网络后进入直播
class CourseAdapter$ViewHolder$2 implements View.OnClickListener {
	/**
	 * Set up once by the static initializer; Factory.makeJP reads it on every tap.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final CourseAdapter.ViewHolder holder;
	final CourseAdapter adapter;
	final JsonObject itemData;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("CourseAdapter.java", CourseAdapter$ViewHolder$2.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fendadex.pad.gallery.CourseAdapter$ViewHolder$2",
				"android.view.View", "v", "", "void"), 569);
	}

	@Override
	public void onClick(View clickView) {
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, clickView);
		aroundJoinPoint(this, clickView, joinPoint, NetworkAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void aroundJoinPoint(CourseAdapter$ViewHolder$2 clickListener, View v, JoinPoint joinPoint,
			NetworkAspect networkAspect, ProceedingJoinPoint proceedingJoinPoint) {

		LogUtils.e("aroundJoinPoint 拦截事件,这里判断有没有网络");
		boolean isAvi = NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance());
		if (!isAvi) {   // 如果当前没有网络
			LogUtils.e("当前没有网络");
			Activity currentActivity = ActivityStack.getInstance().currentActivity();
			// When offline but the top activity is not a FragmentActivity, there is nowhere to
			// show the dialog, so the code falls through to proceedOnClick.
			if (currentActivity instanceof FragmentActivity) {
				DialogHelper.showNoNetwork((FragmentActivity) currentActivity);
				return;
			}
		}
		proceedOnClick(clickListener, v, proceedingJoinPoint);
	}

	/**
	 * itemData is the row posted with the LIVE event; the adapter is needed only for
	 * checkDownloading.
	 */
	CourseAdapter$ViewHolder$2(CourseAdapter.ViewHolder holder, CourseAdapter adapter, JsonObject itemData) {
		this.holder = holder;
		this.adapter = adapter;
		this.itemData = itemData;
	}

	private static final void proceedOnClick(CourseAdapter$ViewHolder$2 clickListener, View v, JoinPoint joinPoint) {
		// Entering class is blocked while any course is downloading, the same rule the preview,
		// review and homework buttons follow.
		if (clickListener.adapter.checkDownloading()) {
			return;
		}
		//未上课 或者 迟到
		EventTracker.post(ActionKeys.LAUNCHER, LauncherAction.LIVE, clickListener.itemData);
	}
}
