/*
 * Declares an empty class with no fields or methods.
 */
package com.fendadex.obberen.pad.bean;

public class MateServerData {
}
