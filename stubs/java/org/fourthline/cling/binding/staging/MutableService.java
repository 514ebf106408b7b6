// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a service description being read (its type and the action names).
package org.fourthline.cling.binding.staging;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class MutableService {
    public ServiceType serviceType;
    public final List<String> actionNames = new ArrayList<>();

    public Service build(Device device) throws ValidationException {
        if (serviceType == null) throw new ValidationException("service type missing");
        return new RemoteService(serviceType);
    }
}
