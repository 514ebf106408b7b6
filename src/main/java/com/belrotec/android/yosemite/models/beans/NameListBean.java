/*
 * Holds two lists of name groups, man and woman, each group pairing an index string with a list of
 * nick names. The getters return the stored lists themselves, and both lists stay null until set.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.List;

public class NameListBean extends ApiResult {


    private List<NameItemBean> man;
    private List<NameItemBean> woman;

    public List<NameItemBean> getMan() {
        return man;
    }

    public List<NameItemBean> getWoman() {
        return woman;
    }

    public void setMan(List<NameItemBean> man) {
        this.man = man;
    }

    public void setWoman(List<NameItemBean> woman) {
        this.woman = woman;
    }

    /**
     * One group holds its index label and the strings listed under it; both stay null until their
     * setters run.
     */
    public static class NameItemBean implements IKeep {
        private String index;
        private List<String> nick_name_list;

        public String getIndex() {
            return index;
        }

        public List<String> getNick_name_list() {
            return nick_name_list;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setNick_name_list(List<String> nick_name_list) {
            this.nick_name_list = nick_name_list;
        }
    }
}
