// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): a failure on the client side (I/O, cancel).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
