/*
 * Holds typed references to the views of the billing activity layout, so callers can reach them
 * without repeated lookups. Instances come only from bind, which both inflate overloads reach
 * after inflating the layout. bind checks each required view in turn and either builds the object
 * with all of them or throws, so every public field is non-null once construction succeeds. The
 * nested billing container is wrapped in its own LayoutFragmentBillingBinding rather than held as
 * a plain view.
 */
package com.pelsarel.app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.billing.R;

/**
 * Every field is final and assigned once in the private constructor, so the references never
 * change after bind returns.
 */
public final class ActivityMyBillingBinding implements ViewBinding {
    /**
     * Outermost view of the layout. bind casts the view it is given to this type, so the layout's
     * root must be a NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout containerDetail;

    @NonNull
    public final LinearLayout containerFail;

    @NonNull
    public final RelativeLayout containerSpinner;

    @NonNull
    public final RelativeLayout containerSpinnerDate;

    @NonNull
    public final AppCompatImageView imageViewBoletas;

    @NonNull
    public final AppCompatImageView lblBillinStateIcon;

    @NonNull
    public final TextView lblBillingState;

    /**
     * Holds the binding of the included layout found under the llyBillingContainer ID, not a view,
     * so that layout's own views are reached through this object.
     */
    @NonNull
    public final LayoutFragmentBillingBinding llyBillingContainer;

    @NonNull
    public final LinearLayout llyBillingState;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtDireccion;

    @NonNull
    public final TextView txtError;

    @NonNull
    public final TextView txtFechavencimiento;

    @NonNull
    public final TextView txtMontoEmitido;

    @NonNull
    public final TextView txtNameServices;

    @NonNull
    public final TextView txtNoCuenta;

    @NonNull
    public final TextView txtNombrePlan;

    @NonNull
    public final TextView txtTitleCuenta;

    @NonNull
    public final TextView txtTitleDate;

    @NonNull
    public final TextView txtTitleDireccion;

    @NonNull
    public final TextView txtTitleFechavencimiento;

    @NonNull
    public final TextView txtTitleMontoEmitido;

    @NonNull
    public final TextView txvHeaderEncuentraCentroAtencionId;

    @NonNull
    public final TextView txvTitleCentroAtencionId;

    @NonNull
    public final ImageView viewSoporteLineaId;

