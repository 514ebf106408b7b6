// Stand-in for the SingSound speech evaluation SDK: where scoring runs (this stand-in always scores on the device).
package com.constraint;

public enum CoreProvideTypeEnum {
    AUTO, NATIVE, CLOUD
}
