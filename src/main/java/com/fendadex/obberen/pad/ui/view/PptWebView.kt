package com.fendadex.obberen.pad.ui.view

import com.fendadex.obberen.pad.manager.AppConfigManager

/**
 * Asks AppConfigManager on each call and keeps no copy.
 */
private fun isPptLoaderEnable(): Boolean = AppConfigManager.getPptLoaderSwitch()
