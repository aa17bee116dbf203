/*
 * Robolectric tests that run SmartPrintService end to end through the Spooler client. Each test
 * binds the service, queues one job whose document comes from Spooler.pdf, and idles the main
 * looper until the job reaches a final state. It then reads what the LibraryServer from
 * Phone.server() holds for the card. The card comes from a FullscreenActivity opened with a CardID
 * extra in one test and from the LogInfo preferences written by saveLogin in others; with neither,
 * the test expects a toast and no upload. Discovery is checked on its own, through the printers
 * list that the Spooler collects.
 */
package comprise.online.smartalec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintJobInfo;
import android.print.PrinterInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import stubs.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class PrintServiceTest {
    /**
     * Each test looks up a card number that no other test uses, so an entry in server.docs can
     * only come from that test's job.
     */
    private final LibraryServer server = Phone.server();

    /**
     * Writes a login into the LogInfo preferences: the card under username, the server version and
     * address, and NORTH as SmartAlecID on every call.
     */
    private static void saveLogin(String card, String version, String address) {
        // commit rather than apply, so the values are written before the test goes on to set up
        // the service.
        Phone.app().getSharedPreferences("LogInfo", Context.MODE_PRIVATE).edit().putString("username", card)
                .putString("Version", version).putString("SmartAlecID", "NORTH").putString("SmartAlecAddress", address)
                .commit();
    }

    @Test
    public void discoveryOffersTheOnePrinterWithItsCapabilities() throws Exception {
        Spooler spooler = new Spooler(Robolectric.setupService(SmartPrintService.class));
        // A discovery session has to exist before discovery starts, and the printers it adds reach
        // onPrintersAdded only once the main looper runs the posted work.
        spooler.service.createPrinterDiscoverySession();
        spooler.service.startPrinterDiscovery(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The first printer added is the one discovery offers.
        PrinterInfo printer = spooler.printers.get(0);
        assertEquals("SmartAlec Printer", printer.getName());

        // Tracking reports the printer again, now with capabilities. Since the Spooler appends,
        // the updated entry is the last one, not the first.
        spooler.service.startPrinterStateTracking(printer.getId());
        shadowOf(Looper.getMainLooper()).idle();
        PrinterInfo tracked = spooler.printers.get(spooler.printers.size() - 1);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, tracked.getCapabilities().getDefaults().getMediaSize());
        assertEquals(PrintAttributes.COLOR_MODE_COLOR, tracked.getCapabilities().getDefaults().getColorMode());
    }

    @Test
    public void aJobForTheListsCardIsUploadedRegisteredAndListed() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone where the hour now is in the afternoon, which a 12-hour clock would print wrongly
        int utcHour = Integer.parseInt(new SimpleDateFormat("H").format(new Date()).trim()) - zone.getOffset(System.currentTimeMillis()) / 3600000;
        // utcHour is the local hour minus the zone's whole-hour offset, and it may fall outside
        // 0..23. The new offset, in -12..+11, brings it to 18. Example: local 10 in GMT+2 gives
        // utcHour 8, and floorMod(22, 24) - 12 = 10, so GMT+10 and 8 + 10 = 18. Local 1 in GMT+3
        // gives -2, and floorMod(32, 24) - 12 = -4, so GMT-4 and -2 - 4 = -6, which is 18 on the
        // day before.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(18 - utcHour + 12, 24) - 12)));
        // The default zone is put back in finally, so later tests in the same JVM don't run at the
        // shifted time.
        try {
            SmartPrintService printService = Robolectric.setupService(SmartPrintService.class);
            // Opens the card list for P2000000001 on branch BR2. The same screen is checked at the
            // end to show the uploaded document.
            FullscreenActivity list = Phone.open(Phone.branch(FullscreenActivity.class, "BR2", "Central Library", "18080",
                    "1", "1", "1", "0", "2", "CENTRAL").putExtra("CardID", "P2000000001"));
            Spooler spooler = new Spooler(printService);
            // The job gives no page count and asks for two copies, so the stored pages value of 3
            // can only come from the PDF itself, while copies is passed through.
            spooler.queue("Report.pdf", 0, 2, Spooler.pdf(3));
            assertEquals(PrintJobInfo.STATE_COMPLETED, spooler.finish());

            LibraryServer.Doc doc = server.docs("P2000000001").get(0);
            assertEquals("Report.pdf", doc.name);
            assertEquals("3", doc.pages);
            assertEquals("2", doc.copies);
            assertArrayEquals(Spooler.pdf(3), doc.data);
            // Index 11 to 13 of the stored date must be the 24-hour hour. At 18 o'clock a 12-hour
            // format would give 06 and fail here.
            assertEquals(new SimpleDateFormat("HH").format(new Date()), doc.date.substring(11, 13));
            // The open list's adapter must hold exactly the one uploaded job, so the screen shows
            // the upload without being reopened.
            assertEquals(1, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aJobForTheSavedLoginGoesToTheHostedApi() throws Exception {
        // A saved login with version 3 at localhost; the job must end up in that card's list with
        // its bytes unchanged.
        saveLogin("P3000000001", "3", "localhost");
        Spooler spooler = new Spooler(Robolectric.setupService(SmartPrintService.class));
        // Here the page count is given as 2, and it matches the two-page PDF.
        spooler.queue("Flyer.pdf", 2, 1, Spooler.pdf(2));
        assertEquals(PrintJobInfo.STATE_COMPLETED, spooler.finish());
        LibraryServer.Doc doc = server.docs("P3000000001").get(0);
        assertEquals("Flyer.pdf", doc.name);
        assertEquals("2", doc.pages);
        assertArrayEquals(Spooler.pdf(2), doc.data);
    }

    @Test
    public void aJobThatCannotBeUploadedFails() throws Exception {
        // The upload goes to port 1 on localhost. The job must end FAILED rather than stay queued
        // until finish gives up.
        saveLogin("P3000000003", "3", "localhost:1");
        Spooler spooler = new Spooler(Robolectric.setupService(SmartPrintService.class));
        spooler.queue("Notes.pdf", 1, 1, Spooler.pdf(1));
        assertEquals(PrintJobInfo.STATE_FAILED, spooler.finish());
    }

    @Test
    public void withNoLoginThereIsAToastAndNoUpload() throws Exception {
        // Robolectric starts each test with empty preferences, so without saveLogin there is no
        // card.
        Spooler spooler = new Spooler(Robolectric.setupService(SmartPrintService.class));
        spooler.queue("Secret.pdf", 1, 1, Spooler.pdf(1));
        // The final state is not checked; only the toast and the lack of an upload are.
        spooler.finish();
        assertEquals("You need to login into the SmartAlec system before printing.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.docs("55555").isEmpty());
    }

    @Test
    public void aJobCancelledWhileQueuedIsNotUploaded() throws Exception {
        saveLogin("P3000000002", "3", "localhost");
        Spooler spooler = new Spooler(Robolectric.setupService(SmartPrintService.class));
        // The cancel request is sent right after queueing and before any idle, so it reaches the
        // service before the job's posted work has run.
        spooler.service.requestCancelPrintJob(spooler.queue("Draft.pdf", 1, 1, Spooler.pdf(1)));
        assertEquals(PrintJobInfo.STATE_CANCELED, spooler.finish());
        assertTrue(server.docs("P3000000002").isEmpty());
    }
}
