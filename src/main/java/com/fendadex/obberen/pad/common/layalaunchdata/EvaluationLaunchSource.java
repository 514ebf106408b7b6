package com.fendadex.obberen.pad.common.layalaunchdata;

/**
 * Where an evaluation or homework course comes from: the ids and settings its launch data
 * carries. The page that opens the course implements it.
 */
public interface EvaluationLaunchSource {
    String getAnswerApi();

    int getOnlineWorkId();

    String getDifficulty();

    String getStage();

    String getGrade();

    int getQuestId();

    String getCourseResourceIdCode();

    default int getLiveId() {
        return 0;
    }

    default int getEnterSource() {
        return 1;
    }

    default int getUserOnlineWorkId() {
        return 0;
    }
}
