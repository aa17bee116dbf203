/*
 * Robolectric tests of how FirstSplashActivity starts the app. Each test sets the Wi-Fi address
 * through PhoneStart.join, sets up the splash, and then checks the intent of the screen it opens
 * for the branch values that were passed on. The remaining tests cover the failure paths: an
 * address no branch has, no active network, or a denied location permission. The first two must
 * show a dialog, and the no-network case must open the portal at once.
 */
package comprise.online.smartalec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.PhoneStart;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void serverRuns() {
        Phone.server();
    }

    private static String dialogMessage() {
        // The message of the most recent AlertDialog shown during the test.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The splash's timer thread finishes it just after starting the next screen. */
    private static boolean finishes(Activity splash) throws InterruptedException {
        // Up to 100 waits of 10 ms, about one second, because the finish comes from the splash's
        // timer thread.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
        }
        // False if the splash still isn't finishing when the waits run out.
        return splash.isFinishing();
    }

    /** Starts the app on the library's Wi-Fi at this address and hands back the screen that the splash opens. */
    private static Intent startAt(String address) throws Exception {
        // The address has to be set before setup, since setup starts the splash's checks.
        PhoneStart.join(address);
        Robolectric.buildActivity(FirstSplashActivity.class).setup();
        // Waits for the next screen, which the splash starts after setup has returned.
        return PhoneStart.nextActivity(10000);
    }

    @Test
    public void startOpensLoginWithTheBranchValues() throws Exception {
        Intent next = startAt("127.0.0.2");
        // Besides the next screen, the splash also starts SmartPrintService.
        assertEquals(SmartPrintService.class.getName(), shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
        assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Central Library", next.getStringExtra("Name"));
        assertEquals("18080", next.getStringExtra("Serverport"));
        assertEquals("2", next.getStringExtra("Version"));
    }

    @Test
    public void aVersion4BranchOpensThePortal() throws Exception {
        PhoneStart.join("127.0.0.4");
        // The splash is kept so that its finishing can be checked after the portal opens.
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        Intent next = PhoneStart.nextActivity(10000);
        assertEquals(mainv4.class.getName(), next.getComponent().getClassName());
        assertEquals("EAST", next.getStringExtra("SmartAlecID"));
        assertTrue(finishes(splash));
    }

    @Test
    public void aBranchWithNoNameIsAskedForByItsDottedAddressAndReadWhole() throws Exception {
        Intent next = startAt("127.0.0.1");
        assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
        // This branch has no friendly name. Name arrives as an empty string rather than missing,
        // and the other values still come through in full.
        assertEquals("", next.getStringExtra("Name"));
        assertEquals("localhost", next.getStringExtra("SamServer"));
        assertEquals("18081", next.getStringExtra("Serverport"));
        assertEquals("SOUTH", next.getStringExtra("SmartAlecID"));
    }

    @Test
    public void anAddressNoBranchHasShowsTheNetworkDialog() throws Exception {
        PhoneStart.join("127.0.0.9");
        Robolectric.buildActivity(FirstSplashActivity.class).setup();
        // Only the start of the message is fixed.
        assertTrue(dialogMessage().startsWith("Network connection issue, please connect to the library wifi network"));
    }

    @Test
    public void withNoNetworkTheStartTakesTheOfflineRoute() throws Exception {
        PhoneStart.join("127.0.0.2");
        // No active network before setup, so the splash sees the device as offline.
        shadowOf((ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // The offline route has already started the portal when setup returns, so no waiting is
        // needed here.
        Intent next = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(mainv4.class.getName(), next.getComponent().getClassName());
        // Offline, no branch is known, so Location is empty.
        assertEquals("", next.getStringExtra("Location"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutTheLocationPermissionThePermissionDialogShows() throws Exception {
        PhoneStart.join("127.0.0.2");
        // The permission is denied before setup, so the check during start fails.
        shadowOf(Phone.app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(FirstSplashActivity.class).setup();
        assertTrue(dialogMessage().startsWith("Location Permission issue"));
    }
}
