/*
 * Gives typed access to the instructions layout, a ScrollView wrapping one WebView, inswebview.
 * bind returns a binding only when inswebview is found under the root; otherwise it throws a
 * NullPointerException naming the id.
 */
package comprise.online.smartalec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comprise.online.smartalec.R;

public final class InstructionsBinding implements ViewBinding {
  private final ScrollView rootView;

  public final WebView inswebview;

  private InstructionsBinding(ScrollView rootView, WebView inswebview) {
    this.rootView = rootView;
    this.inswebview = inswebview;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static InstructionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InstructionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the ScrollView itself; parent receives it only in the
    // step below, if asked.
    View root = inflater.inflate(R.layout.instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an inflated instructions layout.
   */
  public static InstructionsBinding bind(View rootView) {
    // Leaves the block if the child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.inswebview;
      WebView inswebview = ViewBindings.findChildViewById(rootView, id);
      if (inswebview == null) {
        break missingId;
      }

      // Cast to ScrollView after the WebView lookup, so a root view of another type fails here
      // with ClassCastException.
      return new InstructionsBinding((ScrollView) rootView, inswebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
