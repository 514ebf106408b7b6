/*
 * Contract for mate-message handlers: a String key, the decoded Args, and no third value.
 */
package com.fendadex.obberen.pad.utils.command.receive.mate;

import com.fendadex.obberen.pad.utils.command.receive.IParser;

public interface IMateParser extends IParser<String, Laya2NativeMate.Args, Void> {
}
