/*
 * Declares an empty class with no fields or methods.
 */
package com.i61.base.network.base;

public class FrameModel {
}
