package app.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Page count comes from fragments, so titles needs an entry for every fragment index.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // number of pages
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // title of the page at this position
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if titles is shorter than fragments.
        return titles.get(position);
    }

    // fragment shown at this position
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // id of the page at this position: its title (the network), so a rebuilt pager never shows an old page of another network
    @Override
    public long getItemId(int position) {
        return titles.get(position).hashCode();
    }

}
