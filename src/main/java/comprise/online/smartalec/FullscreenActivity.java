/*
 * Shows the waiting documents of the card named in the launching intent's extras and lets the
 * patron preview or delete each one. onCreate copies the extras into fields, fills the list
 * through DocPrintedAdapter, registers a receiver for the ToActivity action, and only then
 * broadcasts ToService with the same extras plus Pin and BranchID. Each later ToActivity broadcast
 * puts its fname text in the info bar and re-reads the list. Tapping a row opens a details dialog.
 * Its Preview and Delete buttons build server URLs from SamServer, Serverport, CardID, Location
 * and the IsSecure flag.
 */
package comprise.online.smartalec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import comprise.online.smartalec.databinding.ActivityFullscreenBinding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * The patron's list of waiting documents, opened after a login with the login's extras. The card
 * is handed to the print service; whenever the service reports, its message is shown in the info
 * bar and the list is read again.
 */
public class FullscreenActivity extends Activity {
    /**
     * Action the activity's receiver filters on. Broadcasts under it carry the text to show in the
     * fname extra.
     */
    private static final String ACTION_STRING_ACTIVITY = "ToActivity";
    /**
     * Action of the broadcast that onCreate sends, limited to this package, to pass the login
     * extras on.
     */
    private static final String ACTION_STRING_SERVICE = "ToService";

    /**
     * Branch ID from the Location extra. It is sent on as BranchID and as the Branch parameter of
     * delete requests.
     */
    public String Location;
    public String SamServer;
    public String Serverport;
    /**
     * The card whose documents are listed. It forms the Docs path of previews and the CardID
     * parameter of deletes.
     */
    public String CardID;
    /**
     * Only an exact "1" selects https with no port; any other value selects http on Serverport.
     */
    public String issecure;
    protected String Version;
    protected String SmartAlecID;
    protected String SmartAlecAddress;
    protected String SmartAlecCustID;
    /**
     * Built in onCreate and re-read by the receiver. Row clicks cast its items to PrintedJob.
     */
    protected DocPrintedAdapter adapter;
    protected ActivityFullscreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lifts the thread policy so that network reads can run on the main thread without a
        // StrictMode violation. Examples are the list reads and DeleteDocument, which a dialog
        // click calls.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        super.onCreate(savedInstanceState);
        // getString gives null for any key the intent lacks.
        Bundle extras = getIntent().getExtras();
        Location = extras.getString("Location");
        SamServer = extras.getString("SamServer");
        Serverport = extras.getString("Serverport");
        CardID = extras.getString("CardID");
        issecure = extras.getString("IsSecure");
        Version = extras.getString("Version");
        SmartAlecID = extras.getString("SmartAlecID");
        SmartAlecAddress = extras.getString("SmartAlecAddress");
        SmartAlecCustID = extras.getString("SmartAlecCustID");

