/*
 * Callback interface whose single method asks the implementer to hide the Egret view.
 */
package com.hm.kids.egret;

public interface ICourseTaskCallback {

        void hideEgretView();

}
