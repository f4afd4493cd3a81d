/*
 * Connects a RegisterVC screen to its layout. The constructor looks up every required view by
 * resource id, stores it in a field of the target, and attaches click, checked-change and
 * text-change listeners that forward each event to a method on the target. Every view that
 * receives a listener is also kept in a private field here, and so is each of the six text
 * watchers, so that unbind can detach exactly the listener instances it attached. The expected
 * order is to construct the binding once after the layout exists and then call unbind once; a
 * second unbind throws, and afterwards every field it clears on the target is null.
 */
package com.pelsarel.app.registrer.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.pelsarel.app.registrer.R;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterVC_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and read back at the start of unbind, where it is cleared; a null value
   * marks the binding as already released.
   */
  private RegisterVC target;

  /**
   * Each private View field keeps the view a listener was attached to, because unbind must reach
   * those views after it has already nulled the matching fields on the target.
   */
  private View firstTyCLabelView;

  private View confirmButtonView;

  private View terminosP2CheckView;

  private View terminosP2TextView;

  private View siguienteButtonView;

  private View enviarCodigoButtonView;

  private View codigo1View;

  /**
   * Kept because removeTextChangedListener removes only the same instance that was added; building
   * a new watcher in unbind would leave this one attached to the code field.
   */
  private TextWatcher codigo1TextWatcher;

  private View codigo2View;

  private TextWatcher codigo2TextWatcher;

  private View codigo3View;

  private TextWatcher codigo3TextWatcher;

  private View codigo4View;

  private TextWatcher codigo4TextWatcher;

  private View codigo5View;

  private TextWatcher codigo5TextWatcher;

  private View codigo6View;

  private TextWatcher codigo6TextWatcher;

  private View volverEnviarCodigoButtonView;

  private View validarCodigoButtonView;

  private View ingresarButtonView;

  private View firstTyCButtonView;

  /**
   * Uses the activity window's decor view as the search root, so it must run after the content
   * view has been set; if it runs earlier, the required lookups below fail and the constructor
   * throws.
   */
  public RegisterVC_ViewBinding(RegisterVC target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, which must contain every id used below. The steps run in
   * sequence, so if one lookup throws partway, the earlier target fields stay assigned and the
   * earlier listeners stay attached, and no binding object is returned on which unbind could be
   * called.
   */
  public RegisterVC_ViewBinding(RegisterVC target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // not found under source, and also fails when the view is not of the given class. A layout
    // that lacks one of these views therefore fails here at bind time instead of leaving a null
    // field to fail later.
    target.llyRegisterInputData = Utils.findRequiredViewAsType(source, R.id.llyRegisterInputData, "field 'llyRegisterInputData'", LinearLayout.class);
    target.lblNewRegisterTitle = Utils.findRequiredViewAsType(source, R.id.lblNewRegisterTitle, "field 'lblNewRegisterTitle'", TextView.class);
    target.lblNewRegisterDescStep1 = Utils.findRequiredViewAsType(source, R.id.lblNewRegisterDescStep1, "field 'lblNewRegisterDescStep1'", TextView.class);
    target.tilNewRegisterUser = Utils.findRequiredViewAsType(source, R.id.tilNewRegisterUser, "field 'tilNewRegisterUser'", TextInputLayout.class);
    target.fldNewRegisterUser = Utils.findRequiredViewAsType(source, R.id.fldNewRegisterUser, "field 'fldNewRegisterUser'", EditText.class);
    target.lblNewRegisterInputUser = Utils.findRequiredViewAsType(source, R.id.lblNewRegisterInputUser, "field 'lblNewRegisterInputUser'", TextView.class);
    // Views that get a listener are looked up untyped with findRequiredView first, so the same
    // reference can be cast into the target field and also stored in a private field for unbind.
    view = Utils.findRequiredView(source, R.id.lblNewRegisterFirstTyC, "field 'lblNewRegisterFirstTyC' and method 'showTerminosCondiciones'");
    target.lblNewRegisterFirstTyC = Utils.castView(view, R.id.lblNewRegisterFirstTyC, "field 'lblNewRegisterFirstTyC'", TextView.class);
    firstTyCLabelView = view;
    // DebouncingOnClickListener forwards clicks to doClick and ignores a second click that arrives
    // before the main thread has finished handling the first, so a quick double tap calls
    // showTerminosCondiciones once. The listener captures the constructor parameter target, not
    // this.target, so it keeps calling the activity until unbind removes it.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showTerminosCondiciones();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNewRegisterConfirm, "field 'btnNewRegisterConfirm' and method 'listenerValidar'");
    target.btnNewRegisterConfirm = Utils.castView(view, R.id.btnNewRegisterConfirm, "field 'btnNewRegisterConfirm'", Button.class);
    confirmButtonView = view;
    // The confirm handler receives the clicked view, unlike the terms-label handler above, which
    // takes no arguments.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.listenerValidar(clicked);
      }
    });
    // These views are only looked up and stored on the target; they get no listener, so unbind
    // needs no private reference to them.
    target.rllIngresaTelefono = Utils.findRequiredViewAsType(source, R.id.rll_ingresa_telefono_id, "field 'rllIngresaTelefono'", RelativeLayout.class);
    target.txvRegistroId = Utils.findRequiredViewAsType(source, R.id.txv_registro_id, "field 'txvRegistroId'", TextView.class);
    target.txvIngresaDatosId = Utils.findRequiredViewAsType(source, R.id.txv_ingresa_datos_id, "field 'txvIngresaDatosId'", TextView.class);
    target.txv_number_phone = Utils.findRequiredViewAsType(source, R.id.txv_number_phone, "field 'txv_number_phone'", TextView.class);
    target.til_ingresa_movil = Utils.findRequiredViewAsType(source, R.id.til_ingresa_movil, "field 'til_ingresa_movil'", TextInputLayout.class);
    target.edtNumeroMovil = Utils.findRequiredViewAsType(source, R.id.edt_numero_movil_registro_id, "field 'edtNumeroMovil'", EditText.class);
    target.rllTerminosCondicionesP2 = Utils.findRequiredViewAsType(source, R.id.rll_terminos_condiciones_p2, "field 'rllTerminosCondicionesP2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.chb_terminos_condiciones_p2, "field 'chbTerminosCondicionesP2' and method 'listenerPresionaTerminosCondicionesP2'");
    target.chbTerminosCondicionesP2 = Utils.castView(view, R.id.chb_terminos_condiciones_p2, "field 'chbTerminosCondicionesP2'", CheckBox.class);
    // The checkbox reports each change of checked state, including one made from code through
    // setChecked, and the handler receives only the new state, not the button.
    terminosP2CheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.listenerPresionaTerminosCondicionesP2(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_terminos_condiciones_p2, "field 'txvTerminosCondicionesP2' and method 'showTerminosCondicionesP2'");
    target.txvTerminosCondicionesP2 = Utils.castView(view, R.id.txv_terminos_condiciones_p2, "field 'txvTerminosCondicionesP2'", TextView.class);
    terminosP2TextView = view;
    // Same debounced click routing as the first terms label, this time to
    // showTerminosCondicionesP2, which also takes no arguments.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showTerminosCondicionesP2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_siguiente_id, "field 'btn_siguiente_id' and method 'listenerSiguiente'");
    target.btn_siguiente_id = Utils.castView(view, R.id.btn_siguiente_id, "field 'btn_siguiente_id'", Button.class);
    siguienteButtonView = view;
    // listenerSiguiente is called with the clicked view, as are most button handlers in this
    // binding.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.listenerSiguiente(clicked);
      }
    });
    // Another block of plain lookups with no listeners; any of these ids missing from the layout
    // still aborts the constructor.
    target.lnlNumeroMovil = Utils.findRequiredViewAsType(source, R.id.lnl_numero_movil_id, "field 'lnlNumeroMovil'", LinearLayout.class);
    target.lnlIngresaRutPospago = Utils.findRequiredViewAsType(source, R.id.lnl_ingresa_rut_pospago, "field 'lnlIngresaRutPospago'", LinearLayout.class);
    target.tilIngresaRutPospago = Utils.findRequiredViewAsType(source, R.id.til_ingresa_rut_pospago, "field 'tilIngresaRutPospago'", TextInputLayout.class);
    target.edtIngresaRutFirstPospago = Utils.findRequiredViewAsType(source, R.id.edt_ingresa_rut_pospago, "field 'edtIngresaRutFirstPospago'", EditText.class);
    target.lnlTxvRequerimientos = Utils.findRequiredViewAsType(source, R.id.lnl_txv_requerimientos, "field 'lnlTxvRequerimientos'", LinearLayout.class);
    target.txvImpotante = Utils.findRequiredViewAsType(source, R.id.txv_impotante, "field 'txvImpotante'", TextView.class);
    target.txvR1 = Utils.findRequiredViewAsType(source, R.id.txv_r1, "field 'txvR1'", TextView.class);
    target.txvR2 = Utils.findRequiredViewAsType(source, R.id.txv_r2, "field 'txvR2'", TextView.class);
    target.txvR3 = Utils.findRequiredViewAsType(source, R.id.txv_r3, "field 'txvR3'", TextView.class);
    target.lnlNumSerieFijo = Utils.findRequiredViewAsType(source, R.id.lnl_num_serie_fijo, "field 'lnlNumSerieFijo'", LinearLayout.class);
    target.tilNumSerieFijo = Utils.findRequiredViewAsType(source, R.id.til_num_serie_fijo, "field 'tilNumSerieFijo'", TextInputLayout.class);
    target.edtNumSerieFijo = Utils.findRequiredViewAsType(source, R.id.edt_num_serie_fijo, "field 'edtNumSerieFijo'", EditText.class);
    target.lnlMailFijo = Utils.findRequiredViewAsType(source, R.id.lnl_mail_fijo, "field 'lnlMailFijo'", LinearLayout.class);
    target.tilMailFijo = Utils.findRequiredViewAsType(source, R.id.til_mail_fijo, "field 'tilMailFijo'", TextInputLayout.class);
    target.edtMailFijo = Utils.findRequiredViewAsType(source, R.id.edt_mail_fijo, "field 'edtMailFijo'", EditText.class);
    target.acivIconQuestion = Utils.findRequiredViewAsType(source, R.id.aciv_icon_question, "field 'acivIconQuestion'", AppCompatImageView.class);
    target.rllMuestraNumero = Utils.findRequiredViewAsType(source, R.id.rll_muestraNumero, "field 'rllMuestraNumero'", RelativeLayout.class);
    target.txvHeaderPospagoMixto = Utils.findRequiredViewAsType(source, R.id.txv_header_pospagoMixto, "field 'txvHeaderPospagoMixto'", TextView.class);
    target.txvDescripcionPospagoMixto = Utils.findRequiredViewAsType(source, R.id.txv_descripcion_pospagoMixto, "field 'txvDescripcionPospagoMixto'", TextView.class);
    target.txvNumeroPospagoMixto = Utils.findRequiredViewAsType(source, R.id.txv_numero_pospagoMixto, "field 'txvNumeroPospagoMixto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enviar_codigo_pospagoMixto, "field 'btnEnviarCodigoPospagoMixto' and method 'confirmarNumeroPospagoMixto'");
    target.btnEnviarCodigoPospagoMixto = Utils.castView(view, R.id.btn_enviar_codigo_pospagoMixto, "field 'btnEnviarCodigoPospagoMixto'", Button.class);
    enviarCodigoButtonView = view;
    // confirmarNumeroPospagoMixto receives the clicked view; the debounce also applies here, so
    // two rapid taps produce one call.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmarNumeroPospagoMixto(clicked);
      }
    });
    // Plain lookups for the code-validation section. The six code fields that follow each get a
    // listener, so they use the untyped lookup pattern instead.
    target.rllValidarCodigoRegisro = Utils.findRequiredViewAsType(source, R.id.rll_validar_id, "field 'rllValidarCodigoRegisro'", RelativeLayout.class);
    target.txvHeaderVerificarCodigo = Utils.findRequiredViewAsType(source, R.id.txv_header_verificar_codigo, "field 'txvHeaderVerificarCodigo'", TextView.class);
    target.txvIngresaCodigo = Utils.findRequiredViewAsType(source, R.id.txv_ingresa_codigo, "field 'txvIngresaCodigo'", TextView.class);
    // Each of the six code fields gets its own watcher that forwards to its own method on the
    // target, so the target can tell which field changed without comparing views.
    view = Utils.findRequiredView(source, R.id.edt_codigo1_id, "field 'edtCodigo1' and method 'onTextChangedCodigo1'");
    target.edtCodigo1 = Utils.castView(view, R.id.edt_codigo1_id, "field 'edtCodigo1'", EditText.class);
    codigo1View = view;
    // Only onTextChanged forwards. It passes the whole current text s, not the changed range, so
    // typing 7 into an empty field delivers "7" and deleting it delivers an empty sequence.
    // beforeTextChanged and afterTextChanged do nothing.
    codigo1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs while the edit is being applied; if the target changes this field's text from
        // inside the handler, this watcher fires again for that change.
        target.onTextChangedCodigo1(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codigo1TextWatcher);
    // The second code field follows the same steps as the first, with its own stored view and
    // watcher, which unbind later removes as a pair.
    view = Utils.findRequiredView(source, R.id.edt_codigo2_id, "field 'edtCodigo2' and method 'onTextChangedCodigo2'");
    target.edtCodigo2 = Utils.castView(view, R.id.edt_codigo2_id, "field 'edtCodigo2'", EditText.class);
    codigo2View = view;
    codigo2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedCodigo2(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codigo2TextWatcher);
    // The third code field follows the same pattern and routes to onTextChangedCodigo3.
    view = Utils.findRequiredView(source, R.id.edt_codigo3_id, "field 'edtCodigo3' and method 'onTextChangedCodigo3'");
    target.edtCodigo3 = Utils.castView(view, R.id.edt_codigo3_id, "field 'edtCodigo3'", EditText.class);
    codigo3View = view;
    codigo3TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedCodigo3(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codigo3TextWatcher);
    // The fourth code field follows the same pattern and routes to onTextChangedCodigo4.
    view = Utils.findRequiredView(source, R.id.edt_codigo4_id, "field 'edtCodigo4' and method 'onTextChangedCodigo4'");
    target.edtCodigo4 = Utils.castView(view, R.id.edt_codigo4_id, "field 'edtCodigo4'", EditText.class);
    codigo4View = view;
    codigo4TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedCodigo4(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codigo4TextWatcher);
    // The fifth code field follows the same pattern and routes to onTextChangedCodigo5.
    view = Utils.findRequiredView(source, R.id.edt_codigo5_id, "field 'edtCodigo5' and method 'onTextChangedCodigo5'");
    target.edtCodigo5 = Utils.castView(view, R.id.edt_codigo5_id, "field 'edtCodigo5'", EditText.class);
    codigo5View = view;
    codigo5TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedCodigo5(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codigo5TextWatcher);
    // The sixth and last code field follows the same pattern; unbind removes all six watchers in
    // the same order.
    view = Utils.findRequiredView(source, R.id.edt_codigo6_id, "field 'edtCodigo6' and method 'onTextChangedCodigo6'");
    target.edtCodigo6 = Utils.castView(view, R.id.edt_codigo6_id, "field 'edtCodigo6'", EditText.class);
    codigo6View = view;
    codigo6TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedCodigo6(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codigo6TextWatcher);
    // These two views are only stored on the target, with no listener attached.
    target.campoObligatorioValidarPin = Utils.findRequiredViewAsType(source, R.id.txv_campo_obligatorio_pin_id, "field 'campoObligatorioValidarPin'", TextView.class);
    target.txvQuestion = Utils.findRequiredViewAsType(source, R.id.text_pregunta_id, "field 'txvQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_volver_enviar_codigo_id, "field 'btn_volver_enviar_codigo_id' and method 'volverEnviarCodigo'");
    target.btn_volver_enviar_codigo_id = Utils.castView(view, R.id.btn_volver_enviar_codigo_id, "field 'btn_volver_enviar_codigo_id'", Button.class);
    volverEnviarCodigoButtonView = view;
    // volverEnviarCodigo receives the clicked view through the same debounced routing used by the
    // other buttons.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.volverEnviarCodigo(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_validar_codigo_registro_id, "field 'btn_validar_codigo_registro_id' and method 'validaGetTempPassword'");
    target.btn_validar_codigo_registro_id = Utils.castView(view, R.id.btn_validar_codigo_registro_id, "field 'btn_validar_codigo_registro_id'", Button.class);
    validarCodigoButtonView = view;
    // validaGetTempPassword receives the clicked view; because of the debounce, a double tap on
    // this button results in one call.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.validaGetTempPassword(clicked);
      }
    });
    // The password section's views, including four separate alert text views, are only looked up
    // here; they get no listener.
    target.rllIngresaContrasena = Utils.findRequiredViewAsType(source, R.id.rll_ingresa_contrasena_id, "field 'rllIngresaContrasena'", RelativeLayout.class);
    target.txvHearderSetPass = Utils.findRequiredViewAsType(source, R.id.txv_hearder_set_pass, "field 'txvHearderSetPass'", TextView.class);
    target.txvIngresaNuevaPasswordId = Utils.findRequiredViewAsType(source, R.id.texto_ingresa_nueva_password_id, "field 'txvIngresaNuevaPasswordId'", TextView.class);
    target.til_password_id = Utils.findRequiredViewAsType(source, R.id.til_password_id, "field 'til_password_id'", TextInputLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password_id, "field 'edtPassword'", EditText.class);
    target.til_confirma_password_id = Utils.findRequiredViewAsType(source, R.id.til_confirma_password_id, "field 'til_confirma_password_id'", TextInputLayout.class);
    target.edtConfirmaPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirma_password_id, "field 'edtConfirmaPassword'", EditText.class);
    target.txv_alerta1 = Utils.findRequiredViewAsType(source, R.id.txv_alerta1_id, "field 'txv_alerta1'", TextView.class);
    target.txv_alerta2 = Utils.findRequiredViewAsType(source, R.id.txv_alerta2_id, "field 'txv_alerta2'", TextView.class);
    target.txv_alerta3 = Utils.findRequiredViewAsType(source, R.id.txv_alerta3_id, "field 'txv_alerta3'", TextView.class);
    target.txv_alerta4 = Utils.findRequiredViewAsType(source, R.id.txv_alerta4_id, "field 'txv_alerta4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ingresar_id, "field 'btnIngresar' and method 'updatePassword'");
    target.btnIngresar = Utils.castView(view, R.id.btn_ingresar_id, "field 'btnIngresar'", Button.class);
    ingresarButtonView = view;
    // updatePassword is called with no arguments, so it cannot tell which view was clicked; this
    // button is its only caller in this binding.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.updatePassword();
      }
    });
    // The last block of plain lookups; it completes the set of fields that unbind clears on the
    // target.
    target.lnlNameP4 = Utils.findRequiredViewAsType(source, R.id.lnl_name_p4, "field 'lnlNameP4'", LinearLayout.class);
    target.tilNameP4 = Utils.findRequiredViewAsType(source, R.id.til_name_p4, "field 'tilNameP4'", TextInputLayout.class);
    target.edtNameP4 = Utils.findRequiredViewAsType(source, R.id.edt_name_p4, "field 'edtNameP4'", EditText.class);
    target.lnlNumeroMovilP4 = Utils.findRequiredViewAsType(source, R.id.lnl_numero_movil_p4, "field 'lnlNumeroMovilP4'", LinearLayout.class);
    target.txvNumberPhoneP4 = Utils.findRequiredViewAsType(source, R.id.txv_number_phone_p4, "field 'txvNumberPhoneP4'", TextView.class);
    target.tilIngresaMovilP4 = Utils.findRequiredViewAsType(source, R.id.til_ingresa_movil_p4, "field 'tilIngresaMovilP4'", TextInputLayout.class);
    target.edtNumeroMovilP4 = Utils.findRequiredViewAsType(source, R.id.edt_numero_movil_p4, "field 'edtNumeroMovilP4'", EditText.class);
    target.lnlApellitoPaterno = Utils.findRequiredViewAsType(source, R.id.lnlApellitoPaterno, "field 'lnlApellitoPaterno'", LinearLayout.class);
    target.tilApellidoPaterno = Utils.findRequiredViewAsType(source, R.id.tilApellidoPaterno, "field 'tilApellidoPaterno'", TextInputLayout.class);
    target.edtApellidoPaterno = Utils.findRequiredViewAsType(source, R.id.edtApellidoPaterno, "field 'edtApellidoPaterno'", EditText.class);
    target.lnlApellitoMaterno = Utils.findRequiredViewAsType(source, R.id.lnlApellitoMaterno, "field 'lnlApellitoMaterno'", LinearLayout.class);
    target.tilApellidoMaterno = Utils.findRequiredViewAsType(source, R.id.tilApellidoMaterno, "field 'tilApellidoMaterno'", TextInputLayout.class);
    target.edtApellidoMaterno = Utils.findRequiredViewAsType(source, R.id.edtApellidoMaterno, "field 'edtApellidoMaterno'", EditText.class);
    target.lnlMailPospago = Utils.findRequiredViewAsType(source, R.id.lnl_mail_pospago, "field 'lnlMailPospago'", LinearLayout.class);
    target.tilMailPospago = Utils.findRequiredViewAsType(source, R.id.til_mail_pospago, "field 'tilMailPospago'", TextInputLayout.class);
    target.edtMailPospago = Utils.findRequiredViewAsType(source, R.id.edt_mail_pospago, "field 'edtMailPospago'", EditText.class);
    target.lnlMailFijoP4 = Utils.findRequiredViewAsType(source, R.id.lnl_mail_fijop4, "field 'lnlMailFijoP4'", LinearLayout.class);
    target.tilMailFijoP4 = Utils.findRequiredViewAsType(source, R.id.til_mail_fijop4, "field 'tilMailFijoP4'", TextInputLayout.class);
    target.edtMailFijoP4 = Utils.findRequiredViewAsType(source, R.id.edt_mail_fijop4, "field 'edtMailFijoP4'", EditText.class);
    // This view has a listener but no target field, since its description names only the method.
    // It is cast straight to CompoundButton without castView, so if the layout uses another view
    // type, this raises ClassCastException instead of the descriptive IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btnNewRegisterFirstTyC, "method 'listenerPresionaTerminosCondiciones1'");
    firstTyCButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.listenerPresionaTerminosCondiciones1(isChecked);
      }
    });
  }

  /**
   * Releases the target's view references and detaches every listener the constructor added, and
   * may be called at most once.
   */
  @Override
  public void unbind() {
    RegisterVC target = this.target;
    // Works on a local copy, so the check and all the clearing below use the same reference, and a
    // second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is rejected even if one of the detach
    // steps below throws.
    this.target = null;

    // After these assignments, code in the target that reads any of these fields gets null, so
    // handlers still running after unbind must not rely on them.
    target.llyRegisterInputData = null;
    target.lblNewRegisterTitle = null;
    target.lblNewRegisterDescStep1 = null;
    target.tilNewRegisterUser = null;
    target.fldNewRegisterUser = null;
    target.lblNewRegisterInputUser = null;
    target.lblNewRegisterFirstTyC = null;
    target.btnNewRegisterConfirm = null;
    target.rllIngresaTelefono = null;
    target.txvRegistroId = null;
    target.txvIngresaDatosId = null;
    target.txv_number_phone = null;
    target.til_ingresa_movil = null;
    target.edtNumeroMovil = null;
    target.rllTerminosCondicionesP2 = null;
    target.chbTerminosCondicionesP2 = null;
    target.txvTerminosCondicionesP2 = null;
    target.btn_siguiente_id = null;
    target.lnlNumeroMovil = null;
    target.lnlIngresaRutPospago = null;
    target.tilIngresaRutPospago = null;
    target.edtIngresaRutFirstPospago = null;
    target.lnlTxvRequerimientos = null;
    target.txvImpotante = null;
    target.txvR1 = null;
    target.txvR2 = null;
    target.txvR3 = null;
    target.lnlNumSerieFijo = null;
    target.tilNumSerieFijo = null;
    target.edtNumSerieFijo = null;
    target.lnlMailFijo = null;
    target.tilMailFijo = null;
    target.edtMailFijo = null;
    target.acivIconQuestion = null;
    target.rllMuestraNumero = null;
    target.txvHeaderPospagoMixto = null;
    target.txvDescripcionPospagoMixto = null;
    target.txvNumeroPospagoMixto = null;
    target.btnEnviarCodigoPospagoMixto = null;
    target.rllValidarCodigoRegisro = null;
    target.txvHeaderVerificarCodigo = null;
    target.txvIngresaCodigo = null;
    target.edtCodigo1 = null;
    target.edtCodigo2 = null;
    target.edtCodigo3 = null;
    target.edtCodigo4 = null;
    target.edtCodigo5 = null;
    target.edtCodigo6 = null;
    target.campoObligatorioValidarPin = null;
    target.txvQuestion = null;
    target.btn_volver_enviar_codigo_id = null;
    target.btn_validar_codigo_registro_id = null;
    target.rllIngresaContrasena = null;
    target.txvHearderSetPass = null;
    target.txvIngresaNuevaPasswordId = null;
    target.til_password_id = null;
    target.edtPassword = null;
    target.til_confirma_password_id = null;
    target.edtConfirmaPassword = null;
    target.txv_alerta1 = null;
    target.txv_alerta2 = null;
    target.txv_alerta3 = null;
    target.txv_alerta4 = null;
    target.btnIngresar = null;
    target.lnlNameP4 = null;
    target.tilNameP4 = null;
    target.edtNameP4 = null;
    target.lnlNumeroMovilP4 = null;
    target.txvNumberPhoneP4 = null;
    target.tilIngresaMovilP4 = null;
    target.edtNumeroMovilP4 = null;
    target.lnlApellitoPaterno = null;
    target.tilApellidoPaterno = null;
    target.edtApellidoPaterno = null;
    target.lnlApellitoMaterno = null;
    target.tilApellidoMaterno = null;
    target.edtApellidoMaterno = null;
    target.lnlMailPospago = null;
    target.tilMailPospago = null;
    target.edtMailPospago = null;
    target.lnlMailFijoP4 = null;
    target.tilMailFijoP4 = null;
    target.edtMailFijoP4 = null;

    // Listeners are removed through the private copies, because the target's fields were nulled
    // above; passing null to the same registration call, for the same view, replaces the debounced
    // listener.
    InstrumentationCallbacks.setOnClickListenerCalled(firstTyCLabelView, null);
    firstTyCLabelView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(confirmButtonView, null);
    confirmButtonView = null;
    ((CompoundButton) terminosP2CheckView).setOnCheckedChangeListener(null);
    // The checkbox listener was set directly on the CompoundButton, so the preceding line clears
    // it with setOnCheckedChangeListener(null) instead of the InstrumentationCallbacks call used
    // for clicks.
    terminosP2CheckView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(terminosP2TextView, null);
    terminosP2TextView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(siguienteButtonView, null);
    siguienteButtonView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(enviarCodigoButtonView, null);
    enviarCodigoButtonView = null;
    ((TextView) codigo1View).removeTextChangedListener(codigo1TextWatcher);
    // Removal on the preceding line needs both the view and the stored watcher, so both fields are
    // nulled only after it; reversing the order would pass null to the cast or to
    // removeTextChangedListener.
    codigo1TextWatcher = null;
    codigo1View = null;
    ((TextView) codigo2View).removeTextChangedListener(codigo2TextWatcher);
    // The other five code fields repeat the same remove-then-clear order.
    codigo2TextWatcher = null;
    codigo2View = null;
    ((TextView) codigo3View).removeTextChangedListener(codigo3TextWatcher);
    codigo3TextWatcher = null;
    codigo3View = null;
    ((TextView) codigo4View).removeTextChangedListener(codigo4TextWatcher);
    codigo4TextWatcher = null;
    codigo4View = null;
    ((TextView) codigo5View).removeTextChangedListener(codigo5TextWatcher);
    codigo5TextWatcher = null;
    codigo5View = null;
    ((TextView) codigo6View).removeTextChangedListener(codigo6TextWatcher);
    codigo6TextWatcher = null;
    codigo6View = null;
    // The last three buttons are detached in the same way as the earlier click targets.
    InstrumentationCallbacks.setOnClickListenerCalled(volverEnviarCodigoButtonView, null);
    volverEnviarCodigoButtonView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(validarCodigoButtonView, null);
    validarCodigoButtonView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(ingresarButtonView, null);
    ingresarButtonView = null;
    ((CompoundButton) firstTyCButtonView).setOnCheckedChangeListener(null);
    // The preceding line clears the checked-change listener on the one view with no target field;
    // this reference was the binding's only hold on that view.
    firstTyCButtonView = null;
  }
}
