// Stand-in for Matisse (zhihu): click callback of the image preview fragment.
package com.zhihu.matisse.listener;

public interface OnFragmentInteractionListener {
    void onClick();
}
