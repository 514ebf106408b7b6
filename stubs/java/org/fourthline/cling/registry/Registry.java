// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): the known devices and the listeners told about changes.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final List<RemoteDevice> remoteDevices = new CopyOnWriteArrayList<>();
    private final List<LocalDevice> localDevices = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<Device> getDevices() {
        List<Device> all = new ArrayList<>(localDevices);
        all.addAll(remoteDevices);
        return all;
    }

    public void addDevice(RemoteDevice device) {
        for (RemoteDevice known : remoteDevices) {
            if (known.getIdentity().getUdn().equals(device.getIdentity().getUdn())) return;
        }
        remoteDevices.add(device);
        for (RegistryListener l : listeners) l.remoteDeviceAdded(this, device);
    }

    public void removeAllRemoteDevices() {
        for (RemoteDevice d : remoteDevices) {
            remoteDevices.remove(d);
            for (RegistryListener l : listeners) l.remoteDeviceRemoved(this, d);
        }
    }

    public void removeAllLocalDevices() {
        for (LocalDevice d : localDevices) {
            localDevices.remove(d);
            for (RegistryListener l : listeners) l.localDeviceRemoved(this, d);
        }
    }

    public void shutdown() {
        for (RegistryListener l : listeners) l.beforeShutdown(this);
        remoteDevices.clear();
        localDevices.clear();
        for (RegistryListener l : listeners) l.afterShutdown();
        listeners.clear();
    }
}
