/*
 * Builds a tracking record that pairs fixed device and environment details with one named,
 * timestamped event. A template instance is filled once with the device fields, and each event
 * then copies it through the three-argument constructor, which adds the event name, the current
 * time and the auth flag. The copy takes only the environment fields, so every event starts with
 * data null until setData is called. Several fields start with fixed default strings that a copy
 * replaces with whatever the template holds, including null.
 */
package com.belrotec.android.yosemite.models.record;

import com.belrotec.android.yosemite.base.IKeep;

public class ActionRecordBase implements IKeep {

    /**
     * Defaults apply only when the no-argument constructor is used; the copy constructor
     * overwrites them with the template's values.
     */
    private String client = "student";
    private boolean authRequired;
    private String cpu;
    private String memory;
    private String device_id;
    private String resolution;
    private String cpu_frequency;
    private String client_version;
    private String $os = "android";
    private String $os_version;
    private String $os_name = "android";
    private String $network_type;
    private String $carrier = "unknown";
    private String eventName;
    private long eventTime;
    /**
     * Never copied from a template, so each new event record starts with null data.
     */
    private ActionRecordData data;

    /**
     * Keeps the field defaults, leaving device details and event fields empty for the caller to
     * fill through setters; this is how a template is built.
     */
    public ActionRecordBase() {
    }

    /**
     * Chains to the copy constructor first, so the environment fields come from base before the
     * event fields are set on top.
     */
    public ActionRecordBase(ActionRecordBase base, String eventName, boolean authRequired) {
        this(base);
        setEventName(eventName);
        // Stamped at construction, in milliseconds since the epoch, not when the record is later
        // sent or stored.
        setEventTime(System.currentTimeMillis());
        setAuthRequired(authRequired);
    }

    /**
     * Copies the twelve environment fields and leaves authRequired, eventName, eventTime and data
     * at their Java defaults (false, null, 0, null). A null base throws NullPointerException on
     * the first field read.
     */
    public ActionRecordBase(ActionRecordBase base) {
        this.client = base.client;
        this.cpu = base.cpu;
        this.memory = base.memory;
        this.device_id = base.device_id;
        this.resolution = base.resolution;
        this.cpu_frequency = base.cpu_frequency;
        this.client_version = base.client_version;
        this.$os = base.$os;
        this.$os_version = base.$os_version;
        this.$os_name = base.$os_name;
        this.$network_type = base.$network_type;
        this.$carrier = base.$carrier;
    }

    public String get$carrier() {
        return $carrier;
    }

    public String get$network_type() {
        return $network_type;
    }

    public String get$os() {
        return $os;
    }

    public String get$os_name() {
        return $os_name;
    }

    public String get$os_version() {
        return $os_version;
    }

    public String getClient() {
        return client;
    }

    public String getClient_version() {
        return client_version;
    }

    public String getCpu() {
        return cpu;
    }

    public String getCpu_frequency() {
        return cpu_frequency;
    }

    public ActionRecordData getData() {
        return data;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getEventName() {
        return eventName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getMemory() {
        return memory;
    }

    public String getResolution() {
        return resolution;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }

    public void set$carrier(String $carrier) {
        this.$carrier = $carrier;
    }

    public void set$network_type(String $network_type) {
        this.$network_type = $network_type;
    }

    public void set$os(String $os) {
        this.$os = $os;
    }

    public void set$os_name(String $os_name) {
        this.$os_name = $os_name;
    }

    public void set$os_version(String $os_version) {
        this.$os_version = $os_version;
    }

    public void setAuthRequired(boolean authRequired) {
        this.authRequired = authRequired;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setClient_version(String client_version) {
        this.client_version = client_version;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setCpu_frequency(String cpu_frequency) {
        this.cpu_frequency = cpu_frequency;
    }

    public void setData(ActionRecordData data) {
        this.data = data;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
