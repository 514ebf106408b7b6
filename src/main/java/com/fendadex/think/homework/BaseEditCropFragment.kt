/*
 * Abstract fragment base that fixes the BaseNFragment presenter type to IPresenter and adds no
 * members.
 */
package com.fendadex.think.homework

import com.i61.base.base.BaseNFragment
import com.i61.base.mvp.IPresenter

abstract class BaseEditCropFragment : BaseNFragment<IPresenter>()
