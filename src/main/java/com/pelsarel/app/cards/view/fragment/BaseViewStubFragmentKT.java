package com.pelsarel.app.cards.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A card whose layout stands in a ViewStub: each time the fragment makes its view, the stub
 * inflates the card's layout once and hands its root (the layout's own root, with its own id) to
 * onCreateViewAfterViewStubInflated.
 */
public abstract class BaseViewStubFragmentKT extends Fragment {

    /** The card's layout. */
    @LayoutRes
    protected abstract int getViewStubLayoutResource();

    /** The card's layout has been inflated; inflatedView is its root. */
    protected abstract void onCreateViewAfterViewStubInflated(View inflatedView, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ViewStub stub = new ViewStub(inflater.getContext());
        stub.setLayoutResource(getViewStubLayoutResource());
        root.addView(stub, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onCreateViewAfterViewStubInflated(stub.inflate(), savedInstanceState);
        return root;
    }
}
