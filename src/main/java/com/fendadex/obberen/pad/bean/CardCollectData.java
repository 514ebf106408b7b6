/*
 * Holds one knowledge card's data: ids, names, a type code, image URLs and two string lists. Each
 * value is stored through a plain setter and read back through a getter, with no checks or
 * copying.
 */
package com.fendadex.obberen.pad.bean;

import java.util.List;

/**
 * 简要描述:知识卡片收集数据
 */
public class CardCollectData {

    private String baseNameUrl;
    /**
     * Reference fields stay null until set. The list getters return the same List object that was
     * passed in, so changing it from outside also changes this bean.
     */
    private List<String> cardDetailList;
    private int cardId;
    private String cardName;
    /**
     * Stored as given with no range check, and 0 until set.
     */
    private int cardType;
    private String coverUrl;
    private List<String> relationLevels;

    public String getBaseNameUrl() {
        return this.baseNameUrl;
    }

    public List<String> getCardDetailList() {
        return this.cardDetailList;
    }

    public int getCardId() {
        return this.cardId;
    }

    public String getCardName() {
        return this.cardName;
    }

    public int getCardType() {
        return this.cardType;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public List<String> getRelationLevels() {
        return this.relationLevels;
    }

    public void setBaseNameUrl(String baseNameUrl) {
        this.baseNameUrl = baseNameUrl;
    }

    public void setCardDetailList(List<String> cardDetailList) {
        this.cardDetailList = cardDetailList;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setRelationLevels(List<String> relationLevels) {
        this.relationLevels = relationLevels;
    }
}
