/*
 * Three view modes: LECTERN, EDIT_HOMEWORK and VIEW_HOMEWORK.
 */
package com.fendadex.obberen.pad.bean;

public enum ViewType {
    LECTERN, EDIT_HOMEWORK, VIEW_HOMEWORK
}
