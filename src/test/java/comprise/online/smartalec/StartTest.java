package comprise.online.smartalec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.PhoneStart;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void serverRuns() {
        Phone.server();
    }

    @Test
    public void startOpensLoginWithTheBranchValues() throws Exception {
        PhoneStart.join("127.0.0.2");
        Robolectric.buildActivity(FirstSplashActivity.class).setup();
        assertEquals(SmartPrintService.class.getName(), shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
        Intent next = PhoneStart.nextActivity(10000);
        assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Central Library", next.getStringExtra("Name"));
        assertEquals("8080", next.getStringExtra("Serverport"));
    }
}
