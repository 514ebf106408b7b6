/*
 * Holds a single int environment value, which is 0 unless set through the constructor or setter.
 */
package com.fendadex.obberen.pad.bean;

public class EnvironmentBean {
    private int environment = 0;

    public EnvironmentBean() {
    }

    public EnvironmentBean(int environment) {
        this.environment = environment;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
