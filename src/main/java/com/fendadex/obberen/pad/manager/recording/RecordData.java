/*
 * Holds one recorded file and reads its uid and room id from the folder layout
 * uid/roomId/fileName.
 */
package com.fendadex.obberen.pad.manager.recording;

import java.io.File;
import java.util.Objects;

/**
 * 录制文件数据的实体类型
 */
class RecordData {
    String uid;
    String roomId;
    String fileName;
    File file;

    /**
     * The file must sit at least two folders deep: its parent's name becomes roomId and its
     * grandparent's name becomes uid. For example, ".../42/room7/a.mp4" gives uid "42" and roomId
     * "room7"; a missing parent throws NullPointerException.
     */
    public RecordData(File file) {
        File parentFile = file.getParentFile();
        this.uid = parentFile.getParentFile().getName();
        this.roomId = parentFile.getName();
        this.fileName = file.getName();
        this.file = file;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || RecordData.class != obj.getClass()) return false;
        RecordData recordData = (RecordData) obj;
        // Equality and hashCode use the same four fields, so equal records hash alike in sets and
        // maps.
        return uid.equals(recordData.uid)
                && roomId.equals(recordData.roomId)
                && fileName.equals(recordData.fileName)
                && file.equals(recordData.file);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, roomId, fileName, file);
    }

    @Override
    public String toString() {
        return "RecordData{" +
                "uid='" + uid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", file=" + file +
                '}';
    }
}
