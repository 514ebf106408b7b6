// Stand-in for Agora RTC SDK (io.agora.rtc): the settings of a last-mile network probe.
package io.agora.rtc.internal;

public class LastmileProbeConfig {
    public boolean probeUplink;
    public boolean probeDownlink;
    public int expectedUplinkBitrate;
    public int expectedDownlinkBitrate;
}
