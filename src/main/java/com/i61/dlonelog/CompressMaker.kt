package com.i61.dlonelog

/**
 * Marks the OneLog configuration DSL, so an inner block cannot reach an outer builder by mistake.
 */
@DslMarker
annotation class CompressMaker
