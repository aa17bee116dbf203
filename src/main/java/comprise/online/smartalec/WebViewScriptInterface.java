/*
 * Exposes methods to JavaScript running in a WebView, and page script can call each
 * @JavascriptInterface method. showToast logs its text and displays it, while the other three
 * methods pass their string unchanged to the mainv4 given at construction.
 */
package comprise.online.smartalec;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebViewScriptInterface {
	
	Context mContext;
	/**
	 * Receives every value the page sends except toasts, so it must be non-null before script
	 * calls arrive.
	 */
	protected mainv4 MActivity;
	
	/** Instantiate the interface and set the context */
	WebViewScriptInterface(Context c,mainv4 m) {
	    mContext = c;
	    MActivity=m;
	}

	/** Show a toast from the web page */
	@JavascriptInterface
	public void showToast(String toast) {
	    Log.i("showToast",toast);
	    Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}
	
	@JavascriptInterface
	public  void InitSession(String CardID){
		
		MActivity.setCardID(CardID);
		
	}
	@JavascriptInterface
	public  void setTerminalInformation(String PatronInformations){
		MActivity.SetPatronInformation(PatronInformations);
		
	}
	@JavascriptInterface
	public  void setLocationID(String location){
		MActivity.SetLocationID(location);
	}
	
} //end of class
