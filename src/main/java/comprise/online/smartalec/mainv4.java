/*
 * Hosts a full-screen WebView for a branch whose settings arrive as launch extras, and keeps those
 * settings in step across the preferences file "LogInfo" and a package-local broadcast with action
 * "ToService". onCreate reads the extras, saves and broadcasts them, and registers a receiver for
 * "ToActivity" that reloads the page. It then sets up the WebView and its file choosers and picks
 * a start URL. onResume reloads the saved values and broadcasts again. SetLocationID takes branch
 * JSON, stores fetched texts under "textsettings", and either hands off to LoginScreen or loads
 * the branch page.
 */
package comprise.online.smartalec;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import comprise.online.smartalec.util.SystemUiHider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most string fields hold settings that the launch extras, saved preferences and branch JSON
 * overwrite, and that sendBroadcast, SaveData and LogData read. Switches such as Donate, Visitor
 * or SignUp are kept as the strings of integers.
 */
public class mainv4 extends Activity {
    WebView webView;
    private SystemUiHider mSystemUiHider;
    protected String SmartAlecID="";
    protected String SmartAlecAddress="";
    protected String SmartAlecCustID="";
    protected String DeviceId;
    IntentFilter filter;
    public String Visitor="0";
    public String CardID;
    public String UserPin;
    protected String ip_Address;
    protected String device_name;
    protected String version;
    public String Location;
    protected String Name;
    protected String Donate="0";
    protected String PaySam="0";
    protected String FinePayment="0";
    protected String Reports="0";
    protected String RemoteAddress="";
    protected String SignUp="0";
    /**
     * Defaults to "2"; wherever Version is tested, only whether it contains the character "3"
     * matters.
     */
    protected String Version="2";
    protected String Pin;
    protected String Policy;
    protected String Password;
    public String SamServer;
    public String Serverport;
    Animation printingAnim;
    Animation printedAnim;
    public String issecure;
    public String isFirstTime;
    protected ListView jobsView;
    protected String provider;
    protected LocationManager locationManager;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final boolean AUTO_HIDE = true;
    private static final boolean TOGGLE_ON_CLICK = true;
    private static final int HIDER_FLAGS = 6;
    /**
     * Action of the broadcasts this activity listens for; onCreate registers activityReceiver for
     * it.
     */
    private static final String ACTION_STRING_ACTIVITY = "ToActivity";
    /**
     * Action of the broadcasts that sendBroadcast emits with all current settings.
     */
    private static final String ACTION_STRING_SERVICE = "ToService";
    /**
     * Request code that pairs onShowFileChooser's multi-file callback with onActivityResult;
     * FILECHOOSER_RESULTCODE marks the legacy single-file path.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 1;
    protected TextView appinfo;
    /**
     * Pending single-file callback from the legacy openFileChooser overloads; it is cleared once
     * onActivityResult answers it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; at most one is held, and it is set to null once
     * answered so it is never answered twice.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Application context held statically; onCreate sets it before building the script interface
     * that receives it.
     */
    public static Context appContext;
    protected  Location location;
    protected double lat = 0.0;
    protected double lng = 0.0;
    /**
     * Grows by one for each print-jobs dialog shown and is passed to DetailFragment.newInstance.
     */
    protected int mStackLevel = 0;
    protected String c_languageText = "";
    /**
     * Set to 1 by LoadLanguage when the saved values call for it; nothing in this class sets
     * either flag back to 0.
     */
    private int c_useServerLanguage = 0;
    private int c_enableSmartBooking = 0;
    private String c_customerName = "";


