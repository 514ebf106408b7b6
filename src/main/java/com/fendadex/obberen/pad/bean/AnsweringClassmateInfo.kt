/*
 * Holds the items for the split-screen teacher and classmate list. Each override only calls the
 * ArrayList version, so the list behaves exactly like an ArrayList.
 */
package com.fendadex.obberen.pad.bean

/**
 * 分屏老师同学列表UI
 */
class AnsweringClassmateInfo : ArrayList<AnsweringClassmateInfoItem>(){
    /**
     * Matching uses data class equality on all fields, so a copy whose starNumber or isMute has
     * changed no longer matches.
     */
    override fun remove(element: AnsweringClassmateInfoItem): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): AnsweringClassmateInfoItem {
        return super.removeAt(index)
    }

    override fun lastIndexOf(element: AnsweringClassmateInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun indexOf(element: AnsweringClassmateInfoItem): Int {
        return super.indexOf(element)
    }

    override fun contains(element: AnsweringClassmateInfoItem): Boolean {
        return super.contains(element)
    }

}
