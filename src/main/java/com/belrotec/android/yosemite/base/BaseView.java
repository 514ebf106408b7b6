/*
 * Empty marker type for views that presenters attach to.
 */
package com.belrotec.android.yosemite.base;

public interface BaseView {
}
