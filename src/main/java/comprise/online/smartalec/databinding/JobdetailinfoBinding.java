/*
 * Gives typed access to nine TextViews of the jobdetailinfo layout, under a LinearLayout root.
 * inflate creates the tree and passes it to bind, which fetches each view by id in declaration
 * order. bind gives up at the first missing view with a NullPointerException naming it, so a
 * returned binding has every public field non-null.
 */
package comprise.online.smartalec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comprise.online.smartalec.R;

public final class JobdetailinfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found through R.id.detabout, the same id constant InfoversionBinding looks up; the lookup here
   * is limited to this binding's own rootView tree.
   */
  public final TextView detabout;

  public final TextView jobinfodatedata;

  public final TextView jobinfodatetitle;

  public final TextView jobinfoiddata;

  public final TextView jobinfoidtitle;

  public final TextView jobinfonamedata;

  public final TextView jobinfonametitle;

  public final TextView jobinfopagesdata;

  public final TextView jobinfopagestitle;

  /**
   * Private; bind supplies the views, already checked non-null, in lookup order.
   */
  private JobdetailinfoBinding(LinearLayout rootView, TextView detabout,
      TextView jobinfodatedata, TextView jobinfodatetitle,
      TextView jobinfoiddata, TextView jobinfoidtitle,
      TextView jobinfonamedata, TextView jobinfonametitle,
      TextView jobinfopagesdata, TextView jobinfopagestitle) {
    this.rootView = rootView;
    this.detabout = detabout;
    this.jobinfodatedata = jobinfodatedata;
    this.jobinfodatetitle = jobinfodatetitle;
    this.jobinfoiddata = jobinfoiddata;
    this.jobinfoidtitle = jobinfoidtitle;
    this.jobinfonamedata = jobinfonamedata;
    this.jobinfonametitle = jobinfonametitle;
    this.jobinfopagesdata = jobinfopagesdata;
    this.jobinfopagestitle = jobinfopagestitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static JobdetailinfoBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  public static JobdetailinfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the result is the layout root, not parent; parent, if given,
    // still supplies layout params and is attached to below on request.
    View root = inflater.inflate(R.layout.jobdetailinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JobdetailinfoBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.detabout;
      TextView detabout = ViewBindings.findChildViewById(rootView, id);
      if (detabout == null) {
        break missingId;
      }

      id = R.id.jobinfodatedata;
      TextView jobinfodatedata = ViewBindings.findChildViewById(rootView, id);
      if (jobinfodatedata == null) {
        break missingId;
      }

      id = R.id.jobinfodatetitle;
      TextView jobinfodatetitle = ViewBindings.findChildViewById(rootView, id);
      if (jobinfodatetitle == null) {
        break missingId;
      }

      id = R.id.jobinfoiddata;
      TextView jobinfoiddata = ViewBindings.findChildViewById(rootView, id);
      if (jobinfoiddata == null) {
        break missingId;
      }

      id = R.id.jobinfoidtitle;
      TextView jobinfoidtitle = ViewBindings.findChildViewById(rootView, id);
      if (jobinfoidtitle == null) {
        break missingId;
      }

      id = R.id.jobinfonamedata;
      TextView jobinfonamedata = ViewBindings.findChildViewById(rootView, id);
      if (jobinfonamedata == null) {
        break missingId;
      }

      id = R.id.jobinfonametitle;
      TextView jobinfonametitle = ViewBindings.findChildViewById(rootView, id);
      if (jobinfonametitle == null) {
        break missingId;
      }

      id = R.id.jobinfopagesdata;
      TextView jobinfopagesdata = ViewBindings.findChildViewById(rootView, id);
      if (jobinfopagesdata == null) {
        break missingId;
      }

      // Last of nine checks: a layout lacking only jobinfopagestitle passes the first eight and
      // breaks here with id left at R.id.jobinfopagestitle, which the message then names.
      id = R.id.jobinfopagestitle;
      TextView jobinfopagestitle = ViewBindings.findChildViewById(rootView, id);
      if (jobinfopagestitle == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after every lookup has passed.
      return new JobdetailinfoBinding((LinearLayout) rootView, detabout, jobinfodatedata,
          jobinfodatetitle, jobinfoiddata, jobinfoidtitle, jobinfonamedata, jobinfonametitle,
          jobinfopagesdata, jobinfopagestitle);
    }
    // getResourceName turns the int id into its package:type/entry name, and throws if the id is
    // not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
