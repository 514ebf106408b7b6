// Stand-in for the SingSound speech evaluation SDK: the end of an evaluation.
package com.xs.impl;

import com.constraint.ResultBody;

public interface OnEndCallback {
    void onEnd(ResultBody resultBody);
}
