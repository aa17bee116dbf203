/*
 * Tests the portal screen mainv4 and the SignUp page against the local library server. branch
 * builds a secure version 4 branch with a chosen SmartAlecAddress. page and bridge fetch the
 * WebView and the object it exposes to scripts as Android. The tests cover the URL loaded per
 * version and address, handing a card to SmartPrintService and uploading a spooled job,
 * setLocationID's saving and routing, language texts, the file chooser's result, the options menu,
 * and the sign-up page.
 */
package comprise.online.smartalec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintJobInfo;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import stubs.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    private final LibraryServer server = Phone.server();

    private static Intent branch(String version, String address) {
        // The arguments give location BR4, port 443, policy on, visitor and pin off, and secure
        // on. Version and address vary per test.
        return Phone.branch(mainv4.class, "BR4", "East Branch", "443", "1", "0", "0", "1", version, "EAST")
                .putExtra("SmartAlecAddress", address);
    }

    private static WebView page(mainv4 portal) {
        return portal.findViewById(R.id.webView);
    }

    private static WebViewScriptInterface bridge(mainv4 portal) {
        // Scripts in the page reach the app under the name Android.
        return (WebViewScriptInterface) shadowOf(page(portal)).getJavascriptInterface("Android");
    }

    /**
     * Builds the branch JSON that setLocationID reads. Only the name, version and ID vary.
     */
    private static String branchJson(String name, int version, String id) {
        return "{\"Name\":\"" + name + "\",\"SamServer\":\"localhost\",\"SamServerPort\":443,\"Policy\":0,\"Pin\":1,"
                + "\"Visitor\":1,\"Donate\":0,\"PaySam\":0,\"FinePayment\":0,\"Reports\":0,\"RemoteAddress\":\"localhost\","
                + "\"SignUp\":0,\"Version\":" + version + ",\"SmartAlecID\":\"" + id + "\",\"SmartAlecAddress\":\"localhost\"}";
    }

    @Test
    public void thePortalOfTheBranchLoadsAndKeepsItsLinks() throws Exception {
        WebView page = page(Phone.open(branch("4", "localhost")));
        // Version 4 loads the address root with the branch ID as the query. Version 3 adds a
        // SmartAlec path. An empty address falls back to a fixed mobile index page.
        assertEquals("https://localhost/?ID=EAST", shadowOf(page).getLastLoadedUrl());
        // Returning true means the client loaded the link itself, so the page keeps it.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "https://localhost/jobs"));
        assertEquals("https://localhost/jobs", shadowOf(page).getLastLoadedUrl());

        assertEquals("https://localhost/SmartAlec/?ID=EAST", shadowOf(page(Phone.open(branch("3", "localhost")))).getLastLoadedUrl());
        assertEquals("https://mobile.vendor.example/mobile/index", shadowOf(page(Phone.open(branch("4", "")))).getLastLoadedUrl());
    }

    @Test
    public void theBridgeHandsTheCardToThePrintServiceAndItsJobIsUploaded() throws Exception {
        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<mainv4> screen = Robolectric.buildActivity(mainv4.class, branch("4", "localhost")).setup();
        mainv4 portal = screen.get();
        SmartPrintService printService = Robolectric.setupService(SmartPrintService.class);
        bridge(portal).showToast("Welcome back");
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());

        // The card reaches the service only after the main looper idles, so it travels as a queued
        // broadcast.
        bridge(portal).InitSession("B4000000001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B4000000001", printService.CardID);
        // The new card is checked only after a pause and resume, so this covers the hand-off on
        // resume.
        bridge(portal).setTerminalInformation("B4000000002");
        screen.pause().resume(); // the patron went to another app to print and came back
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B4000000002", printService.CardID);

        // One one-page PDF is queued and finished. Completion uploads it under the current card,
        // toasts the printed name and reloads the portal page.
        Spooler spooler = new Spooler(printService);
        spooler.queue("Tickets.pdf", 1, 1, Spooler.pdf(1));
        assertEquals(PrintJobInfo.STATE_COMPLETED, spooler.finish());
        assertEquals("Tickets.pdf", server.docs("B4000000002").get(0).name);
        assertEquals("Document printed Tickets.pdf", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page(portal)).getReloadInvocations() > 0);
    }

    @Test
    public void setLocationIdSavesTheBranchFetchesItsTextsAndRoutesByVersion() throws Exception {
        mainv4 portal = Phone.open(branch("4", ""));
        // A version 3 branch saves its Name, then starts LoginScreen with Version "3" and IsSecure
        // "1". The welcome text fetched for it appears on that screen.
        bridge(portal).setLocationID(branchJson("North Branch", 3, "NORTH"));
        assertEquals("North Branch", Phone.app().getSharedPreferences("LogInfo", Context.MODE_PRIVATE).getString("Name", ""));
        Intent login = shadowOf(portal).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        assertEquals("3", login.getStringExtra("Version"));
        assertEquals("1", login.getStringExtra("IsSecure"));
        LoginScreen screen = Phone.open(login);
        assertEquals("Sign in with your North Branch library card", ((TextView) screen.findViewById(R.id.instructnocardid)).getText().toString());

        mainv4 other = Phone.open(branch("4", ""));
        // A version 4 branch loads its portal in the WebView instead of starting LoginScreen.
        bridge(other).setLocationID(branchJson("East Branch", 4, "EAST"));
        assertEquals("https://localhost/?ID=EAST", shadowOf(page(other)).getLastLoadedUrl());
    }

    @Test
    public void setLocationIdRefusesWhatIsNoBranch() throws Exception {
        mainv4 portal = Phone.open(branch("4", ""));
        // JSON with only a Name gets the technical support toast. A branch the server reports as
        // "Not found" gets the shorter toast. Neither starts a screen.
        bridge(portal).setLocationID("{\"Name\":\"East Branch\"}");
        assertEquals("Your Zip Code/Location is not valid. Please contact technical support", ShadowToast.getTextOfLatestToast());
        bridge(portal).setLocationID(branchJson("Not found", 4, "NONE"));
        assertEquals("Your Zip Code/Location is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(portal).getNextStartedActivity());
    }

    @Test
    public void theLanguageTextsOfTheCustomerAreSaved() throws Exception {
        mainv4 portal = Phone.open(branch("4", ""));
        // Called directly, it saves the customer's texts under Text1, Text29 and so on in
        // textsettings.
        portal.GetLanguageText("EAST");
        assertEquals("Print from any app", Phone.app().getSharedPreferences("textsettings", Context.MODE_PRIVATE).getString("Text1", ""));
        assertEquals("Sign in with your East Branch library card",
                Phone.app().getSharedPreferences("textsettings", Context.MODE_PRIVATE).getString("Text29", ""));
    }

    @Test
    public void thePagesFileChooserHandsThePickedFileBack() throws Exception {
        mainv4 portal = Phone.open(branch("4", "localhost"));
        // A one-slot array, because the lambda cannot assign a local variable.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        // Returning true means the portal took the request and started a chooser for its result.
        assertTrue(shadowOf(page(portal)).getWebChromeClient().onShowFileChooser(page(portal), callback, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        }));
        Intent chooser = shadowOf(portal).getNextStartedActivityForResult().intent;
        // the phone's own WebView reads the chooser's result for the page
        Object statics = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> args[0].equals(Activity.RESULT_OK) ? new Uri[] {((Intent) args[1]).getData()} : null);
        // A proxy provider is put into the WebView factory by reflection. Its Statics returns the
        // result's data as a one-element array on RESULT_OK and null otherwise.
        Field provider = WebViewFactory.class.getDeclaredField("sProviderInstance");
        provider.setAccessible(true);
        provider.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebViewFactoryProvider.class},
                (proxy, method, args) -> statics));
        Uri file = Uri.parse("content://files/resume.pdf");
        shadowOf(portal).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, picked[0]);
        // Cleared so later tests get no proxy provider.
        provider.set(null, null);
    }

    @Test
    public void theMenuRefreshesTheLoginShowsTheInfoAndOpensPrintSettings() throws Exception {
        // The saved username is what Refresh hands to the print service.
        Phone.app().getSharedPreferences("LogInfo", Context.MODE_PRIVATE).edit().putString("username", "M4000000001").commit();
        mainv4 portal = Phone.open(branch("4", "localhost"));
        SmartPrintService printService = Robolectric.setupService(SmartPrintService.class);
        PopupMenu menu = new PopupMenu(portal, page(portal));
        // The portal fills a PopupMenu's menu so its items can be fired directly.
        portal.onCreateOptionsMenu(menu.getMenu());

        menu.getMenu().performIdentifierAction(R.id.refreshoptmenu, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("M4000000001", printService.CardID);

        menu.getMenu().performIdentifierAction(R.id.instructionsoptmenu, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The info dialog is a DetailFragment tagged "dialog", and it shows the version.
        DetailFragment info = (DetailFragment) portal.getFragmentManager().findFragmentByTag("dialog");
        assertEquals("1.0", ((TextView) info.getDialog().findViewById(R.id.detversioninfo)).getText().toString());
        info.getDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog removes its fragment.
        assertNull(portal.getFragmentManager().findFragmentByTag("dialog"));

        menu.getMenu().performIdentifierAction(R.id.enablesmartalec, 0);
        // The enable item opens the system print settings.
        assertEquals(Settings.ACTION_PRINT_SETTINGS, shadowOf(portal).getNextStartedActivity().getAction());
    }

    @Test
    public void theSignUpPageShowsItsTitleAndRequestAndCancelCloses() throws Exception {
        // Request is loaded in the page, and Title is shown above it.
        SignUp page = Phone.open(new Intent(Phone.app(), SignUp.class).putExtra("Request", "https://localhost/signup")
                .putExtra("Title", "Get a library card"));
        assertEquals("Get a library card", ((TextView) page.findViewById(R.id.usernameTextView)).getText().toString());
        assertEquals("https://localhost/signup", shadowOf((WebView) page.findViewById(R.id.signupwebview)).getLastLoadedUrl());
        page.findViewById(R.id.btnCancel).performClick();
        assertTrue(page.isFinishing());
    }
}
