/*
 * Plain holder for a device's tvUID, service IP and service name.
 */
package com.i61.ailesson.projector.entity;

public class ProjectionDevice {
    public String tvUID;
    public String ipAddress;      //服务IP
    public String lelinkServiceName; //服务名
}
