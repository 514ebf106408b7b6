package com.fendadex.obberen.pad.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * requestOpenView picks the native page by module and sub-module; a module the app does not know
 * stays in the H5 page (h5), so no native page is opened for it.
 */
public class H5OpenViewEnumTest {

    @Test
    public void unknownModuleStaysInTheH5Page() {
        assertEquals(H5OpenViewEnum.h5, H5OpenViewEnum.getEnum("no_such_module", "online_work"));
        assertEquals(H5OpenViewEnum.live_course, H5OpenViewEnum.getEnum("", "live_course"));
        assertEquals(H5OpenViewEnum.record_view$online_work, H5OpenViewEnum.getEnum("RECORD_VIEW", "online_work"));
        assertEquals(H5OpenViewEnum.ai_view$online_work, H5OpenViewEnum.getEnum("ai_view", "online_work"));
    }
}
