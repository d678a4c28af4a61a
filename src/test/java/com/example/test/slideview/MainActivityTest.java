/*
 * Checks that the activity opens on the first of six pages and that this page shows the 54-sticker
 * grid with cells laid out. It also holds the page helper that BrowseTest and ShareTest use to
 * turn the pager and reach a page's Fragment.
 */
package com.example.test.slideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import emoicons.com.slides.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Turns the pager to the page and returns that page's Fragment, as the pager tags it. */
    static Fragment page(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.slideview)).setCurrentItem(position);
        // Runs the work the pager posted to the main looper, so the page's Fragment is attached
        // before the lookup below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This tag pattern, pager id plus position, is the one FragmentPagerAdapter gives its
        // Fragments. The result is null if that page was never created.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.slideview + ":" + position);
    }

    @Test
    public void startShowsCakesGridOnFirstPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.slideview);
        // This is checked before page() is called, so it shows the pager's own starting page.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(6, pager.getAdapter().getCount());

        Fragment page = page(activity, 0);
        assertTrue(page instanceof Fragmentclass);
        GridView grid = page.getView().findViewById(R.id.grid);
        assertEquals(54, grid.getAdapter().getCount());
        // A count above zero shows the grid actually laid out cells, not only that its adapter has
        // items.
        assertTrue(grid.getChildCount() > 0);
    }
}
