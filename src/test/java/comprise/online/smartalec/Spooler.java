/*
 * Acts as the system's side of the print service binder for one job at a time. The constructor
 * binds SmartPrintService through onBind and registers itself with setClient. queue builds a
 * PrintJobInfo and hands it to onPrintJobQueued. The service then calls back: writePrintJobData to
 * fetch the bytes and setPrintJobState to move the job along, which finish polls for. Each queue
 * call replaces the job and document fields, and every callback answers for that job whatever id
 * it is given.
 */
package comprise.online.smartalec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintDocumentInfo;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.IPrintService;
import android.printservice.IPrintServiceClient;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The print spooler's part: it binds the print service, hands a job's document over and keeps the job's state. */
class Spooler extends IPrintServiceClient.Stub {
    /**
     * asInterface on an in-process binder gives the local object, so these are direct method calls
     * rather than IPC.
     */
    final IPrintService service;
    /**
     * Every printer the service reports, in callback order, repeats included.
     */
    final List<PrinterInfo> printers = new ArrayList<>();
    /**
     * The single current job, replaced by each queue call.
     */
    PrintJobInfo job;
    /**
     * Bytes of the current job's document, handed out when the service asks for the job's data.
     */
    private byte[] document;

    Spooler(SmartPrintService printService) throws Exception {
        service = IPrintService.Stub.asInterface(printService.onBind(new Intent()));
        service.setClient(this);
        // setClient's work is posted to the main looper. Idling runs it, so the service has its
        // client before any test call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Queues a document; a page count of 0 leaves it unset, as an app that gives none does. */
    PrintJobInfo queue(String name, int pages, int copies, byte[] data) throws Exception {
        // The job starts QUEUED with a new id, and copies are taken as given.
        job = new PrintJobInfo();
        job.setId(new PrintJobId());
        job.setState(PrintJobInfo.STATE_QUEUED);
        job.setCopies(copies);
        PrintDocumentInfo.Builder info = new PrintDocumentInfo.Builder(name);
        // Without setPageCount the document info keeps PrintDocumentInfo.PAGE_COUNT_UNKNOWN.
        if (pages > 0) {
            info.setPageCount(pages);
        }
        job.setDocumentInfo(info.build());
        document = data;
        service.onPrintJobQueued(job);
        return job;
    }

    /** Lets the main looper run until the job is done, failed or cancelled. */
    int finish() throws InterruptedException {
        // Polls for at most about ten seconds. The job may finish off the main thread, so a single
        // idle isn't enough.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Each pass runs whatever the service has posted to the main looper, including its
            // state changes.
            shadowOf(Looper.getMainLooper()).idle();
        } while (job.getState() != PrintJobInfo.STATE_COMPLETED && job.getState() != PrintJobInfo.STATE_CANCELED
                && job.getState() != PrintJobInfo.STATE_FAILED
                && System.currentTimeMillis() < end && sleep());
        // Past the deadline the state is returned as it stands, for example still QUEUED, so the
        // caller's assertion fails instead of hanging.
        return job.getState();
    }

    /**
     * Called last in the loop condition, so the 20 ms pause only happens when another pass will
     * follow. It returns true so that the loop goes on.
     */
    private static boolean sleep() throws InterruptedException {
        Thread.sleep(20);
        return true;
    }

    /** A PDF with a page tree and this many pages. */
    static byte[] pdf(int pages) {
        // Object 1 is the catalog and object 2 the page tree, whose /Count is the page count.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        pdf.append("2 0 obj << /Type /Pages /Count ").append(pages).append(" >> endobj\n");
        for (int i = 0; i < pages; i++) {
            // Page objects are numbered from 3 and point back to the tree: pdf(2) gives objects 3
            // and 4. There is no cross-reference table, only the objects and %%EOF.
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R >> endobj\n");
        }
        return pdf.append("%%EOF\n").toString().getBytes();
    }

    /**
     * Lists and lookups always answer with the one job; tag, progress and status calls are
     * accepted and dropped.
     */
    @Override public List<PrintJobInfo> getPrintJobInfos() { return List.of(job); }
    @Override public PrintJobInfo getPrintJobInfo(PrintJobId id) { return job; }
    /**
     * The only state change kept, and the one finish reads.
     */
    @Override public boolean setPrintJobState(PrintJobId id, int state, String error) { job.setState(state); return true; }
    @Override public boolean setPrintJobTag(PrintJobId id, String tag) { return true; }
    @Override public void setProgress(PrintJobId id, float progress) {}
    @Override public void setStatus(PrintJobId id, CharSequence status) {}
    @Override public void setStatusRes(PrintJobId id, int res, CharSequence pkg) {}
    @Override public void onPrintersRemoved(ParceledListSlice printerIds) {}
    @Override public void onCustomPrinterIconLoaded(PrinterId id, Icon icon) {}

    @Override
    @SuppressWarnings("unchecked")
    public void onPrintersAdded(ParceledListSlice added) {
        // Appends without checking ids, so discovering and then tracking one printer leaves two
        // entries.
        printers.addAll(added.getList());
    }

    @Override
    public void writePrintJobData(ParcelFileDescriptor fd, PrintJobId id) {
        // AutoCloseOutputStream closes the descriptor when the try ends, so the reading side sees
        // the end of the data after the bytes.
        try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(fd)) {
            out.write(document);
        } catch (IOException e) {
            // A write error fails the test at once.
            throw new AssertionError(e);
        }
    }
}
