/*
 * Runs a library card-and-pin login screen. onCreate copies server and feature settings from the
 * launching intent into fields, fills the form from saved credentials, and attaches a login button
 * and a visitor button. Login calls getCardData, which builds a validation URL from Version,
 * issecure and the server fields, reads a one-line reply and cuts settings out of it at fixed
 * offsets, overwriting those same fields. The visitor button calls getVisCard, which fills VisCard
 * and VisPin. On success both paths write the fields to the "LogInfo" preferences and start
 * LibPolicy or FullscreenActivity with them as extras, so the extras must be loaded before any
 * button is pressed.
 */
package comprise.online.smartalec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class LoginScreen extends Activity 
{
	
	public String username;
        /**
         * cId and tPassword hold the card and pin from the last button press, whether typed or
         * from a visitor pass, not the live text of the boxes; onSaveInstanceState stores these
         * two values.
         */
        String cId;
        String tPassword;
	/**
	 * The two input boxes are bound in onCreate and bound again in onRestoreInstanceState before
	 * their text is replaced.
	 */
	EditText tCardID;
        EditText tPin;
	/**
	 * Set to "1" on the branch of onCreate that fills the form from saved preferences and "0"
	 * otherwise, then forwarded as the IsFirstTime extra by both button handlers.
	 */
	public String isFirstTime;
	
	
    /**
     * These settings are copied from the launching intent in onCreate; getCardData overwrites many
     * of them from the server reply, and both button handlers save them to "LogInfo" and pass them
     * on under the same key names.
     */
    public String Location;
    public String Name;
    public String Password;
    public String SamServer;
    public String Serverport;
    public String Policy;
    public String Visitor;
    /**
     * Filled by getVisCard; after that call the visitor handler treats an empty VisCard as
     * failure.
     */
    public String VisCard = "";
    public String VisPin = "";
    /**
     * Pin is the screen's pin setting from the extras, where "0" hides the pin box; the pin the
     * user types is kept in tPassword instead.
     */
    public String Pin;

    /**
     * Taken from the extras and forwarded unchanged; ip_Address is also the only parameter of the
     * visitor-pass request on the SamServer path.
     */
    protected String ip_Address;
    protected String device_name;
    protected String version;
    protected String DeviceId;
    protected String issecure;
    /**
     * onCreate replaces the defaults of Donate through SmartAlecCustID from the extras, and
     * getString gives null for a missing key; LibraryCard, IsValidPin and IsPinRequired keep their
     * defaults until getCardData parses a reply.
     */
    protected String Donate = "0";
    protected String PaySam = "0";
    protected String FinePayment = "0";
    protected String Reports = "0";
    protected String RemoteAddress = "";
    protected String SignUp = "0";
    /**
     * Version picks the endpoints: "3" sends login to ValidateUser on SmartAlecAddress, "3" or "4"
     * makes getVisCard post JSON, and any other value uses the WifiControl path on SamServer.
     */
    protected String Version = "2";
    protected String SmartAlecID = "";
    protected String SmartAlecAddress = "";
    protected String SmartAlecCustID = "";
    protected String LibraryCard = "";
    /**
     * Both are filled by getCardData; when IsPinRequired contains "1", login succeeds only if
     * IsValidPin also contains "1".
     */
    protected String IsValidPin="0";
    protected String IsPinRequired="0";
    protected boolean isTest = false;
    


     /**
      * Writes each setting field to the error log with its own name as tag, to trace the values
      * received from the intent; onCreate calls it inside a try block that drops any exception it
      * raises.
      */
     private void LogData()
    {
         Log.e("Location",Location);
         Log.e("Name",Name);
         Log.e("SamServer",SamServer);
         Log.e("Serverport",Serverport);
         Log.e("Policy",Policy);
         Log.e("Visitor2",Visitor);
         Log.e("Pin",Pin);
         Log.e("ip_Address",ip_Address);
         Log.e("device_name",device_name);
         Log.e("version",version);
         Log.e("DeviceId",DeviceId);
         Log.e("issecure",issecure);
         Log.e("Donate",Donate);
         Log.e("PaySam",PaySam);
         Log.e("FinePayment",FinePayment);
         Log.e("Reports",Reports);
         Log.e("RemoteAddress",RemoteAddress);
         Log.e("SignUp",SignUp);
         Log.e("Version",Version);
         Log.e("SmartAlecID",SmartAlecID);
         Log.e("SmartAlecAddress",SmartAlecAddress);
         Log.e("SmartAlecCustID",SmartAlecCustID);



     }

    /**
     * LoadLanguage fills c_languageText and c_customerName from "LogInfo" and sets
     * c_useServerLanguage to 1 when language text was stored.
     */
    private String c_languageText = "";
    private int c_useServerLanguage = 0;
    private String c_customerName = "";
    private String c_enableSmartBooking = "";


    /**
     * Requests a visitor card and pin and stores them in VisCard and VisPin, leaving both empty
     * when the reply contains "Invalid". For Version "3" or "4" it posts a JSON body naming
     * SmartAlecID as CustomerName to a fixed HTTPS endpoint; for any other Version it sends a GET
     * to the WifiControl path on SamServer with the device IP. IOException escapes only from the
     * POST path's connection and stream calls, while the GET path catches its own I/O errors. The
     * calls run on the caller's thread, which the permissive policy set in onCreate allows from a
     * click handler.
     */
    protected void getVisCard () throws IOException
    {
        String req = "";
        String txt = "";
        String result = "";
        String urlParameters="";


    // compareTo returning 0 is exact string equality here, so "3" and "4" match but "30" does not.
    if ((Version.compareTo("3") == 0)|| (Version.compareTo("4") == 0))
    {
         URL url = new URL("https://service.example/api/Files/CreateVisitorAccount");
        // The JSON body has two members, and SmartAlecID is inserted as given between quotes.
        urlParameters = "{\"Key\": \"YOUR_API_KEY\", \"CustomerName\": \""+ SmartAlecID + "\"}";
        HttpURLConnection conn= (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
    conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Accept-Language", "en-us");
        conn.setRequestProperty("Content-Length", Integer.toString(urlParameters.length()));
        // The body has to be written before getInputStream below, because HttpURLConnection sends
        // the request when the reply is first read.
        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
        byte[] postData = urlParameters.getBytes("utf-8");
        wr.write(postData);
        Log.e("dataout", "CustomerName: " + SmartAlecID);

        // Reads every reply line, trims each and joins them with no separator, so the offsets used
        // below count from the first non-blank character of the first line.
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(conn.getInputStream(), "utf-8")))
    {
        StringBuilder response = new StringBuilder();
        String responseLine = null;
        while ((responseLine = br.readLine()) != null) {
            response.append(responseLine.trim());
        }
        System.out.println(response.toString());
        Log.e("viscard", response.toString());
        char[] messbuf = response.toString().toCharArray();
        int i = 0;
        int word = 0;
        int last = 0;
        // "Invalid" anywhere in the reply means no pass was issued; both values are cleared and
        // the method returns before any parsing.
        if (response.toString().contains("Invalid"))
        {
            VisCard = "";
            VisPin = "";
            return;
        }

        else
        {
            Log.i("VisREq:", response.toString());
            last = 0;
            i = 0;
            if (!response.toString().isEmpty()) {
                // Card and pin are cut out of the reply at fixed tag offsets
                for (i = 18; i < response.toString().length(); i++) {
                    // Scanning starts at index 18; at the first '<' the card is the text from
                    // index 29 up to it, then i jumps 25 past that '<' and last marks where the
                    // pin begins. The loop's own i++ resumes one after last, and the next '<' ends
                    // the pin. Example: a first '<' at 40 gives a card of chars 29 to 39, last
                    // becomes 65, and the pin runs from 65 to the next '<'. Any '<' after the
                    // second is ignored.
                    if (messbuf[i] == '<') {
                        if (word == 0) {
                            VisCard = response.toString().substring(29, i);
                            Log.e("VisCard", VisCard);
                            word = word + 1;
                            i = i + 25;
                            last = i;
                        } else if (word == 1) {
                            VisPin = response.toString().substring(last, i);
                            Log.e("VisPin", VisPin);
                            word = word + 1;
                            i = i + 16;
                            last = i;
                        }

                    }
                }
            }
        }
    }
    wr.flush();

    wr.close();
    }

    else {
        // The SamServer path is an HTTPS GET with no port number that carries only the device's IP
        // address.
        req = "RequestVisitorPass&IPAddress=" + ip_Address;
        char[] messbuf;
        int i = 0;
        int last = 0;
        int word = 0;
        result = "https://" + SamServer + "/Wifi/WifiControl.dll?";

        result = result + req;
        Log.e("srequest", result);

        URL urlout = null;
        try {
            urlout = new URL(result);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URLConnection urloutcon = null;
        try {
            urloutcon = urlout.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedReader in = null;
        // If the reply stream cannot be opened, both values are cleared and the method returns, so
        // the visitor handler shows its network alert.
        try {
            in = new BufferedReader(
                    new InputStreamReader(urloutcon.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
            VisCard = "";
            VisPin = "";

            return;
        }
        try {
            // Only the first line of this reply is read and parsed.
            txt = in.readLine();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        messbuf = txt.toCharArray();

        // As in the JSON path, "Invalid" anywhere in the line leaves both values empty.
        if (txt.contains("Invalid")) {
            VisCard = "";
            VisPin = "";
        }
        else {
            last = 0;
            i = 0;
            if (!txt.isEmpty()) {
                // Card and pin are cut out of the reply at fixed tag offsets
                for (i = 29; i < txt.length(); i++) {
                    // Here the card runs from index 18 to the first '<' at or after index 29, and
                    // then i skips 14 past it; the pin runs from there to the next '<', after
                    // which i jumps 26. Example: a '<' at 35 gives a card of chars 18 to 34 and a
                    // pin starting at 49.
                    if (messbuf[i] == '<') {
                        if (word == 0) {
                            VisCard = txt.substring(18, i);
                            Log.e("VisCard", VisCard);
                            word = word + 1;
                            i = i + 14;
                            last = i;

                        } else if (word == 1) {
                            VisPin = txt.substring(last, i);
                            Log.e("VisPin", VisPin);
                            word = word + 1;
                            i = i + 26;
                            last = i;

                        }

                    }
                }
            }
        }
    }




    }


    /**
     * Checks a card and pin with the server and returns 0 when they are accepted or -1 otherwise,
     * which also covers a reply that cannot be fetched. Version "3" uses the ValidateUser API on
     * SmartAlecAddress; otherwise issecure "1" selects HTTPS to SamServer with no port, and any
     * other value selects HTTP with Serverport. An accepted reply containing <CustomerID> is
     * parsed into this activity's setting fields, so the callers then save and forward the
     * server's values instead of the intent's.
     */
    protected int getCardData (String cardID, String Pin) throws IOException {
        String responseStr = null;
        String cd;
        int i = 0;
        int word = 0;
        int last = 0;
        // An empty card returns -1 without any request.
        if (cardID.isEmpty()) {
            return -1;
        }



        if (Version.compareTo("3") == 0) {
          // Uri.encode percent-escapes reserved characters, so a pin such as "a&b" is sent as
          // "a%26b" and stays one parameter instead of splitting the query.
          cd = "https://" + SmartAlecAddress + "/SmartAlec/api/Files/ValidateUser?LibraryID=" + Uri.encode(cardID) + "&Password=" + Uri.encode(Pin) + "&Key=YOUR_API_KEY";
        }

        else {
            if (issecure.compareTo("1") == 0) {
                cd = "https://" + SamServer + "/Wifi/WifiControl.dll?";
                cd = cd + "AuthenticateUser&CardID=" + Uri.encode(cardID) + "&Pin=" + Uri.encode(Pin);
            } else {

                cd = "http://" + SamServer + ":" + Serverport + "/Wifi/WifiControl.dll?";
                cd = cd + "AuthenticateUser&CardID=" + Uri.encode(cardID) + "&Pin=" + Uri.encode(Pin);
            }
        }
        // Only the text before '?' is logged, so the card and pin in the query never reach the
        // log; each branch above puts a '?' in cd, so indexOf finds one.
        Log.i("Login:",cd.substring(0, cd.indexOf('?')));

        URL urlout = null;
        try {
            urlout = new URL(cd);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        URLConnection urloutcon = null;
        try {
            urloutcon = urlout.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BufferedReader inout = null;
        // getInputStream throws FileNotFoundException for an HTTP error status such as 404, and
        // other I/O errors come as IOException; both end the login with -1.
        try {
            inout = new BufferedReader(new InputStreamReader(urloutcon.getInputStream()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        try {
            // Only the first line is read; readLine gives null for an empty reply, and a failed
            // read also leaves responseStr null.
            responseStr = inout.readLine();
            inout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // an empty reply or a failed read
        if (responseStr == null) {
            return -1;
        }

        // This exact reply, with IsUserExist 1 but empty CustomerID and CustomerName, is refused
        // here before the acceptance test below would pass it.
        if (responseStr.contains("<Response><IsUserExist>1</IsUserExist><CustomerID></CustomerID><CustomerName></CustomerName></Response>"))
        {
            return (-1);

        }
        i = 0;
        Log.i("Loginret:", responseStr);
        if (!responseStr.isEmpty()) {
            // A reply is accepted if it contains "Good Card" or "<IsUserExist>1</IsUserExist>";
            // anything else returns -1 with no field changed.
            if ((responseStr.contains("Good Card")) || (responseStr.contains("<IsUserExist>1</IsUserExist>"))) {

                // An accepted reply without <CustomerID> returns 0 and leaves every setting field
                // as it was.
                if (responseStr.contains("<CustomerID>")) {
                    char[] messagebuf = responseStr.toCharArray();
                    Log.e("Response", responseStr);
                    if (!responseStr.isEmpty()) {
                        // Each value is taken between fixed tag offsets of the reply
                        for (i = 23; i < responseStr.length(); i++) {
                            // Using the layout in the reply at the check above, "<Response>" fills
                            // indices 0 to 9 and "<IsUserExist>" 10 to 22, so index 23 holds the
                            // flag and the first '<' at 24 opens "</IsUserExist>". Adding 26, its
                            // 14 chars plus the 12 of "<CustomerID>", gives 50, where the customer
                            // id starts; the next '<' ends it. Each later step adds one closing
                            // tag plus the next opening tag, so the reply's tags must arrive in
                            // exactly this order and spelling.
                            if (messagebuf[i] == '<') {
                                if (word == 0) {
                                    word = word + 1;
                                    i = i + 26;
                                    last = i;
                                } else if (word == 1) {
                                    SmartAlecCustID = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 28;
                                    last = i;
                                } else if (word == 2) {
                                    IsPinRequired = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 28;
                                    last = i;
                                } else if (word == 3) {
                                    IsValidPin = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 23;
                                    last = i;

                                } else if (word == 4) {
                                    // SmartAlecID is taken here and again at word 19; the value
                                    // from word 19 is the one that remains.
                                    SmartAlecID = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 25;
                                    last = i;
                                } else if (word == 5) {
                                    Name = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 26;
                                    last = i;

                                } else if (word == 6) {
                                    // SamServer, Serverport, issecure, Version and
                                    // SmartAlecAddress taken from here on change the URLs that
                                    // later calls to getCardData and getVisCard build.
                                    SamServer = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 27;
                                    last = i;
                                } else if (word == 7) {
                                    Serverport = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 24;
                                    last = i;
                                } else if (word == 8) {
                                    Policy = responseStr.substring(last, i);
                                    Log.e("Policy", Policy);
                                    word = word + 1;
                                    i = i + 18;
                                    last = i;

                                } else if (word == 9) {
                                    Visitor = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 21;
                                    last = i;
                                } else if (word == 10) {
                                    issecure = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 20;
                                    last = i;
                                } else if (word == 11) {
                                    Donate = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 17;
                                    last = i;
                                } else if (word == 12) {
                                    PaySam = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 18;
                                    last = i;
                                } else if (word == 13) {
                                    FinePayment = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 25;
                                    last = i;
                                } else if (word == 14) {
                                    RemoteAddress = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 25;
                                    last = i;
                                } else if (word == 15) {
                                    Reports = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 18;
                                    last = i;
                                } else if (word == 16) {
                                    SignUp = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 20;
                                    last = i;
                                } else if (word == 17) {
                                    LibraryCard = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 21;
                                    last = i;
                                } else if (word == 18) {
                                    Version = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 23;
                                    last = i;
                                } else if (word == 19) {
                                    SmartAlecID = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 32;
                                    last = i;
                                } else if (word == 20) {
                                    SmartAlecAddress = responseStr.substring(last, i);
                                    word = word + 1;
                                    i = i + 31;
                                    last = i;
                                    // Moving i past the end stops the loop after the twenty-first
                                    // value; a shorter reply simply ends the loop sooner and
                                    // leaves the later fields unchanged.
                                    i = responseStr.length() + 1;
                                }
                            }

                        }

                    }
                    // contains is used, so a "1" anywhere in the text counts. Example:
                    // IsPinRequired "1" with IsValidPin "0" returns -1, while IsPinRequired "0"
                    // returns 0 whatever IsValidPin holds.
                    if (IsPinRequired.contains("1"))
                    {
                        if (IsValidPin.contains("1"))
                        {
                            return 0;
                        }
                        else
                        {
                            return -1;
                        }
                    }
                    else
                    {
                        return 0;
                    }

                }
                else {
                    return 0;
                }
            }
            else
                return -1;
        }
        else
            return -1;
    }

    /**
     * Reads the stored language text and customer app name from "LogInfo" into the c_ fields, with
     * "" for missing keys.
     */
    private void LoadLanguage () {
        SharedPreferences preferences = getSharedPreferences("LogInfo", MODE_PRIVATE);
        c_languageText = preferences.getString("LanguageText", "");
        c_customerName = preferences.getString("CustomerAppName", "");
        if (c_languageText.isEmpty() == false) {
            //Translation provided just use this.
            c_useServerLanguage = 1;
        }

    }

	/**
	 * Runs before any click: it relaxes the thread policy, fills saved credentials, copies the
	 * intent extras into the fields, sets the greeting and pin box, and only then attaches the
	 * listeners that read those fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

            // permitAll lets the click handlers do network I/O on the main thread; under Android's
            // default policy those calls throw NetworkOnMainThreadException.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // "LogInfo" is the file both button handlers write, so the card and pin of a
            // successful login come back here on the next launch.
            final SharedPreferences preferencesL = getSharedPreferences("LogInfo", MODE_PRIVATE);
            String user = preferencesL.getString("username", "");
            String pass = preferencesL.getString("password", "");

            final SharedPreferences preferencesT = getSharedPreferences("textsettings", MODE_PRIVATE);
            // Text29 from "textsettings" becomes the instruction text shown on the screen, or ""
            // if it was never stored.
            String loginmess = preferencesT.getString("Text29", "");
            Log.i("Text29", loginmess);



            super.onCreate(savedInstanceState);
            // requestWindowFeature must run before setContentView, or Android throws when the
            // feature is requested.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);	
  	    
  	   	setContentView(R.layout.loginuser);
  	    
  	    tCardID = (EditText)findViewById(R.id.eLibCard);
  	    tPin = (EditText)findViewById(R.id.eLibPin);
  	    TextView loginm = (TextView)findViewById(R.id.instructnocardid);

        loginm.setText(loginmess);
            if (user !="")

            {
                tCardID.setText(user);
                tPin.setText(pass);
                isFirstTime = "1";

            }
            else
            {
                isFirstTime = "0";
            }
            // A recreated activity gets back the card and pin last submitted, under the keys that
            // onSaveInstanceState wrote.
            if (savedInstanceState != null)
            {
                if (savedInstanceState.getSerializable("id") != null)
                {
                    cId = (String) savedInstanceState.getSerializable("id");
                    tCardID.setText(cId);
                    tPassword = (String) savedInstanceState.getSerializable("pin");
                    tPin.setText(tPassword);
                }
            }
            // Each setting comes from the launching intent; an absent key leaves its field null,
            // replacing any field default.
            final Bundle extras = getIntent().getExtras();
          Location = extras.getString("Location") ;
          Name =extras.getString("Name");
          SamServer = extras.getString("SamServer");

           Serverport= extras.getString("Serverport");
            Policy = extras.getString("Policy");
            Visitor = extras.getString("Visitor");
           Pin = extras.getString("Pin");
           ip_Address = extras.getString("ip_Address");
          device_name = extras.getString("device_name");
          version =extras.getString("version") ;
          DeviceId = extras.getString("DeviceId");
          issecure = extras.getString("IsSecure");
             Donate = extras.getString("Donate");
             PaySam = extras.getString("PaySam");
             FinePayment = extras.getString("FinePayment");
             Reports = extras.getString("Reports");
             RemoteAddress = extras.getString("RemoteAddress");
             SignUp = extras.getString("SignUp");
             Version = extras.getString("Version");
             SmartAlecID = extras.getString("SmartAlecID");
             SmartAlecAddress = extras.getString("SmartAlecAddress");
             SmartAlecCustID = extras.getString("SmartAlecCustID");

            TextView txtlibname = (TextView)findViewById(R.id.idwlibrary);
            TextView txtmessag = (TextView)findViewById(R.id.identercardmess);

                // A Name containing '<' is not shown; the generic greeting is used for it just as
                // for an empty name.
                if(Name.isEmpty()) {
                    txtlibname.setText("Welcome to SmartAlec @ your library");
                }
                else {
                    if(Name.contains("<")) {
                        txtlibname.setText("Welcome to SmartAlec @ your library");
                    }
                    else {
                        txtlibname.setText("Welcome to " + Name);
                    }
                }

            // Pin "0" hides the pin box (INVISIBLE keeps its space in the layout) and changes the
            // prompt; the login handler still reads whatever text the hidden box holds.
            if("0".equals(Pin)) {
                tPin.setVisibility(View.INVISIBLE);
                txtmessag.setText("Enter your information below");
            }

        try {
            LogData();
        }
        catch (Exception ex)
        {

        }

        // One builder serves every alert; each use sets title, icon, message and button again
        // before show().
        final AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

  	  Button login = (Button) findViewById(R.id.btnLogin);
  	  login.setOnClickListener(new View.OnClickListener() 
	  {
		  @Override
		  public void onClick(View v) {

		  	// Storing the submitted values in these fields is what onSaveInstanceState later
		  	// saves.
		  	cId = tCardID.getText().toString();
			tPassword = tPin.getText().toString();
                        // An empty card shows the alert at once without contacting the server.
                        if(cId.isEmpty())
                        {
                            alert.setTitle("Alert Notification");
                            alert.setIcon(R.drawable.newlogosmall);
                            alert.setMessage("Invalid Card or Pin. Please try again.");

                            alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                    dialog.dismiss();
                                            }
                            });
                            alert.show();
                            return;
                        }
		  	 try {
                             // getCardData runs on the UI thread and may replace the setting
                             // fields before they are saved and forwarded below.
                             if(getCardData(cId, tPassword) == 0)
                             {   final SharedPreferences preferences = getSharedPreferences("LogInfo", MODE_PRIVATE);
                                 // Each apply() queues the editor's pending changes for an
                                 // asynchronous write; all keys go to "LogInfo", where onCreate
                                 // later reads back username and password.
                                 final SharedPreferences.Editor editor = preferences.edit();
                                 editor.putString("username", cId);
                                 editor.apply();

                                 editor.putString("password", tPassword);
                                 editor.apply();
                                 editor.putString("Location", Location);
                                 editor.apply();
                                 editor.putString("Name", Name);
                                 editor.apply();
                                 editor.putString("SamServer", SamServer);
                                 editor.apply();
                                 editor.putString("Serverport", Serverport);
                                 editor.apply();
                                 editor.putString("Policy", Policy);
                                 editor.apply();
                                 editor.putString("Visitor", Visitor);
                                 editor.apply();
                                 editor.putString("Pin", Pin);
                                 editor.apply();

                                 editor.putString("version", version);
                                 editor.apply();

                                 editor.putString("IsSecure", issecure);
                                 editor.apply();

                                 editor.putString("Donate", Donate);
                                 editor.apply();
                                 editor.putString("PaySam", PaySam);
                                 editor.apply();
                                 editor.putString("FinePayment", FinePayment);
                                 editor.apply();

                                 editor.putString("Reports", Reports);
                                 editor.apply();
                                 editor.putString("RemoteAddress", RemoteAddress);
                                 editor.apply();
                                 editor.putString("SignUp", SignUp);
                                 editor.apply();

                                 editor.putString("Version", Version);
                                 editor.apply();
                                 editor.putString("SmartAlecID", SmartAlecID);
                                 editor.apply();
                                 editor.putString("SmartAlecAddress", SmartAlecAddress);
                                 editor.apply();
                                 editor.putString("SmartAlecCustID", SmartAlecCustID);
                                 editor.apply();
                                Intent intent;
                                // Any Policy containing "1" leads to LibPolicy here, whereas the
                                // visitor handler requires Policy to equal "1".
                                if (Policy.contains("1"))
                                {
                                   intent = new Intent(getApplicationContext(), LibPolicy.class);                                }
                                else {

                                    intent = new Intent(getApplicationContext(), FullscreenActivity.class);
                                }
                                intent.putExtra("Location", Location);
                                intent.putExtra("Name", Name);
                                intent.putExtra("SamServer", SamServer);
                                intent.putExtra("Serverport", Serverport);
                                intent.putExtra("Policy", Policy);
                                intent.putExtra("Visitor", Visitor);
                                intent.putExtra("Pin", Pin);
                                // A card entry containing '@' is forwarded as the LibraryCard
                                // value from the server reply. Example: typing "name@host" sends
                                // the value parsed at word 17, or "" if the reply had no
                                // CustomerID section.
                                if(cId.contains("@"))
                                {
                                    intent.putExtra("CardID", LibraryCard);

                                }
                                else {
                                    intent.putExtra("CardID", cId);
                                }
                                // UserPin carries the typed pin, while the Pin extra carries the
                                // screen setting.
                                intent.putExtra("UserPin", tPassword);
                                intent.putExtra("ip_Address", ip_Address);
                                intent.putExtra("device_name", device_name);
                                intent.putExtra("version", version);
                                intent.putExtra("DeviceId", DeviceId);
                                intent.putExtra("IsSecure", issecure);
                                intent.putExtra("IsFirstTime", isFirstTime);
                                intent.putExtra("Donate", Donate);
                                intent.putExtra("PaySam", PaySam);
                                intent.putExtra("FinePayment", FinePayment);
                                intent.putExtra("Reports", Reports);
                                intent.putExtra("RemoteAddress", RemoteAddress);
                                intent.putExtra("SignUp", SignUp);
                                intent.putExtra("Version", Version);
                                intent.putExtra("SmartAlecID", SmartAlecID);
                                intent.putExtra("SmartAlecAddress", SmartAlecAddress);
                                intent.putExtra("SmartAlecCustID", SmartAlecCustID);
                                startActivity(intent);
                            }
                            else {
                                alert.setTitle("Alert Notification");
                                alert.setIcon(R.drawable.logo);
                                alert.setMessage("Invalid Card or Pin. Please try again.");

                                alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.show();
                            }

			
				 
				 
	                    } catch (IOException e) {
                             // IOException and NetworkOnMainThreadException only print a stack
                             // trace here; no alert is shown and the screen stays as it was.
                             e.printStackTrace();
                        } catch (NetworkOnMainThreadException e) {
                            e.printStackTrace();
                        }
		  }

	  });
          
          Button visitor = (Button)findViewById(R.id.btnVisitor);
         

          TextView vmess = (TextView)findViewById(R.id.TextView01);
          // A Visitor value containing "0" hides both the visitor button and its message.
          if (Visitor.contains("0"))
          {
              visitor.setVisibility(View.INVISIBLE);
              vmess.setVisibility(View.INVISIBLE);
          }
          visitor.setOnClickListener(new View.OnClickListener()
          {
		  @Override
		  public void onClick(View v) {
                      try {
                          // getVisCard leaves VisCard empty on an "Invalid" reply or when the GET
                          // reply stream cannot be opened, which leads to the network alert below.
                          getVisCard();
                          if (!VisCard.isEmpty()) {

                              // The visitor pass is saved as username and password, so the next
                              // launch fills the form with it.
                              cId = VisCard;
                              tPassword = VisPin;
                              final SharedPreferences preferences = getSharedPreferences("LogInfo", MODE_PRIVATE);
                              final SharedPreferences.Editor editor = preferences.edit();
                              editor.putString("username", cId);
                              editor.apply();

                              editor.putString("password", tPassword);
                              editor.apply();
                              editor.putString("Location", Location);
                              editor.apply();
                              editor.putString("Name", Name);
                              editor.apply();
                              editor.putString("SamServer", SamServer);
                              editor.apply();
                              editor.putString("Serverport", Serverport);
                              editor.apply();
                              editor.putString("Policy", Policy);
                              editor.apply();
                              editor.putString("Visitor", Visitor);
                              editor.apply();
                              editor.putString("Pin", Pin);
                              editor.apply();

                              editor.putString("version", version);
                              editor.apply();

                              editor.putString("IsSecure", issecure);
                              editor.apply();

                              editor.putString("Donate", Donate);
                              editor.apply();
                              editor.putString("PaySam", PaySam);
                              editor.apply();
                              editor.putString("FinePayment", FinePayment);
                              editor.apply();

                              editor.putString("Reports", Reports);
                              editor.apply();
                              editor.putString("RemoteAddress", RemoteAddress);
                              editor.apply();
                              editor.putString("SignUp", SignUp);
                              editor.apply();

                              editor.putString("Version", Version);
                              editor.apply();
                              editor.putString("SmartAlecID", SmartAlecID);
                              editor.apply();
                              editor.putString("SmartAlecAddress", SmartAlecAddress);
                              editor.apply();
                              editor.putString("SmartAlecCustID", SmartAlecCustID);
                              editor.apply();

                              Intent intent;
                              // Only a Policy exactly equal to "1" leads to LibPolicy on this
                              // path.
                              if ("1".equals(Policy)) {
                                  intent = new Intent(getApplicationContext(), LibPolicy.class);                              } else {

                                  intent = new Intent(getApplicationContext(), FullscreenActivity.class);
                              }
                              intent.putExtra("Location", Location);
                              intent.putExtra("Name", Name);
                              intent.putExtra("SamServer", SamServer);
                              intent.putExtra("Serverport", Serverport);
                              intent.putExtra("Policy", Policy);
                              intent.putExtra("Visitor", Visitor);
                              intent.putExtra("Pin", Pin);
                              // There is no '@' check on this path; the visitor card is always
                              // forwarded as CardID.
                              intent.putExtra("CardID", cId);
                              intent.putExtra("UserPin", tPassword);
                              intent.putExtra("ip_Address", ip_Address);
                              intent.putExtra("device_name", device_name);
                              intent.putExtra("version", version);
                              intent.putExtra("DeviceId", DeviceId);
                              intent.putExtra("IsSecure", issecure);
                              intent.putExtra("IsFirstTime", isFirstTime);
                              intent.putExtra("Donate", Donate);
                              intent.putExtra("PaySam", PaySam);
                              intent.putExtra("FinePayment", FinePayment);
                              intent.putExtra("Reports", Reports);
                              intent.putExtra("RemoteAddress", RemoteAddress);
                              intent.putExtra("SignUp", SignUp);
                              intent.putExtra("Version", Version);
                              intent.putExtra("SmartAlecID", SmartAlecID);
                              intent.putExtra("SmartAlecAddress", SmartAlecAddress);
                              intent.putExtra("SmartAlecCustID", SmartAlecCustID);
                              startActivity(intent);
                          }


                          else
                          {
                              alert.setTitle("Alert");
                              alert.setIcon(R.drawable.newlogosmall);
                              alert.setMessage("Network connection issue, please contact a staff member.");

                              alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog, int whichButton) {
                                      dialog.dismiss();
                                  }
                              });
                              alert.show();
                          }
                      } catch (IOException e) {
                          // An IOException from getVisCard shows the same network alert as an
                          // empty visitor card.
                          e.printStackTrace();

                          alert.setTitle("Alert");
                          alert.setIcon(R.drawable.newlogosmall);
                          alert.setMessage("Network connection issue, please contact a staff member.");

                          alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int whichButton) {
                                  dialog.dismiss();
                              }
                          });
                          alert.show();
                      }
                      }
          });

            
	}
	
	
	/**
	 * Stores the last submitted card and pin under "id" and "pin"; both are null if no button has
	 * been pressed yet.
	 */
	@Override
	  public void onSaveInstanceState(Bundle savedInstanceState) {
	    // Save UI state changes to the savedInstanceState.
	    super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("id", cId);
        savedInstanceState.putString("pin", tPassword);
	  }
	
	/**
	 * Android calls this after onCreate when state is restored, so these values replace any text
	 * onCreate put in the boxes, including credentials from preferences.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    // Restore UI state from the savedInstanceState.
	    super.onRestoreInstanceState(savedInstanceState);

	    cId = savedInstanceState.getString("id");
            tPassword = savedInstanceState.getString("pin");
    	    tCardID = (EditText)findViewById(R.id.eLibCard);
    	    tPin = (EditText)findViewById(R.id.eLibPin);

    	    tCardID.setText(cId);
            tPin.setText(tPassword);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

	} 



}
