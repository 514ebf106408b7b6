/*
 * Pairs two separately typed values in public fields, with no logic.
 */
package com.i61.base.entity;

public class CombineResp<T, V> {
    public T tData;
    public V vData;
}
