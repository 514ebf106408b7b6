// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): Android configuration; subclasses may supply their own descriptor binder.
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;
import org.fourthline.cling.binding.xml.UDA10ServiceDescriptorBinderSAXImpl;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {
    private ServiceDescriptorBinder binder;

    protected ServiceDescriptorBinder createServiceDescriptorBinderUDA10() {
        return new UDA10ServiceDescriptorBinderSAXImpl();
    }

    @Override
    public synchronized ServiceDescriptorBinder getServiceDescriptorBinderUDA10() {
        if (binder == null) binder = createServiceDescriptorBinderUDA10();
        return binder;
    }
}
