/*
 * Feeds a ViewPager with one FPromoVC page per PromosItem in the given list. A new fragment is
 * created for a position whenever the pager asks for it.
 */
package com.pelsarel.app.home.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelsarel.app.home.view.fragment.FPromoVC;
import com.pelsarel.app.utils.model.configuracion.PromosItem;

import java.util.List;

/** The pages of the home's promotions banner, one FPromoVC per promotion of the configuration. */
public class PromoAdapter extends FragmentStatePagerAdapter {

    private final List<PromosItem> promos;

    public PromoAdapter(FragmentManager fragmentManager, List<PromosItem> promos) {
        // Resumes only the visible page. The list is held, not copied, so its size is the page
        // count and valid positions run from 0 to size minus 1.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.promos = promos;
    }

    @Override
    public Fragment getItem(int position) {
        return FPromoVC.newInstance(promos.get(position));
    }

    @Override
    public int getCount() {
        return promos.size();
    }
}
