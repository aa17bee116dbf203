/*
 * Exercises LoginScreen and LibPolicy against the local library server. version2 builds a branch
 * with the policy on, and version3 builds one with the policy off. login types the card and PIN,
 * taps Login and returns the intent of the next started screen, or null. The tests cover a saved
 * card login, an email login mapped to a card and customer ID, several refusals, form texts and
 * hidden controls, visitor passes, and the policy's Accept and Cancel.
 */
package comprise.online.smartalec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void serverRuns() {
        // Run before each test so the server is up, though the test keeps no reference to it.
        Phone.server();
    }

    private static Intent version2() {
        // Policy "1" sends a successful login to LibPolicy first. Secure "0" means http on port
        // 18080.
        return Phone.branch(LoginScreen.class, "BR2", "Central Library", "18080", "1", "1", "1", "0", "2", "CENTRAL");
    }

    private static Intent version3() {
        // Policy "0" sends a successful login straight to the job list. Secure "1" means https.
        return Phone.branch(LoginScreen.class, "BR3", "North Branch", "443", "0", "1", "1", "1", "3", "NORTH");
    }

    /** Types the card and PIN, taps Login and hands back the screen that opens, or null. */
    private static Intent login(Intent branch, String card, String pin) throws Exception {
        LoginScreen screen = Phone.open(branch);
        ((EditText) screen.findViewById(R.id.eLibCard)).setText(card);
        ((EditText) screen.findViewById(R.id.eLibPin)).setText(pin);
        screen.findViewById(R.id.btnLogin).performClick();
        // Null when the click started nothing, which is how the refusals below are detected.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aCardLoginOnAVersion2BranchIsSavedAndOpensThePolicy() throws Exception {
        Intent next = login(version2(), "21234000001", "1234");
        assertEquals(LibPolicy.class.getName(), next.getComponent().getClassName());
        assertEquals("21234000001", next.getStringExtra("CardID"));
        // The card is saved under username in the LogInfo preferences.
        assertEquals("21234000001", Phone.app().getSharedPreferences("LogInfo", Context.MODE_PRIVATE).getString("username", ""));
    }

    @Test
    public void anEmailLoginOnAVersion3BranchHandsOnItsLibraryCard() throws Exception {
        // An email address instead of a card number. The next screen receives the library card and
        // customer ID that the server matched to it.
        Intent next = login(version3(), "patron@example.org", "5678");
        assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31234000002", next.getStringExtra("CardID"));
        assertEquals("103", next.getStringExtra("SmartAlecCustID"));
    }

    @Test
    public void aWrongPinOrAnEmptyCardIsRefused() throws Exception {
        // Each row holds a version, a card and a PIN: a wrong PIN on each server, an unknown card,
        // and an empty card.
        String[][] attempts = {{"2", "21234000001", "9999"}, {"3", "31234000002", "9999"}, {"3", "39999999999", "1"}, {"2", "", "1234"}};
        for (String[] attempt : attempts) {
            assertEquals(null, login(attempt[0].equals("2") ? version2() : version3(), attempt[1], attempt[2]));
            assertEquals("Invalid Card or Pin. Please try again.", dialogMessage());
        }
    }

    @Test
    public void anEmptyReplyFromThePrintServerIsARefusal() throws Exception {
        // Port 0 takes any free port. A length of -1 sends a 200 reply with no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            String port = String.valueOf(empty.getAddress().getPort());
            // The empty server's port is given as Serverport, so the login asks it instead of the
            // library server.
            Intent branch = Phone.branch(LoginScreen.class, "BR2", "Central Library", port, "1", "1", "1", "0", "2", "CENTRAL");
            assertEquals(null, login(branch, "21234000001", "1234"));
            assertEquals("Invalid Card or Pin. Please try again.", dialogMessage());
        } finally {
            // stop(0) in finally shuts the server even when an assertion fails.
            empty.stop(0);
        }
    }

    @Test
    public void theFormShowsTheBranchAndItsTextsAndHidesWhatTheBranchTurnsOff() throws Exception {
        // Text29 is saved before the screen opens and then appears as the instruction text.
        Phone.app().getSharedPreferences("textsettings", Context.MODE_PRIVATE).edit().putString("Text29", "Sign in here").commit();
        LoginScreen shown = Phone.open(version3());
        assertEquals("Welcome to North Branch", ((TextView) shown.findViewById(R.id.idwlibrary)).getText().toString());
        assertEquals("Sign in here", ((TextView) shown.findViewById(R.id.instructnocardid)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.eLibPin).getVisibility());

        // Pin and Visitor set to "0" override the branch values and hide those controls with
        // INVISIBLE.
        LoginScreen hidden = Phone.open(version3().putExtra("Pin", "0").putExtra("Visitor", "0"));
        assertEquals(View.INVISIBLE, hidden.findViewById(R.id.eLibPin).getVisibility());
        assertEquals(View.INVISIBLE, hidden.findViewById(R.id.btnVisitor).getVisibility());
    }

    @Test
    public void aVisitorPassLogsInOnBothServers() throws Exception {
        LoginScreen onPrintServer = Phone.open(version2().putExtra("ip_Address", "127.0.0.2"));
        onPrintServer.findViewById(R.id.btnVisitor).performClick();
        Intent next = shadowOf(onPrintServer).getNextStartedActivity();
        assertEquals(LibPolicy.class.getName(), next.getComponent().getClassName());
        // A pass is V followed by ten digits.
        assertTrue(next.getStringExtra("CardID").matches("V\\d{10}"));

        LoginScreen onHostedApi = Phone.open(version3());
        onHostedApi.findViewById(R.id.btnVisitor).performClick();
        next = shadowOf(onHostedApi).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("CardID").matches("V\\d{10}"));
        // The pass is saved as the username like a card login.
        assertEquals(next.getStringExtra("CardID"), Phone.app().getSharedPreferences("LogInfo", Context.MODE_PRIVATE).getString("username", ""));
    }

    @Test
    public void aRefusedPassGivesTheNetworkAlert() throws Exception {
        LoginScreen screen = Phone.open(version2());
        screen.findViewById(R.id.btnVisitor).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // A refused pass gets the network alert, not the invalid card message.
        assertEquals("Network connection issue, please contact a staff member.", dialogMessage());
    }

    @Test
    public void thePolicyShowsItsTextAndAcceptOpensTheJobList() throws Exception {
        Intent login = version2().putExtra("CardID", "21234000001");
        // A copy of the login intent aimed at LibPolicy, so every extra reaches the policy screen.
        LibPolicy policy = Phone.open(new Intent(login).setClass(Phone.app(), LibPolicy.class));
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.libpolwebview)).getLastLoadData().data.startsWith("Printing is for"));
        policy.findViewById(R.id.btnAccept).performClick();
        Intent next = shadowOf(policy).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21234000001", next.getStringExtra("CardID"));
        // Extras such as SmartAlecID pass through Accept unchanged.
        assertEquals("CENTRAL", next.getStringExtra("SmartAlecID"));

        LibPolicy cancelled = Phone.open(new Intent(login).setClass(Phone.app(), LibPolicy.class));
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertTrue(cancelled.isFinishing());
    }
}
