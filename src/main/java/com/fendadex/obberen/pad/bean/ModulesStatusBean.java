/*
 * Holds the status of two modules, an original one and an H5 one, each a Module carrying two int
 * flags for activation and availability. A module that was never set reads as null, so its flags
 * cannot be read without a null check.
 */
package com.fendadex.obberen.pad.bean;

public class ModulesStatusBean {


    /**
     * testOriginal : {"isActivate":1,"status":0}
     * testH5 : {"isActivate":1,"status":0}
     */

    private Module testOriginal;
    // 测试使用新的H5模块
    private Module testH5;

    public Module getTestOriginal() {
        return testOriginal;
    }

    public void setTestOriginal(Module testOriginal) {
        this.testOriginal = testOriginal;
    }

    public Module getTestH5() {
        return testH5;
    }

    public void setTestH5(Module testH5) {
        this.testH5 = testH5;
    }

    /**
     * The flags are plain ints and not booleans, so values other than 0 and 1 pass through
     * unchecked.
     */
    public static class Module {



        /**
         * isActivate : 1
         * status : 0
         */

        //是否开启 0. 否 1.是
        private int isActivate;
        // 是否可用 0 . 不可以 1.可用
        private int status;

        public int getIsActivate() {
            return isActivate;
        }

        public void setIsActivate(int isActivate) {
            this.isActivate = isActivate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
