/*
 * Base for serializable request objects that supply their typed service interface.
 */
package com.fendadex.pad.api;

import java.io.Serializable;

public abstract class ApiSerializable<T> implements Serializable {

    public abstract T getApi();

}
