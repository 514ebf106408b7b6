/*
 * Declares no request methods; the interface is empty.
 */
package com.fendadex.obberen.pad.http;

public interface PhotoApiRequest {

}
