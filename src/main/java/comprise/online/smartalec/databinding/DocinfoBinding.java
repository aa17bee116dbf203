/*
 * Gives typed access to the docinfo layout, a LinearLayout around one WebView, docwebview. inflate
 * creates the tree and passes its root to bind, which either returns a binding holding that
 * WebView or throws a NullPointerException naming the id.
 */
package comprise.online.smartalec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comprise.online.smartalec.R;

public final class DocinfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final WebView docwebview;

  private DocinfoBinding(LinearLayout rootView, WebView docwebview) {
    this.rootView = rootView;
    this.docwebview = docwebview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DocinfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DocinfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the LinearLayout itself; parent supplies layout params
    // here and receives the view below only when asked.
    View root = inflater.inflate(R.layout.docinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocinfoBinding bind(View rootView) {
    // Leaves the block if the child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.docwebview;
      WebView docwebview = ViewBindings.findChildViewById(rootView, id);
      if (docwebview == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once docwebview is found.
      return new DocinfoBinding((LinearLayout) rootView, docwebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
