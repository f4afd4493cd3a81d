/*
 * Holds typed references to the three views of the billing layout, whose root is a
 * NestedScrollView. Both inflate overloads reach bind, which looks up each view and either builds
 * the object with all of them or throws, so every public field is non-null once built.
 */
package com.pelsarel.app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.billing.R;

public final class LayoutBillingBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout containerItemsBoletas;

    @NonNull
    public final TextView txvHeaderBoletasId;

    @NonNull
    public final TextView txvTitleBoletasId;

    private LayoutBillingBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout containerItemsBoletas, @NonNull TextView txvHeaderBoletasId,
            @NonNull TextView txvTitleBoletasId) {
        this.rootView = rootView;
        this.containerItemsBoletas = containerItemsBoletas;
        this.txvHeaderBoletasId = txvHeaderBoletasId;
        this.txvTitleBoletasId = txvTitleBoletasId;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBillingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so parent only supplies layout parameters; when
        // attachToParent is true, the addView call below needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_billing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBillingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container_itemsBoletas;
            LinearLayout containerItemsBoletas = rootView.findViewById(id);
            if (containerItemsBoletas == null) {
                break missingId;
            }

            id = R.id.txv_header_boletas_id;
            TextView txvHeaderBoletasId = rootView.findViewById(id);
            if (txvHeaderBoletasId == null) {
                break missingId;
            }

            id = R.id.txv_title_boletas_id;
            TextView txvTitleBoletasId = rootView.findViewById(id);
            if (txvTitleBoletasId == null) {
                break missingId;
            }

            // The cast succeeds only if the given root is a NestedScrollView; otherwise
            // ClassCastException is thrown after all three lookups pass.
            return new LayoutBillingBinding((NestedScrollView) rootView, containerItemsBoletas,
                    txvHeaderBoletasId, txvTitleBoletasId);
        }
        // Converts the failing ID into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
