/*
 * Shows one promotion's banner in a fragment. newInstance puts the item's image address into the
 * arguments, and onCreateView inflates item_benefits and loads that address into img_banner.
 */
package com.pelsarel.app.home.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelsarel.app.home.R;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.model.configuracion.PromosItem;

/** Shows one promotion's banner image; the image's address travels in the arguments. */
public class FPromoVC extends Fragment {

    /**
     * Only the image address is kept, so the fragment needs nothing but its arguments bundle,
     * which Android restores when it recreates the fragment.
     */
    public static FPromoVC newInstance(PromosItem item) {
        Bundle args = new Bundle();
        args.putString("image", item.getImage());
        FPromoVC fragment = new FPromoVC();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_benefits, container, false);
        // requireArguments throws when no arguments were set, so the fragment has to be built
        // through newInstance.
        Tools.setImagePicassoWithHolder(getActivity(), requireArguments().getString("image"), R.drawable.dummy,
                view.findViewById(R.id.img_banner));
        return view;
    }
}
