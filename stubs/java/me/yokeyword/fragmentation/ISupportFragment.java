// Stand-in for Fragmentation (me.yokeyword): a fragment that lives on a SupportActivity's stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {

    SupportFragmentDelegate getSupportDelegate();

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /**
     * @return true when the fragment consumed the back press
     */
    boolean onBackPressedSupport();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
