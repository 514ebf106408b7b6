/*
 * Runs the Cling Android UPnP service with one change to its configuration. UDA 1.0 service
 * descriptors are parsed by DLNAUDA10ServiceDescriptorBinderSAXImpl rather than by the binder the
 * base configuration would create. All other settings come from AndroidUpnpServiceConfiguration.
 */
package com.i61.dlnaforscreen.screen.service

import com.i61.dlnaforscreen.screen.xml.DLNAUDA10ServiceDescriptorBinderSAXImpl
import org.fourthline.cling.UpnpServiceConfiguration
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder

class DLNABrowserService : AndroidUpnpServiceImpl() {

    override fun createConfiguration(): UpnpServiceConfiguration {
        return object : AndroidUpnpServiceConfiguration() {
            override fun createServiceDescriptorBinderUDA10(): ServiceDescriptorBinder {
                return DLNAUDA10ServiceDescriptorBinderSAXImpl()
            }
        }
    }
}