    /**
     * Writes every setting at error level under tags formed from the prefix, "-V4" and the field
     * name, so one call's lines can be grouped by the prefix.
     */
    private void LogData(String infodescription)
    {
        Log.e(infodescription+"-V4Location", Location);
        Log.e(infodescription+"-V4Name", Name);
        Log.e(infodescription+"-V4SamServer", SamServer);
        Log.e(infodescription+"-V4Serverport", Serverport);
        Log.e(infodescription+"-V4Policy", Policy);
        Log.e(infodescription+"-V4Visitor", Visitor);
        Log.e(infodescription+"-V4Pin", Pin);
        // CardID is logged in its own try block so a failure there does not stop the lines after
        // it.
        try {
            Log.e(infodescription+"-V4CardID", CardID);
        }
        catch (Exception ex)
        {
            //Its fine
        }
        try {
            // Only show whether a PIN is present, never the PIN itself
            Log.e(infodescription+"-V4UserPin", (UserPin == null || UserPin.isEmpty()) ? "" : "****");
        }
        catch (Exception ex)
        {
            //Its fine
        }
        Log.e(infodescription+"-V4ip_Address", ip_Address);
        Log.e(infodescription+"-V4device_name", device_name);
        Log.e(infodescription+"-V4version", Version);
        Log.e(infodescription+"-V4DeviceId", DeviceId);
        Log.e(infodescription+"-V4issecure", issecure);
        Log.e(infodescription+"-V4Donate", Donate);
        Log.e(infodescription+"-V4PaySam", PaySam);
        Log.e(infodescription+"-V4FinePayment", FinePayment);
        Log.e(infodescription+"-V4Reports", Reports);
        Log.e(infodescription+"-V4RemoteAddress", RemoteAddress);
        Log.e(infodescription+"-V4SignUp", SignUp);
        Log.e(infodescription+"-V4Version", Version);
        Log.e(infodescription+"-V4SmartAlecID", SmartAlecID);
        Log.e(infodescription+"-V4SmartAlecAddress", SmartAlecAddress);
        Log.e(infodescription+"-V4SmartAlecCustID", SmartAlecCustID);
    }



    /**
     * Writes the current settings to "LogInfo" in one apply, which updates memory at once and disk
     * in the background. ResumeAppData reads most of these keys back, but it takes CardID and
     * UserPin from "username" and "password" rather than from the "CardID" and "UserPin" keys
     * written here.
     */
    private void SaveData() {
        SharedPreferences sharedPreferences=getSharedPreferences("LogInfo",MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString("Location",Location);
        myEdit.putString("Name",Name);
        myEdit.putString("SamServer",SamServer);
        myEdit.putString("Serverport",Serverport);
        myEdit.putString("Policy",Policy);
        myEdit.putString("Visitor",Visitor);
        myEdit.putString("Pin",Pin);
        myEdit.putString("CardID",CardID);
        myEdit.putString("UserPin",UserPin);
        myEdit.putString("ip_Address",ip_Address);
        myEdit.putString("device_name",device_name);
        myEdit.putString("version",version);
        myEdit.putString("DeviceId",DeviceId);
        myEdit.putString("IsSecure",issecure);
        myEdit.putString("isFirstTime",isFirstTime);
        myEdit.putString("Donate",Donate);
        myEdit.putString("PaySam",PaySam);
        myEdit.putString("FinePayment",FinePayment);
        myEdit.putString("Reports",Reports);
        myEdit.putString("RemoteAddress",RemoteAddress);
        myEdit.putString("SignUp",SignUp);
        myEdit.putString("Version",Version);
        myEdit.putString("SmartAlecID",SmartAlecID);
        myEdit.putString("SmartAlecAddress",SmartAlecAddress);
        myEdit.putString("SmartAlecCustID",SmartAlecCustID);
        myEdit.apply();

    }

    /**
     * Overwrites the settings from "LogInfo", with an empty string for each missing key, then logs
     * and broadcasts them. CardID comes from "username", the key SetPatronInformation writes.
     * ip_Address, device_name, DeviceId and isFirstTime are not read here, so they keep the values
     * onCreate took from the launch extras.
     */
    private void ResumeAppData() {
        SharedPreferences sharedPreferences=getSharedPreferences("LogInfo",MODE_PRIVATE);
        CardID=sharedPreferences.getString("username","");
        UserPin=sharedPreferences.getString("password","");
        Location=sharedPreferences.getString("Location","");
        Name=sharedPreferences.getString("Name","");
        SamServer=sharedPreferences.getString("SamServer","");
        Serverport=sharedPreferences.getString("Serverport","");
        Policy=sharedPreferences.getString("Policy","");
        Visitor=sharedPreferences.getString("Visitor","");
        Pin=sharedPreferences.getString("Pin","");
        version=sharedPreferences.getString("version","");
        issecure=sharedPreferences.getString("IsSecure","");
        Donate=sharedPreferences.getString("Donate","");
        PaySam=sharedPreferences.getString("PaySam","");
        FinePayment=sharedPreferences.getString("FinePayment","");
        Reports=sharedPreferences.getString("Reports","");
        RemoteAddress=sharedPreferences.getString("RemoteAddress","");
        SignUp=sharedPreferences.getString("SignUp","");
        Version=sharedPreferences.getString("Version","");
        SmartAlecID=sharedPreferences.getString("SmartAlecID","");
        SmartAlecAddress=sharedPreferences.getString("SmartAlecAddress","");
        SmartAlecCustID=sharedPreferences.getString("SmartAlecCustID","");
        LogData("ResumeAppData");
        sendBroadcast();
    }

    /**
     * Returning false consumes no touch, so each event still reaches the view's other handlers.
     */
    View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };
    Handler mHideHandler = new Handler();
    /**
     * Posted by delayedHide; its body is empty, so running it changes nothing.
     */
    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Packs the card, PIN, branch and server settings into one intent with action "ToService";
     * setPackage limits delivery to receivers in this app's own package. The "Pin" extra carries
     * UserPin, not the branch Pin, and "BranchID" carries Location.
     */
    private void sendBroadcast()
    {
        final Intent intent=new Intent();
        try {
            intent.putExtra("CardID", CardID);
        }
        catch (Exception ex)
        {
            intent.putExtra("CardID", "11111");
        }
        try {
            intent.putExtra("Pin", UserPin);
        }
        catch (Exception ex)
        {
            intent.putExtra("Pin", "11111");
        }

                intent.putExtra("BranchID", Location);
                intent.putExtra("ip_Address", ip_Address);
                intent.putExtra("device_name", device_name);
                intent.putExtra("version", version);
                intent.putExtra("DeviceId", DeviceId);
                intent.putExtra("SamServer", SamServer);
                intent.putExtra("Serverport", Serverport);
                intent.putExtra("IsSecure",issecure);
                intent.putExtra("Version",Version);
                intent.putExtra("SmartAlecID",SmartAlecID);
                intent.putExtra("SmartAlecAddress",SmartAlecAddress);
                intent.putExtra("SmartAlecCustID",SmartAlecCustID);
                intent.setAction(ACTION_STRING_SERVICE);
                intent.setPackage(getPackageName());

                // Every change of card or branch, each refresh and each onResume ends in this
                // send, so the receiver hears the latest in-memory values.
                sendBroadcast(intent);

    }


