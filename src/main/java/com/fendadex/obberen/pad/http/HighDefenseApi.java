/*
 * An interface with no members, so it declares no requests.
 */
package com.fendadex.obberen.pad.http;

public interface HighDefenseApi {
}
