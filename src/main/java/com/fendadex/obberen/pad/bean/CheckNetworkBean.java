package com.fendadex.obberen.pad.bean;

/**
 * A body or answer of the API (see its request interface): the network-check ticket of the device
 * test, with its QR code image and its state.
 */
public class CheckNetworkBean {
    private String qrCodeImg;
    private int createType;
    private int status;

    public String getQrCodeImg() {
        return qrCodeImg;
    }

    public int getCreateType() {
        return createType;
    }

    public int getStatus() {
        return status;
    }
}
