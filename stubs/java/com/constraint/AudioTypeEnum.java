// Stand-in for the SingSound speech evaluation SDK: the recording format.
package com.constraint;

public enum AudioTypeEnum {
    WAV
}
