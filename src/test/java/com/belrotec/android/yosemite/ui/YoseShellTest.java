package com.belrotec.android.yosemite.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrotec.android.yosemite.R;
import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The English module's own shell, which no launcher entry reaches: started directly, its splash fetches the hosts and
 * opens its main screen, with the course tab under the tab bar and the login laid over it.
 * Run: {@code mvn -B test -Dtest=YoseShellTest -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class YoseShellTest extends WithServer {
    @Test
    public void shellStartedDirectlyReachesItsLoginAndTabs() throws Exception {
        StartHost host = new StartHost();
        host.start(YoseSplashActivity.class);
        host.run(10_000, () -> host.top() instanceof YoseMainActivity);
        View login = host.top().findViewById(R.id.loginButton);

        assertTrue(host.screen(), login != null && login.isShown());
        assertTrue(host.screen(), host.screen().contains("FragmentMainCourseNavigation") && host.screen().contains("课程, 约课, 设置"));
    }
}
