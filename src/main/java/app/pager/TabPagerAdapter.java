package app.pager;

import a.k.a.j;
import a.k.a.r;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Page count comes from fragments, so titles needs an entry for every fragment index.
 */
public class TabPagerAdapter extends r {
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(j fragmentManager) {
        super(fragmentManager);
    }

    // number of pages
    @Override
    public int a() {
        return this.fragments.size();
    }

    // title of the page at this position
    @Override
    public CharSequence a(int position) {
        // Throws IndexOutOfBoundsException if titles is shorter than fragments.
        return titles.get(position);
    }

    // fragment shown at this position
    @Override
    public Fragment b(int position) {
        return fragments.get(position);
    }

}