        binding = ActivityFullscreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Jobs are read before the adapter is attached, so the first layout already shows them.
        adapter = new DocPrintedAdapter(this);
        adapter.RefreshJobs();
        binding.listView1.setAdapter(adapter);
        binding.listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintedJob job = (PrintedJob) adapter.getItem(position);
                // JobTitle goes in as the info string that DisplayJobInfo splits into date and
                // pages parts.
                DisplayJobInfo(job.JobID, job.JobName, job.JobTitle);
            }
        });

        // Registered before the ToService broadcast goes out, so a reply sent at once is not
        // missed.
        ReceiverCompat.registerReceiver(this, activityReceiver, new IntentFilter(ACTION_STRING_ACTIVITY), Context.RECEIVER_EXPORTED);
        // hand the login to the print service, as mainv4 does
        Intent intent = new Intent(ACTION_STRING_SERVICE).putExtras(getIntent());
        // The intent already carries every launch extra. Pin is taken from the UserPin extra, and
        // BranchID repeats Location.
        intent.putExtra("Pin", extras.getString("UserPin")).putExtra("BranchID", Location);
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    /**
     * Shows the reported text, then re-reads the jobs. notifyDataSetChanged makes the ListView
     * redraw with the new rows. For example, a report "Document printed Letter.pdf" after one new
     * upload leaves that text in the bar and one row in the list.
     */
    private final BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            binding.infologtext.setText(intent.getStringExtra("fname"));
            adapter.RefreshJobs();
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(activityReceiver);
        super.onDestroy();
    }

    /**
     * Sends a GET to the address and reads only the first line of the reply, which is discarded.
     * Each IOException along the way is printed rather than thrown.
     */
    protected void DeleteDocument(String address) throws IOException {
        URL url=null;
        try {
            url = new URL(address);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URLConnection urlConn=null;
        try {
            urlConn=url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedReader bufferedReader=null;
        try {
            bufferedReader= new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the page at PrtAddress in a WebView inside a dialog with a single Close button.
     */
    public void DisplayPreview(String PrtAddress)
    {
        AlertDialog.Builder newDialogB = new AlertDialog.Builder(this);
        newDialogB.setIcon(R.drawable.logo);
        newDialogB.setTitle("Document Preview");
        WebView wv = new WebView(this);
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        // Scale 1, together with overview mode and a wide viewport, lets the page open zoomed out
        // to fit the dialog.
        wv.setInitialScale(1);
        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.setScrollbarFadingEnabled(false);
        // History, form data and cache are cleared so a reopened preview fetches the current page.
        wv.clearHistory();
        wv.clearFormData();
        wv.clearCache(true);
        wv.loadUrl(PrtAddress);

        // Links followed in the preview load inside the same WebView.
        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        newDialogB.setView(wv);

        newDialogB.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog newDialog = newDialogB.create();
        newDialog.show();
    }

    /**
     * JobInfo holds the date and pages parts joined by four spaces. For example, "Date:D
     * Pages:4 Copies:2" splits into "Date:D" and "Pages:4 Copies:2", which fill the date and pages
     * fields.
     */
    public void DisplayJobInfo(final String pID, String JobName,String JobInfo)
    {
        String[] vals = JobInfo.split(" {4}");

        AlertDialog.Builder newDialogB = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        newDialogB.setTitle("Document Info");
        newDialogB.setIcon(R.drawable.logo);

        // The container takes the builder's themed context, so the inflated fields match the holo
        // light dialog.
        FrameLayout container = new FrameLayout(newDialogB.getContext());
        newDialogB.setView(container);
        // This dialog serves only to get a LayoutInflater. The dialog that is shown is created
        // again from the same builder at the end, after the buttons have been added.
        AlertDialog alert = newDialogB.create();
        LayoutInflater inflater = alert.getLayoutInflater();

        // With a non-null root, inflate attaches the layout and returns the container, so the
        // lookups below search it.
        View custom =inflater.inflate(R.layout.jobdetailinfo,container);

        TextView jobinfo = (TextView) custom.findViewById(R.id.jobinfoiddata);
        jobinfo.setText(pID);

        jobinfo = (TextView) custom.findViewById(R.id.jobinfonamedata);
        jobinfo.setText(JobName);

        jobinfo = (TextView) custom.findViewById(R.id.jobinfodatedata);
        jobinfo.setText(vals[0]);

        jobinfo = (TextView) custom.findViewById(R.id.jobinfopagesdata);
        jobinfo.setText(vals[1]);

        newDialogB.setNegativeButton("Preview", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String PrtAddress;
                if (issecure.compareTo("1")==0) {
                    PrtAddress = "https://"+SamServer+"/Docs/"+CardID+"/"+pID+".html";

                } else {
                    PrtAddress = "http://"+SamServer+":"+Serverport+"/Docs/"+CardID+"/"+pID+".html";
                }
                DisplayPreview(PrtAddress);
            }
        });

        // The secure route adds a Web segment before WifiControl.dll. Both routes pass CardID,
        // DocID and Branch in the query.
        newDialogB.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String delAddress="";
                if (issecure.compareTo("1")==0)
                {
                    delAddress = "https://"+SamServer+"/Wifi/Web/WifiControl.dll?DeleteDocument&CardID="+CardID+"&DocID="+pID+"&Branch="+Location;
                }
                else {
                    delAddress = "http://"+SamServer+":"+Serverport+"/Wifi/WifiControl.dll?DeleteDocument&CardID="+CardID+"&DocID="+pID+"&Branch="+Location;
                }

                // DeleteDocument prints its own IOExceptions, so the toast does not depend on what
                // the server replied.
                try {
                    DeleteDocument(delAddress);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(FullscreenActivity.this, "Your document has been deleted.", Toast.LENGTH_SHORT).show();
            }
        });


        newDialogB.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // This second create picks up the three buttons set above.
        AlertDialog newDialog = newDialogB.create();
        newDialog.show();
    }

}
