// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): the answer: HTTP code and the object's address.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;

    public String printResult() {
        return httpCode + " " + accessUrl;
    }
}
