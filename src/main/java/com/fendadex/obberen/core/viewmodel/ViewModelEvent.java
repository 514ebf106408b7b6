/*
 * Lifecycle states that BaseViewModel emits, CREATED first, then CLEARED.
 */
package com.fendadex.obberen.core.viewmodel;

enum ViewModelEvent {
    CREATED, CLEARED
}
