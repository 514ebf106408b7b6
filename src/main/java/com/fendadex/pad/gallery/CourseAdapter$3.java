/*
 * Handles a tap on a card's cover image, which is attached with a 3000 ms delayed-click listener.
 * onClick wraps the tap in an AspectJ join point and calls aroundJoinPoint. When there is no
 * network and a FragmentActivity is on top of ActivityStack, that method shows the no-network
 * dialog and stops; otherwise proceedOnClick opens a ResourceDialog for the row's
 * courseResourceId. Unlike the card's button handlers, it does not check for a running download.
 * When the dialog reports the loaded resource, CourseAdapter$3$1 turns it into the course info
 * dialog.
 */
package com.fendadex.pad.gallery;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.fendadex.KlzzApplication;
import com.fendadex.aspect.NetworkAspect;
import com.fendadex.common.dialog.DialogHelper;
import com.fendadex.pad.dialog.ResourceDialog;
import com.fendadex.util.ActivityStack;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.NetworkUtils;
import com.wx.android.common.util.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 点击课程封面，检查网络后显示课程资源
class CourseAdapter$3 implements View.OnClickListener {
	/**
	 * Built once in the static initializer; every click passes it to Factory.makeJP, so it must
	 * exist before the first tap.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;
	/**
	 * The adapter is kept to reach its fragment; itemData is the clicked course row.
	 */
	final CourseAdapter adapter;
	final JsonObject itemData;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("CourseAdapter.java", CourseAdapter$3.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fendadex.pad.gallery.CourseAdapter$3",
				"android.view.View", "v", "", "void"), 189);
	}

	@Override
	public void onClick(View clickView) {
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, clickView);
		aroundJoinPoint(this, clickView, joinPoint, NetworkAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void aroundJoinPoint(CourseAdapter$3 clickListener, View v, JoinPoint joinPoint,
			NetworkAspect networkAspect, ProceedingJoinPoint proceedingJoinPoint) {

		LogUtils.e("aroundJoinPoint 拦截事件,这里判断有没有网络");
		boolean isAvi = NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance());
		if (!isAvi) {   // 如果当前没有网络
			LogUtils.e("当前没有网络");
			Activity currentActivity = ActivityStack.getInstance().currentActivity();
			// Only a FragmentActivity can host the no-network dialog; if the top activity is
			// anything else, the tap goes on to open the resource dialog even when offline.
			if (currentActivity instanceof FragmentActivity) {
				DialogHelper.showNoNetwork((FragmentActivity) currentActivity);
				return;
			}
		}
		proceedOnClick(clickListener, v, proceedingJoinPoint);
	}

	CourseAdapter$3(CourseAdapter adapter, JsonObject itemData) {
		this.adapter = adapter;
		this.itemData = itemData;
	}

	private static final void proceedOnClick(CourseAdapter$3 clickListener, View v, JoinPoint joinPoint) {
		// The fragment hosts the dialog. The callback keeps this listener so it can later read the
		// row's startTime.
		ResourceDialog dialog = new ResourceDialog(clickListener.adapter.listener);
		dialog.show(JsonUtils.getString(clickListener.itemData, "courseResourceId"), new CourseAdapter$3$1(clickListener));
	}
}
