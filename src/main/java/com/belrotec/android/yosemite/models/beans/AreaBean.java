/*
 * Describes a two-level list on top of ApiResult: each DataDTO has a name and a list of Data1DTO
 * entries, and each entry carries a name, code, codeName, a maxLength and a regex string.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.List;

public class AreaBean extends ApiResult {
    public List<DataDTO> data;

    public static class DataDTO implements IKeep {
        public String name;
        public List<Data1DTO> data;

        public static class Data1DTO implements IKeep {
            public String codeName;
            public String name;
            public String code;
            public int maxLength;
            public String regex;
        }
    }
}
