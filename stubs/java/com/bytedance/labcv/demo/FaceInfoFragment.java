// Stand-in for the ByteDance effect SDK demo's face-info panel: a debug overlay showing the latest face analysis.
package com.bytedance.labcv.demo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FaceInfoFragment extends Fragment {

    private TextView info;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        info = new TextView(inflater.getContext());
        info.setTextColor(Color.GREEN);
        return info;
    }

    /** Shows the analysis the app computed (its own bean, printed as text). */
    public void updateProperty(Object analysis, boolean faceAttrOn) {
        if (info != null) {
            info.setText((analysis == null ? "no face" : analysis.toString()) + (faceAttrOn ? "" : " (attributes off)"));
        }
    }
}
