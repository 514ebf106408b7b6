/*
 * Fetches the home card list, turns the JSON into MainCardListBean cards, and reports them through
 * RefreshClassListener. refreshClass optionally shows a loading dialog and runs the request off
 * the main thread. It parses the response on the main thread, and the request is disposed when the
 * owning lifecycle reaches ON_DESTROY. jsonParse reads the server clock into the app data center
 * and handles card entries by their type field, then hands the listener the shared listBeans list.
 */
package com.belrotec.android.yosemite.utils;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
import com.belrotec.android.yosemite.models.beans.StudyTaskListObjectBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefreshClassUtils {

	/**
	 * Set by each refreshClass call and read during parsing; a later call overwrites it before an
	 * earlier response is parsed.
	 */
	private boolean refresh;

	/**
	 * The same list instance is cleared and refilled on every parse, so holders of the list see it
	 * change on the next refresh.
	 */
	public List<MainCardListBean> listBeans = new ArrayList<>();

	Context context;
	RefreshClassListener listener;
	LandLoadingDialog downLoadDialog;

	public RefreshClassUtils(Context context, RefreshClassListener listener) {
		this.context = context;
		this.listener = listener;
		downLoadDialog = new LandLoadingDialog(context);
	}

	/**
	 * A malformed body or missing result, list or data object makes the org.json getters throw out
	 * of this method.
	 */
	private void jsonParse(String json) throws Exception {
		listBeans.clear();
		Gson gson = new Gson();
		JSONObject jsonObjectCardList = new JSONObject(json);
		int code = jsonObjectCardList.optInt("code");
		// On a non-zero code the tips message is toasted and thrown, so getMainListSuccess is not
		// called and listBeans is left empty.
		if (code != 0) {
			String message = jsonObjectCardList.getJSONObject("result").optString("tips_message");
			ToastUtils.showShort(message);
			throw new Exception(message);
		} else {
			//获取可以进入课程状态
			JSONObject result = jsonObjectCardList.getJSONObject("result");
			long prepareTime = result.optLong("prepareTime");
			//获取当前时间
			long currentTimestamp = result.optLong("currentTimestamp");
			// This is the device clock minus the server clock; a device reading 1,000,500 against
			// a server 1,000,000 gives 500, positive when the device is ahead.
			long diffTime = new Date().getTime() - currentTimestamp;
			BelrotecAppManager.getInstance().getDataCenter().setDiffTime(diffTime);
			JSONArray list = result.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject listObject = list.getJSONObject(i);
				// Types 1 and 5 carry an array of cards; the listener receives each raw array
				// before its beans are built, so it can fire more than once per response.
				if (listObject.optInt("type") == 1 || listObject.optInt("type") == 5) {
					JSONArray classAttendBuns = listObject.optJSONArray("data");
					listener.getCouserInfoSuccess(currentTimestamp, prepareTime, classAttendBuns.toString());
					for (int j = 0; j < classAttendBuns.length(); j++) {
						MainCardListBean bean = gson.fromJson(classAttendBuns.getJSONObject(j).toString(), MainCardListBean.class);
						bean.typeOut = listObject.optInt("type");
						// This is the time until start by the server clock, for example 1,060,000
						// minus 1,000,000 gives 60,000.
						bean.differTime = bean.startTime - currentTimestamp;
						bean.prepareTime = prepareTime;
						bean.currentTimestamp = currentTimestamp;
						// The start dialog flag is 1 only on a refresh and for course status 4 or
						// 5; every other case gets 0.
						if (refresh) {
							if (bean.courseStatus == 4
									|| bean.courseStatus == 5) {
								bean.isShowStartDialog = 1;
							} else {
								bean.isShowStartDialog = 0;
							}
						} else {
							bean.isShowStartDialog = 0;
						}
						listBeans.add(bean);
					}
				} else if (listObject.optInt("type") == 2) {
					List<StudyTaskListObjectBean> listObjectBeans = new ArrayList<>();
					JSONObject data = listObject.getJSONObject("data");
					String title = data.optString("title");
					String topic = data.optString("topic");
					String desc = data.optString("desc");
					String picture = data.optString("picture");
					JSONArray dataX = data.optJSONArray("data");
					for (int j = 0; j < dataX.length(); j++) {
						StudyTaskListObjectBean studyTaskListObjectBean = new StudyTaskListObjectBean();
						studyTaskListObjectBean.taskDesc = dataX.getJSONObject(j).optString("desc");
						studyTaskListObjectBean.taskType = dataX.getJSONObject(j).optInt("type");
						studyTaskListObjectBean.taskTitle = dataX.getJSONObject(j).optString("title");
						JSONObject dataXX = dataX.getJSONObject(j).getJSONObject("data");
						StudyTaskListObjectBean.DataDTOTask dataBeanTask = new StudyTaskListObjectBean.DataDTOTask();
						dataBeanTask.courseId = dataXX.optString("courseId");
						dataBeanTask.courseType = dataXX.optInt("courseType");
						dataBeanTask.level = dataXX.optInt("level");
						dataBeanTask.unit = dataXX.optInt("unit");
						dataBeanTask.lesson = dataXX.optInt("lesson");
						dataBeanTask.startTime = dataXX.optLong("startTime");
						dataBeanTask.endTime = dataXX.optLong("endTime");
						dataBeanTask.type = dataXX.optInt("type");
						dataBeanTask.value = dataXX.optString("value");
						studyTaskListObjectBean.taskdataX = dataBeanTask;
						listObjectBeans.add(studyTaskListObjectBean);
					}
					MainCardListBean bean = new MainCardListBean(2);
					bean.listObjectBeans = listObjectBeans;
					bean.desc = desc;
					bean.topic = topic;
					bean.title = title;
					bean.picture = picture;
					bean.prepareTime = prepareTime;
					bean.currentTimestamp = currentTimestamp;
					listBeans.add(bean);
				} else if (listObject.optInt("type") == 3) {
					JSONObject dataOrder = listObject.getJSONObject("data");

					MainCardListBean mainCardListBean = gson.fromJson(dataOrder.toString(), MainCardListBean.class);
					mainCardListBean.typeOut = listObject.optInt("type");
					mainCardListBean.prepareTime = prepareTime;
					mainCardListBean.currentTimestamp = currentTimestamp;
					listBeans.add(mainCardListBean);

				} else if (listObject.optInt("type") == 4) {
					JSONObject dataOrder = listObject.getJSONObject("data");
					MainCardListBean mainCardListBean = gson.fromJson(dataOrder.toString(), MainCardListBean.class);
					mainCardListBean.typeOut = listObject.optInt("type");
					mainCardListBean.prepareTime = prepareTime;
					mainCardListBean.currentTimestamp = currentTimestamp;
					listBeans.add(mainCardListBean);
				}
			}
			// Runs once, after all entries are added in response order.
			listener.getMainListSuccess(listBeans);
		}
	}

	public void refreshClass(boolean showDialog, boolean refresh) {
		this.refresh = refresh;
		if (showDialog && !downLoadDialog.isShowing()) {
			downLoadDialog.show();
		}
		// The network call runs on the io scheduler and the result arrives on the main thread;
		// context must be a LifecycleOwner or the cast throws.
		ApiManager.getCourseService().getCardList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(AutoDispose.autoDisposable(
						AndroidLifecycleScopeProvider.from((LifecycleOwner) context, Lifecycle.Event.ON_DESTROY)))
				.subscribe((JsonObject jsonObject) -> {
					// The dialog is closed before parsing, so it also closes when parsing throws.
					if (showDialog) {
						downLoadDialog.dismissDialog();
					}
					jsonParse(jsonObject.toString());
				}, e -> {
					if (showDialog) {
						downLoadDialog.dismissDialog();
					}
					listener.getMainListError();
					ExceptionUtils.wrapperException(e);
				});
	}

	public interface RefreshClassListener {
		void getCouserInfoSuccess(long currentTimestamp, long prepareTime, String jsonArrayson);

		void getMainListSuccess(List<MainCardListBean> listBeans);

		void getMainListError();
	}

}
