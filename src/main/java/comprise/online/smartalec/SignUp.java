/*
 * Shows a web page inside the app. onCreate reads a "Request" URL and a "Title" text from the
 * launching intent's extras, shows the title centered above an embedded WebView, and loads the URL
 * with JavaScript and pinch zoom on. The cancel button closes the activity.
 */
package comprise.online.smartalec;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class SignUp extends Activity {
	//Content view
	WebView myWebView;
	protected String request;
	protected String title;
	TextView tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 // Lets this activity's thread do network and disk work without StrictMode objecting.
		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
         StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		//Remove android title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Instantiate UI components
		setContentView(R.layout.signup);
		myWebView = (WebView) findViewById(R.id.signupwebview);
		tv = (TextView) findViewById(R.id.usernameTextView);
		//Interactive control
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		// Together with overview mode, this scales pages to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// Pinch zoom stays on while the on-screen zoom buttons stay hidden.
		webSettings.setDisplayZoomControls(false);
		
		// The launching intent must carry extras holding both keys.
		Bundle extras = getIntent().getExtras();
		request = extras.getString("Request");
		title = extras.getString("Title");
		tv.setText(title);
		tv.setGravity(Gravity.CENTER);
		// A plain WebViewClient keeps followed links inside this view rather than opening an
		// external browser.
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.loadUrl(request);
		//Exit button action
		Button cancelBtn = (Button) findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new View.OnClickListener(){ 
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
}
