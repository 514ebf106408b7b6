package com.fendadex.obberen.pad.enums;

/**
 * Hears the outcome of a one-off job (for example saving or sharing a picture).
 */
public interface EventListener<T> {
    void onEvent(T data);
}
