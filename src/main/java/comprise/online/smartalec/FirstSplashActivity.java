/*
 * Loads saved settings from SharedPreferences, checks for a connected network with a Wi-Fi IP
 * address, and fetches a one-line XML configuration keyed by that address. The reply is parsed
 * into the same protected String fields, overwriting the stored values, and SmartPrintService is
 * started if it is not running. After a TIME delay, a background thread hands every field as
 * Intent extras to either mainv4 or LoginScreen. isNetworkAvailable must run before
 * getServerConfig because it sets ip_Address, which the config URL carries. Location updates are
 * requested in onResume and removed in onPause, and only fill lat and lng.
 */
package comprise.online.smartalec;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * Implements LocationListener so that the location callbacks at the end of the class receive fixes
 * directly.
 */
public class FirstSplashActivity extends Activity implements LocationListener {
	// Splash screen timer
	public static final long TIME = 3000;
	/**
	 * onCreate fills these from preferences and getServerConfig then overwrites them, except
	 * DeviceId, which only the hand-off thread sets through getAndroidId.
	 */
	protected String Location, Name, SamServer, Version, DeviceId;
	/**
	 * This default lasts only until onCreate reads "Serverport" from preferences, whose fallback
	 * is "" rather than "80".
	 */
	protected String Serverport = "80"; // Defaults

	protected String Policy = "1";

	protected String Visitor = "1";
	protected String Pin = "1";
	/**
	 * Set by isNetworkAvailable to the dotted Wi-Fi address, or to "" when the conversion fails;
	 * it is sent as the IPAddress query value.
	 */
	protected String ip_Address = "";
	protected String device_name = "";
	protected String issecure = "0";
	protected String Donate = "0";
	protected String PaySam = "0";
	protected String FinePayment = "0";
	protected String Reports = "0";
	protected String RemoteAddress = "";
	protected String SignUp = "0";
	protected String SmartAlecID = "";
	protected String SmartAlecAddress = "";
	protected String SmartAlecCustID = "";

	protected String CustomerName = "";

	/**
	 * When true, isNetworkAvailable reports true whatever the network state, and getServerConfig
	 * queries the plain-HTTP test address instead of the HTTPS one.
	 */
	protected boolean isTest = false;

	/**
	 * Assigned in onCreate from the layout; the DisplayError close handler stops and hides it.
	 */
	protected ProgressBar bar = null;
	private LocationManager locationManager;
	private String provider;

	/**
	 * Latest fix written by onLocationChanged; both stay 0.0 until the first fix arrives.
	 */
	double lat = 0.0;
	double lng = 0.0;

	/**
	 * Logs every configuration field at error level, with msg prefixed to each tag (for example
	 * "1Location"); onCreate passes "1" after loading preferences and getServerConfig passes "2"
	 * after parsing.
	 */
	private void LogData(String msg) {
		Log.e(msg + "Location", Location);
		Log.e(msg + "Name", Name);
		Log.e(msg + "SamServer", SamServer);
		Log.e(msg + "Serverport", Serverport);
		Log.e(msg + "Policy", Policy);
		Log.e(msg + "Visitor", Visitor);
		Log.e(msg + "Pin", Pin);
		Log.e(msg + "ip_Address", ip_Address);
		Log.e(msg + "device_name", device_name);
		Log.e(msg + "version", Version);
		Log.e(msg + "issecure", issecure);
		Log.e(msg + "Donate", Donate);
		Log.e(msg + "PaySam", PaySam);
		Log.e(msg + "FinePayment", FinePayment);
		Log.e(msg + "Reports", Reports);
		Log.e(msg + "RemoteAddress", RemoteAddress);
		Log.e(msg + "SignUp", SignUp);
		Log.e(msg + "Version", Version);
		Log.e(msg + "SmartAlecID", SmartAlecID);
		Log.e(msg + "SmartAlecAddress", SmartAlecAddress);
		Log.e(msg + "SmartAlecCustID", SmartAlecCustID);
	}

