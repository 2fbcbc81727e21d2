/*
 * Feeds a ViewPager2 from a prepared list of fragments. The page count is the list size, and each
 * position returns the element at that index cast to Fragment, so every element must be a
 * Fragment.
 */
package cn.galvilio.ui.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ICMHomeViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Page order follows the order of this list.
     */
    public List fragments;

    public ICMHomeViewPagerAdapter(@NonNull FragmentManager fragmentManager,
                            @NonNull Lifecycle lifecycle, List fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }


}
