/*
 * Copies the bundled nginx asset tree into the app's private data directory, then restricts it to
 * the owner with a shell chmod. installNginxServer records the target path and walks the assets
 * recursively, recreating directories and streaming each file byte for byte. Only after the walk
 * does it run chmod, so the permission change covers whatever was copied. Copy errors are printed
 * and swallowed, so the chmod still runs after a partial copy.
 */
package com.i61.dlnaforscreen.nginx

import android.content.Context
import com.jrummyapps.android.shell.CommandResult
import com.jrummyapps.android.shell.Shell
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object NginxHelper {
    private const val TAG = "NginxHelper"

    /**
     * Absolute path of the installed nginx directory; it stays null until installNginxServer has
     * run.
     */
    private var mNginxDir: String? = null

    private fun getAppDataDir(context: Context): String {
        return context.applicationInfo.dataDir
    }

    private fun copyFile(context: Context, filename: String) {
        var inStream: InputStream? = null
        var fos: FileOutputStream? = null
        val assetManager = context.assets
        try {
            inStream = assetManager.open(filename)
            // The destination mirrors the asset path under the data dir, so nginx/conf/a.conf
            // lands at <dataDir>/nginx/conf/a.conf; its parent directory must already exist, which
            // the recursive walk ensures.
            val newFileName = getAppDataDir(context) + "/" + filename
            fos = FileOutputStream(newFileName)
            val buffer = ByteArray(1024)
            var byteCount = 0
            // Copies in 1 KB chunks until read returns -1 at end of stream, writing only the bytes
            // actually read.
            while (inStream.read(buffer).also { byteCount = it } != -1) {
                fos.write(buffer, 0, byteCount)
            }
            inStream.close()
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Repeats the closes for the path where an exception skipped them; any close errors
            // here are ignored.
            try {
                fos?.close()
                inStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    private fun copyFileOrDirFromAsset(context: Context, path: String) {
        val assetManager = context.assets //获取assets目录下的资源管理器
        try {
            val assets = assetManager.list(path)
            // AssetManager.list gives no entries for a plain file, so a null or empty listing is
            // treated as a file to copy.
            if (assets == null || assets.isEmpty()) {
                //文件 复制
                copyFile(context, path)
            } else {
                //文件夹 递归 先要在目标位置创建这个文件夹
                val newPath = getAppDataDir(context) + "/" + path
                val file = File(newPath)
                // The directory is created before its children are copied, because copyFile does
                // not create missing parents.
                if (!file.exists()) {
                    file.mkdir()
                }
                for (i in assets.indices) {
                    copyFileOrDirFromAsset(context, "$path/${assets[i]}")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Must run before anything uses the nginx files; chmod -R 700 gives only the owner read, write
     * and execute on the whole tree, and the shell result is returned for the caller to inspect.
     */
    fun installNginxServer(context: Context): CommandResult {
        mNginxDir = getAppDataDir(context) + "/nginx"

        // Creating working dirs
        copyFileOrDirFromAsset(context, "nginx")

        //chmod
        return Shell.SH.run("chmod -R 700 $mNginxDir")
    }


}
