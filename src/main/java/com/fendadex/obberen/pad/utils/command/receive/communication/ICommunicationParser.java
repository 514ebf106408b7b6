package com.fendadex.obberen.pad.utils.command.receive.communication;

import com.fendadex.obberen.pad.utils.command.receive.IParser;

/**
 * 需要回传数据的确认指令
 */
public interface ICommunicationParser extends IParser<String, String, Laya2NativeCommunication.Args> {
}
