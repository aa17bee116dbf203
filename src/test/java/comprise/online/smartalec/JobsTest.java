/*
 * Drives FullscreenActivity against the local LibraryServer on two branches. The version 2 branch
 * uses http on port 18080. The version 3 branch is marked secure on port 443. Documents are added
 * per card before a screen opens. The tests check the rows, the empty list, the refresh after a
 * ToActivity broadcast, and the details dialog's Preview and Delete buttons.
 */
package comprise.online.smartalec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;

import stubs.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Phone.server starts the server for each test instance, and its document lists are keyed by
     * card.
     */
    private final LibraryServer server = Phone.server();

    /**
     * Every document gets the same pages, copies and date, so the row and detail texts can be
     * checked against fixed strings.
     */
    private LibraryServer.Doc waiting(String card, String id, String name) {
        LibraryServer.Doc doc = new LibraryServer.Doc();
        doc.id = id;
        doc.name = name;
        doc.pages = "4";
        doc.copies = "2";
        doc.date = "12-17-2026 15:40:00";
        server.docs(card).add(doc);
        return doc;
    }

    /**
     * The Phone.branch arguments are location, name, port, policy, visitor, pin, secure, version
     * and ID. The version 2 branch is not secure, so previews use http with the port.
     */
    private static FullscreenActivity list(String version, String card) throws Exception {
        Intent login = version.equals("2")
                ? Phone.branch(FullscreenActivity.class, "BR2", "Central Library", "18080", "1", "1", "1", "0", "2", "CENTRAL")
                : Phone.branch(FullscreenActivity.class, "BR3", "North Branch", "443", "0", "1", "1", "1", "3", "NORTH");
        return Phone.open(login.putExtra("CardID", card));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheCardsDocumentsFromEitherServer() throws Exception {
        for (String version : new String[] {"2", "3"}) {
            // Each version gets its own card so the two rounds do not see each other's documents.
            String card = "L" + version + "000000001";
            waiting(card, "11", "Essay.pdf");
            waiting(card, "12", "Poster.pdf");
            ListView rows = list(version, card).findViewById(R.id.listView1);
            assertEquals(2, rows.getAdapter().getCount());
            View row = rows.getAdapter().getView(1, null, rows);
            assertEquals("Poster.pdf", text(row, R.id.textView1));
            // The date and pages parts are joined by four spaces, which is the separator
            // DisplayJobInfo splits on.
            assertEquals("Date:12-17-2026 15:40:00    Pages:4 Copies:2", text(row, R.id.textView2));
            assertEquals("12", text(row, R.id.textView3));
        }
    }

    @Test
    public void aCardWithNoDocumentsHasAnEmptyList() throws Exception {
        for (String version : new String[] {"2", "3"}) {
            assertEquals(0, ((ListView) list(version, "L" + version + "000000002").findViewById(R.id.listView1)).getAdapter().getCount());
        }
    }

    @Test
    public void aServerPortThatIsNoNumberGivesAnEmptyList() throws Exception {
        // The port extra "none" is not a number, and the list then comes back with no rows.
        Intent login = Phone.branch(FullscreenActivity.class, "BR2", "Central Library", "none", "1", "1", "1", "0", "2", "CENTRAL");
        FullscreenActivity screen = Phone.open(login.putExtra("CardID", "L2000000009"));
        assertEquals(0, ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void theReportOfThePrintServiceIsShownAndTheListIsReadAgain() throws Exception {
        FullscreenActivity screen = list("3", "L3000000003");
        // Added after the screen opened, so a count of one shows the broadcast caused a fresh
        // read.
        waiting("L3000000003", "21", "Letter.pdf");
        Phone.app().sendBroadcast(new Intent("ToActivity").putExtra("fname", "Document printed Letter.pdf"));
        // Idling the main looper delivers the queued broadcast to the activity's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getCount());
        assertEquals("Document printed Letter.pdf", text(screen.getWindow().getDecorView(), R.id.infologtext));
    }

    @Test
    public void tappingARowShowsItsDetailsWithPreviewAndDelete() throws Exception {
        waiting("L2000000004", "31", "Menu.pdf");
        FullscreenActivity screen = list("2", "L2000000004");
        ListView rows = screen.findViewById(R.id.listView1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("31", ((TextView) details.findViewById(R.id.jobinfoiddata)).getText().toString());
        assertEquals("Menu.pdf", ((TextView) details.findViewById(R.id.jobinfonamedata)).getText().toString());
        assertEquals("Date:12-17-2026 15:40:00", ((TextView) details.findViewById(R.id.jobinfodatedata)).getText().toString());
        assertEquals("Pages:4 Copies:2", ((TextView) details.findViewById(R.id.jobinfopagesdata)).getText().toString());

        // The negative button is Preview. Its URL uses http and port 18080 because the version 2
        // branch is not secure.
        details.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String preview = shadowOf((WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getLastLoadedUrl();
        assertEquals("http://localhost:18080/Docs/L2000000004/31.html", preview);
        // Fetching the URL shows the server serves that document's page.
        try (InputStream page = new URL(preview).openStream()) {
            assertTrue(new String(page.readAllBytes()).contains("Menu.pdf"));
        }

        // The neutral button is Delete. Afterwards the server holds no documents for the card.
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.docs("L2000000004").isEmpty());
    }
}
