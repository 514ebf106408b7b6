/*
 * Turns a MediaInfo into a DIDL-Lite metadata string for a UPnP renderer. pushToRender wraps the
 * uri in a resource with a wildcard MIME type and picks an image, video or audio item from
 * mediaType. createItemMetadata then writes that item out as XML by hand.
 */
package com.i61.dlnaforscreen.screen.extension

import android.text.TextUtils
import com.i61.dlnaforscreen.screen.bean.MediaInfo
import org.fourthline.cling.support.model.Res
import org.fourthline.cling.support.model.item.AudioItem
import org.fourthline.cling.support.model.item.ImageItem
import org.fourthline.cling.support.model.item.Item
import org.fourthline.cling.support.model.item.VideoItem
import org.seamless.util.MimeType

/**
 * Builds a DIDL-Lite metadata string for one item. Only the title, the class and the first
 * resource are read from the item; the title and the resource address are XML-escaped.
 */
fun createItemMetadata(item: Item): String {
    val didl = StringBuilder()
    didl.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
        .append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
        .append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"").append(">")

    // The id, parentID and restricted values are fixed here, so every item written by this
    // function carries id f-0 whatever its own mediaId is.
    didl.append("<item id=\"f-0\" parentID=\"-1\" restricted=\"1\">")
    didl.append(String.format("<dc:title>%s</dc:title>", *arrayOf<Any>(TextUtils.htmlEncode(item.title))))
    didl.append(String.format("<upnp:class>%s</upnp:class>", *arrayOf<Any>(item.clazz.value)))

    didl.append(String.format("<upnp:storageMedium>%s</upnp:storageMedium>", *arrayOf<Any>("UNKNOWN")))
    didl.append(String.format("<upnp:writeStatus>%s</upnp:writeStatus>", *arrayOf<Any>("UNKNOWN")))

    item.firstResource
        ?.let {
            val protocolInfo = String.format(
                "protocolInfo=\"http-get:*:%s:*;%s\"",
                *arrayOf(
                    if (item is AudioItem)
                        "video/*"
                    else
                        if (item is ImageItem)
                            "image/jpeg"
                        else "video/*",
                    "DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000"
                )
            )
            // The address is escaped because a raw ampersand in a query string would break the
            // XML. When the item has no first resource, no res element is written at all.
            didl.append(String.format("<res %s>%s</res>", *arrayOf<Any>(protocolInfo, TextUtils.htmlEncode(it.value))))
        }
    didl.append("</item>")

    didl.append("</DIDL-Lite>");
    return didl.toString()
}

fun MediaInfo.pushToRender(): String {
    val res = Res(
        MimeType("*", "*"),
        0L, uri
    )
    // mediaType 1 gives an image, 2 a video and 3 an audio item. For example, 2 builds a VideoItem
    // titled mediaName that points at uri.
    return when (mediaType) {
        1 -> {
            createItemMetadata(
                ImageItem(mediaId, "0", mediaName, "unknow", res)
            )
        }
        2 -> {
            createItemMetadata(
                VideoItem(mediaId, "0", mediaName, "unknow", res)
            )
        }
        3 -> {
            createItemMetadata(
                AudioItem(mediaId, "0", mediaName, "unknow", res)
            )
        }
        else -> {
            // Any other mediaType throws here instead of returning metadata, so callers need to
            // handle the exception.
            throw IllegalArgumentException("UNKNOWN MEDIA TYPE")
        }
    }
}
