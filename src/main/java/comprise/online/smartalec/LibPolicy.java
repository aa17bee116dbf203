package comprise.online.smartalec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

/**
 * The library's printing policy, shown after a login when the branch's Policy is "1". Accept opens
 * the job list with the login's extras; Cancel closes.
 */
public class LibPolicy extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.libpolicy);
		WebView policy = (WebView) findViewById(R.id.libpolwebview);
		policy.loadData(getString(R.string.PolicyText), "text/html", "utf-8");

		Button accept = (Button) findViewById(R.id.btnAccept);
		accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), FullscreenActivity.class);
				intent.putExtras(getIntent());
				startActivity(intent);
				finish();
			}
		});
		Button cancel = (Button) findViewById(R.id.btnCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
