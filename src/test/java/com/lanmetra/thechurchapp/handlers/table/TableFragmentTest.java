/*
 * Exercises table screens in Robolectric. The open helpers start LaunchActivity with a
 * NavigationHandler parcelled into the intent; the handler comes either from the app's root table
 * or from JSON. Tests then check the banner header's size, the featured header's pager, dots,
 * looping, gradients and clicks, the pager position after recreation, and the click guard on rows.
 * FEATURED is the shared featured fixture: four header items, the first opening chat and the last
 * with no fields at all.
 */
package com.lanmetra.thechurchapp.handlers.table;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanmetra.thechurchapp.LaunchActivity;
import com.lanmetra.thechurchapp.handlers.chat.ChatActivity;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;
import com.lanmetra.util.ApplicationInstance;
import com.lanmetra.util.DeviceUtil;
import com.lanmetra.widgets.DotIndicator;
import com.lanmetra.widgets.dotViewPager.InfinitePagerAdapter;
import com.lanmetra.widgets.dotViewPager.ViewListPagerAdapter;
import com.subsplashconsulting.churchapp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {
    /**
     * org.json accepts single-quoted strings, which keeps the fixture readable inside a Java
     * string.
     */
    private static final String FEATURED = "{'type':'table','name':'F','header':{'style':'featured','items':["
            + "{'name':'One','subtitle':'First','handler':{'type':'chat','name':'C'}},{'name':'Two'},{'name':'Three'},{}]},'rows':[]}";

    /**
     * Returns the controller rather than the activity so a test can recreate it; setup runs
     * create, start and resume.
     */
    static ActivityController<LaunchActivity> open(NavigationHandler handler) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(NavigationHandler.KEY_HANDLER_PARCEL, handler);
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup();
    }

    static LaunchActivity open(String json) throws Exception {
        return open(NavigationHandler.fromJson(new JSONObject(json))).get();
    }

    /**
     * Searches only the pager's attached children and returns the first whose title matches, so a
     * page that is not laid out gives null.
     */
    static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void bannerHeaderIsSizedAndOnlyShownWithAUrl() throws Exception {
        // Root row index 2 is cast to TableHandler, so the test expects that row to be a table
        // with a banner header.
        TableHandler events = (TableHandler) ((TableHandler) ApplicationInstance.getCurrentInstance().getRootHandler()).tableRows.get(2);
        LaunchActivity screen = open(events).get();
        // The banner's expected height is 0.353125 of the shorter screen side, truncated; a 320 px
        // side gives 113.
        int height = (int) (Math.min(DeviceUtil.getDisplayMetrics().widthPixels, DeviceUtil.getDisplayMetrics().heightPixels) * 0.353125d);
        View banner = screen.findViewById(R.id.table_banner);
        assertEquals(height, banner.getLayoutParams().height);
        // Width is checked against height divided by the same ratio, within 1 px, because
        // truncating the height loses up to a pixel.
        assertEquals((int) (height / 0.353125d), banner.getLayoutParams().width, 1);
        // A banner style with no url is expected to add no header view at all.
        ListView list = open("{'type':'table','header':{'style':'banner'},'rows':[]}").findViewById(android.R.id.list);
        assertEquals(0, list.getHeaderViewsCount());
    }

    @Test
    public void featuredHeaderShowsPagesDotsAndLoops() throws Exception {
        LaunchActivity screen = open(FEATURED);
        ViewPager pager = screen.findViewById(R.id.featured_pager);
        DotIndicator dots = screen.findViewById(R.id.indicator);
        // With four items the header is expected to loop, so the pager gets the infinite adapter
        // and one dot per item.
        assertTrue(pager.getAdapter() instanceof InfinitePagerAdapter);
        assertEquals(4, dots.getChildCount());
        View first = page(pager, "One");
        assertEquals("First", ((TextView) first.findViewById(R.id.subtitle)).getText().toString());
        // Stepping to position 4 without animation is expected to land on the first item again,
        // reusing the same page view.
        for (int i = 1; i <= 4; i++) {
            pager.setCurrentItem(i, false);
        }
        assertEquals(first, page(pager, "One"));
        assertEquals(1.0f, dots.getChildAt(0).getAlpha(), 0);
        // Only the current item's dot is fully opaque; the others are expected at 0.4 alpha.
        assertEquals(0.4f, dots.getChildAt(3).getAlpha(), 0.001);
        // The empty item has no name, so its title is empty and it gets the gradient for pages
        // without a title.
        View untitled = page(pager, "");
        assertEquals(View.VISIBLE, untitled.findViewById(R.id.gradient_bottom_no_title).getVisibility());
        assertEquals(View.GONE, untitled.findViewById(R.id.gradient_bottom_title).getVisibility());
        assertEquals(View.VISIBLE, page(pager, "Two").findViewById(R.id.gradient_bottom_title).getVisibility());
        page(pager, "One").performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        TableHandler nullFirst = (TableHandler) NavigationHandler.fromJson(new JSONObject("{'type':'table','header':{'style':'featured','items':[{'name':'Only'}]},'rows':[]}"));
        // Putting a null entry before the only real item checks that the null does not count as a
        // second page.
        nullFirst.header.items.add(0, null);
        LaunchActivity single = open(nullFirst).get();
        assertTrue(((ViewPager) single.findViewById(R.id.featured_pager)).getAdapter() instanceof ViewListPagerAdapter);
        // A single page is expected to use the plain list adapter with its dots hidden but still
        // taking space.
        assertEquals(View.INVISIBLE, single.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void featuredPageComesBackAfterRecreation() throws Exception {
        ActivityController<LaunchActivity> controller = open(NavigationHandler.fromJson(new JSONObject(FEATURED)));
        ((ViewPager) controller.get().findViewById(R.id.featured_pager)).setCurrentItem(2, false);
        // recreate saves and restores instance state, so the pager is expected back on item 2.
        controller.recreate();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.featured_pager)).getCurrentItem());
    }

    @Test
    public void canClickItemRefusesUntaggedViewsAndQuickRepeats() throws Exception {
        LaunchActivity screen = open(FEATURED);
        TableFragment fragment = (TableFragment) screen.getSupportFragmentManager().getFragments().get(0);
        View row = new View(screen);
        // A view with no tag is refused.
        assertFalse(fragment.canClickItem(row));
        row.setTag("row");
        assertTrue(fragment.canClickItem(row));
        // The same tagged view is refused on an immediate second click.
        assertFalse(fragment.canClickItem(row));
    }
}
