// Stand-in for Agora RTM (io.agora.rtm): a media message (not sent by this stand-in).
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
}
