// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): control point. There is no LAN in this host, so search() finds one stand-in peer, a media renderer
// ("Stand-in TV") whose AVTransport keeps the pushed URI, the transport state and the play position; actions on
// any other device fail as unreachable.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.avtransport.callback.AVTransportAction;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ControlPoint {
    private final Registry registry;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final RemoteService peerTransport = new RemoteService(new UDAServiceType("AVTransport"));
    private final AVTransportAction.Renderer peer = new AVTransportAction.Renderer();
    private final RemoteDevice peerDevice;

    public ControlPoint(Registry registry) {
        this.registry = registry;
        URL url;
        try {
            url = new URL("http://127.0.0.1:49152/description.xml");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        peerDevice = new RemoteDevice(new RemoteDeviceIdentity(new UDN("uuid:stand-in-tv"), url),
                new UDADeviceType("MediaRenderer"), new DeviceDetails(url, "Stand-in TV"), peerTransport);
    }

    public Registry getRegistry() {
        return registry;
    }

    public void search() {
        executor.execute(() -> registry.addDevice(peerDevice));
    }

    public void execute(ActionCallback callback) {
        callback.controlPoint = this;
        executor.execute(callback);
    }

    void invoke(ActionCallback callback) {
        Service service = callback.getActionInvocation().getService();
        if (service != peerTransport || !(callback instanceof AVTransportAction)) {
            callback.failure(callback.getActionInvocation(), new UpnpResponse(503, "Service Unavailable"), "device not reachable");
            return;
        }
        String error = ((AVTransportAction) callback).apply(peer);
        if (error == null) {
            callback.success(callback.getActionInvocation());
        } else {
            callback.failure(callback.getActionInvocation(), new UpnpResponse(500, "Internal Server Error"), error);
        }
    }
}
