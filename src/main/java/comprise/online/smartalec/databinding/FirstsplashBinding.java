/*
 * Gives typed access to the firstsplash layout, a LinearLayout with one ProgressBar, progressBar1.
 * bind returns a binding only when that ProgressBar is found under the root; otherwise it throws a
 * NullPointerException whose message is built from the id's resource name.
 */
package comprise.online.smartalec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comprise.online.smartalec.R;

public final class FirstsplashBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar progressBar1;

  /**
   * Private; bind is its only caller and passes a non-null progressBar1.
   */
  private FirstsplashBinding(LinearLayout rootView,
      ProgressBar progressBar1) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FirstsplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FirstsplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own LinearLayout; with parent null, as from
    // the one-argument inflate, nothing is added.
    View root = inflater.inflate(R.layout.firstsplash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FirstsplashBinding bind(View rootView) {
    // Leaves the block if the child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      return new FirstsplashBinding((LinearLayout) rootView, progressBar1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when progressBar1 is missing under rootView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
