/*
 * Host that accepts ILayaMask overlays and supplies a Context.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.content.Context;

public interface IMaskPlayer {

    void addMask(ILayaMask mask);

    void removeMask(ILayaMask mask);

    Context getContext();
}
