/*
 * Starts the image loader, shows the main layout and gives the slideview pager an adapter that
 * turns each of six positions into a new sticker Fragment. The pager asks for a page's Fragment
 * only as it needs one, so the loader must be set up before the layout and pager exist.
 */
package com.example.test.slideview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import emoicons.com.slides.R;

/**
 * Launcher: shows the six sticker Fragments as the pages of the slideview pager.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Fragments' adapters load their stickers through ImageLoader.getInstance().
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.slideview);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no Fragment
        // tagged for that position, so each class is built at most once per position and is reused
        // after that.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new Fragmentclass();
                    case 1: return new Fragmentclass2();
                    case 2: return new Fragmentclass6();
                    case 3: return new Fragmentclass7();
                    case 4: return new Fragmentclass8();
                    // Position 5 lands here. getCount keeps positions in 0 to 5, so no other value
                    // reaches the default.
                    default: return new Fragmentclass9();
                }
            }

            @Override
            public int getCount() {
                // This must equal the number of pages getItem can tell apart; a larger count would
                // repeat Fragmentclass9 on the extra pages.
                return 6;
            }
        });
    }
}
