// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): one request: its URL.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    private final String requestURL;

    public CosXmlRequest(String requestURL) {
        this.requestURL = requestURL;
    }

    public String getRequestURL() {
        return requestURL;
    }
}
