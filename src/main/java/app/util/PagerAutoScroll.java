/*
 * Runnable that moves the pager one page forward each run. It uses activity.pageIndex as a counter
 * shared with the activity.
 */
package app.util;

import androidx.viewpager.widget.ViewPager;

import com.meldevo.okoa.cash.app.MainActivity;

public class PagerAutoScroll implements Runnable {
    public final MainActivity activity;
    public final int pageLimit;
    public final ViewPager pager;

    public PagerAutoScroll(MainActivity activity, int pageLimit, ViewPager pager) {
        this.activity = activity;
        this.pageLimit = pageLimit;
        this.pager = pager;
    }

    @Override
    public void run() {
        // Resets only on exact equality. With pageLimit 3 the pages shown are 0, 1, 2, 0, 1, and
        // so on.
        if (activity.pageIndex == pageLimit) {
            activity.pageIndex = 0;
        }
        pager.setCurrentItem(activity.pageIndex++, true);
    }
}
