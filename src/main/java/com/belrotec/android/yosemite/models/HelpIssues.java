/*
 * Describes one help issue as an operation code, a title, a description and its answer texts, and
 * nests the list reply that carries those issues.
 */
package com.belrotec.android.yosemite.models;

import com.belrotec.android.yosemite.base.IKeep;

import java.util.List;

public class HelpIssues implements IKeep {
    private int operation;
    private String title;
    private String desc;
    private List<String> answers;

    public int getOperation() {
        return operation;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    /**
     * Extends ApiResult, so the reply keeps its tip message and can be read by
     * ApiResponse.getTipsMessage. As a non-static inner class, each instance is tied to an
     * enclosing HelpIssues object.
     */
    public class HelpListBean extends ApiResult {
        private List<HelpIssues> issues;

        public List<HelpIssues> getIssues() {
            return issues;
        }

        public void setIssues(
                List<HelpIssues> issues) {
            this.issues = issues;
        }
    }
}
