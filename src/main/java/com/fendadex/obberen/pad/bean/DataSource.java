/*
 * Contract for list items that display a message; the three constants below are the values getType
 * reports for unread, read and photo messages.
 */
package com.fendadex.obberen.pad.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 未读数据适配所需的接口
 */
public interface DataSource {

    /**
     * 用于标识未读消息
     */
    int TYPE_UNLOOK = 0;
    /**
     * 用于标识已查阅消息
     */
    int TYPE_LOOKED = 1;
    /**
     * 用于标识含图片的消息
     */
    int TYPE_PHOTO = 2;

    int getType();

    int getDataId();

    String getUserImg();

    String getTitle();

    String getSubtitle();

    String getDate();

    String getContent();

    ArrayList<String> getImages();

    List<String> getIssueList();
}
