package com.fendadex.obberen.pad.bean.h5_page_params;

/**
 * The English test the home page asks to open: its title (desc) and the test's page address
 * (value) and id (type).
 */
public class MMEvaluationDataBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String desc;
        private DataBean data;

        public String getDesc() {
            return desc;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String value;
            private int type;

            public String getValue() {
                return value;
            }

            public int getType() {
                return type;
            }
        }
    }
}
