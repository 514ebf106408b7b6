/*
 * Presenter contract with a single teardown method; BasePresenter's version releases the model and
 * the view.
 */
package com.i61.base.mvp;

public  interface IPresenter {

    void onDestroy();
}
