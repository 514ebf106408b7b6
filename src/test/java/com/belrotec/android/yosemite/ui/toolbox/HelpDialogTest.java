package com.belrotec.android.yosemite.ui.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page's guide: the help dialog, which also tells how the account is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest extends WithServer {
    @Test
    public void pageGuideTellsHowToCancelTheAccount() throws Exception {
        ContainerHost host = EnH5.host(server);
        EnH5.openView(host, "en_help", "{}");
        EnH5.await(host, () -> ShadowDialog.getLatestDialog() instanceof HelpDialog);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue("no guide shown", help instanceof HelpDialog && help.isShowing());
        assertEquals("注销账号", ((TextView) help.findViewById(R.id.tv_unregister)).getText().toString()); // each control with its word
        assertEquals("关闭", help.findViewById(R.id.btn_submit).getContentDescription());

        help.findViewById(R.id.tv_unregister).performClick();
        assertTrue(((TextView) help.findViewById(R.id.tv_help_content)).getText().toString().contains("注销账号"));
        help.findViewById(R.id.btn_submit).performClick();
        assertFalse(help.isShowing());
    }
}
