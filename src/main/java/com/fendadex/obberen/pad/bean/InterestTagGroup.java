/*
 * Data bean for one group of InterestTag entries, with an id, a title and a maxChosedNum value
 * read from JSON.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InterestTagGroup {

	/**
	 * The JSON key id maps to idX, as in InterestTag.
	 */
	@SerializedName("id")
	private Integer idX;
	@SerializedName("maxChosedNum")
	private Integer maxChosedNum;
	/**
	 * The getter returns this field as it is, so it is null when the key is absent and callers
	 * must check before iterating.
	 */
	@SerializedName("olParentInterestTagPopGroupDetailSaveDtos")
	private List<InterestTag> olParentInterestTagPopGroupDetailSaveDtos;
	@SerializedName("title")
	private String title;

	public Integer getIdX() {
		return idX;
	}

	public Integer getMaxChosedNum() {
		return maxChosedNum;
	}

	public List<InterestTag> getOlParentInterestTagPopGroupDetailSaveDtos() {
		return olParentInterestTagPopGroupDetailSaveDtos;
	}

	public String getTitle() {
		return title;
	}

	public void setIdX(Integer idX) {
		this.idX = idX;
	}

	public void setMaxChosedNum(Integer maxChosedNum) {
		this.maxChosedNum = maxChosedNum;
	}

	public void setOlParentInterestTagPopGroupDetailSaveDtos(List<InterestTag> olParentInterestTagPopGroupDetailSaveDtos) {
		this.olParentInterestTagPopGroupDetailSaveDtos = olParentInterestTagPopGroupDetailSaveDtos;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
