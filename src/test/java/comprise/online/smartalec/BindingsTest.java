/*
 * Checks the generated view-binding classes under Robolectric. Each inflates its layout and
 * exposes a bound view. The main layout needs an AppCompat-themed inflater. inflate attaches to a
 * parent only when asked, and bind names the first required view it cannot find.
 */
package comprise.online.smartalec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import comprise.online.smartalec.databinding.ActivityFullscreenBinding;
import comprise.online.smartalec.databinding.ActivityLocationSearchBinding;
import comprise.online.smartalec.databinding.ActivityMainBinding;
import comprise.online.smartalec.databinding.DocinfoBinding;
import comprise.online.smartalec.databinding.FirstsplashBinding;
import comprise.online.smartalec.databinding.InfoversionBinding;
import comprise.online.smartalec.databinding.InstructionsBinding;
import comprise.online.smartalec.databinding.JobdetailinfoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Built from the application context, with no AppCompat theme, and shared by the tests in this
     * class.
     */
    private final LayoutInflater inflater = LayoutInflater.from(Phone.app());

    @Test
    public void eachBindingInflatesItsLayoutWithTheViewsItBinds() {
        // One bound view per layout is enough to show the lookup inside inflate found it.
        assertNotNull(ActivityFullscreenBinding.inflate(inflater).listView1);
        assertNotNull(ActivityLocationSearchBinding.inflate(inflater).dummyButton);
        assertNotNull(DocinfoBinding.inflate(inflater).docwebview);
        assertNotNull(FirstsplashBinding.inflate(inflater).progressBar1);
        assertNotNull(InfoversionBinding.inflate(inflater).detversioninfo);
        assertNotNull(InstructionsBinding.inflate(inflater).inswebview);
        assertNotNull(JobdetailinfoBinding.inflate(inflater).jobinfopagesdata);
    }

    @Test
    public void activityMainInflatesItsToolbarAndFabInAnAppCompatTheme() {
        // the support views refuse any theme but AppCompat's, so the caller hands in such an inflater
        LayoutInflater appCompat = LayoutInflater.from(new ContextThemeWrapper(Phone.app(), android.support.v7.appcompat.R.style.Theme_AppCompat_Light));
        ActivityMainBinding binding = ActivityMainBinding.inflate(appCompat);
        // Both support views must be direct children of the root.
        assertSame(binding.getRoot(), binding.toolbar.getParent());
        assertSame(binding.getRoot(), binding.fab.getParent());
    }

    @Test
    public void inflateAttachesToTheParentOnlyWhenAsked() {
        FrameLayout parent = new FrameLayout(Phone.app());
        // With attachToParent false, the parent stays empty. With true, the root becomes its
        // child.
        FirstsplashBinding.inflate(inflater, parent, false);
        assertEquals(0, parent.getChildCount());
        assertSame(parent, FirstsplashBinding.inflate(inflater, parent, true).getRoot().getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        try {
            DocinfoBinding.bind(new LinearLayout(Phone.app()));
        } catch (NullPointerException e) {
            // The message uses the full resource name, in the form package:id/name.
            assertEquals("Missing required view with ID: comprise.online.smartalec:id/docwebview", e.getMessage());
            return;
        }
        // Reached only if bind returned without throwing.
        throw new AssertionError("bind took a layout without docwebview");
    }
}
