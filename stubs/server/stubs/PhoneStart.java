/*
 * Stand-in for the phone, run by the README's start command: Robolectric launches the app's
 * launcher, FirstSplashActivity, as a phone on the library's Wi-Fi would (its address from
 * -Dphone.address, location allowed, the stand-in server running), follows the screens that it
 * opens and prints each screen's name and visible texts.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import comprise.online.smartalec.FirstSplashActivity;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class PhoneStart {
  @Test
  public void start() throws Exception {
    LibraryServer.start();
    join(System.getProperty("phone.address", "127.0.0.2"));
    show(Robolectric.buildActivity(FirstSplashActivity.class).setup().get());
    Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    if (service != null) {
      System.out.println("(service started: " + service.getComponent().getShortClassName() + ")");
    }
    Intent next = nextActivity(10000);
    while (next != null) {
      show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
      next = nextActivity(0);
    }
  }

  /** Joins the library's Wi-Fi with this address and allows location, as the phone's owner would. */
  public static void join(String address) throws Exception {
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setInetAddress(InetAddress.getByName(address));
    Application app = RuntimeEnvironment.getApplication();
    shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
  }

  /** The next activity that the app starts, waiting up to this long for one (the splash's timer). */
  public static Intent nextActivity(long waitMillis) throws InterruptedException {
    long end = System.currentTimeMillis() + waitMillis;
    Intent next;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    } while (next == null && System.currentTimeMillis() < end && sleep());
    return next;
  }

  private static boolean sleep() throws InterruptedException {
    Thread.sleep(50);
    return true;
  }

  private static void show(Activity screen) {
    System.out.println("== " + screen.getClass().getSimpleName());
    texts(screen.getWindow().getDecorView());
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("   [dialog] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
    }
  }

  private static void texts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      String shown = text.getText().length() > 0 ? text.getText().toString()
          : text.getHint() != null ? "[" + text.getHint() + "]" : "";
      if (!shown.isEmpty()) {
        System.out.println("   " + shown);
      }
    } else if (view instanceof WebView) {
      System.out.println("   [web page] " + shadowOf((WebView) view).getLastLoadedUrl());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
