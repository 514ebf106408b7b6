/*
 * Factory that supplies a two-slot view holder array, with both slots starting null.
 */
package com.fendadex.think.airecord.lesson.makeup

/**
 * 课中holder
 */
internal object AiMakeUpLessonHolderArrayInit : () -> Array<AiMakeUpLessonFragment.ViewHolder?> {
    override fun invoke(): Array<AiMakeUpLessonFragment.ViewHolder?> = arrayOfNulls(2)

}
