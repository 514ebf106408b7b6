/*
 * Declares no methods, so implementing it requires no behaviour at all.
 */
package com.fendadex.obberen.pad.ui.view.calendar.interf;

public interface OnSelectDateListener {
}
