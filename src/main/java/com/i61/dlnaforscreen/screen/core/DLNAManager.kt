/*
 * Provides a single, lazily created manager that sets up DLNA support. On the first init it stores
 * the application context, installs the nginx files and binds DLNABrowserService. It reports to a
 * DLNAInitListener once the binder arrives as an AndroidUpnpService. Later init calls either
 * report success at once, when the service is already held, or bind again. destroy shuts down the
 * UPnP registry, unbinds, and clears the service and the log callback, so init can start over.
 */
package com.i61.dlnaforscreen.screen.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.i61.dlnaforscreen.nginx.NginxHelper
import com.i61.dlnaforscreen.screen.listener.DLNAInitListener
import com.i61.dlnaforscreen.screen.service.DLNABrowserService
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import org.fourthline.cling.android.AndroidUpnpService

class DLNAManager private constructor() {

    companion object {
        private val TAG = DLNAManager::class.java.simpleName

        /**
         * Created once, on first access, under a lock so that concurrent callers share the same
         * instance.
         */
        val instance: DLNAManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DLNAManager()
        }

    }

    private var isDebug: Boolean = false

    var context: Context? = null
        private set

    /**
     * True from the first init until destroy, and it stays true even when binding fails, which is
     * why the else branch in init binds again.
     */
    var isInit = false
        private set

    /**
     * Receives (tag, message) pairs; every call site uses ?.invoke, so a null value simply means
     * nothing is logged.
     */
    var logCallBackListener: ((String,String) -> Unit?)? = null
        private set

    private var serviceConnection: ServiceConnection? = null

    /**
     * Set only when the connected binder is an AndroidUpnpService, so a non-null value means init
     * succeeded.
     */
    private var upnpService: AndroidUpnpService? = null

    fun init(application: Application, isDebug: Boolean, listener: DLNAInitListener?) {
        this.isDebug=isDebug;
        logCallBackListener?.invoke(TAG, "DLNA manager init")
        if (!isInit) {
            isInit = true
            context = application.applicationContext
            // Runs before binding so the nginx files are in place; the context cannot be null here
            // because it was just assigned.
            NginxHelper.installNginxServer(context!!)
            bindBrowseService(listener)
        } else {
            // A repeat init while the service is held answers immediately instead of binding
            // again.
            if (upnpService != null) {
                listener?.onSuccess()
            } else {
                logCallBackListener?.invoke(TAG, "DLNA manager init retry")
                bindBrowseService(listener)
            }
        }
    }


    private fun bindBrowseService(listener: DLNAInitListener?) {
        // Holds the listener weakly so the connection does not keep the caller alive; if the
        // listener has been collected by connect time, no callback is sent.
        val weakReference = WeakReference(listener)
        // Drops any earlier connection first so that retries do not pile up bindings; unbind
        // errors, such as for a connection that was never registered, are ignored.
        serviceConnection?.let {
            try {
                context?.unbindService(it)
            } catch (e: Exception) {
            }
        }
        serviceConnection = object : ServiceConnection {

            public override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                logCallBackListener?.invoke(TAG, "DLNABrowserService connected")
                // as? yields null for any other binder type, which is reported through onFailure
                // instead of throwing ClassCastException.
                upnpService = service as? AndroidUpnpService

                weakReference.get()?.run {
                    if (upnpService != null) {
                        onSuccess()
                    } else {
                        onFailure("AndroidUpnpService is null")
                    }
                }

            }

            // upnpService is not cleared here, so a later init still sees the previous service.
            public override fun onServiceDisconnected(className: ComponentName?) {
                logCallBackListener?.invoke(TAG, "DLNABrowserService disconnected")
            }
        }
        try {
            context?.run {
                val intent = Intent(context, DLNABrowserService::class.java)
                // BIND_AUTO_CREATE starts the service if it is not already running; the binder
                // arrives later, in onServiceConnected.
                bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
            }
        } catch (e: Exception) {
            logCallBackListener?.invoke(TAG, "Start browse service failure, exception: ${e.message}")
        }
    }

    fun destroy() {
        logCallBackListener?.invoke(TAG, "Dlna manager destroy")
        isInit = false
        // The registry is shut down while the service reference is still held, before unbinding.
        upnpService?.registry?.shutdown()
        serviceConnection?.run {
            try {
                context?.unbindService(this)
                // The connection is cleared only after unbinding succeeds; otherwise the next
                // bindBrowseService tries to unbind it again.
                serviceConnection = null
            } catch (e: Exception) {
            }
        }
        upnpService = null
        // Clearing the callback stops all logging from this manager until the callback is set
        // again.
        logCallBackListener = null
    }
}
