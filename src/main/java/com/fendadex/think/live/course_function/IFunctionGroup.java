/*
 * Empty marker type for the container that functions are linked to.
 */
package com.fendadex.think.live.course_function;

public interface IFunctionGroup {

}
