/*
 * Holds no data, so an instance conveys only its own type.
 */
package com.fendadex.obberen.pad.function.event;

public class UpdateReportEvent {
}
