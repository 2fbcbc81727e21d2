/*
 * Hosts two real tab fragments in a ViewPager2 through ICMHomeViewPagerAdapter on a bare
 * FragmentActivity. The pager and adapter are set up after create and before the activity is
 * started and resumed. The looper is then idled so the first page attaches. Switching to page 1
 * must show the second fragment, resumed, while the first is hidden and below RESUMED.
 */
package cn.galvilio.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.ui.device.ICAFDeviceFragment;
import cn.galvilio.ui.home.mine.ICAFMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home pager: each tab's fragment shows its view in the ViewPager2, and only the shown tab is resumed. */
@RunWith(RobolectricTestRunner.class)
public class ICMHomeViewPagerAdapterAndroidxTest {

    @Test
    public void pagerShowsTheSelectedTabsFragment() {
        // Only create runs here, so the pager and its adapter are in place before start and
        // resume.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity activity = controller.get();
        ViewPager2 pager = new ViewPager2(activity);
        activity.setContentView(pager);
        ICAFDeviceFragment first = new ICAFDeviceFragment();
        ICAFMineFragment second = new ICAFMineFragment();
        List<Object> tabs = new ArrayList<>();
        tabs.add(first);
        tabs.add(second);
        pager.setAdapter(new ICMHomeViewPagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), tabs));
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.getView().isShown());
        assertEquals(Lifecycle.State.RESUMED, first.getLifecycle().getCurrentState());

        // Passing false switches pages without smooth scrolling, so one idle settles the page
        // change.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        assertTrue(second.getView().isShown());
        // The first fragment's view may already be gone, so a null view counts as not shown.
        assertFalse(first.getView() != null && first.getView().isShown());
        assertEquals(Lifecycle.State.RESUMED, second.getLifecycle().getCurrentState());
        assertFalse(first.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
    }
}
