// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a audio item (object.item.audioItem).
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class AudioItem extends Item {
    public AudioItem(String id, String parentID, String title, String creator, Res... resource) {
        super(id, parentID, title, creator, new Item.Class("object.item.audioItem"), resource);
    }
}
