/*
 * Declares no request methods, so the interface has nothing to call.
 */
package com.fendadex.obberen.pad.http;

public interface WorkOrderApiRequest {
}
