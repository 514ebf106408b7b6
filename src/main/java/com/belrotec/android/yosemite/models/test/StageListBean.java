package com.belrotec.android.yosemite.models.test;

import com.belrotec.android.yosemite.base.IKeep;
import java.util.List;

/**
 * The stage tests of the user.
 */
public class StageListBean implements IKeep {
    private List<StageTestListDTO> stageTestList;

    public List<StageTestListDTO> getStageTestList() {
        return stageTestList;
    }

    public static class StageTestListDTO implements IKeep {
        private String id;
        private String name;
        private String url;
        private int type;
        private int status;
        private int state;
        private int month;
        private int year;
        private String result;
        private int finishClassNumber;
        private int itemType;
        private int userId;
        private int gradingUserId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getState() {
            return state;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getResult() {
            return result;
        }

        public int getFinishClassNumber() {
            return finishClassNumber;
        }

        public void setFinishClassNumber(int finishClassNumber) {
            this.finishClassNumber = finishClassNumber;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setGradingUserId(int gradingUserId) {
            this.gradingUserId = gradingUserId;
        }
    }
}
