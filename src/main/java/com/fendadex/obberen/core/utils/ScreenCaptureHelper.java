/*
 * Declares a public class with no declared members.
 */
package com.fendadex.obberen.core.utils;

public class ScreenCaptureHelper {}
