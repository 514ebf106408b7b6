/*
 * Holds one live-class chat message and moves it through an Android Parcel: writeToParcel writes
 * five strings and then five numbers, and CREATOR reads them back in that exact order. Equality
 * and hashing use messageId alone, so two copies with different content but the same id count as
 * one entry in sets and maps.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcel
import android.os.Parcelable

data class LiveClassMessageData(
    val avatar: String,
    val content: String,
    val liveId: String,
    val messageId: String,
    val name: String,
    val role: Int,
    val sendTime: Long,
    val type: Int,
    val uid: Int,
    val topFlag: Int

    ): Parcelable {
    companion object CREATOR : Parcelable.Creator<LiveClassMessageData> {
        override fun createFromParcel(parcel: Parcel): LiveClassMessageData {
            // Each !! throws if a string was written as null; the non-null property types stop
            // that for parcels written by this class.
            return LiveClassMessageData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LiveClassMessageData?> {
            return arrayOfNulls(size)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveClassMessageData) return false

        // Only messageId decides equality, and hashCode must keep hashing the same field or
        // hash-based collections break.
        if (messageId != other.messageId) return false

        return true
    }

    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(content)
        parcel.writeString(liveId)
        parcel.writeString(messageId)
        parcel.writeString(name)
        parcel.writeInt(role)
        parcel.writeLong(sendTime)
        parcel.writeInt(type)
        parcel.writeInt(uid)
        parcel.writeInt(topFlag)
    }

    override fun describeContents(): Int {
        return 0
    }
}