	/**
	 * If the model already begins with the manufacturer, only the capitalised model is returned.
	 * For example, manufacturer "abc" with model "abc 5" gives "Abc 5", and model "Z" gives "Abc
	 * Z". The startsWith test is case-sensitive.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		}
		return capitalize(manufacturer) + " " + model;
	}

	private String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Returns "" for null or empty input and upper-cases only the first character, so "phone"
	 * becomes "Phone" and "Phone" is returned unchanged.
	 */
	private String capitalize(String s) {
		if (s == null || s.isEmpty()) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Returns "" when the settings lookup throws, so callers always get a non-null String here.
	 */
	public String getAndroidId() {
		String androidId = "";
		BluetoothAdapter.getDefaultAdapter();
		try {
			androidId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {

		}
		return androidId;
	}

	/**
	 * Has the side effect of setting ip_Address, which the config request later uses, so it must
	 * run before getServerConfig.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		WifiManager wifiManager = (WifiManager) this.getApplicationContext()
				.getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN))
			ip = Integer.reverseBytes(ip);

		// With no Wi-Fi address the int is 0 and toByteArray yields a single byte, so getByAddress
		// throws UnknownHostException and ip_Address becomes "".
		byte[] ipByteArray = BigInteger.valueOf(ip).toByteArray();

		try {
			// the dotted address text, with no reverse lookup
			ip_Address = InetAddress.getByAddress(ipByteArray).getHostAddress();
			Log.e("WIFIIP", ip_Address);
		} catch (UnknownHostException ex) {
			Log.e("WIFIIP", "Unable to get host address.");
			ip_Address = "";
		}
		// True only when an active network is connected and an IP string was produced; otherwise
		// the result is just isTest.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
				&& ip_Address != "") {
			Log.e("WIFIIP", "return true");
			return true;
		} else {
			Log.e("WIFIIP", "return false");
			if (isTest) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Matches running services by SmartPrintService's class name; each startService call in
	 * onCreate is guarded by this check.
	 */
	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (SmartPrintService.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the text between the first opening and first closing tag, or "" when the input is
	 * empty, the closing tag is absent or at index 0, or the content is empty. For example, ("A",
	 * "<A>xy</A>") gives start 0 and end 5, and 5-0-3=2>0, so the result is "xy".
	 */
	private String GetXMLtag(String strFindThis, String strFromHere) {
		String strStartTag = "<" + strFindThis + ">";
		String strEndTag = "</" + strFindThis + ">";
		String str = "";
		int intStart = 0;
		int intEnd = 0;
		if (!strFromHere.isEmpty()) {
			intStart = strFromHere.indexOf(strStartTag);
			intEnd = strFromHere.indexOf(strEndTag);
			if (intEnd > 0) {
				if (intEnd - intStart - strStartTag.length() > 0)
					str = strFromHere.substring(
							intStart + strStartTag.length(), intEnd);
			}
		}
		return str;
	}

	/**
	 * Returns at once when CustomerName is empty. Otherwise it requests the English texts for that
	 * customer from SmartAlecAddress over HTTPS and reads only the first line of the reply. Any
	 * exception ends the method silently.
	 */
	protected void GetLanguageText() {
		if (CustomerName.isEmpty())
			return;

		Locale.getDefault().getLanguage();
		String response = "";
		try {
			URL url = new URL("https://" + SmartAlecAddress
					+ "/SmartAlec/api/Files/GetTexts?CustomerName="
					+ CustomerName + "&" + "Language=en&" + "Key=YOUR_API_KEY");

			URLConnection conn = url.openConnection();
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			response = rd.readLine();
		} catch (Exception e) {

			return;
		}
		if (!response.isEmpty()) {
			response.contains("<Response>");
		}
	}

	// fetch and parse the 'GetWifiConfig' XML
	protected String getServerConfig() throws IOException {
		// Builds a request URL from ip_Address, reads the first line of the reply, and fills the
		// configuration fields by walking fixed tag offsets; it returns the raw line, which
		// onCreate checks against "".
		URL url = null;
		URLConnection conn = null;
		BufferedReader rd = null;
		String response = null;
		try {
			// Selects the test host over plain HTTP or the live host over HTTPS; both send the
			// same GetWifiConfig query with ip_Address.
			if (isTest) {
				url = new URL(
						"http://192.168.1.100/Wifi/WifiControl.dll?GetWifiConfig&"
								+ "IPAddress=" + ip_Address);
			} else {
				url = new URL(
						"https://wifi-config.example/Wifi/WifiControl.dll?GetWifiConfig&"
								+ "IPAddress=" + ip_Address);
			}

		} catch (MalformedURLException e1) {

			e1.printStackTrace();
		}

		Log.e("AddressRequest", url.toString());

		try {
			conn = url.openConnection();
			// a config server that does not answer ends as "server unreachable", not a frozen splash
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		try {
			rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		try {
			// Only the first line is read, so the whole XML reply must arrive on a single line for
			// the parser below to see every field.
			response = rd.readLine();
			rd.close();
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		Log.e("response", response);
		char[] character = response.toCharArray();
		int index = 0;
		int start = 0;
		int end = 0;
		// An empty reply skips parsing, so every field keeps the value loaded from preferences.
		if (!response.isEmpty()) {
			end = response.length();
			// values follow fixed-length tags; skip past each closing and opening tag pair
			for (int i = 20; i < end; i++) {
				if (character[i] == '<') {
					if (index == 0) {
						index++;
						// The first value runs from the fixed offset 20 up to the first '<' found.
						Location = response.substring(20, i);

						start = i + 25;
						i = i + 25;
					} else if (index == 1) {
						index++;
						Name = response.substring(start, i);
						// Because the scan starts one past the value's start, an empty
						// FriendlyName value does not stop at its own closing tag. It captures the
						// whole "</FriendlyName>", which this check turns back into "", and the
						// next offset is then taken from that closing tag. Every other value must
						// be at least one character long.
						if (Name.compareTo("</FriendlyName>") == 0) {
							Name = "";
							i = start;
						}

						// The 26 is the 15 characters of "</FriendlyName>" plus 11 for the next
						// opening tag. When Name was empty, i was reset to start above, so the
						// jump is measured from that closing tag.
						start = i + 26;
						i = i + 26;
					} else if (index == 2) {
						index++;
						SamServer = response.substring(start, i);

						start = i + 27;
						i = i + 27;
					} else if (index == 3) {
						index++;
						Serverport = response.substring(start, i);

						start = i + 24;
						i = i + 24;
					} else if (index == 4) {
						index++;
						Policy = response.substring(start, i);

						start = i + 18;
						i = i + 18;
					} else if (index == 5) {
						index++;
						Visitor = response.substring(start, i);

						start = i + 15;
						i = i + 15;
					} else if (index == 6) {
						index++;
						Pin = response.substring(start, i);

						start = i + 17;
						i = i + 17;
					} else if (index == 7) {
						index++;
						issecure = response.substring(start, i);

						start = i + 20;
						i = i + 20;
					} else if (index == 8) {
						index++;
						Donate = response.substring(start, i);

						start = i + 17;
						i = i + 17;
					} else if (index == 9) {
						index++;
						PaySam = response.substring(start, i);

						start = i + 18;
						i = i + 18;
					} else if (index == 10) {
						index++;
						FinePayment = response.substring(start, i);

						start = i + 25;
						i = i + 25;
					} else if (index == 11) {
						index++;
						RemoteAddress = response.substring(start, i);

						start = i + 25;
						i = i + 25;
					} else if (index == 12) {
						index++;
						Reports = response.substring(start, i);

						start = i + 18;
						i = i + 18;
					} else if (index == 13) {
						index++;
						SignUp = response.substring(start, i);

						start = i + 18;
						i = i + 18;
					} else if (index == 14) {
						index++;
						Version = response.substring(start, i);

						start = i + 23;
						i = i + 23;
					} else if (index == 15) {
						index++;
						SmartAlecID = response.substring(start, i);

						// The largest jump in the sequence: 32 characters of closing and opening
						// tags come before the final value.
						start = i + 32;
						i = i + 32;
					} else if (index == 16) {
						// The seventeenth value is the last one read, so the loop stops here and
						// ignores anything after it.
						SmartAlecAddress = response.substring(start, i);
						break;
					}
				}
			}
		}
		// Falls back to the built-in portal host when neither preferences nor the reply supplied
		// one.
		if (SmartAlecAddress.isEmpty()) {
			SmartAlecAddress = "print-portal.example";
		}
		LogData("2");
		return response;

	}

	/**
	 * Shows the network error dialog; its Close button fills and hides the progress bar and
	 * finishes the activity, so the splash screen closes with no next screen.
	 */
	public void DisplayError() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		alertDialogBuilder.setTitle("Alert");
		alertDialogBuilder.setIcon(R.drawable.logo);
		alertDialogBuilder
				.setMessage(
						"Network connection issue, please connect to the library wifi network or contact a staff member.")
				.setNegativeButton("Close",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								bar.clearAnimation();
								bar.setProgress(bar.getMax());
								bar.setVisibility(View.GONE);
								finish();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Flow: relax StrictMode, build the window, and load preferences. Offline, it routes by the
	 * stored Version; online, it fetches the server config and waits TIME on a thread before
	 * moving on. Any Exception leads to mainv4 with blanked extras.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		// The config fetch runs on the UI thread inside onCreate. Permitting
		// everything stops StrictMode from throwing on that network use.
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which the platform enforces by
		// throwing when the order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.firstsplash);

		bar = (ProgressBar) findViewById(R.id.progressBar1);

		SharedPreferences saveInfo = getSharedPreferences("LogInfo",
				Context.MODE_PRIVATE);

		saveInfo.getString("username", "");
		saveInfo.getString("password", "");

		Location = saveInfo.getString("Location", "");
		Name = saveInfo.getString("Name", "");
		SamServer = saveInfo.getString("SamServer", "");
		Serverport = saveInfo.getString("Serverport", "");
		Policy = saveInfo.getString("Policy", "");
		Visitor = saveInfo.getString("Visitor", "");
		Pin = saveInfo.getString("Pin", "");
		// getString throws ClassCastException when the stored "IsSecure" value is not a String; in
		// that case the field becomes "1".
		try {
			issecure = saveInfo.getString("IsSecure", "0");
		} catch (Exception ex) {
			issecure = "1";
		}
		Donate = saveInfo.getString("Donate", "");
		PaySam = saveInfo.getString("PaySam", "");
		FinePayment = saveInfo.getString("FinePayment", "");
		Reports = saveInfo.getString("Reports", "");
		RemoteAddress = saveInfo.getString("RemoteAddress", "");
		SignUp = saveInfo.getString("SignUp", "");
		Version = saveInfo.getString("Version", "");
		SmartAlecID = saveInfo.getString("SmartAlecID", "");
		SmartAlecAddress = saveInfo.getString("SmartAlecAddress", "");
		SmartAlecCustID = saveInfo.getString("SmartAlecCustID", "");
		// Guarantees a non-empty host before any request is built from SmartAlecAddress.
		if (SmartAlecAddress.length() < 1)
			SmartAlecAddress = "print-portal.example";

		LogData("1");
		try {
			// Offline path: the service is started and the screen is picked from the stored
			// Version, with no config fetch.
			if (!isNetworkAvailable()) {
				try {
					if (!isMyServiceRunning()) {
						Intent intent = new Intent(getBaseContext(),
								SmartPrintService.class);
						startService(intent);
					}
					// Any Version without a "3" goes to mainv4 with blank extras; for example, "3"
					// and "13" continue to LoginScreen, while "" and "4" do not. On these mainv4
					// paths, IsSecure through SignUp and Version are int extras, whereas the other
					// paths put Strings.
					if (!Version.contains("3")) {
						Intent supportPhone = new Intent(
								FirstSplashActivity.this, mainv4.class);
						supportPhone.putExtra("Location", "");
						supportPhone.putExtra("Name", "");
						supportPhone.putExtra("SamServer", "");
						supportPhone.putExtra("Serverport", "");
						supportPhone.putExtra("Policy", "");
						supportPhone.putExtra("Visitor", "");
						supportPhone.putExtra("Pin", "");
						supportPhone.putExtra("ip_Address", ip_Address);
						supportPhone.putExtra("device_name", device_name);
						supportPhone.putExtra("version", "");
						supportPhone.putExtra("DeviceId", "");
						supportPhone.putExtra("IsSecure", 0);
						supportPhone.putExtra("Donate", 0);
						supportPhone.putExtra("PaySam", 0);
						supportPhone.putExtra("FinePayment", 0);
						supportPhone.putExtra("Reports", 0);
						supportPhone.putExtra("SignUp", 0);
						supportPhone.putExtra("RemoteAddress", "");
						supportPhone.putExtra("Version", 4);
						supportPhone.putExtra("SmartAlecID", "");
						supportPhone.putExtra("SmartAlecAddress", "");
						supportPhone.putExtra("SmartAlecCustID", "");
						startActivity(supportPhone);
						finish();
						return;
					}

					// Sends the stored preference values to LoginScreen; finish is not called
					// here, so the splash activity stays open behind it.
					Intent mainIntent = new Intent(FirstSplashActivity.this,
							LoginScreen.class);
					mainIntent.putExtra("Location", Location);
					mainIntent.putExtra("Name", Name);
					mainIntent.putExtra("SamServer", SamServer);
					mainIntent.putExtra("Serverport", Serverport);
					mainIntent.putExtra("Policy", Policy);
					mainIntent.putExtra("Visitor", Visitor);
					mainIntent.putExtra("Pin", Pin);
					mainIntent.putExtra("ip_Address", ip_Address);
					mainIntent.putExtra("device_name", device_name);
					mainIntent.putExtra("version", Version);
					mainIntent.putExtra("DeviceId", DeviceId);
					mainIntent.putExtra("IsSecure", issecure);
					mainIntent.putExtra("Donate", Donate);
					mainIntent.putExtra("PaySam", PaySam);
					mainIntent.putExtra("FinePayment", FinePayment);
					mainIntent.putExtra("Reports", Reports);
					mainIntent.putExtra("SignUp", SignUp);
					mainIntent.putExtra("RemoteAddress", RemoteAddress);
					mainIntent.putExtra("Version", Version);
					mainIntent.putExtra("SmartAlecID", SmartAlecID);
					mainIntent.putExtra("SmartAlecAddress", SmartAlecAddress);
					mainIntent.putExtra("SmartAlecCustID", SmartAlecCustID);
					startActivity(mainIntent);
					return;

				} catch (Exception ex) {
					Log.i("catch", ex.getMessage().toString());
					Intent supportPhone = new Intent(FirstSplashActivity.this,
							mainv4.class);
					supportPhone.putExtra("Location", "");
					supportPhone.putExtra("Name", "");
					supportPhone.putExtra("SamServer", "");
					supportPhone.putExtra("Serverport", "");
					supportPhone.putExtra("Policy", "");
					supportPhone.putExtra("Visitor", "");
					supportPhone.putExtra("Pin", "");
					supportPhone.putExtra("ip_Address", ip_Address);
					supportPhone.putExtra("device_name", device_name);
					supportPhone.putExtra("version", "");
					supportPhone.putExtra("DeviceId", "");
					supportPhone.putExtra("IsSecure", 0);
					supportPhone.putExtra("Donate", 0);
					supportPhone.putExtra("PaySam", 0);
					supportPhone.putExtra("FinePayment", 0);
					supportPhone.putExtra("Reports", 0);
					supportPhone.putExtra("SignUp", 0);
					supportPhone.putExtra("RemoteAddress", "");
					supportPhone.putExtra("Version", 4);
					supportPhone.putExtra("SmartAlecID", "");
					supportPhone.putExtra("SmartAlecAddress", "");
					supportPhone.putExtra("SmartAlecCustID", "");
					startActivity(supportPhone);
					finish();
					return;
				}
			}
			String response = "";
			try {
				response = getServerConfig();
			} catch (Throwable t) {
				// When the fetch throws, a non-empty stored Location lets the app go on with the
				// cached configuration; otherwise the error dialog is shown.
				if (!Location.isEmpty()) {
					if (!isMyServiceRunning()) {
						Intent intent = new Intent(getBaseContext(),
								SmartPrintService.class);
						startService(intent);
					}
					// Runs off the UI thread so the splash stays visible during the TIME sleep;
					// the finally block hands off even if the sleep is interrupted.
					Thread goToMain = new Thread() {
						@Override
						public void run() {
							try {

								sleep(TIME);

							} catch (Exception e) {
								// interrupted: go on to the next screen anyway
							} finally {
								// DeviceId and device_name are only filled here, just before they
								// are put into the extras.
								DeviceId = getAndroidId();
								device_name = getDeviceName();
								// Exactly "4" goes to mainv4 and finishes the splash; any other
								// Version goes to LoginScreen without finishing it.
								if (Version.equals("4")) {
									Intent mainIntent = new Intent(
											FirstSplashActivity.this,
											mainv4.class);
									mainIntent.putExtra("Location",
											Location);
									mainIntent.putExtra("Name", Name);
									mainIntent.putExtra("SamServer",
											SamServer);
									mainIntent.putExtra("Serverport",
											Serverport);
									mainIntent.putExtra("Policy", Policy);
									mainIntent.putExtra("Visitor", Visitor);
									mainIntent.putExtra("Pin", Pin);
									mainIntent.putExtra("ip_Address",
											ip_Address);
									mainIntent.putExtra("device_name",
											device_name);
									mainIntent.putExtra("version", Version);
									mainIntent
											.putExtra("DeviceId", DeviceId);
									mainIntent.putExtra("IsSecure",
											issecure);
									mainIntent.putExtra("Donate", Donate);
									mainIntent.putExtra("PaySam", PaySam);
									mainIntent.putExtra("FinePayment",
											FinePayment);
									mainIntent
											.putExtra("Reports", Reports);
									mainIntent.putExtra("SignUp", SignUp);
									mainIntent.putExtra("RemoteAddress",
											RemoteAddress);
									mainIntent.putExtra("Version", Version);
									mainIntent.putExtra("SmartAlecID",
											SmartAlecID);
									mainIntent.putExtra("SmartAlecAddress",
											SmartAlecAddress);
									mainIntent.putExtra(
											"SmartAlecCustID",
											SmartAlecCustID);

									startActivity(mainIntent);

									finish();
								} else {
									Intent mainIntent = new Intent(
											FirstSplashActivity.this,
											LoginScreen.class);
									mainIntent.putExtra("Location",
											Location);
									mainIntent.putExtra("Name", Name);
									mainIntent.putExtra("SamServer",
											SamServer);
									mainIntent.putExtra("Serverport",
											Serverport);
									mainIntent.putExtra("Policy", Policy);
									mainIntent.putExtra("Visitor", Visitor);
									mainIntent.putExtra("Pin", Pin);
									mainIntent.putExtra("ip_Address",
											ip_Address);
									mainIntent.putExtra("device_name",
											device_name);
									mainIntent.putExtra("version", Version);
									mainIntent
											.putExtra("DeviceId", DeviceId);
									mainIntent.putExtra("IsSecure",
											issecure);
									mainIntent.putExtra("Donate", Donate);
									mainIntent.putExtra("PaySam", PaySam);
									mainIntent.putExtra("FinePayment",
											FinePayment);
									mainIntent
											.putExtra("Reports", Reports);
									mainIntent.putExtra("SignUp", SignUp);
									mainIntent.putExtra("RemoteAddress",
											RemoteAddress);
									mainIntent.putExtra("Version", Version);
									mainIntent.putExtra("SmartAlecID",
											SmartAlecID);
									mainIntent.putExtra("SmartAlecAddress",
											SmartAlecAddress);
									mainIntent.putExtra(
											"SmartAlecCustID",
											SmartAlecCustID);

									startActivity(mainIntent);
								}
							}
						}
					};
					goToMain.start();
				} else {
					DisplayError();
				}
				// errors still propagate once the fallback has been started
				if (t instanceof Error)
					throw (Error) t;
				return;
			}
			// An empty reply only shows a dismissible dialog: no thread is started, so the splash
			// stays on screen without moving on.
			if ("".equals(response)) {
				alertDialogBuilder.setTitle("Alert");
				alertDialogBuilder.setIcon(R.drawable.information);
				alertDialogBuilder
						.setMessage(
								"Network connection issue, please contact a staff member.")
						.setNegativeButton("Close",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else {

				// An empty Location after parsing means neither preferences nor the server
				// supplied one, so the app does not continue.
				if (Location.isEmpty()) {
					DisplayError();
				} else {
					if (!isMyServiceRunning())
					{
						Intent intent = new Intent(getBaseContext(),
								SmartPrintService.class);
						startService(intent);
					}
						
					// Same delayed hand-off as the cached-config branch, now using the freshly
					// parsed values.
					Thread goToMain = new Thread() {
						@Override
						public void run() {
							try {

								sleep(TIME);

							} catch (Exception e) {
								// interrupted: go on to the next screen anyway
							} finally {
								DeviceId = getAndroidId();
								device_name = getDeviceName();
								// The same routing applies: exactly "4" goes to mainv4 and
								// finishes the splash, and anything else goes to LoginScreen.
								if (Version.equals("4")) {
									Intent mainIntent = new Intent(
											FirstSplashActivity.this,
											mainv4.class);
									mainIntent.putExtra("Location", Location);
									mainIntent.putExtra("Name", Name);
									mainIntent.putExtra("SamServer", SamServer);
									mainIntent.putExtra("Serverport",
											Serverport);
									mainIntent.putExtra("Policy", Policy);
									mainIntent.putExtra("Visitor", Visitor);
									mainIntent.putExtra("Pin", Pin);
									mainIntent.putExtra("ip_Address", ip_Address);
									mainIntent
											.putExtra("device_name", device_name);
									mainIntent.putExtra("version", Version);
									mainIntent.putExtra("DeviceId", DeviceId);
									mainIntent.putExtra("IsSecure",
											issecure);
									mainIntent.putExtra("Donate", Donate);
									mainIntent.putExtra("PaySam", PaySam);
									mainIntent.putExtra("FinePayment",
											FinePayment);
									mainIntent.putExtra("Reports", Reports);
									mainIntent.putExtra("SignUp", SignUp);
									mainIntent.putExtra("RemoteAddress",
											RemoteAddress);
									mainIntent.putExtra("Version", Version);
									mainIntent.putExtra("SmartAlecID",
											SmartAlecID);
									mainIntent.putExtra("SmartAlecAddress",
											SmartAlecAddress);
									mainIntent.putExtra("SmartAlecCustID",
											SmartAlecCustID);

									startActivity(mainIntent);

									finish();
								} else {
									Intent mainIntent = new Intent(
											FirstSplashActivity.this,
											LoginScreen.class);
									mainIntent.putExtra("Location", Location);
									mainIntent.putExtra("Name", Name);
									mainIntent.putExtra("SamServer", SamServer);
									mainIntent.putExtra("Serverport",
											Serverport);
									mainIntent.putExtra("Policy", Policy);
									mainIntent.putExtra("Visitor", Visitor);
									mainIntent.putExtra("Pin", Pin);
									mainIntent.putExtra("ip_Address", ip_Address);
									mainIntent
											.putExtra("device_name", device_name);
									mainIntent.putExtra("version", Version);
									mainIntent.putExtra("DeviceId", DeviceId);
									mainIntent.putExtra("IsSecure",
											issecure);
									mainIntent.putExtra("Donate", Donate);
									mainIntent.putExtra("PaySam", PaySam);
									mainIntent.putExtra("FinePayment",
											FinePayment);
									mainIntent.putExtra("Reports", Reports);
									mainIntent.putExtra("SignUp", SignUp);
									mainIntent.putExtra("RemoteAddress",
											RemoteAddress);
									mainIntent.putExtra("Version", Version);
									mainIntent.putExtra("SmartAlecID",
											SmartAlecID);
									mainIntent.putExtra("SmartAlecAddress",
											SmartAlecAddress);
									mainIntent.putExtra("SmartAlecCustID",
											SmartAlecCustID);

									startActivity(mainIntent);
								}
							}
						}
					};
					goToMain.start();
				}
			}
		} catch (Exception ex) {
			// Any Exception escaping the flow above sends the user to mainv4 with blank extras and
			// closes the splash.
			Log.i("catch", ex.getMessage().toString());
			Intent supportPhone = new Intent(FirstSplashActivity.this,
					mainv4.class);
			supportPhone.putExtra("Location", "");
			supportPhone.putExtra("Name", "");
			supportPhone.putExtra("SamServer", "");
			supportPhone.putExtra("Serverport", "");
			supportPhone.putExtra("Policy", "");
			supportPhone.putExtra("Visitor", "");
			supportPhone.putExtra("Pin", "");
			supportPhone.putExtra("ip_Address", ip_Address);
			supportPhone.putExtra("device_name", device_name);
			supportPhone.putExtra("version", "");
			supportPhone.putExtra("DeviceId", "");
			supportPhone.putExtra("IsSecure", 0);
			supportPhone.putExtra("Donate", 0);
			supportPhone.putExtra("PaySam", 0);
			supportPhone.putExtra("FinePayment", 0);
			supportPhone.putExtra("Reports", 0);
			supportPhone.putExtra("SignUp", 0);
			supportPhone.putExtra("RemoteAddress", "");
			supportPhone.putExtra("Version", 4);
			supportPhone.putExtra("SmartAlecID", "");
			supportPhone.putExtra("SmartAlecAddress", "");
			supportPhone.putExtra("SmartAlecCustID", "");
			startActivity(supportPhone);
			finish();
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		// Runs only when both fine and coarse location are denied; the dialog's Close button opens
		// this app's settings page, and the method returns before any updates are requested.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat
						.checkSelfPermission(this,
								Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			alertDialogBuilder.setTitle("Alert");
			alertDialogBuilder.setIcon(R.drawable.logo);
			alertDialogBuilder.setMessage("Location Permission issue, please allow Location permission to the SmartAlec APP.").setNegativeButton("Close",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// open this app's settings page so the permission can be granted
							Intent intent = new Intent(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.fromParts("package",
									getPackageName(), null));
							startActivity(intent);
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			return;
		}
		// Requests updates at least 400 ms and 1 metre apart. Any exception, including one thrown
		// while locationManager is still null, is ignored so that resuming continues.
		try {
			// Request location updates
			locationManager.requestLocationUpdates(provider, 400, 1, this);
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The null check lets a pause happen safely before a location manager has been set.
		if (locationManager != null)
			locationManager.removeUpdates(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {

		// Only stores the coordinates; no screen change or request depends on them here.
		lat = location.getLatitude();
		lng = location.getLongitude();

	}

	/**
	 * Status and provider changes are ignored; only onLocationChanged records data.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

}
