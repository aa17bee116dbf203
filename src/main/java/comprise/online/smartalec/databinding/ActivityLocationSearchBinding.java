/*
 * Gives typed access to three views of the activity_location_search layout. inflate builds the
 * tree and calls bind, which looks up dummy_button, fullscreen_content and
 * fullscreen_content_controls in that order. If any of them is absent, bind throws a
 * NullPointerException with that id's resource name instead of returning a binding.
 */
package comprise.online.smartalec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import comprise.online.smartalec.R;

public final class ActivityLocationSearchBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button dummyButton;

  public final TextView fullscreenContent;

  public final LinearLayout fullscreenContentControls;

  /**
   * Private, and only bind calls it, with all three children already non-null.
   */
  private ActivityLocationSearchBinding(FrameLayout rootView, Button dummyButton,
      TextView fullscreenContent, LinearLayout fullscreenContentControls) {
    this.rootView = rootView;
    this.dummyButton = dummyButton;
    this.fullscreenContent = fullscreenContent;
    this.fullscreenContentControls = fullscreenContentControls;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityLocationSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLocationSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own FrameLayout; attaching is then done by
    // hand if asked.
    View root = inflater.inflate(R.layout.activity_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLocationSearchBinding bind(View rootView) {
    // Leaves the block at the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.dummy_button;
      Button dummyButton = ViewBindings.findChildViewById(rootView, id);
      if (dummyButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_content;
      TextView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.fullscreen_content_controls;
      LinearLayout fullscreenContentControls = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContentControls == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after the three lookups, so passing a root of another
      // type fails here.
      return new ActivityLocationSearchBinding((FrameLayout) rootView, dummyButton, fullscreenContent,
          fullscreenContentControls);
    }
    // id still holds the constant from the lookup that failed, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
