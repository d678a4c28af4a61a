/*
 * Walks all six pager pages and checks each page's Fragment class and sticker count. It then waits
 * until the first grid cell's load hides its progress view, and checks that the loaded image's
 * top-left pixel has that set's placeholder colour. The arrays pages, counts and colours are read
 * by the same page index.
 */
package com.example.test.slideview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import emoicons.com.slides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void everyPageHoldsItsStickersAndLoadsThem() throws Exception {
        Class<?>[] pages = {Fragmentclass.class, Fragmentclass2.class, Fragmentclass6.class,
                Fragmentclass7.class, Fragmentclass8.class, Fragmentclass9.class};
        int[] counts = {54, 84, 132, 114, 57, 54};
        // Each set's placeholder colour in src/main/res/drawable.
        int[] colours = {0xF48FB1, 0xFFEB3B, 0x2196F3, 0x8E24AA, 0x4CAF50, 0xFF9800};

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int page = 0; page < pages.length; page++) {
            // Uses the shared helper, which turns the pager and looks the page up by the tag the
            // pager gives it.
            Fragment fragment = MainActivityTest.page(activity, page);
            assertEquals(pages[page], fragment.getClass());
            GridView grid = fragment.getView().findViewById(R.id.grid);
            assertEquals(counts[page], grid.getAdapter().getCount());

            // Only the first cell is checked, and getChildAt returns null until the grid has laid
            // out its cells.
            View cell = grid.getChildAt(0);
            View progress = cell.findViewById(R.id.progress);
            // Polls at most 500 times with 10 ms sleeps, about 5 seconds. Each pass idles the main
            // looper so callbacks the loader posted there can run, and the loop stops once
            // progress is GONE.
            for (int n = 0; n < 500 && progress.getVisibility() != View.GONE; n++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, progress.getVisibility());
            ImageView image = cell.findViewById(R.id.image);
            // The cast fails if the loader leaves a drawable that is not a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // The mask drops alpha, so an opaque pixel 0xFFF48FB1 becomes 0xF48FB1. Comparing hex
            // strings makes a failure show both colours readably.
            assertEquals(Integer.toHexString(colours[page]),
                    Integer.toHexString(bitmap.getPixel(0, 0) & 0xFFFFFF));
        }
    }
}
