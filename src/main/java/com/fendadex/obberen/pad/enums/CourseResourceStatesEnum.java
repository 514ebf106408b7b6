/*
 * Three states for a local resource file: missing, outdated or current. Each state carries a
 * description that setName can replace for every caller.
 */
package com.fendadex.obberen.pad.enums;

public enum CourseResourceStatesEnum {
    NEED_DOWNLOAD("文件不存在，需要下载"),
    NEED_UPDATE("文件已存在，版本不一致，需要更新下载"),
    NEWEST("当前是最新版本也存在文件");

    private String name;

    CourseResourceStatesEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
