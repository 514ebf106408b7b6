/*
 * Carries a nullable boolean check result across Android parcels. writeToParcel and
 * createFromParcel must agree on one layout: a presence flag int, then the value int only when
 * present. This lets null, false and true round-trip as three distinct states.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class SensitiveCheckResult(val checkResult: Boolean?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SensitiveCheckResult> = Creator()
    }

    class Creator : Parcelable.Creator<SensitiveCheckResult> {
        override fun createFromParcel(parcel: Parcel): SensitiveCheckResult {
            // A leading 0 marks a null value; otherwise the boolean follows
            return SensitiveCheckResult(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SensitiveCheckResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (checkResult == null) {
            parcel.writeInt(0)
        } else {
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            parcel.writeInt(1)
            parcel.writeInt(if (checkResult) 1 else 0)
        }
    }
}
