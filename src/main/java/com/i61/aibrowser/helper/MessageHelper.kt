/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.i61.aibrowser.helper

object MessageHelper
