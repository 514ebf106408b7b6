/*
 * Agora RTC event handler that overrides no callbacks and keeps every inherited one unchanged.
 */
package com.fendadex.think.airecord.lesson.makeup

import io.agora.rtc.IRtcEngineEventHandler

class AiMakeUpLessonInitCameraVideoHandler : IRtcEngineEventHandler() {}
