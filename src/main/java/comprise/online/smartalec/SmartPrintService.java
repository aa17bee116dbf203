/*
 * Runs an Android print service that offers one virtual printer and, instead of printing, copies
 * each queued document to a cache file and sends it to a server. Login and server settings arrive
 * in a "ToService" broadcast or, when no card number is held at connection time, come from the
 * LogInfo preferences. They live in shared fields that later uploads read. A queued job is posted
 * to a main-looper handler, which builds an AsyncTask whose onPreExecute copies, counts pages and
 * uploads on the main thread: Version "2" means a multipart upload followed by a registration
 * request, any other value a raw upload. Progress and results go back to the activity as
 * "ToActivity" broadcasts, while discovery sessions add the single printer and report its paper
 * sizes and colour modes.
 */
package comprise.online.smartalec;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.PrintJob;
import android.printservice.PrintService;
import android.printservice.PrinterDiscoverySession;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartPrintService  extends PrintService {

	// Constants
	private static final String LOG_TAG = "MyPrintService";
	/**
	 * Matches only ACTION_STRING_SERVICE; built in onCreate for the settings receiver.
	 */
	IntentFilter intentFilter;

	/**
	 * Rebuilt for each broadcast sent from handler.
	 */
	Intent intent1;
	/**
	 * Action of outgoing progress and result broadcasts, which carry their text under "fname".
	 */
	private static final String ACTION_STRING_ACTIVITY = "ToActivity";
	/**
	 * Action the service listens for to receive login and server settings.
	 */
	private static final String ACTION_STRING_SERVICE = "ToService";

	/**
	 * Latest discovery session, kept so onDisconnected can drop its pending printer-add message.
	 */
	public FakePrinterDiscoverySession mSession;

	/**
	 * Card number of the logged-in user; an empty string means no login, which blocks uploads and
	 * makes onConnected load saved settings.
	 */
	protected String CardID = "";
	protected String Pin = "";
	protected String BranchID = "";
	protected String version;
	/**
	 * Chooses the upload protocol in onPreExecute: exactly "2" means multipart upload plus
	 * RegisterDoc, anything else UploadFile_v3. ResumeAppData defaults it to "", which takes the
	 * v3 path.
	 */
	protected String Version = "2";

	/**
	 * ip_Address and DeviceId become the IP and MachineName query values in RegisterDoc.
	 */
	protected String ip_Address;
	protected String device_name;
	protected String DeviceId;

	/**
	 * SmartAlecAddress is the host of the v3 upload URL; SmartAlecID is sent there as the
	 * LocationName header.
	 */
	protected String SmartAlecID = "";
	protected String SmartAlecAddress = "";
	protected String SmartAlecCustID = "";

	/**
	 * Host for both UploadFile and RegisterDoc.
	 */
	protected String SamServer;
	protected String Serverport;
	protected String issecure;

	/**
	 * Bytes copied for the current document; reset at the start of each copy and passed to the
	 * upload as its size.
	 */
	private int totalfilesize;

	/**
	 * Template for the only printer offered; discovery callbacks build from it, so every report
	 * shares its id, name and status.
	 */
	private PrinterInfo mFirstFakePrinter;
	/**
	 * Created in onConnected; queued jobs are posted to it and cancel requests check it for
	 * pending ones.
	 */
	private Handler mHandler;
	/**
	 * Set before the task starts and cleared in onPostExecute, so a non-null value means a job is
	 * between those points.
	 */
	private AsyncTask<Void, Void, Void> mFakePrintTask;

	/**
	 * Replaces every setting with the broadcast's extras. getStringExtra returns null for an
	 * absent extra, so a missing Version, for example, makes Version.compareTo throw inside the
	 * upload try block, leaving uploaded false and the job failed.
	 */
	private BroadcastReceiver serviceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CardID = intent.getStringExtra("CardID");
			Pin = intent.getStringExtra("Pin");
			BranchID = intent.getStringExtra("BranchID");
			ip_Address = intent.getStringExtra("ip_Address");
			device_name  = intent.getStringExtra("device_name");
			version = intent.getStringExtra("version");
			DeviceId = intent.getStringExtra("DeviceId");

			SamServer = intent.getStringExtra("SamServer");
			Serverport = intent.getStringExtra("Serverport");
			issecure = intent.getStringExtra("IsSecure");
			Version = intent.getStringExtra("Version");

			SmartAlecID  = intent.getStringExtra("SmartAlecID");
			SmartAlecAddress  = intent.getStringExtra("SmartAlecAddress");
			SmartAlecCustID  = intent.getStringExtra("SmartAlecCustID");

			try {
				Log.i("SMARTALEC", "Print Service started for " + SmartAlecID + " " + CardID);
			}
			catch(Exception e){}
		}

	};


	/**
	 * Built with the no-argument constructor, so it handles messages on the thread that created
	 * the service.
	 */
	protected Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg){
			intent1 = new Intent("sendData");
			intent1.putExtra("name", msg.arg1);
			// Both extras use the key "name", so the string replaces the int and only "hello" is
			// delivered.
			intent1.putExtra("name", "hello");
			sendBroadcast(intent1);
		}

	};


	/**
	 * Loads the settings saved under LogInfo. Missing keys give empty strings, so with nothing
	 * saved Version is "" and uploads take the v3 path.
	 */
	private void ResumeAppData(){
		SharedPreferences preferences = getSharedPreferences("LogInfo", MODE_PRIVATE);
		// When no username is stored, CardID stays empty, so the later not-logged-in checks fire.
		CardID =preferences.getString("username","");
		Pin =preferences.getString("password","");
		BranchID =preferences.getString("Location","");
		SamServer =preferences.getString("SamServer","");
		Serverport =preferences.getString("Serverport","");
		// This read of the "Pin" key replaces the value just read from "password".
		Pin =preferences.getString("Pin","");
		version =preferences.getString("version","");
		issecure=preferences.getString("IsSecure","");
		Version=preferences.getString("Version","");
		SmartAlecID =preferences.getString("SmartAlecID","ExampleCorp");
		SmartAlecAddress =preferences.getString("SmartAlecAddress","");
		SmartAlecCustID =preferences.getString("SmartAlecCustID","ExampleCorp");
		Log.i("SMARTALEC", "Print Service started for " + SmartAlecID + " " + CardID);
	}
    
	/**
	 * Reads a whole file as text in the platform default charset, ending each line with "\n". The
	 * PDF copy is read this way for page counting, and the added newline lets a "/Type /Page" at a
	 * line end still match the page pattern, which needs one more character after it.
	 */
	public static String readFile(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			StringBuilder stringBuilder = new StringBuilder();
			String line = reader.readLine();
			while (line != null) {
				stringBuilder.append(line);
				stringBuilder.append("\n");
				line = reader.readLine();
			}
			return stringBuilder.toString();
		} finally {
			reader.close();
		}
	}

	@Override
	public void onDestroy() {
		Log.i("SMARTALEC", "Print Service onDestroy");
		// Pairs with the registration made in onCreate.
		unregisterReceiver(serviceReceiver);
		super.onDestroy();
	}

	/**
	 * The RECEIVER_NOT_EXPORTED flag used below exists only from API 33.
	 */
	@RequiresApi(api = 33)
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	public void onCreate() {

		// Permits network and disk work on the main thread, where uploads run from onPreExecute;
		// without it the first request would throw NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		intentFilter = new IntentFilter(ACTION_STRING_SERVICE);
		registerReceiver(serviceReceiver,intentFilter, RECEIVER_NOT_EXPORTED);
		// generatePrinterId makes a local id from the name, and every later PrinterInfo copies
		// this one.
		mFirstFakePrinter = new PrinterInfo.Builder(
				generatePrinterId("SmartAlec Printer"), "SmartAlec Printer", PrinterInfo.STATUS_IDLE).build();
		Log.i("SMARTALEC", "Print Service onCreate ");
	}

	@Override
	protected void onConnected() {
		// Queued jobs and cancel requests both go through this handler.
		mHandler = new MyHandler(getMainLooper());
		// Settings already received by broadcast are kept; only an empty card number loads the
		// saved ones. A null CardID does not equal "", so it also skips the load.
		if ( Objects.equals(CardID, "") ) {
			Log.i("SMARTALEC", "Print Service onConnected");
			ResumeAppData();
		} else {
			Log.i("SMARTALEC", "Print Service onConnected no CardID");
		}

	}

	@Override
	protected void onDisconnected() {
		Log.i("SMARTALEC", "Print Service onDisconnected");
		// Drops a pending printer-add so it does not run after the connection ends.
		if (mSession !=null)
			mSession.cancelAddingFakePrinters();
	}

	@Override
	protected PrinterDiscoverySession onCreatePrinterDiscoverySession() {
		// Each new session replaces the reference onDisconnected uses.
		mSession = new FakePrinterDiscoverySession(this);
		Log.i("SMARTALEC", "Print Service onCreatePrinterDiscoverySession");
		return mSession;
	}

	@Override
	protected void onRequestCancelPrintJob(final PrintJob printJob) {
		// Three cases: the job still waits in the handler, so the message is removed and the job
		// cancelled directly; a task exists, so it is cancelled and the copy loop cancels the job
		// once it sees isCancelled; or neither, so the job is cancelled directly if still queued
		// or started.
		if (mHandler.hasMessages(MyHandler.MSG_HANDLE_PRINT_JOB)) {
			mHandler.removeMessages(MyHandler.MSG_HANDLE_PRINT_JOB);

			if (printJob.isQueued() || printJob.isStarted()) {
				printJob.cancel();
			}
		} else if (mFakePrintTask != null) {
			mFakePrintTask.cancel(true);
		} else {
			if (printJob.isQueued() || printJob.isStarted()) {
				printJob.cancel();
			}
		}
	}

	@Override
	public void onPrintJobQueued(PrintJob printJob) {
		// Deferring to the handler lets this callback return first; the pending message is what
		// onRequestCancelPrintJob looks for.
		Message message = mHandler.obtainMessage(MyHandler.MSG_HANDLE_PRINT_JOB, printJob);
		mHandler.sendMessageDelayed(message, 0);
	}
	
	/**
	 * Runs on the main thread from MyHandler and builds a one-off task whose onPreExecute does the
	 * work and whose onPostExecute settles the job.
	 */
	private void handleQueuedPrintJob(final PrintJob printJob) {
		if (printJob.isQueued()) {
			printJob.start();
		}

		// The job id's hash becomes the server-side job name, as a decimal string that may be
		// negative, such as "-4821".
		int hash = printJob.getId().hashCode();

		// Passed to RegisterDoc as the copy count.
		int copicount = printJob.getInfo().getCopies();

		printJob.getDocument().getInfo().getPageCount();
		// Sent as the filename header in v3 and as DocName when registering.
		String DocumentName = printJob.getDocument().getInfo().getName();

		char[] MY_CHARACTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
		for (char c : DocumentName.toCharArray()) {
			for (char match : MY_CHARACTERS) {
			}
		}


		// Every job writes this one file, so each copy replaces the previous job's document.
		final File file = new File(getExternalCacheDir(), "test.pdf");
		final String finalname = Integer.toString(hash);
		mFakePrintTask = new AsyncTask<Void, Void, Void>() {
			// Set only when the document reached the server; with no login it stays false.
			boolean uploaded;

			@Override
			protected void onPreExecute() {
				// All of the work is done here, synchronously inside executeOnExecutor, before
				// doInBackground runs. doInBackground does nothing, and onPostExecute then
				// completes the job, or fails it when nothing was uploaded.
				totalfilesize = 0;
				printJob.start();
				InputStream input = null;
				OutputStream output = null;
				InputStream in = new BufferedInputStream(
						new FileInputStream(printJob.getDocument().getData().getFileDescriptor()));

				// The copy reads through this wrapper around the document's data descriptor, which
				// is closed after copying.
				ParcelFileDescriptor temp = new ParcelFileDescriptor(printJob.getDocument().getData());
				input = new FileInputStream(temp.getFileDescriptor());

				try {
					output = new BufferedOutputStream(new FileOutputStream(file));
					// Reads up to 200000 bytes per pass: a 450000-byte document takes passes of
					// 200000, 200000 and 50000, then read returns -1 and totalfilesize ends at
					// 450000.
					final byte[] bytes = new byte[200000];
					for (;;) {
						// A cancelled task cancels a started job and stops copying; the finally
						// block then deletes the partial file.
						if (isCancelled()) {
							if (printJob.isStarted()) {
								printJob.cancel();
							}
							break;
						} else {
							int count = input.read(bytes);
							if (count < 0) {
								break;
							}
							totalfilesize += count;
							output.write(bytes, 0, count);
						}

					}
				} catch (IOException e) {
					// a failed copy is removed, so it is not uploaded as if it were whole
					file.delete();
				} finally {
					if (isCancelled()) {
						file.delete();
					}
				}

				try {
					output.close();
					temp.close();
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}


				// No upload is attempted without a card number; the toast can be shown because
				// this runs on the main thread.
				if ( "".equals(CardID))
				{

					Toast.makeText(SmartPrintService.this,"You need to login into the SmartAlec system before printing.",Toast.LENGTH_SHORT).show();
				}
				else {

					// Tells the activity the upload has begun; onPostExecute sends the outcome.
					Intent msgIntent = new Intent();  //Data you need to pass to activity
					msgIntent.setAction(ACTION_STRING_ACTIVITY);
					msgIntent.putExtra("fname", "Uploading document " + printJob.getDocument().getInfo().getName()+", please wait...");
					sendBroadcast(msgIntent);

					// Used only by RegisterDoc; the v3 upload sends no page count.
					int Pages = printJob.getDocument().getInfo().getPageCount();
					// the document reports no page count (0, or PAGE_COUNT_UNKNOWN, -1): count the page objects in the PDF
					if (Pages<=0){
						Pages=0;
						try {
							String content = readFile(file.getAbsolutePath());
							// Counts page objects but not the page-tree node: "/Type /Page\n" and
							// "/Type/Page " match, "/Type /Pages" does not. A PDF with one Pages
							// node and three Page objects gives 3.
							Pattern myPattern = Pattern.compile("/Type\\s*/Page[^s]");
							Matcher matcher = myPattern.matcher(content);
							while (matcher.find()) {
								Pages++;
							}
						} catch (IOException e) {
							// A failed read reports 0 pages to RegisterDoc.
							Pages =0;
						}
					}

				// A failed upload or registration leaves uploaded false, and onPostExecute then
				// fails the job.
				try {
					// compareTo is 0 only for exactly "2"; && skips RegisterDoc when the upload
					// did not return 0.
					if (Version.compareTo("2") == 0) {
						uploaded = UploadFile(file.getAbsolutePath(), finalname, totalfilesize) == 0
								&& RegisterDoc(CardID, finalname, "", DocumentName, Pages, copicount, "Time", "IP", BranchID) == 0;
					} else {
						uploaded = UploadFile_v3(file.getAbsolutePath(),DocumentName, totalfilesize) == 0;
					}
				} catch (Exception e)
				{

				}
		}
			}

			@Override
			protected Void doInBackground(Void... arg0) {
					return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// A job cancelled meanwhile is no longer started, so it is neither completed nor
				// failed here.
				if (printJob.isStarted()) {
					if (uploaded) {
						printJob.complete();
					} else {
						printJob.fail("The document was not uploaded.");
					}
				}

				if ( "".equals(CardID))
				{
					// ownerOnly false grants read access to all users, not only the owner. The
					// message reads, for example, "Document not printed report.pdf".
					file.setReadable(true, false);
					Intent msgIntent = new Intent();  //Data you need to pass to activity
					msgIntent.setAction(ACTION_STRING_ACTIVITY);
					msgIntent.putExtra("fname", (uploaded ? "Document printed " : "Document not printed ") + printJob.getDocument().getInfo().getName());
					sendBroadcast(msgIntent);
				}
				else {
					file.setReadable(true, false);
					Intent msgIntent = new Intent();  //Data you need to pass to activity
					msgIntent.setAction(ACTION_STRING_ACTIVITY);
					msgIntent.putExtra("fname", (uploaded ? "Document printed " : "Document not printed ") + printJob.getDocument().getInfo().getName());
					sendBroadcast(msgIntent);
				}

				// Cleared so later cancel requests take the direct-cancel path.
				mFakePrintTask = null;
			}
		};
		// executeOnExecutor runs onPreExecute right here on the main thread before queuing
		// doInBackground on the serial executor, so the upload ends before this call returns.
		mFakePrintTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void[]) null);

	}
	/**
	 * Sends the file as a raw octet-stream POST with card number, location and document name in
	 * headers, returning 0 once a response stream opens and -1 when the file, connection or
	 * response fails. A Version containing "3" posts to /SmartAlec/api/Files/FileUpload; "" or "4"
	 * posts to /api/Files/FileUpload on SmartAlecAddress.
	 */
	private int UploadFile_v3(String files, String docname, int size) {
		String url;

      if (Version.contains("3")){
		  url = "https://" + SmartAlecAddress+ "/SmartAlec/api/Files/FileUpload" ;
	  } else {
          url = "https://" + SmartAlecAddress + "/api/Files/FileUpload";
	  }
		Log.i("Uploadv3",url);
		URL urlLoc = null;
		HttpURLConnection urlConnection = null;
		DataOutputStream output = null;
		int bytesRead, bufferSize;
		byte[] buffer;
		int maxBufferSize = 16 * 1024 * 1024;
		BufferedReader in = null;
		FileInputStream fileInputStream = null;

		try {
			fileInputStream = new FileInputStream(new File(files));
			urlLoc = new URL(url);
			urlConnection = (HttpURLConnection) urlLoc.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);
			// Chunked streaming with the default chunk size sends the body as it is written
			// instead of buffering it all first.
			urlConnection.setChunkedStreamingMode(0);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
			urlConnection.setRequestProperty("Accept","*/*");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			urlConnection.setRequestProperty("LocationName", SmartAlecID);
			urlConnection.setRequestProperty("CardNo", CardID);
			urlConnection.setRequestProperty("filename", docname);
			urlConnection.setRequestProperty("Accept-Language", "en-us");
			urlConnection.setRequestProperty("Content-Length", Integer.toString(size));
			urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");

			output = new DataOutputStream(urlConnection.getOutputStream());

            try {
			Log.i("UploadFile_v3",SmartAlecID);
			Log.i("UploadFile_v3",CardID);
            } catch (Exception e)
			{}

			// Each pass sizes the read by available(), capped at 16 MiB; once available() is 0 the
			// zero-length read returns 0 and the loop ends.
			bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
			buffer = new byte[bufferSize];
			bytesRead = fileInputStream.read(buffer,0,bufferSize);

			while (bytesRead > 0) {
				try {
					output.write(buffer, 0, bufferSize);
					bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
					bytesRead = fileInputStream.read(buffer, 0, bufferSize);
				} catch (Exception e) {
					break;
				}
			}

			fileInputStream.close();
			output.flush();
			output.close();
		} catch (MalformedURLException exception) {
			System.out.println("From ServletCom CLIENT REQUEST:" + exception);
			Log.i("IOException",exception.getMessage().toString());
		} catch (IOException ioException) {
			Log.i("IOException",ioException.getMessage().toString());
			System.out.println("From ServletCom CLIENT REQUEST:" + ioException);
			// The toast works because uploads run on the main thread inside onPreExecute.
			Toast.makeText(this,"Erro Uploading document "+docname + ". Please make sure that you are connected to the library wifi network."  ,Toast.LENGTH_SHORT).show();
			try {
				if (fileInputStream != null) fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return -1;
		}

		// The response is read only so the request completes. Its first line is discarded. An
		// error status fails the upload.
		try {
			in = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));
		} catch (IOException e) {
			e.printStackTrace();
			urlConnection.disconnect();
			return -1;
		}

		try {
			in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}

		urlConnection.disconnect();
		return 0;
	}
	/**
	 * Posts the file to Default.aspx on SamServer as one multipart/form-data part named "file",
	 * with the same return codes as UploadFile_v3: 0 after a response opens, -1 on failure.
	 */
	private int UploadFile(String files, String docname, int size) {

		String url = "https://"+SamServer+"/Default.aspx";
		URL urlLoc = null;
		HttpURLConnection urlConnection = null;
		DataOutputStream output = null;
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		// Used both in the Content-Type header and around the part.
		String boundary = "*****";
		int bytesRead, bufferSize;
		byte[] buffer;
		int maxBufferSize = 16* 1024 * 1024;

		BufferedReader in = null;
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(new File(files));
			urlLoc = new URL(url);
			urlConnection = (HttpURLConnection) urlLoc.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setChunkedStreamingMode(0);

			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			urlConnection.setRequestProperty("Content-Type",
					"multipart/form-data; charset=\"gb2312\"; boundary=" + boundary);
			output = new DataOutputStream(urlConnection.getOutputStream());

			output.writeBytes(twoHyphens + boundary + lineEnd);
			// The filename carries card number and job name: CardID "1234" with job name "987"
			// gives "/Docs/1234/987.pdf".
			output.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"/Docs/" + CardID + "/" + docname + ".pdf\"" + lineEnd);
			output.writeBytes("Content-Type: aaplication/octet-stream" + lineEnd);
			output.writeBytes("Content-Length: " + size + lineEnd);
			output.writeBytes(lineEnd);

			bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
			buffer = new byte[bufferSize];
			bytesRead = fileInputStream.read(buffer,0, bufferSize);

			while (bytesRead > 0) {
				try
				{
					output.write(buffer, 0, bufferSize);
					bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
					bytesRead = fileInputStream.read(buffer, 0, bufferSize);

				}
				catch(Exception e)
				{
					Log.e("outputImageBytes","Exception Occured while reading image bytes: "+e.getMessage());
					break;
				}
			}

			// Ends the part, then closes the body with "--*****--".
			output.writeBytes(lineEnd);
			output.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

			fileInputStream.close();
			output.flush();
			output.close();
		} catch (MalformedURLException exception) {
			System.out.println("From ServletCom CLIENT REQUEST:" + exception);

		} catch (IOException ioException) {
			System.out.println("From ServletCom CLIENT REQUEST:" + ioException);
			Toast.makeText(this,"Erro Uploading document "+docname + ". Please make sure that you are connected to the library wifi network."  ,Toast.LENGTH_SHORT).show();
			try {
				if (fileInputStream != null) fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return -1;
		}

		try {
			in = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));
		} catch (IOException e) {
			e.printStackTrace();
			urlConnection.disconnect();
			return -1;
		}

		try {
			in.readLine();

		} catch (IOException e) {
			e.printStackTrace();
		}

		urlConnection.disconnect();
		return 0;
	}
	/**
	 * Registers an uploaded job with a GET to WifiControl.dll on SamServer, filling MachineName,
	 * Time and IP from DeviceId, the current clock and ip_Address. Text values are percent-encoded
	 * by Uri.encode; pages and copies go in as plain integers. Returns -1 only when the response
	 * cannot be opened, otherwise 0.
	 */
	protected int RegisterDoc(String cardid, String Jobid, String Machine, String docname, int pages, int copies, String time, String ip, String Branch) {
		// HH is the 24-hour clock, so 3 AM and 3 PM format as 03 and 15.
		SimpleDateFormat sim = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		String date = sim.format(new Date());

		String urlto = "https://" + SamServer + "/Wifi/WifiControl.dll?NewDocPrinted&CardID="+ Uri.encode(cardid) + "&JobID="+ Uri.encode(Jobid)+ "&MachineName="+ Uri.encode(DeviceId) + "&DocName="+ Uri.encode(docname) + "&Pages="+ pages + "&Copies="+ copies + "&Time="+Uri.encode(date) + "&IP="+Uri.encode(ip_Address) + "&Branch="+Uri.encode(Branch);
		BufferedReader in = null;
		URL url = null;
		try {
			url = new URL(urlto);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		URLConnection yc = null;
		try {
			yc = url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Opening the input stream is what sends the request.
		try {
			in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		try {
			in.readLine();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// START_STICKY asks the system to recreate the service if it is killed.
		return Service.START_STICKY;
	}

	/**
	 * Bound to the main looper, so job handling and uploads share the main thread.
	 */
	private final class MyHandler extends Handler {
		public static final int MSG_HANDLE_PRINT_JOB = 3;

		public MyHandler(Looper looper) {
			super(looper, null);
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case MSG_HANDLE_PRINT_JOB: {
					// The job object put in the message by onPrintJobQueued.
					PrintJob printJob = (PrintJob) message.obj;
					handleQueuedPrintJob(printJob);
				} break;
			}
		}
	}

	/**
	 * Session for the single printer: discovery adds it without capabilities through
	 * SessionHandler, and update or tracking requests add it again with capabilities.
	 */
	private class FakePrinterDiscoverySession extends PrinterDiscoverySession {
		private final Handler mSessionHandler = new SessionHandler(
				getMainLooper());

		public FakePrinterDiscoverySession(Context context) {
		}

		/**
		 * Reports zero margins, A2, A3, A4 and Letter with none marked default, and colour or
		 * monochrome with colour as default; adding a printer whose id is already known updates
		 * it.
		 */
		public void onRequestPrinterUpdate(PrinterId printerId) {
			Log.i("SMARTALEC", "Print Service onRequestPrinterUpdate");
			PrinterCapabilitiesInfo capabilities = new PrinterCapabilitiesInfo.Builder(printerId)
					.setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0))
					.addMediaSize(PrintAttributes.MediaSize.ISO_A2, false)
					.addMediaSize(PrintAttributes.MediaSize.ISO_A3, false)
					.addMediaSize(PrintAttributes.MediaSize.ISO_A4, false)
					.addMediaSize(PrintAttributes.MediaSize.NA_LETTER, false)
					.setColorModes(PrintAttributes.COLOR_MODE_COLOR | PrintAttributes.COLOR_MODE_MONOCHROME,
							PrintAttributes.COLOR_MODE_COLOR)
					.build();

			PrinterInfo info = new PrinterInfo.Builder(mFirstFakePrinter)
					.setCapabilities(capabilities)
					.build();
			List<PrinterInfo> printers = new ArrayList<PrinterInfo>();
			printers.add(info);
			addPrinters(printers);
		}

		@SuppressLint("MissingPermission")
		private void addFirstFakePrinter(PrinterDiscoverySession session) {
			Log.i("SMARTALEC", "Print Service addFirstFakePrinter");
			List<PrinterInfo> printers = new ArrayList<PrinterInfo>();
			printers.add(mFirstFakePrinter);
			session.addPrinters(printers);
		}

		private void cancelAddingFakePrinters() {
			// Removes a pending add, so stopping discovery before the handler runs adds nothing.
			mSessionHandler.removeMessages(SessionHandler.MSG_ADD_FIRST_FAKE_PRINTER);
		}

		@Override
		public void onDestroy() {
			Log.i("SMARTALEC", "Print Service #onDestroy");
		}

		@Override
		public void onStartPrinterDiscovery(List<PrinterId> priorityList) {
			Log.i("SMARTALEC", "Print Service onStartPrinterDiscovery");
			// The session itself travels as the message object, and the printer is added on a
			// later main-loop pass.
			Message message = mSessionHandler.obtainMessage(
					SessionHandler.MSG_ADD_FIRST_FAKE_PRINTER, this);
			mSessionHandler.sendMessageDelayed(message, 0);
		}

		@Override
		public void onStartPrinterStateTracking(PrinterId printerId) {
			Log.i("SMARTALEC", "Print Service onStartPrinterStateTracking");
			// Same as onRequestPrinterUpdate except that A4 is the default size and one 200x200
			// dpi resolution is added as default.
			PrinterCapabilitiesInfo capabilities = new PrinterCapabilitiesInfo.Builder(printerId)
					.setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0))
					.addMediaSize(PrintAttributes.MediaSize.ISO_A2, false)
					.addMediaSize(PrintAttributes.MediaSize.ISO_A3, false)
					.addMediaSize(PrintAttributes.MediaSize.ISO_A4, true)
					.addMediaSize(PrintAttributes.MediaSize.NA_LETTER, false)
					.addResolution(new PrintAttributes.Resolution("R1", "A4", 200, 200), true)
					.setColorModes(PrintAttributes.COLOR_MODE_COLOR | PrintAttributes.COLOR_MODE_MONOCHROME,
							PrintAttributes.COLOR_MODE_COLOR)
					.build();

			PrinterInfo info = new PrinterInfo.Builder(mFirstFakePrinter)
					.setCapabilities(capabilities)
					.build();
			List<PrinterInfo> printers = new ArrayList<PrinterInfo>();
			printers.add(info);
			addPrinters(printers);
		}

		@Override
		public void onStopPrinterDiscovery() {
			cancelAddingFakePrinters();
		}

		@Override
		public void onStopPrinterStateTracking(PrinterId printerId) {
			Log.i("SMARTALEC", "Print Service onStopPrinterStateTracking");
		}

		@Override
		public void onValidatePrinters(List<PrinterId> printerIds) {
			Log.i("SMARTALEC", "Print Service onValidatePrinters");
		}

		/**
		 * Main-looper handler that turns MSG_ADD_FIRST_FAKE_PRINTER into addFirstFakePrinter on
		 * the session carried in the message.
		 */
		final class SessionHandler extends Handler {
			public static final int MSG_ADD_FIRST_FAKE_PRINTER = 1;

			public SessionHandler(Looper looper) {
				super(looper, null);
			}

			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
					case MSG_ADD_FIRST_FAKE_PRINTER: {
						PrinterDiscoverySession session = (PrinterDiscoverySession) message.obj;
						Log.i("SMARTALEC", "Print Service MSG_ADD_FIRST_FAKE_PRINTER");
						addFirstFakePrinter(session);
					} break;
				}
			}
		}
	}
}
