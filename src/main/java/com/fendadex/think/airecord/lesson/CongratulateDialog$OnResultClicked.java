package com.fendadex.think.airecord.lesson;

import android.graphics.Bitmap;

/**
 * finish follows share and close, but never "again".
 */
public interface CongratulateDialog$OnResultClicked {

    void onAgain();

    void finish();

    void share(Bitmap bitmap);

}
