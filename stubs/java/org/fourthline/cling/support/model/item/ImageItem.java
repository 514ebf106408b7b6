// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a image item (object.item.imageItem).
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class ImageItem extends Item {
    public ImageItem(String id, String parentID, String title, String creator, Res... resource) {
        super(id, parentID, title, creator, new Item.Class("object.item.imageItem"), resource);
    }
}
