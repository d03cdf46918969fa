/*
 * Sets up a ViewPager whose adapter makes one fragment per standard. The page count and titles
 * come from TITLES, while getItem maps positions 0, 1 and 2 to the ASTM, DIN and ISO fragments and
 * every other position to JIS, so the order of TITLES must match the switch.
 */
package com.tordara.fastener;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened by SplashScreen: one page per standard, each page its fragment.
 */
public class FastenerActivity extends AppCompatActivity {

    /**
     * Page titles by position; its length is also the page count.
     */
    private static final String[] TITLES = { "ASTM", "DIN", "ISO", "JIS" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastener);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new FragmentASTM();
                    case 1:
                        return new FragmentDIN();
                    case 2:
                        return new FragmentISO();
                    // FragmentPagerAdapter asks only for positions below getCount, so with four
                    // titles this branch serves position 3.
                    default:
                        return new FragmentJIS();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
