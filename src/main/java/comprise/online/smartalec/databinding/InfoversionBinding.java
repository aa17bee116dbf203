/*
 * Gives typed access to nine TextViews of the infoversion layout, under a LinearLayout root.
 * inflate builds the tree and calls bind, which looks the views up by id in the order the fields
 * are declared. It stops at the first absent view and throws a NullPointerException that names it.
 * Only a complete set of nine produces a binding, so no public field is ever null.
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

public final class InfoversionBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind sets it by casting its argument to LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView detabout;

  public final TextView detaccountinfo;

  public final TextView detaccounttitle;

  public final TextView detlocationdetail;

  public final TextView detlocationtitle;

  public final TextView detpininfo;

  public final TextView detpintitle;

  public final TextView detversioninfo;

  public final TextView detversiontitle;

  /**
   * Private; bind calls it with views already checked non-null, in the same order as the lookups.
   */
  private InfoversionBinding(LinearLayout rootView, TextView detabout,
      TextView detaccountinfo, TextView detaccounttitle,
      TextView detlocationdetail, TextView detlocationtitle,
      TextView detpininfo, TextView detpintitle,
      TextView detversioninfo, TextView detversiontitle) {
    this.rootView = rootView;
    this.detabout = detabout;
    this.detaccountinfo = detaccountinfo;
    this.detaccounttitle = detaccounttitle;
    this.detlocationdetail = detlocationdetail;
    this.detlocationtitle = detlocationtitle;
    this.detpininfo = detpininfo;
    this.detpintitle = detpintitle;
    this.detversioninfo = detversioninfo;
    this.detversiontitle = detversiontitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InfoversionBinding inflate(LayoutInflater inflater) {
    // The one-argument form has no parent and attaches nothing, so the caller adds getRoot
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  public static InfoversionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than parent;
    // when attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.infoversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoversionBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    missingId: {
      // For example, if detabout exists but detaccountinfo does not, id is left at
      // R.id.detaccountinfo when the block is left, and the message names detaccountinfo.
      id = R.id.detabout;
      TextView detabout = ViewBindings.findChildViewById(rootView, id);
      if (detabout == null) {
        break missingId;
      }

      id = R.id.detaccountinfo;
      TextView detaccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (detaccountinfo == null) {
        break missingId;
      }

      id = R.id.detaccounttitle;
      TextView detaccounttitle = ViewBindings.findChildViewById(rootView, id);
      if (detaccounttitle == null) {
        break missingId;
      }

      id = R.id.detlocationdetail;
      TextView detlocationdetail = ViewBindings.findChildViewById(rootView, id);
      if (detlocationdetail == null) {
        break missingId;
      }

      id = R.id.detlocationtitle;
      TextView detlocationtitle = ViewBindings.findChildViewById(rootView, id);
      if (detlocationtitle == null) {
        break missingId;
      }

      id = R.id.detpininfo;
      TextView detpininfo = ViewBindings.findChildViewById(rootView, id);
      if (detpininfo == null) {
        break missingId;
      }

      id = R.id.detpintitle;
      TextView detpintitle = ViewBindings.findChildViewById(rootView, id);
      if (detpintitle == null) {
        break missingId;
      }

      id = R.id.detversioninfo;
      TextView detversioninfo = ViewBindings.findChildViewById(rootView, id);
      if (detversioninfo == null) {
        break missingId;
      }

      id = R.id.detversiontitle;
      TextView detversiontitle = ViewBindings.findChildViewById(rootView, id);
      if (detversiontitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all nine lookups succeed.
      return new InfoversionBinding((LinearLayout) rootView, detabout, detaccountinfo,
          detaccounttitle, detlocationdetail, detlocationtitle, detpininfo, detpintitle,
          detversioninfo, detversiontitle);
    }
    // getResourceName maps the int id to its package:type/entry name and throws if the id is not a
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
