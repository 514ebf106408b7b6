/*
 * Sends an encrypted domain-name lookup over HTTP and decrypts the reply. The int passed to the
 * constructor goes to the superclass as b and picks which of three f_2 builders formats the
 * request. The built message and any socket address come from a DesHttpDelegate made once per
 * instance.
 */
package dns.des;

import com.tencent.msdk.dns.core.rest.share.e_2;
import com.tencent.msdk.dns.core.rest.share.f_2;

import java.net.SocketAddress;
import java.util.Arrays;

public final class DesHttpProtocol extends com.tencent.msdk.dns.core.rest.share.a_2 {

    private com.tencent.msdk.dns.core.rest.share.b_2 delegate = null;

    public DesHttpProtocol(int b) {
        super(b);
        delegate = new DesHttpDelegate();
    }
    @Override
    public String b() {
        return "DesHttp";
    }

    @Override
    public String c() {
        return "DesHttp(" + b + ")";
    }

    @Override
    public String a(String requestId, String dn, e_2 context) {
        // sipFlag is true only when dn is an exact entry of the array b_2.a, and it is passed on
        // to whichever builder b selects.
        boolean sipFlag = Arrays.asList(com.tencent.msdk.dns.b_2.a).contains(dn);
        String buildDn = encryptParams(dn, context.c);
        String msg;
        switch (b) {
            case 1:
                msg = f_2.c(buildDn, context.b, sipFlag);
                break;
            case 2:
                msg = f_2.b(buildDn, context.b, sipFlag);
                break;
            case 3:
                msg = f_2.a(buildDn, context.b, sipFlag);
                break;
            default:
                // Any b outside 1 to 3 fails here, at request time, not in the constructor.
                throw new IllegalStateException("Unexpected value: " + b);
        }

        return delegate.a(requestId, msg);
    }

    public String encryptParams(String dn, String ip) {
        return DesCodec.encrypt(dn, ip);
    }

    @Override
    public String a(String cipher, String key) {
        return DesCodec.decrypt(cipher, key);
    }

    @Override
    public SocketAddress a(String serverIp, int serverPort) {
        return delegate.a(serverIp, serverPort);
    }
}
