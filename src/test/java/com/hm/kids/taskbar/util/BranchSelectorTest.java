package com.hm.kids.taskbar.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hm.kids.bean.HmOpenNodeMessage;
import com.hm.kids.taskbar.bean.LocalLessonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The branch the engine reports picks the next node among the node's next nodes. */
@RunWith(RobolectricTestRunner.class)
public class BranchSelectorTest {
    private static final Gson GSON = new Gson();

    private static LocalLessonConfig.NodeItem node() {
        return GSON.fromJson("{\"nodeId\":1,\"nodeName\":\"n1\",\"nextNodeId\":[11,12,13],"
                + "\"nodeData\":{\"outputValue\":{\"0\":[12],\"1\":[99,13]}}}", LocalLessonConfig.NodeItem.class);
    }

    private static List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> branches(String json) {
        return GSON.fromJson(json, new TypeToken<List<HmOpenNodeMessage.DataEntity.BranchInfoEntity>>() {
        }.getType());
    }

    @Test
    public void theFirstBranchKeyWithNodesChoosesTheirFirstNextNode() {
        // key "2" has no nodes, key "1" gives [99, 13]: 99 is no next node, so 13
        assertEquals(13, BranchSelector.create(node(), branches("[{\"data\":\"2\"},{\"data\":\"1\"},{\"data\":\"0\"}]")).selectBranchNodeId());
    }

    @Test
    public void noMatchingKeyOrNoBranchInfoGivesMinusOne() {
        assertEquals(-1, BranchSelector.create(node(), branches("[{\"data\":\"7\"}]")).selectBranchNodeId());
        assertEquals(-1, BranchSelector.create(node(), null).selectBranchNodeId());
    }
}
