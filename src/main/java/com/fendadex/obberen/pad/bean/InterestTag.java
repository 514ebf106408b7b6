/*
 * Data bean for one interest tag: an id, sort order, status, tag id and name, each mapped from the
 * JSON key of the same name.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

public class InterestTag {

	/**
	 * The JSON key id is mapped onto the field idX.
	 */
	@SerializedName("id")
	private Integer idX;
	/**
	 * These boxed Integer fields stay null when their keys are absent, whereas int fields would
	 * read as 0.
	 */
	@SerializedName("sort")
	private Integer sort;
	@SerializedName("status")
	private Integer status;
	@SerializedName("tagId")
	private Integer tagId;
	@SerializedName("tagName")
	private String tagName;

	public Integer getIdX() {
		return idX;
	}

	public Integer getSort() {
		return sort;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setIdX(Integer idX) {
		this.idX = idX;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTagId(Integer tagId) {
		this.tagId = tagId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
