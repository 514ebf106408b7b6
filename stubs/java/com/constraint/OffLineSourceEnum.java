// Stand-in for the SingSound speech evaluation SDK: the language of the on-device resources.
package com.constraint;

public enum OffLineSourceEnum {
    SOURCE_EN
}