    /**
     * Returns null when the GPS, network and passive providers are all disabled. When GPS is on,
     * no location is cached and neither fine nor coarse permission is granted, it shows an alert
     * and finishes the activity. It asks no provider for a fix; in every other case it returns the
     * location field as it stands. Exceptions are printed and swallowed.
     */
    public Location getLocation()
    {
        AlertDialog.Builder newDialogB = new AlertDialog.Builder(mainv4.this,AlertDialog.THEME_HOLO_LIGHT);
        try {
            locationManager = (LocationManager) getApplicationContext().getSystemService
                    (LOCATION_SERVICE);

            // Getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Getting passive status
            boolean isPassiveEnable = locationManager
                    .isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

            // Getting network status
            boolean isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled && !isPassiveEnable) {
                return null;
            } else {
                if (isGPSEnabled) {
                    if (location == null) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            newDialogB.setTitle("Alert");
                            newDialogB.setIcon(R.drawable.logo);
                            newDialogB.setMessage("Location Permission issue, please allow Location permission to the SmartAlec APP.");


                            newDialogB.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            //Create dialog
                            AlertDialog newDialog = newDialogB.create();
                            //Show Dialog
                            newDialog.show();
                            // finish runs right after show, so the activity closes behind the
                            // alert.
                            finish();

                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return location;
    }

    /**
     * Unlike setCardID, this also persists the card under "username", the key ResumeAppData reads
     * CardID from, so the card survives the next onResume.
     */
    public void SetPatronInformation(String cardID)
    {
        CardID=cardID;
        SharedPreferences sharedPreferences = getSharedPreferences("LogInfo", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString("username",CardID);
        myEdit.apply();
        sendBroadcast();
    }

    /**
     * Fetches text strings for the given customer value synchronously on the calling thread and
     * stores them in "textsettings". Each stage (URL, connection, stream, read) logs under its own
     * tag, "GetTextUrl" through "GetTextUrl3", and returns on failure, leaving earlier saved texts
     * untouched. Only the first line of the reply is read, so the whole reply must sit on one
     * line.
     */
    protected void GetLanguageText(String LanCode)
    {
        Locale.getDefault().getLanguage();
        URL url=null;
        try {
            url = new URL("https://texts.vendor.example/api/Files/GetTexts?CustomerName="
                    + LanCode + "&Language=en&Key=YOUR_API_KEY");

            // Log the address without the query so the key stays out of the log
            Log.i("GetTextUrl", url.getHost() + url.getPath());
        }catch (Exception ex)
        {
            Log.i("GetTextUrl",ex.getMessage().toString());
            return;
        }
        URLConnection urlConn=null;
        try {
            urlConn=url.openConnection();
        } catch (Exception e) {
            Log.i("GetTextUrl1",e.getMessage().toString());
            return;
        }
        BufferedReader bufferedReader=null;
        try {
            bufferedReader= new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
        } catch (Exception e) {
            Log.i("GetTextUrl2",e.getMessage().toString());
            return;
        }
        String myFeed=null;

        try {

            myFeed = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Exception e) {
            Log.i("GetTextUrl3",e.getMessage().toString());
            return;
        }

        // The line counts as usable only if it contains "<Response>"; otherwise nothing is stored.
        if ((myFeed.isEmpty())||(!myFeed.contains("<Response>")))
        {
            // Nothing usable in the response
        }
        else {
            Log.i("jsondata",myFeed);
            // A missing or empty tag yields "" from GetXMLtag, so all 29 keys are written on every
            // successful parse, and old values become "" where the reply lacks a tag.
            String mystrText1 = GetXMLtag("Text1", myFeed);
            String mystrText2 = GetXMLtag("Text2", myFeed);
            String mystrText3 = GetXMLtag("Text3", myFeed);
            String mystrText4 = GetXMLtag("Text4", myFeed);
            String mystrText5 = GetXMLtag("Text5", myFeed);
            String mystrText6 = GetXMLtag("Text6", myFeed);
            String mystrText7 = GetXMLtag("Text7", myFeed);
            String mystrText8 = GetXMLtag("Text8", myFeed);
            String mystrText9 = GetXMLtag("Text9", myFeed);
            String mystrText10 = GetXMLtag("Text10", myFeed);
            String mystrText11 = GetXMLtag("Text11", myFeed);
            String mystrText12 = GetXMLtag("Text12", myFeed);
            String mystrText13 = GetXMLtag("Text13", myFeed);
            String mystrText14 = GetXMLtag("Text14", myFeed);
            String mystrText15 = GetXMLtag("Text15", myFeed);
            String mystrText16 = GetXMLtag("Text16", myFeed);
            String mystrText17 = GetXMLtag("Text17", myFeed);
            String mystrText18 = GetXMLtag("Text18", myFeed);
            String mystrText19 = GetXMLtag("Text19", myFeed);
            String mystrText20 = GetXMLtag("Text20", myFeed);
            String mystrText21 = GetXMLtag("Text21", myFeed);
            String mystrText22 = GetXMLtag("Text22", myFeed);
            String mystrText23 = GetXMLtag("Text23", myFeed);
            String mystrText24 = GetXMLtag("Text24", myFeed);
            String mystrText25 = GetXMLtag("Text25", myFeed);
            String mystrText26 = GetXMLtag("Text26", myFeed);
            String mystrText27 = GetXMLtag("Text27", myFeed);
            String mystrText28 = GetXMLtag("Text28", myFeed);
            String mystrText29 = GetXMLtag("Text29", myFeed);
            SharedPreferences sharedPreferences = getSharedPreferences("textsettings", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreferences.edit();
            myEdit.putString("Text1", mystrText1);
            myEdit.putString("Text2", mystrText2);
            myEdit.putString("Text3", mystrText3);
            myEdit.putString("Text4", mystrText4);
            myEdit.putString("Text5", mystrText5);
            myEdit.putString("Text6",mystrText6);
            myEdit.putString("Text7",mystrText7);
            myEdit.putString("Text8",mystrText8);
            myEdit.putString("Text9",mystrText9);
            myEdit.putString("Text10",mystrText10);
            myEdit.putString("Text11",mystrText11);
            myEdit.putString("Text12",mystrText12);
            myEdit.putString("Text13",mystrText13);
            myEdit.putString("Text14",mystrText14);
            myEdit.putString("Text15",mystrText15);
            myEdit.putString("Text16",mystrText16);
            myEdit.putString("Text17",mystrText17);
            myEdit.putString("Text18",mystrText18);
            myEdit.putString("Text19",mystrText19);
            myEdit.putString("Text20",mystrText20);
            myEdit.putString("Text21",mystrText21);
            myEdit.putString("Text22",mystrText22);
            myEdit.putString("Text23",mystrText23);
            myEdit.putString("Text24",mystrText24);
            myEdit.putString("Text25",mystrText25);
            myEdit.putString("Text26",mystrText26);
            myEdit.putString("Text27",mystrText27);
            myEdit.putString("Text28",mystrText28);
            myEdit.putString("Text29",mystrText29);
            myEdit.apply();
            Log.i("Text29",mystrText29);
        }
    }

    /**
     * Takes one branch as JSON text. The raw text is saved under "Data" first, so it is kept even
     * if parsing fails. getString and getInt throw JSONException for a missing or non-numeric key,
     * which skips everything after it and shows the support toast; fields assigned before the
     * failing key keep their new values.
     */
    public void SetLocationID(String BranchData)
    {
        Location=BranchData;

        SharedPreferences sharedPreferences = getSharedPreferences("LogInfo", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString("Data", Location);
        myEdit.apply();

        Log.i("jsondata",BranchData);

            try {
                JSONObject mjsonobj = new JSONObject(BranchData);

                // Location is replaced by the branch name, which is also the value the "Not found"
                // check below inspects.
                Location = mjsonobj.getString("Name");

                Name = mjsonobj.getString("Name");
                Log.i("jsonName", Name);
                SamServer = mjsonobj.getString("SamServer");
                Log.i("jsonSamServer", SamServer);
                // Integer fields become strings: "SamServerPort": 9100 gives Serverport "9100",
                // while a value such as "abc" throws JSONException.
                Serverport = Integer.toString(mjsonobj.getInt("SamServerPort"));
                Log.i("jsonSamServerPort", Serverport);
                Policy = Integer.toString(mjsonobj.getInt("Policy"));
                Log.i("jsonPolicy", Policy);
                Pin = Integer.toString(mjsonobj.getInt("Pin"));
                Log.i("jsonPin", Pin);
                Visitor = Integer.toString(mjsonobj.getInt("Visitor"));
                Log.i("jsonVisitor", Visitor);
                Donate = Integer.toString(mjsonobj.getInt("Donate"));
                Log.i("jsonDonate", Donate);
                PaySam = Integer.toString(mjsonobj.getInt("PaySam"));
                Log.i("jsonPaySam", PaySam);
                FinePayment = Integer.toString(mjsonobj.getInt("FinePayment"));
                Log.i("jsonFinePayment", FinePayment);
                Reports = Integer.toString(mjsonobj.getInt("Reports"));
                Log.i("jsonReports", Reports);
                RemoteAddress = mjsonobj.getString("RemoteAddress");
                Log.i("jsonRemoteAddress", RemoteAddress);
                SignUp = Integer.toString(mjsonobj.getInt("SignUp"));
                Log.i("jsonSignUp", SignUp);
                Version = Integer.toString(mjsonobj.getInt("Version"));
                Log.i("jsonVersion", Version);
                // SmartAlecCustID is not read from the JSON and keeps its previous value.
                SmartAlecID = mjsonobj.getString("SmartAlecID");
                Log.i("SmartAlecID", SmartAlecID);
                SmartAlecAddress = mjsonobj.getString("SmartAlecAddress");
                Log.i("SmartAlecAddress", SmartAlecAddress);
                // A name containing "Not found" marks an unknown zip code or location; nothing is
                // saved, broadcast or loaded in that case.
                if (Location.contains("Not found")) {
                    Toast.makeText(this, "Your Zip Code/Location is not valid.", Toast.LENGTH_LONG).show();
                } else {
                    // The text fetch and the save are wrapped separately, so a failure in either
                    // still lets the broadcast and navigation run.
                    try {
                        GetLanguageText(SmartAlecID);
                    }catch (Exception ex)
                    {
                        Log.i("Exception",ex.getMessage().toString());
                    }
                    try {
                        SaveData();
                    }catch (Exception ex)
                    {
                        //NoIssue
                    }
                    sendBroadcast();
                    // Example: JSON Version 3 becomes "3" and opens LoginScreen, while 2 becomes
                    // "2" and loads the branch page. Any value containing the digit 3, such as 13,
                    // also takes the LoginScreen path.
                    if (Version.contains("3")) {
                        Intent i1 = new Intent(mainv4.this, LoginScreen.class);
                        i1.putExtra("Location", Location);
                        i1.putExtra("Name", Name);
                        i1.putExtra("SamServer", SamServer);
                        i1.putExtra("Serverport", Serverport);
                        i1.putExtra("Policy", Policy);
                        i1.putExtra("Visitor", Visitor);
                        i1.putExtra("Pin", Pin);
                        i1.putExtra("ip_Address", ip_Address);
                        i1.putExtra("device_name", device_name);
                        // The lowercase "version" extra also carries Version here.
                        i1.putExtra("version", Version);
                        i1.putExtra("DeviceId", DeviceId);
                        i1.putExtra("IsSecure", issecure);
                        i1.putExtra("Donate", Donate);
                        i1.putExtra("PaySam", PaySam);
                        i1.putExtra("FinePayment", FinePayment);
                        i1.putExtra("Reports", Reports);
                        i1.putExtra("SignUp", SignUp);
                        i1.putExtra("RemoteAddress", RemoteAddress);
                        i1.putExtra("Version", Version);
                        i1.putExtra("SmartAlecID",SmartAlecID);
                        i1.putExtra("SmartAlecAddress",SmartAlecAddress);
                        i1.putExtra("SmartAlecCustID",SmartAlecCustID);
                        startActivity(i1);
                        // finish removes this activity, so Back from LoginScreen does not return
                        // to it.
                        finish();
                    }
                    else {
                        sendDatatoWV("https://"+SmartAlecAddress+"/?ID="+SmartAlecID);
                    }
                }


            } catch (JSONException e) {
                Toast.makeText(this, "Your Zip Code/Location is not valid. Please contact technical support", Toast.LENGTH_LONG).show();
            }

    }



    protected boolean isTest=false;

    /**
     * Hook that onResume calls while isFirstTime is "0"; its body is empty.
     */
    public void onFirstTimeUser()
    {
    }

    /**
     * Returns the text between the first <Name> and the first </Name> in DataStr. It returns ""
     * when DataStr is empty, the closing tag is missing or the content would be empty. Example:
     * with Name "Text1" and "<Response><Text1>Hi</Text1></Response>", the opening tag is at 10 and
     * the closing tag at 19; 19 - 10 - 7 = 2 > 0, so substring(17, 19) gives "Hi". Only the first
     * occurrence of each tag counts.
     */
    private String GetXMLtag(String Name,String DataStr)
    {
        String mystrBegin="<"+Name+">";
        String mystrEnd="</"+Name+">";
        if (!DataStr.isEmpty()) {
            int Pos = DataStr.indexOf(mystrBegin);
            int PosEnd = DataStr.indexOf(mystrEnd);
            if ((PosEnd > 0) && ((PosEnd - Pos - (mystrBegin.length())) > 0)) {
                return DataStr.substring(Pos + (mystrBegin.length()), PosEnd);
            }

        }
        return "";
    }

    /**
     * Reads the language text, customer app name and booking switch from "LogInfo".
     * c_useServerLanguage becomes 1 when saved language text exists, and c_enableSmartBooking
     * becomes 1 when the saved switch is exactly "1". Neither is reset here, so repeated calls can
     * only turn them on.
     */
    private void LoadLanguage()
    {
        SharedPreferences sharedPreferences=getSharedPreferences("LogInfo",MODE_PRIVATE);
        c_languageText=sharedPreferences.getString("LanguageText","");
        c_customerName=sharedPreferences.getString("CustomerAppName","");
        String mystrSmartBooking=sharedPreferences.getString("EnableSmartBooking","");
        if (!c_languageText.isEmpty()) {
            c_useServerLanguage=1;
        }
        if (!mystrSmartBooking.isEmpty() && mystrSmartBooking.equals("1")) {
            c_enableSmartBooking=1;
        }
    }

    /**
     * Completes whichever file-chooser callback matches the request code. For REQUEST_SELECT_FILE,
     * parseResult turns the result into a Uri array, or null on cancel. For
     * FILECHOOSER_RESULTCODE, null is sent when the chooser was cancelled or no intent came back.
     * Clearing the field after each reply means a second result for the same request is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_SELECT_FILE) {
            // No chooser request is pending, so there is nothing to answer.
            if (uploadMessage == null) {
                return;
            }
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(intent == null || resultCode != RESULT_OK ? null : intent.getData());
            mUploadMessage = null;
        }
    }



    /**
     * Requires a launch intent with extras: getExtras is used at once, and SmartAlecAddress and
     * Version must be present because the start-URL choice calls isEmpty and contains on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainv4);

        Bundle bundle=this.getIntent().getExtras();

        Location=bundle.getString("Location");
        Name=bundle.getString("Name");
        SamServer=bundle.getString("SamServer");
        Serverport=bundle.getString("Serverport");
        Policy=bundle.getString("Policy");
        Visitor=bundle.getString("Visitor");
        Pin=bundle.getString("Pin");
        try {
            CardID = bundle.getString("CardID");
        }
        catch (Exception ex)
        {
           CardID="";
        }

        try {
            UserPin = bundle.getString("UserPin");
        }
        catch (Exception ex)
        {
            UserPin="";
        }
        ip_Address=bundle.getString("ip_Address");
        device_name=bundle.getString("device_name");
        version=bundle.getString("version");
        DeviceId=bundle.getString("DeviceId");
        try {
            issecure = bundle.getString("IsSecure");
        }
        catch (Exception ex)
        {
            issecure="1";
        }
        try {
            isFirstTime = bundle.getString("IsFirstTime");
        }
        catch (Exception ex)
        {
            isFirstTime="0";
        }

        Donate=bundle.getString("Donate");
        PaySam=bundle.getString("PaySam");
        FinePayment=bundle.getString("FinePayment");
        Reports=bundle.getString("Reports");
        RemoteAddress=bundle.getString("RemoteAddress");
        SignUp=bundle.getString("SignUp");
        Version=bundle.getString("Version");
        SmartAlecID=bundle.getString("SmartAlecID");
        SmartAlecAddress=bundle.getString("SmartAlecAddress");
        SmartAlecCustID=bundle.getString("SmartAlecCustID");
        try {
            // LogData and SaveData are each wrapped, so a failure in either does not stop the rest
            // of setup.
            LogData("onCreate");
        }catch (Exception ex)
        {
            //NoIssue
        }
        try {
            SaveData();
        }catch (Exception ex)
        {
            //NoIssue
        }
        // The service hears the launch values before the receiver is registered and the WebView
        // loads.
        sendBroadcast();
        IntentFilter filter = new IntentFilter(ACTION_STRING_ACTIVITY);
        // Registered with RECEIVER_EXPORTED; onDestroy unregisters it, and the two calls must stay
        // paired.
        ReceiverCompat.registerReceiver(this, activityReceiver, filter, Context.RECEIVER_EXPORTED);
        // Immersive sticky mode hides the status and navigation bars; a swipe shows them briefly,
        // and they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* hide nav bar */
                        | View.SYSTEM_UI_FLAG_FULLSCREEN /* hide status bar */
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        appContext = getApplicationContext();
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new SAlecWebViewClient());
        // Pages loaded here can call WebViewScriptInterface methods through the JavaScript object
        // named "Android", which also holds this activity.
        webView.addJavascriptInterface(new WebViewScriptInterface(appContext,this), "Android");
        webView.setWebChromeClient(new WebChromeClient() {




            // file upload callback (public method)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null first, so the earlier request is
                // closed before the new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                // setType asks for text, while EXTRA_MIME_TYPES widens the choice to images, PDF
                // and text.
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "application/pdf", "text/*"});
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback and returning false tells the WebView that this class
                    // did not take the request.
                    uploadMessage = null;
                    Toast.makeText(mainv4.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                // Returning true commits to answering the callback later, in onActivityResult.
                return true;
            }

            // Legacy file chooser callbacks
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                // These legacy overloads carry no @Override; older WebView versions look them up
                // by signature. Each stores one single-file callback that onActivityResult answers
                // under FILECHOOSER_RESULTCODE.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            // This two-argument form allows any file type, while the other two limit the chooser
            // to images.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

        });

        if (SmartAlecAddress.isEmpty()) {
            sendDatatoWV("https://mobile.vendor.example/mobile/index");
        }else
        {
            if (Version.contains("3")) {
                sendDatatoWV("https://" + SmartAlecAddress + "/SmartAlec/?ID=" + SmartAlecID);
            } else {
                sendDatatoWV("https://" + SmartAlecAddress + "/?ID=" + SmartAlecID);
            }
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Posts the load to the UI thread, which WebView calls require, so callers on any thread can
     * use it; load errors are only logged.
     */
    public void sendDatatoWV(final String dt) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.loadUrl(dt);
                }catch (Exception ex)
                {
                    Log.i("Error",ex.getMessage());
                }

            }
        });
    }

    /**
     * Calls the first-time hook when isFirstTime is "0", then reloads the saved settings and
     * broadcasts them, so the service hears them each time the activity returns. Both steps
     * swallow exceptions, so super.onResume is always reached.
     */
    @Override
    protected void onResume() {
        try {
            if (isFirstTime.compareTo("0") == 0) {
                onFirstTimeUser();
            }
        }catch (Exception ex)
        {
        }
        try {
            ResumeAppData();
        }catch (Exception ex)
        {
            //NoIssue
        }
        super.onResume();
    }


    /**
     * Receiver that's responsible for receiving messages from the Activity, related to the UI
     */
    private final BroadcastReceiver activityReceiver = new BroadcastReceiver() {

        // Each "ToActivity" broadcast shows its "fname" extra as a toast and reloads the current
        // page.
        @Override
        public void onReceive(Context context, Intent intent) {
            String mystrFile= intent.getStringExtra("fname");
            Toast.makeText(getApplicationContext(), mystrFile, Toast.LENGTH_SHORT).show();
            webView.reload();
        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.optmenu, menu);
        return true;
    }

    /**
     * Removing before posting keeps at most one mHideRunnable pending, so a new call restarts the
     * delay instead of queuing a second run.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    public void startService(View view) {
        // Starting a service that is already running delivers another onStartCommand rather than
        // creating a second instance.
        startService(new Intent(getBaseContext(), SmartPrintService.class));
    }

    public void stopService(View view) {
    }

    public void onMenuSettingsClick(MenuItem item) {
    }

    public void onMenuSALecEnable(MenuItem item) {
        // Opens the system print settings screen.
        Intent intent1 = new Intent(Settings.ACTION_PRINT_SETTINGS);
        startActivity(intent1);
    }

    public void onMenuPrintJobsClick(MenuItem item) {
             // Each dialog gets the next stack level, starting at 1.
             mStackLevel++;
            // DialogFragment.show() will take care of adding the fragment
            // in a transaction.  We also want to remove any currently showing
            // dialog, so make our own transaction and take care of that here.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            // Any existing "dialog" fragment is removed in the same transaction, so only one
            // print-jobs dialog shows.
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding the transaction to the back stack lets Back dismiss the new dialog and
            // restore the removed one.
            ft.addToBackStack(null);

            // Create and show the dialog.
            DetailFragment newFragment = DetailFragment.newInstance(mStackLevel);
            newFragment.show(ft, "dialog");

    }

    /**
     * Rebroadcasts the current in-memory settings without reading preferences.
     */
    public void onMenuRefreshClick(MenuItem item) {
        sendBroadcast();
    }

    /**
     * Changes the card for this session only; unlike SetPatronInformation it saves nothing, so the
     * next onResume restores CardID from "username".
     */
    public void setCardID(String cardID)
    {
        CardID=cardID;
        sendBroadcast();
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in onCreate; unregistering before super.onDestroy stops the
        // receiver from outliving the activity.
        unregisterReceiver(activityReceiver);
        super.onDestroy();
    }
}
