// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a video item (object.item.videoItem).
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class VideoItem extends Item {
    public VideoItem(String id, String parentID, String title, String creator, Res... resource) {
        super(id, parentID, title, creator, new Item.Class("object.item.videoItem"), resource);
    }
}
