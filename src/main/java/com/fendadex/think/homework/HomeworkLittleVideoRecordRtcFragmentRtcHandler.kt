/*
 * Agora RTC event handler with no overrides, so every callback stays inherited.
 */
package com.fendadex.think.homework

import io.agora.rtc.IRtcEngineEventHandler

class HomeworkLittleVideoRecordRtcFragmentRtcHandler : IRtcEngineEventHandler() {}
