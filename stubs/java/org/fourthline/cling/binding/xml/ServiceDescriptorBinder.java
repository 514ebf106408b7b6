// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): reads a service description (SCPD XML) into a service model.
package org.fourthline.cling.binding.xml;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.Service;

public interface ServiceDescriptorBinder {
    <S extends Service> S describe(S undescribedService, String descriptorXml) throws DescriptorBindingException, ValidationException;
}