    /**
     * Private, so an instance exists only after bind has found every view; the parameters arrive
     * in the same order as the fields are declared.
     */
    private ActivityMyBillingBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout containerDetail, @NonNull LinearLayout containerFail,
            @NonNull RelativeLayout containerSpinner, @NonNull RelativeLayout containerSpinnerDate,
            @NonNull AppCompatImageView imageViewBoletas,
            @NonNull AppCompatImageView lblBillinStateIcon, @NonNull TextView lblBillingState,
            @NonNull LayoutFragmentBillingBinding llyBillingContainer,
            @NonNull LinearLayout llyBillingState, @NonNull TextView txtDate,
            @NonNull TextView txtDireccion, @NonNull TextView txtError,
            @NonNull TextView txtFechavencimiento, @NonNull TextView txtMontoEmitido,
            @NonNull TextView txtNameServices, @NonNull TextView txtNoCuenta,
            @NonNull TextView txtNombrePlan, @NonNull TextView txtTitleCuenta,
            @NonNull TextView txtTitleDate, @NonNull TextView txtTitleDireccion,
            @NonNull TextView txtTitleFechavencimiento, @NonNull TextView txtTitleMontoEmitido,
            @NonNull TextView txvHeaderEncuentraCentroAtencionId,
            @NonNull TextView txvTitleCentroAtencionId, @NonNull ImageView viewSoporteLineaId) {
        this.rootView = rootView;
        this.containerDetail = containerDetail;
        this.containerFail = containerFail;
        this.containerSpinner = containerSpinner;
        this.containerSpinnerDate = containerSpinnerDate;
        this.imageViewBoletas = imageViewBoletas;
        this.lblBillinStateIcon = lblBillinStateIcon;
        this.lblBillingState = lblBillingState;
        this.llyBillingContainer = llyBillingContainer;
        this.llyBillingState = llyBillingState;
        this.txtDate = txtDate;
        this.txtDireccion = txtDireccion;
        this.txtError = txtError;
        this.txtFechavencimiento = txtFechavencimiento;
        this.txtMontoEmitido = txtMontoEmitido;
        this.txtNameServices = txtNameServices;
        this.txtNoCuenta = txtNoCuenta;
        this.txtNombrePlan = txtNombrePlan;
        this.txtTitleCuenta = txtTitleCuenta;
        this.txtTitleDate = txtTitleDate;
        this.txtTitleDireccion = txtTitleDireccion;
        this.txtTitleFechavencimiento = txtTitleFechavencimiento;
        this.txtTitleMontoEmitido = txtTitleMontoEmitido;
        this.txvHeaderEncuentraCentroAtencionId = txvHeaderEncuentraCentroAtencionId;
        this.txvTitleCentroAtencionId = txvTitleCentroAtencionId;
        this.viewSoporteLineaId = viewSoporteLineaId;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the same root that was passed to bind, already typed as NestedScrollView, so
        // callers need no cast to place it on screen.
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * container; use the three-argument form when a container is known.
     */
    @NonNull
    public static ActivityMyBillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater but always with attach false, so the parent shapes the root's
     * layout parameters while adding it stays under this method's control. When attachToParent is
     * true the root is added with addView, which needs a non-null parent; a null parent there
     * throws a NullPointerException.
     */
    @NonNull
    public static ActivityMyBillingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_billing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so if a view is missing the exception comes even
        // though the root may already sit inside the parent.
        return bind(root);
    }

    /**
     * Looks up each required view by ID under rootView, in the order the fields are declared. The
     * first lookup that returns null leaves the labelled block, and the ID held at that moment
     * names the missing view in the exception. For example, if only txtError is absent, the eleven
     * lookups before it succeed and the message carries txtError's resource name.
     */
    @NonNull
    public static ActivityMyBillingBinding bind(@NonNull View rootView) {
        // Declared outside the block so the failure path after it can still read which ID was
        // tried last.
        int id;
        // Labelled block used as a single exit: every missing view breaks out here, skipping the
        // return, so all failures share the one throw at the end.
        missingId: {
            id = R.id.container_detail;
            LinearLayout containerDetail = rootView.findViewById(id);
            if (containerDetail == null) {
                break missingId;
            }

            id = R.id.container_fail;
            LinearLayout containerFail = rootView.findViewById(id);
            if (containerFail == null) {
                break missingId;
            }

            id = R.id.container_spinner;
            RelativeLayout containerSpinner = rootView.findViewById(id);
            if (containerSpinner == null) {
                break missingId;
            }

            id = R.id.container_spinner_date;
            RelativeLayout containerSpinnerDate = rootView.findViewById(id);
            if (containerSpinnerDate == null) {
                break missingId;
            }

            id = R.id.imageViewBoletas;
            AppCompatImageView imageViewBoletas = rootView.findViewById(id);
            if (imageViewBoletas == null) {
                break missingId;
            }

            id = R.id.lblBillinStateIcon;
            AppCompatImageView lblBillinStateIcon = rootView.findViewById(id);
            if (lblBillinStateIcon == null) {
                break missingId;
            }

            id = R.id.lblBillingState;
            TextView lblBillingState = rootView.findViewById(id);
            if (lblBillingState == null) {
                break missingId;
            }

            id = R.id.llyBillingContainer;
            // Looked up as a plain View because it is the root of an included layout; it is handed
            // to LayoutFragmentBillingBinding.bind instead of being stored directly.
            View llyBillingContainer = rootView.findViewById(id);
            if (llyBillingContainer == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception it raises comes ahead of a
            // report for a later missing view.
            LayoutFragmentBillingBinding binding_llyBillingContainer = LayoutFragmentBillingBinding.bind(llyBillingContainer);

            id = R.id.llyBillingState;
            LinearLayout llyBillingState = rootView.findViewById(id);
            if (llyBillingState == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = rootView.findViewById(id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtDireccion;
            TextView txtDireccion = rootView.findViewById(id);
            if (txtDireccion == null) {
                break missingId;
            }

            id = R.id.txtError;
            TextView txtError = rootView.findViewById(id);
            if (txtError == null) {
                break missingId;
            }

            id = R.id.txtFechavencimiento;
            TextView txtFechavencimiento = rootView.findViewById(id);
            if (txtFechavencimiento == null) {
                break missingId;
            }

            id = R.id.txtMontoEmitido;
            TextView txtMontoEmitido = rootView.findViewById(id);
            if (txtMontoEmitido == null) {
                break missingId;
            }

            id = R.id.txtNameServices;
            TextView txtNameServices = rootView.findViewById(id);
            if (txtNameServices == null) {
                break missingId;
            }

            id = R.id.txtNoCuenta;
            TextView txtNoCuenta = rootView.findViewById(id);
            if (txtNoCuenta == null) {
                break missingId;
            }

            id = R.id.txtNombrePlan;
            TextView txtNombrePlan = rootView.findViewById(id);
            if (txtNombrePlan == null) {
                break missingId;
            }

            id = R.id.txtTitleCuenta;
            TextView txtTitleCuenta = rootView.findViewById(id);
            if (txtTitleCuenta == null) {
                break missingId;
            }

            id = R.id.txtTitleDate;
            TextView txtTitleDate = rootView.findViewById(id);
            if (txtTitleDate == null) {
                break missingId;
            }

            id = R.id.txtTitleDireccion;
            TextView txtTitleDireccion = rootView.findViewById(id);
            if (txtTitleDireccion == null) {
                break missingId;
            }

            id = R.id.txtTitleFechavencimiento;
            TextView txtTitleFechavencimiento = rootView.findViewById(id);
            if (txtTitleFechavencimiento == null) {
                break missingId;
            }

            id = R.id.txtTitleMontoEmitido;
            TextView txtTitleMontoEmitido = rootView.findViewById(id);
            if (txtTitleMontoEmitido == null) {
                break missingId;
            }

            id = R.id.txv_header_encuentra_centro_atencion_id;
            TextView txvHeaderEncuentraCentroAtencionId = rootView.findViewById(id);
            if (txvHeaderEncuentraCentroAtencionId == null) {
                break missingId;
            }

            id = R.id.txv_title_centro_atencion_id;
            TextView txvTitleCentroAtencionId = rootView.findViewById(id);
            if (txvTitleCentroAtencionId == null) {
                break missingId;
            }

            id = R.id.view_soporte_linea_id;
            ImageView viewSoporteLineaId = rootView.findViewById(id);
            if (viewSoporteLineaId == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast throws ClassCastException
            // if rootView is not a NestedScrollView, and that happens only after all lookups have
            // passed.
            return new ActivityMyBillingBinding((NestedScrollView) rootView, containerDetail,
                    containerFail, containerSpinner, containerSpinnerDate, imageViewBoletas,
                    lblBillinStateIcon, lblBillingState, binding_llyBillingContainer, llyBillingState,
                    txtDate, txtDireccion, txtError, txtFechavencimiento, txtMontoEmitido,
                    txtNameServices, txtNoCuenta, txtNombrePlan, txtTitleCuenta, txtTitleDate,
                    txtTitleDireccion, txtTitleFechavencimiento, txtTitleMontoEmitido,
                    txvHeaderEncuentraCentroAtencionId, txvTitleCentroAtencionId,
                    viewSoporteLineaId);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for a readable
        // message; it throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
