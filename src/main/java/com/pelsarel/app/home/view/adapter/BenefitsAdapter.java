/*
 * Feeds a ViewPager with one FBenefitsVC page per entry of the given benefits list. Each page is
 * built on demand from the entry at its position.
 */
package com.pelsarel.app.home.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelsarel.app.home.view.fragment.FBenefitsVC;
import com.pelsarel.app.utils.domain.modelo.benefits.CouponsBenefitsAndPromotions;

import java.util.List;

/** The pages of the home's benefits banner, one FBenefitsVC per highlighted benefit. */
public class BenefitsAdapter extends FragmentStatePagerAdapter {

    private final List<CouponsBenefitsAndPromotions> benefits;

    public BenefitsAdapter(FragmentManager fragmentManager, List<CouponsBenefitsAndPromotions> benefits) {
        // Only the page on screen is resumed, and its neighbours stay started. The list is kept by
        // reference, not copied, so getCount and getItem always read it as it currently stands.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.benefits = benefits;
    }

    @Override
    public Fragment getItem(int position) {
        return FBenefitsVC.newInstance(benefits.get(position));
    }

    @Override
    public int getCount() {
        return benefits.size();
    }
}
