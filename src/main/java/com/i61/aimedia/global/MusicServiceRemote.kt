/*
 * Keeps a process-wide handle to MusicService and forwards player commands to it. bindToService
 * starts the service, binds it through a ServiceBinder and records that binder per context. When
 * the connection arrives, the binder stores the service here, and the getters and commands below
 * act on it. While no service is set, each call does nothing or returns a fallback such as -1, the
 * empty song, an empty list or false. unbindFromService removes one binding and drops the service
 * once none remain.
 */
package com.i61.aimedia.global

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import java.util.WeakHashMap

object MusicServiceRemote {
    private var musicService: MusicService? = null
    private val TAG = MusicServiceRemote::class.java.simpleName
    /**
     * Weak keys let an entry disappear if its wrapper becomes unreachable without being unbound.
     */
    private val mConnectionMap =
        WeakHashMap<Context, ServiceBinder>()

    private fun tryToHandleOpenPlayingQueue(
        queue: List<Song?>,
        startPosition: Int,
        startPlaying: Boolean
    ): Boolean {
        // Identity check: only the exact list object being played counts, so an equal but
        // different list goes to openQueue and is reloaded. Without a service, playingQueue is a
        // new empty list and never matches.
        return if (playingQueue === queue) {
            if (startPlaying) {
                playSongAt(startPosition)
            } else {
                setPosition(startPosition)
            }
            true
        } else {
            false
        }
    }

    fun bindToService(context: Context, callback: ServiceConnection): ServiceToken? {
        val contextWrapper = ContextWrapper(context)
        val intent = Intent(contextWrapper, MusicService::class.java)
        // Starting the service as well as binding it keeps it running after every client has
        // unbound.
        contextWrapper.startService(intent)
        val binder = ServiceBinder(callback)
        if (contextWrapper.bindService(
                Intent().setClass(
                    contextWrapper,
                    MusicService::class.java
                ), binder, Context.BIND_AUTO_CREATE
            )
        ) {
            // Keyed by the new wrapper, so each bind gets its own entry and token even for the
            // same context.
            mConnectionMap[contextWrapper] = binder
            return ServiceToken(contextWrapper)
        }
        // Binding failed, so nothing is recorded and the caller gets no token.
        return null
    }

    fun setMusicService(musicService: MusicService?) {
        this.musicService = musicService
    }

    fun openQueue(
        queue: List<Song?>,
        startPosition: Int,
        startPlaying: Boolean
    ) {
        if (!tryToHandleOpenPlayingQueue(queue, startPosition, startPlaying)) {
            musicService?.openQueue(queue, startPosition, startPlaying)
        }
    }

    fun stop() {
        musicService?.quit()
    }

    fun pauseSong() {
        musicService?.pause()
    }

    val songDurationMillis: Int
        get() = musicService?.songDurationMillis ?: -1

    val songProgressMillis: Int
        get() = musicService?.songProgressMillis ?: -1

    val currentSong: Song
        get() = musicService?.currentSong ?: Song.EMPTY_SONG

    val playingQueue: List<Song?>
        get() = musicService?.playingQueue ?: ArrayList()

    fun isPlaying(): Boolean {
        return musicService?.isPlaying ?: false
    }

    fun playSongAt(position: Int) {
        musicService?.playSongAt(position)
    }

    fun resumePlaying() {
        musicService?.play()
    }

    fun seekTo(millis: Int): Int {
        return musicService?.seek(millis) ?: -1
    }

    fun setPosition(position: Int) {
        musicService?.position = position
    }

    fun setRepeatMode(mode: Int) {
        musicService?.setRepeatMode(mode)
    }

    fun unbindFromService(token: ServiceToken?) {
        if (token == null) {
            return
        }
        val contextWrapper = token.mWrappedContext
        val binder =
            mConnectionMap.remove(contextWrapper) ?: return
        contextWrapper.unbindService(binder)
        if (mConnectionMap.isEmpty()) {
            // The service is dropped only after the last binding goes, since other bindings still
            // use it.
            musicService = null
        }
    }

    class ServiceBinder(
        private val mCallback: ServiceConnection?
    ) : ServiceConnection {
        override fun onServiceConnected(
            className: ComponentName,
            service: IBinder
        ) {
            // Assumes the binder comes from MusicService; any other IBinder throws
            // ClassCastException here.
            val binder =
                service as MusicService.MusicBinder
            // The service is stored before the caller's callback runs, so that callback can
            // already use this object's methods.
            setMusicService(binder.service)
            mCallback?.onServiceConnected(className, service)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mCallback?.onServiceDisconnected(className)
            // The caller is notified first, and the reference is cleared afterwards.
            setMusicService(null)
        }

    }

    class ServiceToken(val mWrappedContext: ContextWrapper)
}
