/*
 * Contract for record-message handlers: mainType and minorType strings plus the args JsonObject.
 */
package com.fendadex.obberen.pad.utils.command.receive.record;

import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.utils.command.receive.IParser;

public interface IRecordParser extends IParser<String, String, JsonObject> {

}
