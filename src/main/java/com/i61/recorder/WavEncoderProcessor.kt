/*
 * Writes raw PCM buffers to a WAV file. onStart seeks past a 44-byte header slot, process appends
 * each buffer and adds its byte count to length, and onStop writes the header with that count and
 * closes the file. The header always declares 44100 Hz, one channel and 88200 bytes per second, so
 * it matches the data only when 16-bit mono is captured at that rate.
 */
package com.i61.recorder

import android.content.Context
import java.io.File
import java.io.RandomAccessFile

/**
 * Wav 编码器
 *
 */
class WavEncoderProcessor(private val context: Context,
                          private val destFile: File) : AbsProcessor() {

    /**
     * The file is opened in "rw" mode when the processor is built, and later calls move around in
     * it with seek.
     */
    private val raf = RandomAccessFile(destFile, "rw")
    /**
     * Counts the PCM bytes appended since onStart and becomes the data chunk size in the header.
     */
    private var length = 0L

    /**
     * 任何一种文件在头部添加相应的头文件才能够确定的表示这种文件的格式，
     * wave是RIFF文件结构，每一部分为一个chunk，其中有RIFF WAVE chunk，
     * FMT Chunk，Fact chunk,Data chunk,其中Fact chunk是可以选择的，
     * 文件头44字节数据块可以看做由2个chunk组成，即Data chunk+RIFF WAVE chunk。
     * 下面是具体的存储格式：
     *
     * @param raf          需要写入的文件
     * @param dataLength   音频数据长度
     * @param nSampleRate  采样频率
     * @param nChannelNum  声道数，1单声道，2立体声
     * @param byteRate     每秒的字节数
     */
    @Suppress("SameParameterValue")
    private fun writeWavFileHeader(raf: RandomAccessFile,
                                   dataLength: Long,
                                   nSampleRate: Long,
                                   nChannelNum: Int,
                                   byteRate: Long) {
        // The RIFF chunk size counts everything after its own first 8 bytes. With 88200 bytes of
        // data (one second) this is 88200 + 36 = 88236.
        val totalDataLen = dataLength + 36 // 不包含前8个字节的WAV文件总长度
        val longSampleRate = nSampleRate
        var header = ByteArray(44)

        // RIFF/WAVE header
        header[0] = 'R'.toByte()
        header[1] = 'I'.toByte()
        header[2] = 'F'.toByte()
        header[3] = 'F'.toByte()

        //ChunkSize
        header[4] = (totalDataLen and 0xffL).toByte()
        // The value is stored little-endian, lowest byte first. For example, 88236 = 0x158AC is
        // written as AC 58 01 00.
        header[5] = (totalDataLen shr 8 and 0xffL).toByte()
        header[6] = (totalDataLen shr 16 and 0xffL).toByte()
        header[7] = (totalDataLen shr 24 and 0xffL).toByte()

        //WAVEID  WAVE
        header[8] = 'W'.toByte()
        header[9] = 'A'.toByte()
        header[10] = 'V'.toByte()
        header[11] = 'E'.toByte()

        //FMT  Chunk
        header[12] = 'f'.toByte()
        header[13] = 'm'.toByte()
        header[14] = 't'.toByte()
        header[15] = ' '.toByte() //过渡字节

        //数据大小 一般就存16
        header[16] = 16
        // This counts the fmt fields that follow, bytes 20 to 35.
        header[17] = 0
        header[18] = 0
        header[19] = 0

        //格式类别 (2 bytes data format code) 一般存1
        header[20] = 1
        // The value 1 marks uncompressed PCM.
        header[21] = 0

        //通道数
        header[22] = nChannelNum.toByte()
        header[23] = 0

        //采样率，每个通道的播放速度
        header[24] = (longSampleRate and 0xffL).toByte()
        // For example, 44100 = 0xAC44 is written as 44 AC 00 00.
        header[25] = (longSampleRate shr 8 and 0xffL).toByte()
        header[26] = (longSampleRate shr 16 and 0xffL).toByte()
        header[27] = (longSampleRate shr 24 and 0xffL).toByte()

        //ByteRate = sample_rate * channels * bytes_pre_sample
        header[28] = (byteRate and 0xffL).toByte()
        // For example, 88200 = 0x15888 is written as 88 58 01 00.
        header[29] = (byteRate shr 8 and 0xffL).toByte()
        header[30] = (byteRate shr 16 and 0xffL).toByte()
        header[31] = (byteRate shr 24 and 0xffL).toByte()

        //一个样本点的字节数目
        header[32] = (nChannelNum * 16 / 8).toByte()
        // The block size is channels times 2 bytes, which is 2 for mono.
        header[33] = 0

        //每个样本的数据位数
        header[34] = 16
        header[35] = 0

        //DATA chunk
        header[36] = 'd'.toByte()
        header[37] = 'a'.toByte()
        header[38] = 't'.toByte()
        header[39] = 'a'.toByte()

        //数据长度 //4bytes: ChunkSize - 36
        header[40] = (dataLength and 0xffL).toByte()
        // Only the low 32 bits of the length are kept.
        header[41] = (dataLength shr 8 and 0xffL).toByte()
        header[42] = (dataLength shr 16 and 0xffL).toByte()
        header[43] = (dataLength shr 24 and 0xffL).toByte()

        // Writing at offset 0 fills the slot that onStart left free, so no audio data is moved.
        raf.seek(0)
        raf.write(header, 0, 44)
    }

    override fun onStart() {
        // The 44-byte slot is left empty because the header can only be written once the data
        // length is known, in onStop.
        raf.seek(44)
        length = 0L

    }

    override fun onStop() {
        // 将前44字节空间留给了data chunk之外的数据
        try {
            // Uses fixed mono 44100 Hz values, where byteRate 88200 = 44100 × 1 channel × 2 bytes.
            writeWavFileHeader(raf, length, 44100, 1, 88200)
            // Exceptions from writing or closing are ignored, and the file stays as written up to
            // that point.
            raf.close()
        } catch (ignored: Exception) {

        }
    }

    override fun process(data: ByteArray, readSize: Int) {
        // Only readSize bytes are counted and written, because the buffer can be longer.
        length += readSize
        raf.write(data, 0, readSize)
    }
}
