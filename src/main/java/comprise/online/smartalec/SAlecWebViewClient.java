package comprise.online.smartalec;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the portal's links inside the WebView instead of handing them to a browser.
 */
public class SAlecWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
