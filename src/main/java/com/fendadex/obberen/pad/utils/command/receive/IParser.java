/*
 * Receives one dispatched command, its action and its parameters.
 */
package com.fendadex.obberen.pad.utils.command.receive;

/**
 * ClassDesc 解析器，得到命令后进行解析
 */
public interface IParser<K1, K2, K3> {
    void parse(K1 cmd, K2 action, K3 receiveParams);
}
