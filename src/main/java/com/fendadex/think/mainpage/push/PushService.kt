/*
 * Empty subclass of JPush's JCommonService that keeps all inherited behaviour.
 */
package com.fendadex.think.mainpage.push

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
