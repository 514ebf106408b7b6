/*
 * JSON bean for a homework skip result, mapping snake_case keys to camelCase fields through
 * SerializedName. The answer strings can also be copied into an org.json JSONArray. Counters read
 * as 0 when never set.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

import org.json.JSONArray;

public class HomeworkSkipResultBean {

    @SerializedName("answers_result")
    private List<String> answersResult;
    @Getter
    @SerializedName("correct_num")
    private int correctNum;
    @Getter
    @SerializedName("renovate_num")
    private int renovateNum;
    @Getter
    @SerializedName("skipcheck_num")
    private int skipCheckNum;
    @Getter
    @SerializedName("skip_num")
    private int skipNum;
    @Getter
    @SerializedName("skipcheckquite")
    private boolean skipcheckQuite;
    @Getter
    @SerializedName("sumbmit_num")
    private int sumbmitNum;
    @Getter
    @SerializedName("titles_num")
    private int titlesNum;

    // ajc (the build's Java compiler) runs no Lombok: the getters that @Getter stands for are written out.
    public int getCorrectNum() {
        return correctNum;
    }

    public int getRenovateNum() {
        return renovateNum;
    }

    public int getSkipCheckNum() {
        return skipCheckNum;
    }

    public int getSkipNum() {
        return skipNum;
    }

    public int getSumbmitNum() {
        return sumbmitNum;
    }

    public int getTitlesNum() {
        return titlesNum;
    }

    public List<String> getAnswersResult() {
        return answersResult;
    }

    /**
     * Each string is copied into a new JSONArray in list order. A null or empty list gives an
     * empty array, never null; for example, ["a","b"] yields a two-element array.
     */
    public JSONArray getAnswersResultString() {
        JSONArray jsonArray = new JSONArray();
        if (answersResult != null && answersResult.size() != 0) {
            for (String answersResultBean : answersResult) {
                jsonArray.put(answersResultBean);
            }
        }
        return jsonArray;
    }


}
