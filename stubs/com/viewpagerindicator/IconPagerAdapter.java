// Stand-in for ViewPagerIndicator's IconPagerAdapter.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
