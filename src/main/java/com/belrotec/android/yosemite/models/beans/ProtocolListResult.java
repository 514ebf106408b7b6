package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import java.util.List;

/**
 * The user protocols.
 */
public class ProtocolListResult implements IKeep {
    private List<UserProtocolBean> protocols;

    public List<UserProtocolBean> getProtocols() {
        return protocols;
    }
}
