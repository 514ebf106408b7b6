/*
 * Callback giving a clicked text banner item and its position.
 */
package com.i61.base.ui.textbanner;

public interface ITextBannerItemClickListener {
    void onItemClick(String item, int position);
}
