package com.hm.kids.taskbar.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hm.kids.bean.HmOpenNodeMessage;
import com.hm.kids.taskbar.ConfigDataModel;
import com.hm.kids.taskbar.bean.LocalLessonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The next node after a played one: the branch the game chose, else the first next node; a step stands for the first playable node after it. */
@RunWith(RobolectricTestRunner.class)
public class NextNodeSelectorTest {
    private static final Gson GSON = new Gson();

    @Test
    public void aBranchPicksItsNodeAndAStepGivesTheNextPlayableNode() {
        ConfigDataModel model = new ConfigDataModel(GSON.fromJson("{\"data\":["
                + "{\"nodeId\":1,\"nodeType\":\"video\",\"nextNodeId\":[2,3],\"nodeData\":{\"outputValue\":{\"0\":[3]}}},"
                + "{\"nodeId\":2,\"nodeType\":\"step\"},{\"nodeId\":4,\"nodeType\":\"video\"},{\"nodeId\":3,\"nodeType\":\"scratch\"}]}",
                LocalLessonConfig.class));
        LocalLessonConfig.NodeItem played = model.nodeIdMap.get(1);
        List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> branch = GSON.fromJson("[{\"data\":\"0\"}]",
                new TypeToken<List<HmOpenNodeMessage.DataEntity.BranchInfoEntity>>() {
                }.getType());

        assertEquals(3, new NextNodeSelector(model, played, branch).findNextNodeOnMenuList().getNodeId());
        assertEquals(4, new NextNodeSelector(model, played, null).findNextNodeOnMenuList().getNodeId());
    }
}
