// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): service configuration (only the UDA 1.0 service descriptor binder is used).
package org.fourthline.cling;

import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

public interface UpnpServiceConfiguration {
    ServiceDescriptorBinder getServiceDescriptorBinderUDA10();
}
