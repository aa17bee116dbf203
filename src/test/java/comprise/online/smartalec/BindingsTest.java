package comprise.online.smartalec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import comprise.online.smartalec.databinding.ActivityFullscreenBinding;
import comprise.online.smartalec.databinding.ActivityLocationSearchBinding;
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
    private final LayoutInflater inflater = LayoutInflater.from(Phone.app());

    @Test
    public void eachBindingInflatesItsLayoutWithTheViewsItBinds() {
        assertNotNull(ActivityFullscreenBinding.inflate(inflater).listView1);
        assertNotNull(ActivityLocationSearchBinding.inflate(inflater).dummyButton);
        assertNotNull(DocinfoBinding.inflate(inflater).docwebview);
        assertNotNull(FirstsplashBinding.inflate(inflater).progressBar1);
        assertNotNull(InfoversionBinding.inflate(inflater).detversioninfo);
        assertNotNull(InstructionsBinding.inflate(inflater).inswebview);
        assertNotNull(JobdetailinfoBinding.inflate(inflater).jobinfopagesdata);
    }

    @Test
    public void inflateAttachesToTheParentOnlyWhenAsked() {
        FrameLayout parent = new FrameLayout(Phone.app());
        FirstsplashBinding.inflate(inflater, parent, false);
        assertEquals(0, parent.getChildCount());
        assertSame(parent, FirstsplashBinding.inflate(inflater, parent, true).getRoot().getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        try {
            DocinfoBinding.bind(new LinearLayout(Phone.app()));
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: comprise.online.smartalec:id/docwebview", e.getMessage());
            return;
        }
        throw new AssertionError("bind took a layout without docwebview");
    }
}
