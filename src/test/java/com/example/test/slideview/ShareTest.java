/*
 * Drives the share flow as a user would: it turns to a page, taps the first sticker and picks a
 * popup item. It then checks the intent the activity started, or the toast and the absence of any
 * started activity. WhatsApp is added to the fake package manager in some tests, Facebook never
 * is. Media store writes are made to fail to test the save error.
 */
package com.example.test.slideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import emoicons.com.slides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * JUnit builds a new instance for each test, so every test has its own activity and its own
     * queue of started intents.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /** Opens the page, taps its first sticker and picks the popup item, as a user would. */
    private void share(int page, int item) {
        GridView grid = MainActivityTest.page(activity, page)
                .getView().findViewById(R.id.grid);
        View cell = grid.getChildAt(0);
        // Fires the grid's item click listener for position 0 with that item's adapter id, as a
        // tap on the cell would.
        grid.performItemClick(cell, 0, grid.getAdapter().getItemId(0));
        // This is the popup the tap just showed. If the tap shows none, this is null and the next
        // line throws.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Runs the menu item with that id as if it were chosen, with no flags.
        popup.getMenu().performIdentifierAction(item, 0);
    }

    private static void assertJpegStream(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The sticker must travel as a content URI, not a file path.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
    }

    /** Installs WhatsApp with an activity that takes an image/jpeg ACTION_SEND. */
    private void installWhatsapp() throws Exception {
        // Registers an activity in package com.whatsapp whose filter accepts an image/jpeg
        // ACTION_SEND, so a lookup for that package finds a match.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        packages.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/jpeg");
        packages.addIntentFilterForActivity(whatsapp, filter);
    }

    @Test
    public void namedAppGetsStickerWhenInstalledElseToast() throws Exception {
        installWhatsapp();
        share(0, R.id.item1);
        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started afterwards.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertJpegStream(sent);
        assertEquals("com.whatsapp", sent.getPackage());

        // Facebook is never installed here, so this share must end in the toast.
        share(2, R.id.item2);
        assertEquals("Facebook App is not installed.", ShadowToast.getTextOfLatestToast());
        // Null shows that nothing was started after the WhatsApp share.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherAppsGetChooserOverSticker() {
        // Item5 must wrap the send intent in a system chooser titled Select, with no package
        // named.
        share(4, R.id.item5);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertJpegStream(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void refusedImageStoreShowsToastAndSendsNothing() throws Exception {
        installWhatsapp();
        // Each row is {page, menu item id}. Two rows name an app, and one uses the chooser item.
        int[][] taps = {{2, R.id.item1}, {3, R.id.item1}, {0, R.id.item5}};
        // The media store refuses each image, as it does without the storage permission.
        for (int id = 1; id <= taps.length; id++) {
            // Registers refusing streams for the image rows 1 to 3, one per tap. Whichever of
            // those rows a saved sticker gets, writing to it throws SecurityException.
            shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), () -> {
                        throw new SecurityException("storage permission not granted");
                    });
        }
        for (int[] tap : taps) {
            // Clears earlier toasts so the assertion sees only this tap's message.
            ShadowToast.reset();
            share(tap[0], tap[1]);
            // The page label identifies which tap failed.
            assertEquals("page " + tap[0], "The sticker could not be saved.",
                    ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
