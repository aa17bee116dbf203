/*
 * Gives typed access to the views of the activity_fullscreen layout. inflate builds the view tree
 * and hands its root to bind, which looks up nine required children by id in a fixed order and
 * builds the binding only when all of them are found. At the first absent child, bind stops and
 * throws a NullPointerException naming that id, so a returned binding never holds a null field.
 */
package comprise.online.smartalec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comprise.online.smartalec.R;

public final class ActivityFullscreenBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; it is set from the view bind receives, cast to
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final LinearLayout fullscreenContentControls;

  public final LinearLayout infobar;

  public final TextView infologtext;

  public final ImageView infosign;

  public final ListView listView1;

  public final LinearLayout printjobsbar;

  public final LinearLayout printjobstitle;

  public final TextView signtextView1;

  public final TextView signtextView2;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityFullscreenBinding(RelativeLayout rootView,
      LinearLayout fullscreenContentControls, LinearLayout infobar,
      TextView infologtext, ImageView infosign, ListView listView1,
      LinearLayout printjobsbar, LinearLayout printjobstitle,
      TextView signtextView1, TextView signtextView2) {
    this.rootView = rootView;
    this.fullscreenContentControls = fullscreenContentControls;
    this.infobar = infobar;
    this.infologtext = infologtext;
    this.infosign = infosign;
    this.listView1 = listView1;
    this.printjobsbar = printjobsbar;
    this.printjobstitle = printjobstitle;
    this.signtextView1 = signtextView1;
    this.signtextView2 = signtextView2;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityFullscreenBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach false, the root's layout params are not resolved against any
    // container and nothing is added.
    return inflate(inflater, null, false);
  }

  public static ActivityFullscreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, because inflating with
    // attach true would return parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_fullscreen, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFullscreenBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.fullscreen_content_controls;
      LinearLayout fullscreenContentControls = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContentControls == null) {
        break missingId;
      }

      id = R.id.infobar;
      LinearLayout infobar = ViewBindings.findChildViewById(rootView, id);
      if (infobar == null) {
        break missingId;
      }

      id = R.id.infologtext;
      TextView infologtext = ViewBindings.findChildViewById(rootView, id);
      if (infologtext == null) {
        break missingId;
      }

      id = R.id.infosign;
      ImageView infosign = ViewBindings.findChildViewById(rootView, id);
      if (infosign == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.printjobsbar;
      LinearLayout printjobsbar = ViewBindings.findChildViewById(rootView, id);
      if (printjobsbar == null) {
        break missingId;
      }

      id = R.id.printjobstitle;
      LinearLayout printjobstitle = ViewBindings.findChildViewById(rootView, id);
      if (printjobstitle == null) {
        break missingId;
      }

      id = R.id.signtextView1;
      TextView signtextView1 = ViewBindings.findChildViewById(rootView, id);
      if (signtextView1 == null) {
        break missingId;
      }

      id = R.id.signtextView2;
      TextView signtextView2 = ViewBindings.findChildViewById(rootView, id);
      if (signtextView2 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nine lookups pass, so a root of another type
      // fails here with ClassCastException.
      return new ActivityFullscreenBinding((RelativeLayout) rootView, fullscreenContentControls,
          infobar, infologtext, infosign, listView1, printjobsbar, printjobstitle, signtextView1,
          signtextView2);
    }
    // Reached only through a break; getResourceName turns the int id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
