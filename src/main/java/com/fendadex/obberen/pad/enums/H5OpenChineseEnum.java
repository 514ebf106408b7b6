/*
 * Single-constant enum whose only value is ai_lesson_view; it has no fields.
 */
package com.fendadex.obberen.pad.enums;

public enum H5OpenChineseEnum {

    ai_lesson_view

}
