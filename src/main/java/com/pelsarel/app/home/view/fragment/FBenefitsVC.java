/*
 * Shows one coupon's highlight picture as a tappable banner. newInstance stores the coupon as JSON
 * under the "valueCoupon" argument key. onCreateView only finds img_banner; onViewCreated then
 * parses the JSON back into itemCoupon and binds it. A tap forwards the same JSON, under the same
 * key, to BenefitsDetailVCKT.
 */
package com.pelsarel.app.home.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.pelsarel.app.benefits.view.BenefitsDetailVCKT;
import com.pelsarel.app.home.R;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.benefits.CouponsBenefitsAndPromotions;
import com.google.gson.Gson;

public class FBenefitsVC extends Fragment implements View.OnClickListener {
    private ImageView img_banner;
    private CouponsBenefitsAndPromotions itemCoupon;

    public static FBenefitsVC newInstance(CouponsBenefitsAndPromotions item) {
        Bundle args = new Bundle();
        FBenefitsVC fragment = new FBenefitsVC();
        // The item travels as a JSON string, so every field CouponsBenefitsAndPromotions exposes
        // to Gson must survive a round trip through toJson and fromJson.
        args.putString("valueCoupon", new Gson().toJson(item));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_benefits, container, false);
        img_banner = view.findViewById(R.id.img_banner);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsing must come before setView, which dereferences itemCoupon; building the fragment
        // without newInstance leaves getArguments() null and fails here.
        getDataBundle();
        setView();
    }

    private void getDataBundle() {
        Gson gson = new Gson();
        itemCoupon = gson.fromJson(getArguments().getString("valueCoupon"), CouponsBenefitsAndPromotions.class);
    }

    private void setView() {
        // R.drawable.dummy is shown until the picture loads and stays if it cannot be loaded.
        Tools.setImagePicassoWithHolder(getActivity(), itemCoupon.getPictureHighlight(), R.drawable.dummy, img_banner);
        InstrumentationCallbacks.setOnClickListenerCalled(img_banner, this);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(getActivity(), BenefitsDetailVCKT.class);
        Gson gson = new Gson();
        // The coupon is serialized again instead of passing the argument string through.
        i.putExtra("valueCoupon", gson.toJson(itemCoupon));
        startActivity(i);
    }
}
