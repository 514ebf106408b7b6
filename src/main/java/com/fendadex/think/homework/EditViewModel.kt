/*
 * Holds LiveData that edit screens share and observe. The path holders are seeded from the private
 * fields below.
 */
package com.fendadex.think.homework

import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EditViewModel: ViewModel() {


    private var sourcePath:String?=null//原图
    private val clipPath=ArrayList<String>()//涂鸦图

    /**
     * Seeded with sourcePath, which is null at construction. Reassigning the field later does not
     * update this LiveData.
     */
    val liveDataSource=MutableLiveData(sourcePath)
    private val liveDatasSource=MutableLiveData(clipPath)
    /**
     * This and liveDatasSource wrap the same clipPath list, so changing the list alters both
     * values without notifying observers.
     */
    val liveDataClip=MutableLiveData(clipPath)
    val liveDataImageSize=MutableLiveData<Size>()
    val liveDataRotation=MutableLiveData<Int>()
    val liveDataFragment=MutableLiveData<Int>()
    val liveDataOK=MutableLiveData<Boolean>()
}
