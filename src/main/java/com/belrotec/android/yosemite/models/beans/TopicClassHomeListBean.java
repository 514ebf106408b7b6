package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import java.util.List;

/**
 * The topic categories with the classes of each.
 */
public class TopicClassHomeListBean implements IKeep {
    public List<DataDTO> data;

    public static class DataDTO implements IKeep {
        private String categoryId;
        public String categoryName;
        private List<TopicClassBean> categorySpecial;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<TopicClassBean> getCategorySpecial() {
            return categorySpecial;
        }
    }
}
