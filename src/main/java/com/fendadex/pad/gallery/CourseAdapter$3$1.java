/*
 * Receives the resource that ResourceDialog loaded for a clicked course card and opens
 * CourseInfoDialog with a fastjson object built from it, but only while the owning fragment is
 * still added.
 */
package com.fendadex.pad.gallery;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.fendadex.common.dialog.DialogHelper;
import com.fendadex.pad.dialog.CourseInfoDialog;
import com.fendadex.pad.dialog.ResourceDialog;
import com.fendadex.util.JsonUtils;

class CourseAdapter$3$1 implements ResourceDialog.ResourceDialogListener {
	/**
	 * The listener that opened the dialog; it gives access to the clicked row and, through its
	 * adapter, to the fragment.
	 */
	final CourseAdapter$3 clickListener;

	CourseAdapter$3$1(CourseAdapter$3 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResourceLoaded(JsonObject itemData) {
		JSONObject json = new JSONObject();
		// startTime comes from the clicked row, while chapterName, coverUrl, about and tableName
		// come from the loaded resource passed in.
		json.put("startTime", JsonUtils.getString(clickListener.itemData, "startTime"));
		json.put("chapterName", JsonUtils.getString(itemData, "chapterName"));
		json.put("coverUrl", JsonUtils.getString(itemData, "coverUrl"));
		json.put("about", JsonUtils.getString(itemData, "about"));
		json.put("tableName", JsonUtils.getString(itemData, "tableName"));

		// 如果当前的Fragment已经被退出去了，禁止显示对话框
		if (clickListener.adapter.listener.isAdded()) {
			DialogHelper.showDialog(clickListener.adapter.listener, CourseInfoDialog.class, json);
		}
	}
}
