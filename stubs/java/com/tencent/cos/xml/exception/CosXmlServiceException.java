// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): the server refused the request.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
