// Stand-in for Agora RTM (io.agora.rtm): progress of a media transfer.
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long totalSize;
    public long currentSize;
}
