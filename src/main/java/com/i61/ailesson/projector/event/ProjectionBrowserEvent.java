/*
 * Event with no fields; its type alone is what subscribers receive.
 */
package com.i61.ailesson.projector.event;

public class ProjectionBrowserEvent {


}
