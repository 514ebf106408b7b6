/*
 * Adds knowledge-collection details and an opening-scene string to the review-page fields, and
 * reports from the collection status whether the item is collected.
 */
package com.fendadex.obberen.pad.pagebean;

import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.bean.KnowledgeCollectionDetail;

public class KnowledgePageData extends CourseReviewData {

    /**
     * Neither field is part of the inherited writeToParcel, so both are lost when the object goes
     * through a parcel.
     */
    private KnowledgeCollectionDetail knowledgePocketData;
    private String openPageScene;

    public KnowledgePageData(String courseName, String courseId, String courseCategory,
                             String courseStep, String courceSourceId, int chapterId, JsonObject jsExtra) {
        super(courseName, courseId, courseCategory, courseStep, courceSourceId, chapterId,jsExtra);
    }

    public KnowledgeCollectionDetail getKnowledgePocketData() {
        return knowledgePocketData;
    }

    public String getOpenPageScene() {
        return openPageScene;
    }

    /**
     * True for any non-zero collect status. setKnowledgePocketData must be called first.
     */
    public boolean isCollected() {
        return knowledgePocketData.getCollectStatus() != 0;
    }

    public void setKnowledgePocketData(KnowledgeCollectionDetail knowledgePocketData) {
        this.knowledgePocketData = knowledgePocketData;
    }

    public void setOpenPageScene(String openPageScene) {
        this.openPageScene = openPageScene;
    }
}
