/*
 * Describes a daily rest window by its start and end values. needRest returns the two millisecond
 * bounds of the window that contains now. It returns null when no window matches, when a stored
 * interval already covers now, or when an exception occurs.
 */
package com.i61.aiutil.entity

import androidx.annotation.Keep
import com.braririo.log.LogUtil
import com.braririo.util.LocalStorage
import com.braririo.util.TimeUtil
import java.util.Date

/*
*
*  休息pop
*  startTime  ：表示几点开始休息
*  endTime   : 表示几点结束休息
 *
* */
@Keep
data class RestEntity(val startTime:Float = -3.5f,val endTime:Float = 6.0f) {

    fun isBadData():Boolean{
         // Equal bounds also count as bad, so 6.0 and 6.0 return true.
         if (startTime>=endTime){
           //坏数据
            return true
         }
        return false
    }

    /* 是否需要休息*/
    fun needRest():List<Long>?{

          try {
              val now = Date().time
              //防抖
              val lastRest:List<Long>? = LocalStorage.getArrayData<Long>("last_show_rest_pop_interval",Long::class.java)
              // Returns null when the stored two-element interval contains now, bounds inclusive.
              if (lastRest!=null&&lastRest.size==2&&now>=lastRest[0]&&now<=lastRest[1]){
                  return null
              }
              val yesterdayStart = TimeUtil.getStartTime(0)
              val todayStart = TimeUtil.getStartTime(1)
              // Each bound is a base from getStartTime plus getMarginTime of startTime or endTime.
              val yesterdayRestInterval = listOf(yesterdayStart+TimeUtil.getMarginTime(startTime),yesterdayStart+ TimeUtil.getMarginTime(endTime))
              val todayRestInterval = listOf(todayStart+TimeUtil.getMarginTime(startTime),todayStart+ TimeUtil.getMarginTime(endTime))

             // The window built on getStartTime(0) is checked first, so it wins when both windows
             // contain now.
             if (now>=yesterdayRestInterval[0]&&now<=yesterdayRestInterval[1]){
               return yesterdayRestInterval
             }
             if (now>=todayRestInterval[0]&&now<=todayRestInterval[1]){
                return todayRestInterval
             }
             return null

          }catch (e:Exception){
              LogUtil.log("isInInterval exception : ${e.message}")
              return null
          }
    }
}
