package com.example.test.slideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import emoicons.com.slides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsCakesGridOnFirstPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.slideview);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(6, pager.getAdapter().getCount());

        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.slideview + ":0");
        assertTrue(page instanceof Fragmentclass);
        GridView grid = (GridView) page.getView().findViewById(R.id.grid);
        assertEquals(54, grid.getAdapter().getCount());
        assertTrue(grid.getChildCount() > 0);
    }
}
