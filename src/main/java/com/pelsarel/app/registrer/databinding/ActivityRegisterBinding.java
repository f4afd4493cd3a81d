/*
 * Binds the activity_register layout to typed, final fields, so callers reach each view without
 * their own lookups. A caller gets an instance from one of the inflate overloads, which inflate
 * the layout and pass its root to bind, or calls bind directly on a root it already has. bind
 * looks up each required id beneath that root in a fixed sequence and throws a
 * NullPointerException naming the first id it cannot find. Only when every lookup succeeds does it
 * call the private constructor, which stores the views. Each binding holds references into the one
 * view tree it was built from, and getRoot returns that tree's root.
 */
package com.pelsarel.app.registrer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.registrer.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds one public final reference per required view of R.layout.activity_register, plus the
 * private root. Instances are created only through bind, so a reference read from any field is
 * never null and is always the root or one of its descendants. The warnings suppression covers the
 * whole class, including the long constructor and the labelled block in bind.
 */
@SuppressWarnings("all")
public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, kept private and exposed only through getRoot. It is typed
     * LinearLayout because bind casts its argument to that type before building the binding, so a
     * root of any other type never reaches this field.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is final and is assigned once in the constructor from a view that
     * bind found beneath the root. Code holding a binding can read any of them without a null
     * check, and no field can be pointed at a different view afterwards.
     */
    @NonNull
    public final AppCompatImageView acivIconQuestion;

    @NonNull
    public final AppCompatImageView appCompatImageViewIcEnviarCodigoId;

    @NonNull
    public final AppCompatImageView appCompatImageViewIcPospagoId;

    /**
     * The Button fields are plain Button references; this class attaches no listeners and sets no
     * state on them, so click handling and enabled state are left to whoever holds the binding.
     */
    @NonNull
    public final Button btnEnviarCodigoPospagoMixto;

    @NonNull
    public final Button btnIngresarId;

    @NonNull
    public final Button btnNewRegisterConfirm;

    /**
     * Typed CheckBox even though its name starts with btn, so its checked state is read through
     * CheckBox methods such as isChecked. If the layout declares this id on a view that is not a
     * CheckBox, bind fails with a ClassCastException at this lookup.
     */
    @NonNull
    public final CheckBox btnNewRegisterFirstTyC;

    @NonNull
    public final Button btnSiguienteId;

    @NonNull
    public final Button btnValidarCodigoRegistroId;

    @NonNull
    public final Button btnVolverEnviarCodigoId;

    /**
     * A second CheckBox, found by a different id from btnNewRegisterFirstTyC; the two are separate
     * views, each with its own checked state.
     */
    @NonNull
    public final CheckBox chbTerminosCondicionesP2;

    /**
     * The LinearLayout and RelativeLayout fields are containers rather than inputs. Holding a
     * container lets a caller change visibility or layout for a whole group of child views with
     * one call.
     */
    @NonNull
    public final LinearLayout containerEdtConfirmaPasswordId;

    @NonNull
    public final LinearLayout containerIngresaPassword;

    @NonNull
    public final LinearLayout containerNumbers;

    @NonNull
    public final TextInputEditText edtApellidoMaterno;

    @NonNull
    public final TextInputEditText edtApellidoPaterno;

    /**
     * edtCodigo1Id through edtCodigo6Id are six separate fields with no array or list joining
     * them, so code that reads, clears or moves focus across them must name all six. bind looks
     * them up in order from 1 to 6.
     */
    @NonNull
    public final TextInputEditText edtCodigo1Id;

    @NonNull
    public final TextInputEditText edtCodigo2Id;

    @NonNull
    public final TextInputEditText edtCodigo3Id;

    @NonNull
    public final TextInputEditText edtCodigo4Id;

    @NonNull
    public final TextInputEditText edtCodigo5Id;

    @NonNull
    public final TextInputEditText edtCodigo6Id;

    @NonNull
    public final TextInputEditText edtConfirmaPasswordId;

    @NonNull
    public final TextInputEditText edtIngresaRutPospago;

    @NonNull
    public final TextInputEditText edtMailFijo;

    @NonNull
    public final TextInputEditText edtMailFijop4;

    @NonNull
    public final TextInputEditText edtMailPospago;

    /**
     * Declared as EditText, unlike the neighbouring edt fields, which are TextInputEditText. Calls
     * specific to TextInputEditText need a cast here, and that cast succeeds only if the layout's
     * view really is a TextInputEditText.
     */
    @NonNull
    public final EditText edtNameP4;

    @NonNull
    public final TextInputEditText edtNumSerieFijo;

    @NonNull
    public final TextInputEditText edtNumeroMovilP4;

    @NonNull
    public final TextInputEditText edtNumeroMovilRegistroId;

    @NonNull
    public final TextInputEditText edtPasswordId;

    /**
     * Despite the fld prefix this is a TextInputEditText. A TextInputLayout with a matching name,
     * tilNewRegisterUser, is bound as a separate field; they are distinct objects, and
     * TextInputLayout settings such as setError and setHint belong on that layout field.
     */
    @NonNull
    public final TextInputEditText fldNewRegisterUser;

    @NonNull
    public final AppCompatImageView icSetPass;

    @NonNull
    public final AppCompatImageView icVerificarCodigo;

    /**
     * The lbl and txv fields hold the TextView objects themselves, so setting text or visibility
     * through a field changes the view in the tree directly.
     */
    @NonNull
    public final TextView lblNewRegisterDescStep1;

    @NonNull
    public final TextView lblNewRegisterFirstTyC;

    @NonNull
    public final TextView lblNewRegisterInputUser;

    @NonNull
    public final TextView lblNewRegisterTitle;

    @NonNull
    public final LinearLayout llyRegisterInputData;

    @NonNull
    public final LinearLayout lnlApellitoMaterno;

    @NonNull
    public final LinearLayout lnlApellitoPaterno;

    @NonNull
    public final LinearLayout lnlCheckboxId;

    @NonNull
    public final LinearLayout lnlCodigoId;

    @NonNull
    public final LinearLayout lnlIngresaRutPospago;

    @NonNull
    public final LinearLayout lnlMailFijo;

    @NonNull
    public final LinearLayout lnlMailFijop4;

    @NonNull
    public final LinearLayout lnlMailPospago;

    @NonNull
    public final LinearLayout lnlNameP4;

    @NonNull
    public final LinearLayout lnlNumSerieFijo;

    @NonNull
    public final LinearLayout lnlNumeroMovilId;

    @NonNull
    public final LinearLayout lnlNumeroMovilP4;

    @NonNull
    public final LinearLayout lnlTxvRequerimientos;

    /**
     * The RelativeLayout fields are typed exactly as RelativeLayout, so the layout must declare
     * those ids on RelativeLayout views or subclasses of it.
     */
    @NonNull
    public final RelativeLayout rllIngresaContrasenaId;

    @NonNull
    public final RelativeLayout rllIngresaTelefonoId;

    @NonNull
    public final RelativeLayout rllMuestraNumero;

    @NonNull
    public final RelativeLayout rllTerminosCondicionesP2;

    @NonNull
    public final RelativeLayout rllValidarId;

    @NonNull
    public final TextView textPreguntaId;

    @NonNull
    public final TextView textoIngresaNuevaPasswordId;

    /**
     * The til fields are Material TextInputLayout objects, looked up separately from the edt
     * fields even where their names partly match. Text a user typed is read from an edit text:
     * either an edt field or whatever TextInputLayout.getEditText returns.
     */
    @NonNull
    public final TextInputLayout tilApellidoMaterno;

    @NonNull
    public final TextInputLayout tilApellidoPaterno;

    @NonNull
    public final TextInputLayout tilConfirmaPasswordId;

    @NonNull
    public final TextInputLayout tilIngresaMovil;

    @NonNull
    public final TextInputLayout tilIngresaMovilP4;

    @NonNull
    public final TextInputLayout tilIngresaRutPospago;

    @NonNull
    public final TextInputLayout tilMailFijo;

    @NonNull
    public final TextInputLayout tilMailFijop4;

    @NonNull
    public final TextInputLayout tilMailPospago;

    @NonNull
    public final TextInputLayout tilNameP4;

    @NonNull
    public final TextInputLayout tilNewRegisterUser;

    @NonNull
    public final TextInputLayout tilNumSerieFijo;

    @NonNull
    public final TextInputLayout tilPasswordId;

    /**
     * txvAlerta1Id through txvAlerta4Id are four separate TextViews with nothing grouping them, so
     * code that updates all of them must name each one.
     */
    @NonNull
    public final TextView txvAlerta1Id;

    @NonNull
    public final TextView txvAlerta2Id;

    @NonNull
    public final TextView txvAlerta3Id;

    @NonNull
    public final TextView txvAlerta4Id;

    @NonNull
    public final TextView txvCampoObligatorioPinId;

    @NonNull
    public final TextView txvDescripcionPospagoMixto;

    @NonNull
    public final TextView txvHeaderPospagoMixto;

    @NonNull
    public final TextView txvHeaderVerificarCodigo;

    @NonNull
    public final TextView txvHearderSetPass;

    @NonNull
    public final TextView txvImpotante;

    @NonNull
    public final TextView txvIngresaCodigo;

    @NonNull
    public final TextView txvIngresaDatosId;

    @NonNull
    public final TextView txvNumberPhone;

    @NonNull
    public final TextView txvNumberPhoneP4;

    @NonNull
    public final TextView txvNumeroPospagoMixto;

    /**
     * txvR1, txvR2 and txvR3 are three separate TextViews. As with the numbered edt and txvAlerta
     * fields, this class keeps no collection of them.
     */
    @NonNull
    public final TextView txvR1;

    @NonNull
    public final TextView txvR2;

    @NonNull
    public final TextView txvR3;

    @NonNull
    public final TextView txvRegistroId;

    @NonNull
    public final TextView txvTerminosCondicionesP2;

    /**
     * Private, so bind is the only way to build a binding. The constructor copies each argument
     * into the field of the same name without any checks, relying on bind to pass only non-null
     * views. Parameters are positional and many share a type, so two swapped arguments of one type
     * in bind's call still compile, but each field then points at the other's view.
     */
    private ActivityRegisterBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView acivIconQuestion,
            @NonNull AppCompatImageView appCompatImageViewIcEnviarCodigoId,
            @NonNull AppCompatImageView appCompatImageViewIcPospagoId,
            @NonNull Button btnEnviarCodigoPospagoMixto, @NonNull Button btnIngresarId,
            @NonNull Button btnNewRegisterConfirm, @NonNull CheckBox btnNewRegisterFirstTyC,
            @NonNull Button btnSiguienteId, @NonNull Button btnValidarCodigoRegistroId,
            @NonNull Button btnVolverEnviarCodigoId, @NonNull CheckBox chbTerminosCondicionesP2,
            @NonNull LinearLayout containerEdtConfirmaPasswordId,
            @NonNull LinearLayout containerIngresaPassword, @NonNull LinearLayout containerNumbers,
            @NonNull TextInputEditText edtApellidoMaterno, @NonNull TextInputEditText edtApellidoPaterno,
            @NonNull TextInputEditText edtCodigo1Id, @NonNull TextInputEditText edtCodigo2Id,
            @NonNull TextInputEditText edtCodigo3Id, @NonNull TextInputEditText edtCodigo4Id,
            @NonNull TextInputEditText edtCodigo5Id, @NonNull TextInputEditText edtCodigo6Id,
            @NonNull TextInputEditText edtConfirmaPasswordId, @NonNull TextInputEditText edtIngresaRutPospago,
            @NonNull TextInputEditText edtMailFijo, @NonNull TextInputEditText edtMailFijop4,
            @NonNull TextInputEditText edtMailPospago, @NonNull EditText edtNameP4,
            @NonNull TextInputEditText edtNumSerieFijo, @NonNull TextInputEditText edtNumeroMovilP4,
            @NonNull TextInputEditText edtNumeroMovilRegistroId,
            @NonNull TextInputEditText edtPasswordId, @NonNull TextInputEditText fldNewRegisterUser,
            @NonNull AppCompatImageView icSetPass, @NonNull AppCompatImageView icVerificarCodigo,
            @NonNull TextView lblNewRegisterDescStep1, @NonNull TextView lblNewRegisterFirstTyC,
            @NonNull TextView lblNewRegisterInputUser, @NonNull TextView lblNewRegisterTitle,
            @NonNull LinearLayout llyRegisterInputData, @NonNull LinearLayout lnlApellitoMaterno,
            @NonNull LinearLayout lnlApellitoPaterno, @NonNull LinearLayout lnlCheckboxId,
            @NonNull LinearLayout lnlCodigoId, @NonNull LinearLayout lnlIngresaRutPospago,
            @NonNull LinearLayout lnlMailFijo, @NonNull LinearLayout lnlMailFijop4,
            @NonNull LinearLayout lnlMailPospago, @NonNull LinearLayout lnlNameP4,
            @NonNull LinearLayout lnlNumSerieFijo, @NonNull LinearLayout lnlNumeroMovilId,
            @NonNull LinearLayout lnlNumeroMovilP4, @NonNull LinearLayout lnlTxvRequerimientos,
            @NonNull RelativeLayout rllIngresaContrasenaId,
            @NonNull RelativeLayout rllIngresaTelefonoId, @NonNull RelativeLayout rllMuestraNumero,
            @NonNull RelativeLayout rllTerminosCondicionesP2, @NonNull RelativeLayout rllValidarId,
            @NonNull TextView textPreguntaId, @NonNull TextView textoIngresaNuevaPasswordId,
            @NonNull TextInputLayout tilApellidoMaterno, @NonNull TextInputLayout tilApellidoPaterno,
            @NonNull TextInputLayout tilConfirmaPasswordId, @NonNull TextInputLayout tilIngresaMovil,
            @NonNull TextInputLayout tilIngresaMovilP4, @NonNull TextInputLayout tilIngresaRutPospago,
            @NonNull TextInputLayout tilMailFijo, @NonNull TextInputLayout tilMailFijop4,
            @NonNull TextInputLayout tilMailPospago, @NonNull TextInputLayout tilNameP4,
            @NonNull TextInputLayout tilNewRegisterUser, @NonNull TextInputLayout tilNumSerieFijo,
            @NonNull TextInputLayout tilPasswordId, @NonNull TextView txvAlerta1Id,
            @NonNull TextView txvAlerta2Id, @NonNull TextView txvAlerta3Id,
            @NonNull TextView txvAlerta4Id, @NonNull TextView txvCampoObligatorioPinId,
            @NonNull TextView txvDescripcionPospagoMixto, @NonNull TextView txvHeaderPospagoMixto,
            @NonNull TextView txvHeaderVerificarCodigo, @NonNull TextView txvHearderSetPass,
            @NonNull TextView txvImpotante, @NonNull TextView txvIngresaCodigo,
            @NonNull TextView txvIngresaDatosId, @NonNull TextView txvNumberPhone,
            @NonNull TextView txvNumberPhoneP4, @NonNull TextView txvNumeroPospagoMixto,
            @NonNull TextView txvR1, @NonNull TextView txvR2, @NonNull TextView txvR3,
            @NonNull TextView txvRegistroId, @NonNull TextView txvTerminosCondicionesP2) {
        // @NonNull on these parameters is only an annotation and is not checked at runtime. This
        // assignment, like every one after it, stores whatever bind passes.
        this.rootView = rootView;
        this.acivIconQuestion = acivIconQuestion;
        this.appCompatImageViewIcEnviarCodigoId = appCompatImageViewIcEnviarCodigoId;
        this.appCompatImageViewIcPospagoId = appCompatImageViewIcPospagoId;
        this.btnEnviarCodigoPospagoMixto = btnEnviarCodigoPospagoMixto;
        this.btnIngresarId = btnIngresarId;
        this.btnNewRegisterConfirm = btnNewRegisterConfirm;
        this.btnNewRegisterFirstTyC = btnNewRegisterFirstTyC;
        this.btnSiguienteId = btnSiguienteId;
        this.btnValidarCodigoRegistroId = btnValidarCodigoRegistroId;
        this.btnVolverEnviarCodigoId = btnVolverEnviarCodigoId;
        this.chbTerminosCondicionesP2 = chbTerminosCondicionesP2;
        this.containerEdtConfirmaPasswordId = containerEdtConfirmaPasswordId;
        this.containerIngresaPassword = containerIngresaPassword;
        this.containerNumbers = containerNumbers;
        this.edtApellidoMaterno = edtApellidoMaterno;
        this.edtApellidoPaterno = edtApellidoPaterno;
        this.edtCodigo1Id = edtCodigo1Id;
        this.edtCodigo2Id = edtCodigo2Id;
        this.edtCodigo3Id = edtCodigo3Id;
        this.edtCodigo4Id = edtCodigo4Id;
        this.edtCodigo5Id = edtCodigo5Id;
        this.edtCodigo6Id = edtCodigo6Id;
        this.edtConfirmaPasswordId = edtConfirmaPasswordId;
        this.edtIngresaRutPospago = edtIngresaRutPospago;
        this.edtMailFijo = edtMailFijo;
        this.edtMailFijop4 = edtMailFijop4;
        this.edtMailPospago = edtMailPospago;
        this.edtNameP4 = edtNameP4;
        this.edtNumSerieFijo = edtNumSerieFijo;
        this.edtNumeroMovilP4 = edtNumeroMovilP4;
        this.edtNumeroMovilRegistroId = edtNumeroMovilRegistroId;
        this.edtPasswordId = edtPasswordId;
        this.fldNewRegisterUser = fldNewRegisterUser;
        this.icSetPass = icSetPass;
        this.icVerificarCodigo = icVerificarCodigo;
        this.lblNewRegisterDescStep1 = lblNewRegisterDescStep1;
        this.lblNewRegisterFirstTyC = lblNewRegisterFirstTyC;
        this.lblNewRegisterInputUser = lblNewRegisterInputUser;
        this.lblNewRegisterTitle = lblNewRegisterTitle;
        this.llyRegisterInputData = llyRegisterInputData;
        this.lnlApellitoMaterno = lnlApellitoMaterno;
        this.lnlApellitoPaterno = lnlApellitoPaterno;
        this.lnlCheckboxId = lnlCheckboxId;
        this.lnlCodigoId = lnlCodigoId;
        this.lnlIngresaRutPospago = lnlIngresaRutPospago;
        this.lnlMailFijo = lnlMailFijo;
        this.lnlMailFijop4 = lnlMailFijop4;
        this.lnlMailPospago = lnlMailPospago;
        this.lnlNameP4 = lnlNameP4;
        this.lnlNumSerieFijo = lnlNumSerieFijo;
        this.lnlNumeroMovilId = lnlNumeroMovilId;
        this.lnlNumeroMovilP4 = lnlNumeroMovilP4;
        this.lnlTxvRequerimientos = lnlTxvRequerimientos;
        this.rllIngresaContrasenaId = rllIngresaContrasenaId;
        this.rllIngresaTelefonoId = rllIngresaTelefonoId;
        this.rllMuestraNumero = rllMuestraNumero;
        this.rllTerminosCondicionesP2 = rllTerminosCondicionesP2;
        this.rllValidarId = rllValidarId;
        this.textPreguntaId = textPreguntaId;
        this.textoIngresaNuevaPasswordId = textoIngresaNuevaPasswordId;
        this.tilApellidoMaterno = tilApellidoMaterno;
        this.tilApellidoPaterno = tilApellidoPaterno;
        this.tilConfirmaPasswordId = tilConfirmaPasswordId;
        this.tilIngresaMovil = tilIngresaMovil;
        this.tilIngresaMovilP4 = tilIngresaMovilP4;
        this.tilIngresaRutPospago = tilIngresaRutPospago;
        this.tilMailFijo = tilMailFijo;
        this.tilMailFijop4 = tilMailFijop4;
        this.tilMailPospago = tilMailPospago;
        this.tilNameP4 = tilNameP4;
        this.tilNewRegisterUser = tilNewRegisterUser;
        this.tilNumSerieFijo = tilNumSerieFijo;
        this.tilPasswordId = tilPasswordId;
        this.txvAlerta1Id = txvAlerta1Id;
        this.txvAlerta2Id = txvAlerta2Id;
        this.txvAlerta3Id = txvAlerta3Id;
        this.txvAlerta4Id = txvAlerta4Id;
        this.txvCampoObligatorioPinId = txvCampoObligatorioPinId;
        this.txvDescripcionPospagoMixto = txvDescripcionPospagoMixto;
        this.txvHeaderPospagoMixto = txvHeaderPospagoMixto;
        this.txvHeaderVerificarCodigo = txvHeaderVerificarCodigo;
        this.txvHearderSetPass = txvHearderSetPass;
        this.txvImpotante = txvImpotante;
        this.txvIngresaCodigo = txvIngresaCodigo;
        this.txvIngresaDatosId = txvIngresaDatosId;
        this.txvNumberPhone = txvNumberPhone;
        this.txvNumberPhoneP4 = txvNumberPhoneP4;
        this.txvNumeroPospagoMixto = txvNumeroPospagoMixto;
        this.txvR1 = txvR1;
        this.txvR2 = txvR2;
        this.txvR3 = txvR3;
        this.txvRegistroId = txvRegistroId;
        this.txvTerminosCondicionesP2 = txvTerminosCondicionesP2;
    }

    /**
     * Returns the same LinearLayout on every call, the one bind received. Each public field is
     * that view or a descendant of it, since each was found through its findViewById, so the bound
     * views are on screen only when this root is.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attaching. With a null
     * parent, LayoutInflater has no container to create layout params from. The layout attributes
     * on the layout's root element are therefore not applied to the returned root until it is
     * added to some parent.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_register and returns a binding over its root. parent may be null
     * only when attachToParent is false, because attaching calls addView on it. When parent is
     * given, LayoutInflater uses it to build layout params for the root, even though attaching
     * happens separately.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here whatever attachToParent says. With true, LayoutInflater.inflate
        // would return parent instead of the new layout root, and bind needs the layout root to
        // find its views and to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        // Attaching is done by hand after inflating, so the object handed to bind is still the
        // layout root. With attachToParent false, the root is returned detached and the caller
        // adds it wherever it belongs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView above, so if a required view is missing, the exception is
        // thrown after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated view, either the root from inflate or one the
     * caller inflated itself. rootView must be a LinearLayout, and it or its descendants must hold
     * a view of the matching class for each required id; otherwise bind throws and no binding is
     * created.
     */
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Every required view is looked up in turn; the first missing one ends the block
        // and is reported by its resource name.
        int id;
        // id is declared outside the labelled block so that after a break it still holds the
        // resource id of the lookup that failed. Each step sets id before calling findViewById,
        // which keeps id in step with the view being checked.
        missingId: {
            // Worked case: if aciv_icon_question is found but
            // appCompatImageView_ic_enviar_codigo_id is not, id holds the second value when the
            // break runs. No further lookups happen, and the exception names
            // appCompatImageView_ic_enviar_codigo_id even if later ids are missing as well.
            id = R.id.aciv_icon_question;
            // findViewById is generic, so the cast to AppCompatImageView happens at this
            // assignment. A view with this id but of another class throws ClassCastException here
            // rather than reaching the null check. findViewById also checks rootView itself, not
            // only its children.
            AppCompatImageView acivIconQuestion = rootView.findViewById(id);
            // A null result means no view with this id exists in the tree. break leaves the whole
            // labelled block, skipping every remaining lookup and the return.
            if (acivIconQuestion == null) {
                break missingId;
            }

            id = R.id.appCompatImageView_ic_enviar_codigo_id;
            AppCompatImageView appCompatImageViewIcEnviarCodigoId = rootView.findViewById(id);
            if (appCompatImageViewIcEnviarCodigoId == null) {
                break missingId;
            }

            id = R.id.appCompatImageView_ic_pospago_id;
            AppCompatImageView appCompatImageViewIcPospagoId = rootView.findViewById(id);
            if (appCompatImageViewIcPospagoId == null) {
                break missingId;
            }

            id = R.id.btn_enviar_codigo_pospagoMixto;
            Button btnEnviarCodigoPospagoMixto = rootView.findViewById(id);
            if (btnEnviarCodigoPospagoMixto == null) {
                break missingId;
            }

            id = R.id.btn_ingresar_id;
            Button btnIngresarId = rootView.findViewById(id);
            if (btnIngresarId == null) {
                break missingId;
            }

            id = R.id.btnNewRegisterConfirm;
            Button btnNewRegisterConfirm = rootView.findViewById(id);
            if (btnNewRegisterConfirm == null) {
                break missingId;
            }

            // Assigned to a CheckBox local that matches the field's type, so the view declared
            // with this id must be a CheckBox or a subclass of it.
            id = R.id.btnNewRegisterFirstTyC;
            CheckBox btnNewRegisterFirstTyC = rootView.findViewById(id);
            if (btnNewRegisterFirstTyC == null) {
                break missingId;
            }

            id = R.id.btn_siguiente_id;
            Button btnSiguienteId = rootView.findViewById(id);
            if (btnSiguienteId == null) {
                break missingId;
            }

            id = R.id.btn_validar_codigo_registro_id;
            Button btnValidarCodigoRegistroId = rootView.findViewById(id);
            if (btnValidarCodigoRegistroId == null) {
                break missingId;
            }

            id = R.id.btn_volver_enviar_codigo_id;
            Button btnVolverEnviarCodigoId = rootView.findViewById(id);
            if (btnVolverEnviarCodigoId == null) {
                break missingId;
            }

            id = R.id.chb_terminos_condiciones_p2;
            CheckBox chbTerminosCondicionesP2 = rootView.findViewById(id);
            if (chbTerminosCondicionesP2 == null) {
                break missingId;
            }

            // The container lookups follow the same rule as the others: a missing container stops
            // bind, even though it holds no input of its own.
            id = R.id.container_edt_confirma_password_id;
            LinearLayout containerEdtConfirmaPasswordId = rootView.findViewById(id);
            if (containerEdtConfirmaPasswordId == null) {
                break missingId;
            }

            id = R.id.container_ingresa_password;
            LinearLayout containerIngresaPassword = rootView.findViewById(id);
            if (containerIngresaPassword == null) {
                break missingId;
            }

            id = R.id.container_numbers;
            LinearLayout containerNumbers = rootView.findViewById(id);
            if (containerNumbers == null) {
                break missingId;
            }

            id = R.id.edtApellidoMaterno;
            TextInputEditText edtApellidoMaterno = rootView.findViewById(id);
            if (edtApellidoMaterno == null) {
                break missingId;
            }

            id = R.id.edtApellidoPaterno;
            TextInputEditText edtApellidoPaterno = rootView.findViewById(id);
            if (edtApellidoPaterno == null) {
                break missingId;
            }

            // The six code lookups run one after another from 1 to 6. If edt_codigo3_id and
            // edt_codigo5_id were both absent, the break at the third would fire first and the
            // message would name only edt_codigo3_id.
            id = R.id.edt_codigo1_id;
            TextInputEditText edtCodigo1Id = rootView.findViewById(id);
            if (edtCodigo1Id == null) {
                break missingId;
            }

            id = R.id.edt_codigo2_id;
            TextInputEditText edtCodigo2Id = rootView.findViewById(id);
            if (edtCodigo2Id == null) {
                break missingId;
            }

            id = R.id.edt_codigo3_id;
            TextInputEditText edtCodigo3Id = rootView.findViewById(id);
            if (edtCodigo3Id == null) {
                break missingId;
            }

            id = R.id.edt_codigo4_id;
            TextInputEditText edtCodigo4Id = rootView.findViewById(id);
            if (edtCodigo4Id == null) {
                break missingId;
            }

            id = R.id.edt_codigo5_id;
            TextInputEditText edtCodigo5Id = rootView.findViewById(id);
            if (edtCodigo5Id == null) {
                break missingId;
            }

            id = R.id.edt_codigo6_id;
            TextInputEditText edtCodigo6Id = rootView.findViewById(id);
            if (edtCodigo6Id == null) {
                break missingId;
            }

            id = R.id.edt_confirma_password_id;
            TextInputEditText edtConfirmaPasswordId = rootView.findViewById(id);
            if (edtConfirmaPasswordId == null) {
                break missingId;
            }

            id = R.id.edt_ingresa_rut_pospago;
            TextInputEditText edtIngresaRutPospago = rootView.findViewById(id);
            if (edtIngresaRutPospago == null) {
                break missingId;
            }

            id = R.id.edt_mail_fijo;
            TextInputEditText edtMailFijo = rootView.findViewById(id);
            if (edtMailFijo == null) {
                break missingId;
            }

            id = R.id.edt_mail_fijop4;
            TextInputEditText edtMailFijop4 = rootView.findViewById(id);
            if (edtMailFijop4 == null) {
                break missingId;
            }

            id = R.id.edt_mail_pospago;
            TextInputEditText edtMailPospago = rootView.findViewById(id);
            if (edtMailPospago == null) {
                break missingId;
            }

            // The only edt lookup typed as EditText. A TextInputEditText under this id would also
            // satisfy it, since TextInputEditText is a subclass of EditText.
            id = R.id.edt_name_p4;
            EditText edtNameP4 = rootView.findViewById(id);
            if (edtNameP4 == null) {
                break missingId;
            }

            id = R.id.edt_num_serie_fijo;
            TextInputEditText edtNumSerieFijo = rootView.findViewById(id);
            if (edtNumSerieFijo == null) {
                break missingId;
            }

            id = R.id.edt_numero_movil_p4;
            TextInputEditText edtNumeroMovilP4 = rootView.findViewById(id);
            if (edtNumeroMovilP4 == null) {
                break missingId;
            }

            id = R.id.edt_numero_movil_registro_id;
            TextInputEditText edtNumeroMovilRegistroId = rootView.findViewById(id);
            if (edtNumeroMovilRegistroId == null) {
                break missingId;
            }

            id = R.id.edt_password_id;
            TextInputEditText edtPasswordId = rootView.findViewById(id);
            if (edtPasswordId == null) {
                break missingId;
            }

            id = R.id.fldNewRegisterUser;
            TextInputEditText fldNewRegisterUser = rootView.findViewById(id);
            if (fldNewRegisterUser == null) {
                break missingId;
            }

            id = R.id.ic_set_pass;
            AppCompatImageView icSetPass = rootView.findViewById(id);
            if (icSetPass == null) {
                break missingId;
            }

            id = R.id.ic_verificar_codigo;
            AppCompatImageView icVerificarCodigo = rootView.findViewById(id);
            if (icVerificarCodigo == null) {
                break missingId;
            }

            id = R.id.lblNewRegisterDescStep1;
            TextView lblNewRegisterDescStep1 = rootView.findViewById(id);
            if (lblNewRegisterDescStep1 == null) {
                break missingId;
            }

            id = R.id.lblNewRegisterFirstTyC;
            TextView lblNewRegisterFirstTyC = rootView.findViewById(id);
            if (lblNewRegisterFirstTyC == null) {
                break missingId;
            }

            id = R.id.lblNewRegisterInputUser;
            TextView lblNewRegisterInputUser = rootView.findViewById(id);
            if (lblNewRegisterInputUser == null) {
                break missingId;
            }

            id = R.id.lblNewRegisterTitle;
            TextView lblNewRegisterTitle = rootView.findViewById(id);
            if (lblNewRegisterTitle == null) {
                break missingId;
            }

            id = R.id.llyRegisterInputData;
            LinearLayout llyRegisterInputData = rootView.findViewById(id);
            if (llyRegisterInputData == null) {
                break missingId;
            }

            id = R.id.lnlApellitoMaterno;
            LinearLayout lnlApellitoMaterno = rootView.findViewById(id);
            if (lnlApellitoMaterno == null) {
                break missingId;
            }

            id = R.id.lnlApellitoPaterno;
            LinearLayout lnlApellitoPaterno = rootView.findViewById(id);
            if (lnlApellitoPaterno == null) {
                break missingId;
            }

            id = R.id.lnl_checkbox_id;
            LinearLayout lnlCheckboxId = rootView.findViewById(id);
            if (lnlCheckboxId == null) {
                break missingId;
            }

            id = R.id.lnl_codigo_id;
            LinearLayout lnlCodigoId = rootView.findViewById(id);
            if (lnlCodigoId == null) {
                break missingId;
            }

            id = R.id.lnl_ingresa_rut_pospago;
            LinearLayout lnlIngresaRutPospago = rootView.findViewById(id);
            if (lnlIngresaRutPospago == null) {
                break missingId;
            }

            id = R.id.lnl_mail_fijo;
            LinearLayout lnlMailFijo = rootView.findViewById(id);
            if (lnlMailFijo == null) {
                break missingId;
            }

            id = R.id.lnl_mail_fijop4;
            LinearLayout lnlMailFijop4 = rootView.findViewById(id);
            if (lnlMailFijop4 == null) {
                break missingId;
            }

            id = R.id.lnl_mail_pospago;
            LinearLayout lnlMailPospago = rootView.findViewById(id);
            if (lnlMailPospago == null) {
                break missingId;
            }

            id = R.id.lnl_name_p4;
            LinearLayout lnlNameP4 = rootView.findViewById(id);
            if (lnlNameP4 == null) {
                break missingId;
            }

            id = R.id.lnl_num_serie_fijo;
            LinearLayout lnlNumSerieFijo = rootView.findViewById(id);
            if (lnlNumSerieFijo == null) {
                break missingId;
            }

            id = R.id.lnl_numero_movil_id;
            LinearLayout lnlNumeroMovilId = rootView.findViewById(id);
            if (lnlNumeroMovilId == null) {
                break missingId;
            }

            id = R.id.lnl_numero_movil_p4;
            LinearLayout lnlNumeroMovilP4 = rootView.findViewById(id);
            if (lnlNumeroMovilP4 == null) {
                break missingId;
            }

            id = R.id.lnl_txv_requerimientos;
            LinearLayout lnlTxvRequerimientos = rootView.findViewById(id);
            if (lnlTxvRequerimientos == null) {
                break missingId;
            }

            // RelativeLayout lookups. A container of any other class under one of these ids fails
            // at the assignment with ClassCastException instead of being reported as missing.
            id = R.id.rll_ingresa_contrasena_id;
            RelativeLayout rllIngresaContrasenaId = rootView.findViewById(id);
            if (rllIngresaContrasenaId == null) {
                break missingId;
            }

            id = R.id.rll_ingresa_telefono_id;
            RelativeLayout rllIngresaTelefonoId = rootView.findViewById(id);
            if (rllIngresaTelefonoId == null) {
                break missingId;
            }

            id = R.id.rll_muestraNumero;
            RelativeLayout rllMuestraNumero = rootView.findViewById(id);
            if (rllMuestraNumero == null) {
                break missingId;
            }

            id = R.id.rll_terminos_condiciones_p2;
            RelativeLayout rllTerminosCondicionesP2 = rootView.findViewById(id);
            if (rllTerminosCondicionesP2 == null) {
                break missingId;
            }

            id = R.id.rll_validar_id;
            RelativeLayout rllValidarId = rootView.findViewById(id);
            if (rllValidarId == null) {
                break missingId;
            }

            id = R.id.text_pregunta_id;
            TextView textPreguntaId = rootView.findViewById(id);
            if (textPreguntaId == null) {
                break missingId;
            }

            id = R.id.texto_ingresa_nueva_password_id;
            TextView textoIngresaNuevaPasswordId = rootView.findViewById(id);
            if (textoIngresaNuevaPasswordId == null) {
                break missingId;
            }

            // The til lookups are independent of the edt lookups above, so either kind can be
            // found while the other is absent; each check stands on its own.
            id = R.id.tilApellidoMaterno;
            TextInputLayout tilApellidoMaterno = rootView.findViewById(id);
            if (tilApellidoMaterno == null) {
                break missingId;
            }

            id = R.id.tilApellidoPaterno;
            TextInputLayout tilApellidoPaterno = rootView.findViewById(id);
            if (tilApellidoPaterno == null) {
                break missingId;
            }

            id = R.id.til_confirma_password_id;
            TextInputLayout tilConfirmaPasswordId = rootView.findViewById(id);
            if (tilConfirmaPasswordId == null) {
                break missingId;
            }

            id = R.id.til_ingresa_movil;
            TextInputLayout tilIngresaMovil = rootView.findViewById(id);
            if (tilIngresaMovil == null) {
                break missingId;
            }

            id = R.id.til_ingresa_movil_p4;
            TextInputLayout tilIngresaMovilP4 = rootView.findViewById(id);
            if (tilIngresaMovilP4 == null) {
                break missingId;
            }

            id = R.id.til_ingresa_rut_pospago;
            TextInputLayout tilIngresaRutPospago = rootView.findViewById(id);
            if (tilIngresaRutPospago == null) {
                break missingId;
            }

            id = R.id.til_mail_fijo;
            TextInputLayout tilMailFijo = rootView.findViewById(id);
            if (tilMailFijo == null) {
                break missingId;
            }

            id = R.id.til_mail_fijop4;
            TextInputLayout tilMailFijop4 = rootView.findViewById(id);
            if (tilMailFijop4 == null) {
                break missingId;
            }

            id = R.id.til_mail_pospago;
            TextInputLayout tilMailPospago = rootView.findViewById(id);
            if (tilMailPospago == null) {
                break missingId;
            }

            id = R.id.til_name_p4;
            TextInputLayout tilNameP4 = rootView.findViewById(id);
            if (tilNameP4 == null) {
                break missingId;
            }

            id = R.id.tilNewRegisterUser;
            TextInputLayout tilNewRegisterUser = rootView.findViewById(id);
            if (tilNewRegisterUser == null) {
                break missingId;
            }

            id = R.id.til_num_serie_fijo;
            TextInputLayout tilNumSerieFijo = rootView.findViewById(id);
            if (tilNumSerieFijo == null) {
                break missingId;
            }

            id = R.id.til_password_id;
            TextInputLayout tilPasswordId = rootView.findViewById(id);
            if (tilPasswordId == null) {
                break missingId;
            }

            // The four alert TextViews are looked up in numeric order, so the lowest-numbered
            // missing one is the one reported.
            id = R.id.txv_alerta1_id;
            TextView txvAlerta1Id = rootView.findViewById(id);
            if (txvAlerta1Id == null) {
                break missingId;
            }

            id = R.id.txv_alerta2_id;
            TextView txvAlerta2Id = rootView.findViewById(id);
            if (txvAlerta2Id == null) {
                break missingId;
            }

            id = R.id.txv_alerta3_id;
            TextView txvAlerta3Id = rootView.findViewById(id);
            if (txvAlerta3Id == null) {
                break missingId;
            }

            id = R.id.txv_alerta4_id;
            TextView txvAlerta4Id = rootView.findViewById(id);
            if (txvAlerta4Id == null) {
                break missingId;
            }

            id = R.id.txv_campo_obligatorio_pin_id;
            TextView txvCampoObligatorioPinId = rootView.findViewById(id);
            if (txvCampoObligatorioPinId == null) {
                break missingId;
            }

            id = R.id.txv_descripcion_pospagoMixto;
            TextView txvDescripcionPospagoMixto = rootView.findViewById(id);
            if (txvDescripcionPospagoMixto == null) {
                break missingId;
            }

            id = R.id.txv_header_pospagoMixto;
            TextView txvHeaderPospagoMixto = rootView.findViewById(id);
            if (txvHeaderPospagoMixto == null) {
                break missingId;
            }

            id = R.id.txv_header_verificar_codigo;
            TextView txvHeaderVerificarCodigo = rootView.findViewById(id);
            if (txvHeaderVerificarCodigo == null) {
                break missingId;
            }

            id = R.id.txv_hearder_set_pass;
            TextView txvHearderSetPass = rootView.findViewById(id);
            if (txvHearderSetPass == null) {
                break missingId;
            }

            id = R.id.txv_impotante;
            TextView txvImpotante = rootView.findViewById(id);
            if (txvImpotante == null) {
                break missingId;
            }

            id = R.id.txv_ingresa_codigo;
            TextView txvIngresaCodigo = rootView.findViewById(id);
            if (txvIngresaCodigo == null) {
                break missingId;
            }

            id = R.id.txv_ingresa_datos_id;
            TextView txvIngresaDatosId = rootView.findViewById(id);
            if (txvIngresaDatosId == null) {
                break missingId;
            }

            id = R.id.txv_number_phone;
            TextView txvNumberPhone = rootView.findViewById(id);
            if (txvNumberPhone == null) {
                break missingId;
            }

            id = R.id.txv_number_phone_p4;
            TextView txvNumberPhoneP4 = rootView.findViewById(id);
            if (txvNumberPhoneP4 == null) {
                break missingId;
            }

            id = R.id.txv_numero_pospagoMixto;
            TextView txvNumeroPospagoMixto = rootView.findViewById(id);
            if (txvNumeroPospagoMixto == null) {
                break missingId;
            }

            id = R.id.txv_r1;
            TextView txvR1 = rootView.findViewById(id);
            if (txvR1 == null) {
                break missingId;
            }

            id = R.id.txv_r2;
            TextView txvR2 = rootView.findViewById(id);
            if (txvR2 == null) {
                break missingId;
            }

            id = R.id.txv_r3;
            TextView txvR3 = rootView.findViewById(id);
            if (txvR3 == null) {
                break missingId;
            }

            id = R.id.txv_registro_id;
            TextView txvRegistroId = rootView.findViewById(id);
            if (txvRegistroId == null) {
                break missingId;
            }

            // This is the last required lookup; once it passes, every local is non-null and the
            // return below is reached.
            id = R.id.txv_terminos_condiciones_p2;
            TextView txvTerminosCondicionesP2 = rootView.findViewById(id);
            if (txvTerminosCondicionesP2 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only now, after every lookup has passed. A root of
            // another type that contains all the ids therefore fails here with ClassCastException,
            // not at the start. Arguments follow the constructor's parameter order, so a new view
            // must be added to the fields, the constructor and this call at the same position.
            return new ActivityRegisterBinding((LinearLayout) rootView, acivIconQuestion,
                    appCompatImageViewIcEnviarCodigoId, appCompatImageViewIcPospagoId,
                    btnEnviarCodigoPospagoMixto, btnIngresarId, btnNewRegisterConfirm,
                    btnNewRegisterFirstTyC, btnSiguienteId, btnValidarCodigoRegistroId,
                    btnVolverEnviarCodigoId, chbTerminosCondicionesP2, containerEdtConfirmaPasswordId,
                    containerIngresaPassword, containerNumbers, edtApellidoMaterno, edtApellidoPaterno,
                    edtCodigo1Id, edtCodigo2Id, edtCodigo3Id, edtCodigo4Id, edtCodigo5Id,
                    edtCodigo6Id, edtConfirmaPasswordId, edtIngresaRutPospago, edtMailFijo,
                    edtMailFijop4, edtMailPospago, edtNameP4, edtNumSerieFijo, edtNumeroMovilP4,
                    edtNumeroMovilRegistroId, edtPasswordId, fldNewRegisterUser, icSetPass,
                    icVerificarCodigo, lblNewRegisterDescStep1, lblNewRegisterFirstTyC,
                    lblNewRegisterInputUser, lblNewRegisterTitle, llyRegisterInputData,
                    lnlApellitoMaterno, lnlApellitoPaterno, lnlCheckboxId, lnlCodigoId,
                    lnlIngresaRutPospago, lnlMailFijo, lnlMailFijop4, lnlMailPospago, lnlNameP4,
                    lnlNumSerieFijo, lnlNumeroMovilId, lnlNumeroMovilP4, lnlTxvRequerimientos,
                    rllIngresaContrasenaId, rllIngresaTelefonoId, rllMuestraNumero,
                    rllTerminosCondicionesP2, rllValidarId, textPreguntaId, textoIngresaNuevaPasswordId,
                    tilApellidoMaterno, tilApellidoPaterno, tilConfirmaPasswordId, tilIngresaMovil,
                    tilIngresaMovilP4, tilIngresaRutPospago, tilMailFijo, tilMailFijop4,
                    tilMailPospago, tilNameP4, tilNewRegisterUser, tilNumSerieFijo, tilPasswordId,
                    txvAlerta1Id, txvAlerta2Id, txvAlerta3Id, txvAlerta4Id, txvCampoObligatorioPinId,
                    txvDescripcionPospagoMixto, txvHeaderPospagoMixto, txvHeaderVerificarCodigo,
                    txvHearderSetPass, txvImpotante, txvIngresaCodigo, txvIngresaDatosId,
                    txvNumberPhone, txvNumberPhoneP4, txvNumeroPospagoMixto, txvR1, txvR2, txvR3,
                    txvRegistroId, txvTerminosCondicionesP2);
        }
        // Reached only through a break from the block above. getResourceName yields the full
        // package:type/entry form, so a missing txv_r1 would be reported as
        // "com.pelsarel.app.registrer:id/txv_r1".
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries the resource name, so the caller can see which id was
        // absent. No partial binding is returned, and the views found so far are not kept.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
