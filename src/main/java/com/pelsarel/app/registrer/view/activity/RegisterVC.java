/*
 * Runs a multi-step sign-up screen. The user enters a profile id, and the IdentifyUserLoB call
 * returns the line type held in lob ("1" fixed, "2" prepaid, "3" postpaid, with "-1" treated as
 * "2"). The matching setFlow method then relabels the panels and decides which rows inside them
 * are shown. Button handlers check the input, copy it into the request fields and call
 * executeServices, which sends one JSON request through a new RegisterPresenter. The presenter
 * answers through the View callbacks, which check the acknowledgement indicator and then show the
 * next panel or an alert. indicadorVentanaActiva records the visible step so back navigation
 * undoes one step at a time, and configuration loaded asynchronously in initView supplies the id
 * rules, phone prefix and mobile length that later handlers read.
 */
package com.pelsarel.app.registrer.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.adobe.marketing.mobile.MobileCore;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.pelsarel.app.database.model.User;
import com.pelsarel.app.registrer.R;
import com.pelsarel.app.registrer.R2;
import com.pelsarel.app.services.presenter.RegisterPresenter;
import com.pelsarel.app.utils.commons.AnalyticsAdobe;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.UserPreferences;
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync;
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback;
import com.pelsarel.app.utils.commons.callbacks.TermsConditionsCallBack;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.JSONRequestParser;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveInformationResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse;
import com.pelsarel.app.utils.domain.modelo.registro.IdentifyUserLoB.response.IdentifyUserLoBResponse;
import com.pelsarel.app.utils.domain.modelo.registro.IdentifyUserLoB.response.IdentifyUserLoBResponseBody;
import com.pelsarel.app.utils.domain.modelo.registro.associateAccount.response.AssociateAccountRes;
import com.pelsarel.app.utils.domain.modelo.registro.associateAccount.response.AssociateAccountResponse;
import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;
import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.RegistroCreateResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.registro.validateNumber.response.ValidaNumeroRespuesta;
import com.pelsarel.app.utils.domain.modelo.registro.validateNumber.response.ValidateNumberResponse;
import com.pelsarel.app.utils.domain.modelo.registro.validatePersonalVerificationQuestions.response.RegistroValidateResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.registro.validateRUT.response.ValidateRUTResponse;
import com.pelsarel.app.utils.domain.modelo.registro.validateRUT.response.ValidateRUTResponseBody;
import com.pelsarel.app.utils.domain.modelo.registro.verifyAssociationToUserId.response.VerifyAssociationToUserIdResponse;
import com.pelsarel.app.utils.domain.modelo.registro.verifyAssociationToUserId.response.VerifyAssociationToUserIdResponseBody;
import com.pelsarel.app.utils.model.AlertBuilderDTO;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;
import com.pelsarel.app.utils.model.configuracion.PinMessageRules;
import com.pelsarel.app.utils.model.configuracion.UserProfileIdConfig;
import com.pelsarel.app.utils.view.activity.BaseActivity;
import com.pelsarel.app.utils.view.interfaces.CallbackDialog;
import com.pelsarel.app.utils.view.widget.AlertBuilderTermsConditions;
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder;
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements RegisterPresenter.View so the presenter can hand each service response back to the
 * retrieve, retrive and valida callbacks below and get a Context through context(); every callback
 * runs on this one activity instance and reads and writes the same request fields.
 */
public class RegisterVC extends BaseActivity implements RegisterPresenter.View {
    //region Variables
    @BindView(R2.id.text_pregunta_id)
    TextView txvQuestion;
    @BindView(R2.id.aciv_icon_question)
    AppCompatImageView acivIconQuestion;
    @BindView(R2.id.tilNewRegisterUser)
    TextInputLayout tilNewRegisterUser;
    @BindView(R2.id.fldNewRegisterUser)
    EditText fldNewRegisterUser;
    @BindView(R2.id.lblNewRegisterInputUser)
    TextView lblNewRegisterInputUser;
    @BindView(R2.id.btnNewRegisterConfirm)
    Button btnNewRegisterConfirm;
    @BindView(R2.id.lblNewRegisterTitle)
    TextView lblNewRegisterTitle;
    @BindView(R2.id.lblNewRegisterDescStep1)
    TextView lblNewRegisterDescStep1;
    @BindView(R2.id.lblNewRegisterFirstTyC)
    TextView lblNewRegisterFirstTyC;
    /**
     * Second terms checkbox, shown only in the fixed flow; its change handler enables or disables
     * btn_siguiente_id, so in that flow the second step cannot continue until it is ticked.
     */
    @BindView(R2.id.chb_terminos_condiciones_p2)
    CheckBox chbTerminosCondicionesP2;
    @BindView(R2.id.txv_ingresa_datos_id)
    TextView txvIngresaDatosId;
    @BindView(R2.id.edt_numero_movil_registro_id)
    EditText edtNumeroMovil;
    /**
     * Shared next button of the second step; listenerSiguiente branches on lob to decide which
     * fields it checks and which service, if any, it calls.
     */
    @BindView(R2.id.btn_siguiente_id)
    Button btn_siguiente_id;
    @BindView(R2.id.btn_ingresar_id)
    Button btnIngresar;
    /**
     * Six single-character code boxes; their text-change handlers move focus along the row, and
     * both mobile flows hide boxes 5 and 6, so validaGetTempPassword reads only the first four.
     */
    @BindView(R2.id.edt_codigo1_id)
    EditText edtCodigo1;
    @BindView(R2.id.edt_codigo2_id)
    EditText edtCodigo2;
    @BindView(R2.id.edt_codigo3_id)
    EditText edtCodigo3;
    @BindView(R2.id.edt_codigo4_id)
    EditText edtCodigo4;
    @BindView(R2.id.edt_codigo5_id)
    EditText edtCodigo5;
    @BindView(R2.id.edt_codigo6_id)
    EditText edtCodigo6;
    @BindView(R2.id.btn_validar_codigo_registro_id)
    Button btn_validar_codigo_registro_id;
    @BindView(R2.id.edt_password_id)
    EditText edtPassword;
    @BindView(R2.id.edt_confirma_password_id)
    EditText edtConfirmaPassword;
    /**
     * The four step panels live in one layout and flow code only toggles their visibility, so
     * every forward move in a callback has a matching visibility change in validaBack that must be
     * kept in step with it.
     */
    @BindView(R2.id.rll_ingresa_telefono_id)
    RelativeLayout rllIngresaTelefono;
    @BindView(R2.id.rll_muestraNumero)
    RelativeLayout rllMuestraNumero;
    @BindView(R2.id.rll_validar_id)
    RelativeLayout rllValidarCodigoRegisro;
    @BindView(R2.id.rll_ingresa_contrasena_id)
    RelativeLayout rllIngresaContrasena;
    /**
     * First-step panel holding the profile id entry; indicadorVentana hides it on entering step
     * 2.0 and validaBack shows it again on returning to 1.0.
     */
    @BindView(R2.id.llyRegisterInputData)
    LinearLayout llyRegisterInputData;
    @BindView(R2.id.txv_number_phone)
    TextView txv_number_phone;
    @BindView(R2.id.til_ingresa_movil)
    TextInputLayout til_ingresa_movil;
    @BindView(R2.id.til_password_id)
    TextInputLayout til_password_id;
    @BindView(R2.id.til_confirma_password_id)
    TextInputLayout til_confirma_password_id;
    @BindView(R2.id.txv_alerta1_id)
    TextView txv_alerta1;
    @BindView(R2.id.txv_alerta2_id)
    TextView txv_alerta2;
    @BindView(R2.id.txv_alerta3_id)
    TextView txv_alerta3;
    @BindView(R2.id.txv_alerta4_id)
    TextView txv_alerta4;
    @BindView(R2.id.txv_registro_id)
    TextView txvRegistroId;
    @BindView(R2.id.txv_campo_obligatorio_pin_id)
    TextView campoObligatorioValidarPin;
    @BindView(R2.id.txv_header_pospagoMixto)
    TextView txvHeaderPospagoMixto;
    @BindView(R2.id.txv_descripcion_pospagoMixto)
    TextView txvDescripcionPospagoMixto;
    @BindView(R2.id.txv_impotante)
    TextView txvImpotante;
    @BindView(R2.id.txv_r1)
    TextView txvR1;
    @BindView(R2.id.txv_r2)
    TextView txvR2;
    @BindView(R2.id.txv_r3)
    TextView txvR3;
    @BindView(R2.id.txv_numero_pospagoMixto)
    TextView txvNumeroPospagoMixto;
    @BindView(R2.id.btn_enviar_codigo_pospagoMixto)
    Button btnEnviarCodigoPospagoMixto;
    @BindView(R2.id.txv_header_verificar_codigo)
    TextView txvHeaderVerificarCodigo;
    @BindView(R2.id.txv_ingresa_codigo)
    TextView txvIngresaCodigo;
    /**
     * Second-step copy of the profile id, filled by listenerValidar and disabled in the fixed and
     * postpaid flows; the fixed flow reads rut back from this field before ValidateRUT.
     */
    @BindView(R2.id.edt_ingresa_rut_pospago)
    EditText edtIngresaRutFirstPospago;
    @BindView(R2.id.edt_mail_fijo)
    EditText edtMailFijo;
    @BindView(R2.id.edt_num_serie_fijo)
    EditText edtNumSerieFijo;
    @BindView(R2.id.lnl_ingresa_rut_pospago)
    LinearLayout lnlIngresaRutPospago;
    @BindView(R2.id.lnl_mail_fijo)
    LinearLayout lnlMailFijo;
    @BindView(R2.id.lnl_num_serie_fijo)
    LinearLayout lnlNumSerieFijo;
    /**
     * Name fields of the final step: editable in prepaid, and disabled and filled from the profile
     * lookup in the fixed and postpaid flows; checkPasswordPrepaid and checkPasswordPospago read
     * them into the name request fields.
     */
    @BindView(R2.id.edt_name_p4)
    EditText edtNameP4;
    @BindView(R2.id.edtApellidoPaterno)
    EditText edtApellidoPaterno;
    @BindView(R2.id.edtApellidoMaterno)
    EditText edtApellidoMaterno;
    /**
     * Mobile entry of the final step, shown only in the fixed flow, where updatePassword prefixes
     * its digits with phoneCountry to form numeroMovil.
     */
    @BindView(R2.id.edt_numero_movil_p4)
    EditText edtNumeroMovilP4;
    /**
     * Email field of the final step; it is optional in prepaid and postpaid, and in the fixed flow
     * it is disabled and filled with the email typed in step two.
     */
    @BindView(R2.id.edt_mail_fijop4)
    EditText edtMailFijoP4;
    @BindView(R2.id.edt_mail_pospago)
    EditText edtMailPospago;
    @BindView(R2.id.btn_volver_enviar_codigo_id)
    Button btn_volver_enviar_codigo_id;
    @BindView(R2.id.lnl_name_p4)
    LinearLayout lnlNameP4;
    @BindView(R2.id.lnlApellitoPaterno)
    LinearLayout lnlApellitoPaterno;
    @BindView(R2.id.lnlApellitoMaterno)
    LinearLayout lnlApellitoMaterno;
    @BindView(R2.id.lnl_numero_movil_id)
    LinearLayout lnlNumeroMovil;
    @BindView(R2.id.lnl_numero_movil_p4)
    LinearLayout lnlNumeroMovilP4;
    @BindView(R2.id.lnl_mail_fijop4)
    LinearLayout lnlMailFijoP4;
    @BindView(R2.id.lnl_mail_pospago)
    LinearLayout lnlMailPospago;
    @BindView(R2.id.rll_terminos_condiciones_p2)
    RelativeLayout rllTerminosCondicionesP2;
    @BindView(R2.id.texto_ingresa_nueva_password_id)
    TextView txvIngresaNuevaPasswordId;
    @BindView(R2.id.txv_hearder_set_pass)
    TextView txvHearderSetPass;
    @BindView(R2.id.txv_terminos_condiciones_p2)
    TextView txvTerminosCondicionesP2;
    @BindView(R2.id.til_ingresa_rut_pospago)
    TextInputLayout tilIngresaRutPospago;
    @BindView(R2.id.til_num_serie_fijo)
    TextInputLayout tilNumSerieFijo;
    @BindView(R2.id.til_mail_fijo)
    TextInputLayout tilMailFijo;
    @BindView(R2.id.til_name_p4)
    TextInputLayout tilNameP4;
    @BindView(R2.id.tilApellidoPaterno)
    TextInputLayout tilApellidoPaterno;
    @BindView(R2.id.tilApellidoMaterno)
    TextInputLayout tilApellidoMaterno;
    @BindView(R2.id.til_ingresa_movil_p4)
    TextInputLayout tilIngresaMovilP4;
    @BindView(R2.id.til_mail_pospago)
    TextInputLayout tilMailPospago;
    @BindView(R2.id.til_mail_fijop4)
    TextInputLayout tilMailFijoP4;
    @BindView(R2.id.txv_number_phone_p4)
    TextView txvNumberPhoneP4;
    @BindView(R2.id.lnl_txv_requerimientos)
    LinearLayout lnlTxvRequerimientos;


    /**
     * Created only inside the configuration callback of initView; showLoading and hideLoading
     * bracket every service call with it.
     */
    private ProgressDialog progressDialog;
    /**
     * Profile id rules (minimum and maximum length, separator, error message) read by the input
     * filter in initView and by listenerValidar.
     */
    private UserProfileIdConfig getGeneralConfigurationUserProfileIdConfig;
    /**
     * Whole configuration; passed to Tools.obtenerMensajeError when acknowledgement codes are
     * turned into messages, and read for the PIN masking rules.
     */
    private GeneralConfiguration generalConfiguration;
    /**
     * Used only once, to store the RUT after the user confirms the success dialog.
     */
    private UserPreferences userPreferences;
    //endregion

    //region Variables locales
    private boolean isPospagoPrepago = false;
    /**
     * Mirrors the first terms checkbox so the profile id TextWatcher does not re-enable the
     * confirm button while the terms are unchecked.
     */
    private boolean isCheckedTerms;
    /**
     * Built fresh on each code validation from the first four code boxes; other operations pass
     * its String.valueOf form into the code slot of the request.
     */
    private StringBuilder concatenaCodigoVerificacion;
    /**
     * Static, so one value is shared by every instance of this activity; alertaEnvioCodigo sets it
     * to a label for the current line type.
     */
    private static String registerType = "";
    //endregion

    //region Variables de indicador de acción en flujo del Registro
    private double indicadorVentanaActiva = 1;
    /**
     * Line type returned by IdentifyUserLoB; it is static and so outlives a single activity
     * instance, and every step's switch reads it, so a value other than "1", "2" or "3" matches no
     * case and that step does nothing.
     */
    private static String lob;

    //endregion

    //region Variables de envio
    private String rut = "";
    /**
     * Request fields: handlers copy input into these before calling executeServices, which chooses
     * per operation which ones to send, so a value set in an early step is still sent by later
     * operations.
     */
    private String email = "";
    private String phoneCountry = "";
    private String nuevoPassword = "";
    private String numSerie = "";
    private String nombreUPI = "";
    private String apellidoPaternoUPI = "";
    private String apellidoMaternoUPI = "";
    private String message = "";
    /**
     * Holds the typed code when ValidatePersonalVerificationQuestions is sent, and is overwritten
     * with the acknowledgement code of the validate-number and code-validation responses;
     * CreateNewRegister and AssociateAccount send whatever it holds by then.
     */
    private String codigoVerificacion = "";
    private String numeroMovil = "";
    /**
     * Texts of the code-sent alert, chosen per lob in alertaEnvioCodigo; both start empty and keep
     * their previous value when lob matches no case.
     */
    private String pinAlertTitle = "";
    private String pinAlert = "";
    //endregion

    private int maxLengt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout; initView reads those fields right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The title comes from the shared translation map; invokeActionBar also wires the custom
        // back arrow to validaBack.
        invokeActionBar(Tools.lstTextTranslate.get("newRegisterHeader"));
        AnalyticsAdobe.getInstance(this).getStateRegistroIngresarRut();
        // The configuration object is loaded off the UI thread, and everything that depends on it
        // is set up in onResponse: the progress dialog, the id rules, phoneCountry, maxLengt and
        // the input filters. Handlers that read these fields rely on this callback having run
        // first.
        DeserializeAsync deserializeAsync = new DeserializeAsync(this, "objeto_configuracion", new DeserializeCallback() {
            @Override
            public void onResponse(Object objectResult) {

                    // Tools applies the named typeface file to each view listed: bold for code
                    // boxes, buttons and input layouts, regular for descriptions and plain inputs.
                    Tools.cambiarTypefaceView("roboto_bold.ttf", edtCodigo1, edtCodigo2, edtCodigo3,
                            edtCodigo4, edtCodigo5, edtCodigo6, btnNewRegisterConfirm, txv_number_phone,
                            til_ingresa_movil, btn_siguiente_id, btn_validar_codigo_registro_id,
                            btnIngresar, til_password_id, til_confirma_password_id);

                    Tools.cambiarTypefaceView("roboto_regular.ttf", lblNewRegisterDescStep1,
                            lblNewRegisterFirstTyC, txvIngresaDatosId, edtNumeroMovil, txvQuestion,
                            btn_volver_enviar_codigo_id, txvIngresaNuevaPasswordId, edtConfirmaPassword,
                            txv_alerta1, txv_alerta2, txv_alerta3, txv_alerta4, edtPassword);

                   generalConfiguration = (GeneralConfiguration) objectResult;

                   getGeneralConfigurationUserProfileIdConfig = generalConfiguration.getCountry().getUserProfileIdConfig();

                   // maxLengt serves twice: it caps the typed length of both mobile fields and is
                   // the exact length listenerSiguiente demands.
                   maxLengt = generalConfiguration.getFieldsRules().getMobileNumberRules().getMobile_max_length();

                   // Strips spaces, parentheses and plus signs from the configured country code,
                   // so for example "(+12) " becomes "12"; this prefix is prepended to mobile
                   // numbers and shown in brackets beside the mobile fields.
                   phoneCountry = generalConfiguration.getCountry().getPhoneCountryCode().replaceAll("[\\s(+)]", "");

                   // Held in a final local so the lambda filter below can capture it.
                   final String separador = getGeneralConfigurationUserProfileIdConfig.getSeparador();
                   // Filters run in order: the length cap, then upper-casing, then a filter that
                   // returns an empty string, dropping the insertion, when the inserted text is
                   // contained in the separator string, and returns null to accept it otherwise.
                   // With separator "-", typing "-" is dropped, while pasting "12-3" is kept
                   // because "12-3" is not contained in "-".
                   fldNewRegisterUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getGeneralConfigurationUserProfileIdConfig.getMax()),
                           new InputFilter.AllCaps(), (source, start, end, dest, dstart, dend) -> {

                       if (source != null && separador.contains("" + source)) {
                           return "";
                       }
                       return null;
                   }});

                   // Filters act only on new input, so any text already in the field is cleaned of
                   // the separator here.
                   fldNewRegisterUser.setText(fldNewRegisterUser.getText().toString().replace(getGeneralConfigurationUserProfileIdConfig.getSeparador(), ""));

                    progressDialog = new ProgressDialog(RegisterVC.this);
                    userPreferences = new UserPreferences(RegisterVC.this);
                    Tools.setProgress(RegisterVC.this, progressDialog);
                    // Both step buttons are styled with the false variant before any terms
                    // checkbox is ticked; the checkbox handlers later restyle and enable them.
                    Tools.setButtonAppearanceTermCond(RegisterVC.this, btnNewRegisterConfirm, false);
                    Tools.setButtonAppearanceTermCond(RegisterVC.this, btn_siguiente_id, false);

                    edtNumeroMovil.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengt)});
                    edtNumeroMovilP4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengt)});

                    // Fills the first-step texts only; the texts of the later steps are set once
                    // the line type is known, by setFlowFijo, setFlowPrepago or setFlowPospago.
                    setFlowHome();

                    fldNewRegisterUser.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable e) {
                            // Re-applies the terms gate after every edit, so typing an id never
                            // enables the confirm button while the first checkbox is unchecked.
                            if (isCheckedTerms) {
                                btnNewRegisterConfirm.setEnabled(true);
                            } else {
                                btnNewRegisterConfirm.setEnabled(false);
                            }
                        }
                    });
            }

            @Override
            public void onFail(String objectResult) {
                // Without the configuration none of the steps can run, so the failure path shows
                // the generic error through the finishing variant of the info alert.
                Tools.msjInfoAlertFinishActivity(RegisterVC.this, Tools.lstTextTranslate.get("genericError"), true );
            }
        });

        // SERIAL_EXECUTOR runs queued AsyncTasks one at a time, in the order they were submitted.
        deserializeAsync.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume keep the analytics SDK's lifecycle tracking in step with this activity.
        MobileCore.lifecyclePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobileCore.setApplication(this.getApplication());
    }

    @OnClick(R2.id.lblNewRegisterFirstTyC)
    public void showTerminosCondiciones() {
        showAletTermsConditions();
    }

    public void showAletTermsConditions(){
        // Loads the configuration again synchronously, under the same key initView uses, instead
        // of reusing generalConfiguration; both terms links call this, and the dismiss callback
        // does nothing.
        Tools.showTermsConditions(this,Operations.AlertTermsAndConditions,true,
                (GeneralConfiguration) Tools.deserializeObject(this,"objeto_configuracion"),new TermsConditionsCallBack(){
                    @Override
                    public void dismissTermsConditions(AlertBuilderTermsConditions alertBuilderTermsConditions) {
                    }
                });
    }

    @OnCheckedChanged(R2.id.btnNewRegisterFirstTyC)
    public void listenerPresionaTerminosCondiciones1(boolean checked) {
        // Recorded so the profile id TextWatcher applies the same gate; ticking enables the
        // confirm button even with an empty id, which listenerValidar then reports as an empty
        // field.
        isCheckedTerms = checked;
        if (checked) {
            btnNewRegisterConfirm.setTextAppearance(this, R.style.ButtonRedTransparent);
            btnNewRegisterConfirm.setEnabled(true);
        } else {
            btnNewRegisterConfirm.setTextAppearance(this, R.style.ButtonRedTransparentDesactivado);
            btnNewRegisterConfirm.setEnabled(false);
        }
    }

    @OnCheckedChanged(R2.id.chb_terminos_condiciones_p2)
    public void listenerPresionaTerminosCondicionesP2(boolean isChecked) {
        // Gate for the fixed flow's second step; in prepaid and postpaid this terms panel is
        // hidden and retrieveIdentifyUserLob enables the button instead.
        if (isChecked) {
            btn_siguiente_id.setTextAppearance(this, R.style.ButtonRedTransparent);
            btn_siguiente_id.setEnabled(true);
        } else {
            btn_siguiente_id.setTextAppearance(this, R.style.ButtonRedTransparentDesactivado);
            btn_siguiente_id.setEnabled(false);
        }
    }

    @OnClick(R2.id.txv_terminos_condiciones_p2)
    public void showTerminosCondicionesP2() {
        showAletTermsConditions();
    }

    public void toltipNumSerie(){
        // Registers the tooltip click through the instrumentation helper; it is called only from
        // setFlowFijo, so the listener is attached only once the fixed flow is chosen.
        InstrumentationCallbacks.setOnClickListenerCalled(acivIconQuestion, v -> {
            AlertBuilderDTO alertBuilderDTO = new AlertBuilderDTO(R.drawable.ic_icono_numero_de_serie,
                    Tools.lstTextTranslate.get("tooltipTitle"),
                    Tools.lstTextTranslate.get("tooltipDescription"),
                    Operations.CustomAlertToolTip);
            CustomAlertBuilder customAlertBuilder= new CustomAlertBuilder(this, alertBuilderDTO);
            customAlertBuilder.show();
        });
    }

    private void alertaEnvioCodigo() {
        // Picks the alert texts and the registerType label per lob; the prepaid and postpaid cases
        // share the title key but use different message keys.
        switch (lob) {
            case "1":
                pinAlertTitle = Tools.lstTextTranslate.get("pinAlertTitle");
                pinAlert = Tools.lstTextTranslate.get("newRegisterFixedSuccess");
                registerType = "Fijo";
                break;
            case "2":
                pinAlertTitle = Tools.lstTextTranslate.get("pinAlertTitle");
                pinAlert = Tools.lstTextTranslate.get("pinAlert");
                registerType = "Prepago";
                break;
            case "3":
                pinAlertTitle = Tools.lstTextTranslate.get("pinAlertTitle");
                pinAlert = Tools.lstTextTranslate.get("newRegisterPrepaidSuccess");
                registerType = "Pospago";
                break;
        }
        AlertBuilderDTO alertBuilderDTO = new AlertBuilderDTO(
                R.drawable.ic_icono_cuenta_exitosa,
                pinAlertTitle,
                pinAlert,
                Operations.CustomAlertSingle);
        CustomAlertBuilder customAlertBuilder = new CustomAlertBuilder(this, alertBuilderDTO);
        customAlertBuilder.show();
        AnalyticsAdobe.getInstance(this).getStateModalMensajeEnviado();

        // The move to the code step waits until the alert is closed. Setting isPospagoPrepago
        // marks that state 3.0 now means the code screen, so validaBack returns to the number
        // display rather than to data entry.
        customAlertBuilder.setOnDismissListener(dialogInterface -> {
            indicadorVentanaActiva = 3.0;
            isPospagoPrepago = true;
            rllIngresaTelefono.setVisibility(View.GONE);
            rllMuestraNumero.setVisibility(View.GONE);
            rllValidarCodigoRegisro.setVisibility(View.VISIBLE);
            AnalyticsAdobe.getInstance(this).customRegistroMensajeEnviadoCerrar();
            AnalyticsAdobe.getInstance(this).getStateRegistroValidarCodigo();
        });
    }

    public void alertRegistroExitoso() {
        // Shared end of all three flows, reached from retriveRegistroCreateResponseAdapter for
        // fixed and postpaid and from validaAssociatedAccount for prepaid.
        AnalyticsAdobe.getInstance(this).getStateCompletaRegistroCongratulations();
        NativeAlertBuilder nativeAlertBuilder = new NativeAlertBuilder(Operations.AccountSuccess,
                Tools.lstTextTranslate.get("successTitle"),
                Tools.lstTextTranslate.get("newRegisterSuccessText"),
                false, this);

        nativeAlertBuilder.showDialog(new CallbackDialog() {
            @Override
            public void onConfirmButton() {
                AnalyticsAdobe.getInstance(RegisterVC.this).getActionCompletaRegistroFelicidadesConfirmar(false);
                indicadorVentanaActiva = 1.0;
                // The RUT is saved under the "RUT" key only when the user confirms, and the
                // activity then closes; onCancelButton does nothing.
                userPreferences.setConfiguration("RUT", rut);
                finish();
            }

            @Override
            public void onCancelButton() {

            }
        });

    }

    //region Eventos de Interface
    @OnTextChanged(R2.id.edt_codigo1_id)
    protected void onTextChangedCodigo1(CharSequence text) {

        // Focus chain: a filled box passes focus to the next one and a cleared box hands it back
        // to the previous one, so typing and deleting walk along the row. The first box only moves
        // forward and the sixth only moves back.
        if (text.length() > 0) {
            edtCodigo2.requestFocus();
        }
    }

    @OnTextChanged(R2.id.edt_codigo2_id)
    protected void onTextChangedCodigo2(CharSequence text) {

        if (text.length() > 0) {
            edtCodigo3.requestFocus();
        } else {
            edtCodigo1.requestFocus();
        }
    }

    @OnTextChanged(R2.id.edt_codigo3_id)
    protected void onTextChangedCodigo3(CharSequence text) {

        if (text.length() > 0) {
            edtCodigo4.requestFocus();
        } else {
            edtCodigo2.requestFocus();
        }
    }

    @OnTextChanged(R2.id.edt_codigo4_id)
    protected void onTextChangedCodigo4(CharSequence text) {

        if (text.length() > 0) {
            edtCodigo5.requestFocus();
        } else {
            edtCodigo3.requestFocus();
        }
    }

    @OnTextChanged(R2.id.edt_codigo5_id)
    protected void onTextChangedCodigo5(CharSequence text) {

        if (text.length() > 0) {
            edtCodigo6.requestFocus();
        } else {
            edtCodigo4.requestFocus();
        }
    }

    @OnTextChanged(R2.id.edt_codigo6_id)
    protected void onTextChangedCodigo6(CharSequence text) {

        if (text.length() == 0) {
            edtCodigo5.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the action bar arrow both go through validaBack, so back steps
        // through the panels before it leaves the screen.
        validaBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the home item triggers navigation.
        switch (item.getItemId()) {
            case android.R.id.home:
                validaBack();
                return true;
            default:
                return true;
        }
    }

    @OnClick(R2.id.btnNewRegisterConfirm)
    public void listenerValidar(View view){
        Tools.hideKeyboard(this);
        AnalyticsAdobe.getInstance(this).getActionRegistroPaso1IngresarRUTContinuar();

        // Checks run in order: empty first, then shorter than the configured minimum. With a
        // minimum of 8, a 7-character id gets msgError. Only ids that pass both reach the Tools
        // validators and the IdentifyUserLoB call.
        if(TextUtils.isEmpty(fldNewRegisterUser.getText())){
            tilNewRegisterUser.setError(Tools.lstTextTranslate.get("emptyField"));
        }else{
            if (fldNewRegisterUser.getText().length() < getGeneralConfigurationUserProfileIdConfig.getMin()) {
                tilNewRegisterUser.setError(getGeneralConfigurationUserProfileIdConfig.getMsgError());
            }else{
                Tools.validaTextChangedRut(fldNewRegisterUser, this.getGeneralConfigurationUserProfileIdConfig.getMin(), this.getGeneralConfigurationUserProfileIdConfig.getMax());
                Tools.validateUserProfileID(tilNewRegisterUser, fldNewRegisterUser, this.getGeneralConfigurationUserProfileIdConfig.getMsgError(), this,generalConfiguration);
                tilNewRegisterUser.setError(null);
                // rut is captured here and copied into the second step's id field, from which the
                // fixed flow reads it back into rut.
                rut = fldNewRegisterUser.getText().toString();
                edtIngresaRutFirstPospago.setText(rut);
                executeServices(Operations.IdentifyUserLoB);

            }
        }
    }

    @OnClick(R2.id.btn_siguiente_id)
    public void listenerSiguiente(View view) {
        Tools.hideKeyboard(this);
        AnalyticsAdobe.getInstance(this).getActionRegistroPaso1IngresarMovilContinuar();


        // The next button means something different per line type. Prepaid shows the number for
        // confirmation without calling a service, postpaid first asks the service whether the
        // number belongs to the id, and fixed checks id, serial and email together before calling
        // ValidateRUT.
        switch (lob) {
            case "2":
                if (!TextUtils.isEmpty(edtNumeroMovil.getText())) {
                    til_ingresa_movil.setError("");
                    // The length must equal maxLengt exactly: with maxLengt 9, an 8-digit entry
                    // gets the invalid-number alert. The stored number is the prefix plus the
                    // digits, so "12" and "345678901" give "12345678901".
                    if (edtNumeroMovil.getText().toString().length() == maxLengt) {
                        numeroMovil = phoneCountry + edtNumeroMovil.getText().toString();
                        // Prepaid shows the full number, while postpaid may show it masked; see
                        // retriveVerifyAssociationToUserIdResponse.
                        txvNumeroPospagoMixto.setText(numeroMovil);
                        indicadorVentanaActiva = 2.1;
                        rllIngresaTelefono.setVisibility(View.GONE);
                        rllMuestraNumero.setVisibility(View.VISIBLE);
                        AnalyticsAdobe.getInstance(this).getStateRegistraMuestraNumero();
                    } else {
                        Tools.mensajeInformativoAlert(this, GeneralConfigurationAC.loadTextsGlobalConfig().getInvalidNumber(), true);
                    }
                } else {
                    til_ingresa_movil.setError(Tools.lstTextTranslate.get("emptyField"));
                }
                break;
            case "3":
                if (!TextUtils.isEmpty(edtNumeroMovil.getText())) {
                    til_ingresa_movil.setError("");
                    if (edtNumeroMovil.getText().toString().length() == maxLengt) {
                        numeroMovil = phoneCountry + edtNumeroMovil.getText().toString();
                        executeServices(Operations.VerifyAssociationToUserId);
                    } else {
                        Tools.mensajeInformativoAlert(this, GeneralConfigurationAC.loadTextsGlobalConfig().getInvalidNumber(), true);
                    }
                } else {
                    til_ingresa_movil.setError(Tools.lstTextTranslate.get("emptyField"));
                }
                break;
            case "1":
                // Fields are checked one at a time, so only the first empty one gets an error, and
                // the errors are cleared only once all three are filled.
                if (TextUtils.isEmpty(edtIngresaRutFirstPospago.getText())) {
                    tilIngresaRutPospago.setError(Tools.lstTextTranslate.get("emptyField"));
                } else if (TextUtils.isEmpty(edtNumSerieFijo.getText())) {
                    tilNumSerieFijo.setError(Tools.lstTextTranslate.get("emptyField"));
                } else if (TextUtils.isEmpty(edtMailFijo.getText())) {
                    tilMailFijo.setError(Tools.lstTextTranslate.get("emptyField"));
                } else {
                    tilIngresaRutPospago.setError("");
                    tilNumSerieFijo.setError("");
                    tilMailFijo.setError("");
                    if (Tools.isValidEmail(edtMailFijo.getText().toString())) {
                        rut = edtIngresaRutFirstPospago.getText().toString();
                        numSerie = edtNumSerieFijo.getText().toString();
                        // The email is also copied into the final step's disabled email field,
                        // which the profile lookup fills again from email.
                        email = (edtMailFijo.getText().toString());
                        edtMailFijoP4.setText(email);
                        executeServices(Operations.ValidateRUT);
                    } else {
                        Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("emailErrorFormat"), true);
                    }
                }
                break;
        }
    }

    @OnClick(R2.id.btn_enviar_codigo_pospagoMixto)
    public void confirmarNumeroPospagoMixto(View view) {
        // Only the mobile flows send a code; in the fixed flow this button does nothing.
        switch (lob) {
            case "2":
            case "3":
                AnalyticsAdobe.getInstance(this).getActionRegistroEnviarCodigoVerificacionEnviar();
                //Envio a Servicio ValidateNumber
                executeServices(Operations.ValidateNumber);
                break;
        }
    }

    @OnClick(R2.id.btn_validar_codigo_registro_id)
    public void validaGetTempPassword(View view) {
        Tools.hideKeyboard(this);
        AnalyticsAdobe.getInstance(this).getActionRegistroIngresarCodigoVerificacionValidar();

        switch (lob) {
            case "2":
            case "3":
                // Only boxes 1 to 4 are read, matching the mobile flows where boxes 5 and 6 are
                // hidden; entries "1", "2", "3", "4" give codigoVerificacion "1234".
                concatenaCodigoVerificacion = new StringBuilder();

                if (!TextUtils.isEmpty(edtCodigo1.getText()) && !TextUtils.isEmpty(edtCodigo2.getText()) &&
                        !TextUtils.isEmpty(edtCodigo3.getText()) && !TextUtils.isEmpty(edtCodigo4.getText())) {

                    campoObligatorioValidarPin.setVisibility(View.GONE);

                    concatenaCodigoVerificacion.append(edtCodigo1.getText().toString()).append(edtCodigo2.getText().toString()).append(edtCodigo3.getText().toString()).append(edtCodigo4.getText().toString());
                    codigoVerificacion = String.valueOf(concatenaCodigoVerificacion);

                    executeServices(Operations.ValidatePersonalVerificationQuestions);

                } else {
                    campoObligatorioValidarPin.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @OnClick(R2.id.btn_volver_enviar_codigo_id)
    public void volverEnviarCodigo(View view) {
        AnalyticsAdobe.getInstance(this).customRegistroReenviarCodigoSeguridad();
        Tools.hideKeyboard(this);
        // Resend clears the boxes and calls ValidateNumber again with the stored number; a success
        // repeats the code-sent alert and its state change.
        cleanCodeFields();
        executeServices(Operations.ValidateNumber);
    }

    @OnClick(R2.id.btn_ingresar_id)
    public void updatePassword() {
        Tools.hideKeyboard(this);
        AnalyticsAdobe.getInstance(this).getActionCompletarRegistroContinuar(false);

        switch (lob) {
            case "1":
                // The empty-field error needs both fields to be empty; if only one is empty the
                // texts differ and the mismatch alert appears instead. The Tools rule check runs
                // only when both entries match.
                if (TextUtils.isEmpty(edtPassword.getText()) && TextUtils.isEmpty(edtConfirmaPassword.getText())) {
                    til_password_id.setError(Tools.lstTextTranslate.get("emptyField"));
                    til_confirma_password_id.setError(Tools.lstTextTranslate.get("emptyField"));
                } else {

                    til_password_id.setError("");
                    til_confirma_password_id.setError("");

                    if (edtPassword.getText().toString().equals(edtConfirmaPassword.getText().toString())) {
                        if (Tools.validaExpresionRegularPassWord(edtPassword.getText().toString(), this)) {
                            nuevoPassword = edtPassword.getText().toString();
                            // In the fixed flow the mobile number is entered only on this last
                            // step, so numeroMovil is built here from the country prefix and
                            // edtNumeroMovilP4.
                            numeroMovil = phoneCountry + edtNumeroMovilP4.getText().toString();
                            executeServices(Operations.CreateNewRegister);
                        }else{
                            Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("passwordRuleError"), true);
                        }
                    }else{
                        Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("passwordSameError"), true);
                    }
                }
                break;
            case "2":
                // Email is optional in the mobile flows: an empty field sends an empty string, and
                // a non-empty value must pass Tools.isValidEmail before the password checks run.
                if (TextUtils.isEmpty(edtMailFijoP4.getText())) {
                    email = "";
                    checkPasswordPrepaid();
                } else {
                    if (Tools.isValidEmail(edtMailFijoP4.getText().toString())) {
                        email = edtMailFijoP4.getText().toString();
                        checkPasswordPrepaid();
                    } else {
                        Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("emailErrorFormat"), true);
                    }
                }
                break;
            case "3":
                if (TextUtils.isEmpty(edtMailFijoP4.getText())) {
                    email = "";
                    checkPasswordPospago();
                } else {
                    if (Tools.isValidEmail(edtMailFijoP4.getText().toString())) {
                        email = edtMailFijoP4.getText().toString();
                        checkPasswordPospago();
                    } else {
                        Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("emailErrorFormat"), true);
                    }
                }
                break;
        }
    }

    /**
     * Same checks as the fixed case, but the names sent come from the final step's fields, which
     * the user types in the prepaid flow.
     */
    private void checkPasswordPrepaid() {
        if (TextUtils.isEmpty(edtPassword.getText()) && TextUtils.isEmpty(edtConfirmaPassword.getText())) {
            til_password_id.setError(Tools.lstTextTranslate.get("emptyField"));
            til_confirma_password_id.setError(Tools.lstTextTranslate.get("emptyField"));
        } else {

            til_password_id.setError("");
            til_confirma_password_id.setError("");

            if (edtPassword.getText().toString().equals(edtConfirmaPassword.getText().toString())) {
                if (Tools.validaExpresionRegularPassWord(edtPassword.getText().toString(), this)) {
                    nuevoPassword = edtConfirmaPassword.getText().toString();
                    nombreUPI = edtNameP4.getText().toString();
                    apellidoPaternoUPI = edtApellidoPaterno.getText().toString();
                    apellidoMaternoUPI = edtApellidoMaterno.getText().toString();
                    executeServices(Operations.CreateNewRegister);
                }else{
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("passwordRuleError"), true);
                }
            }else{
                Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("passwordSameError"), true);
            }
        }
    }

    /**
     * Same steps as checkPasswordPrepaid; in postpaid the name fields are disabled and hold what
     * the profile lookup put into them.
     */
    private void checkPasswordPospago() {
        if (TextUtils.isEmpty(edtPassword.getText()) && TextUtils.isEmpty(edtConfirmaPassword.getText())) {
            til_password_id.setError(Tools.lstTextTranslate.get("emptyField"));
            til_confirma_password_id.setError(Tools.lstTextTranslate.get("emptyField"));
        } else {
            til_password_id.setError("");
            til_confirma_password_id.setError("");
            if (edtPassword.getText().toString().equals(edtConfirmaPassword.getText().toString())) {
                if (Tools.validaExpresionRegularPassWord(edtPassword.getText().toString(), this)) {
                    nuevoPassword = edtConfirmaPassword.getText().toString();
                    nombreUPI = edtNameP4.getText().toString();
                    apellidoPaternoUPI = edtApellidoPaterno.getText().toString();
                    apellidoMaternoUPI = edtApellidoMaterno.getText().toString();
                    executeServices(Operations.CreateNewRegister);
                }else{
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("passwordRuleError"), true);
                }
            }else{
                Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("passwordSameError"), true);
            }
        }
    }
    //endregion

    private void cleanCodeFields() {
        edtCodigo1.setText("");
        edtCodigo2.setText("");
        edtCodigo3.setText("");
        edtCodigo4.setText("");
        edtCodigo5.setText("");
        edtCodigo6.setText("");
        // Focus returns to the first box so a new code is typed from the start; clearing each box
        // also fires the focus-chain handlers.
        edtCodigo1.requestFocus();
    }

    //region Respuesta de servicios
    @Override
    public void showInputUserError() {

    }

    @Override
    public void showMessageError(String message) {
        // Any presenter error dismisses the dialog and closes the session through
        // User.closeSesion.
        hideLoading();
        User.closeSesion(this);
    }

    @Override
    public void hideLoading() {
        // The dialog is created only after the configuration loads, so this guards callbacks that
        // arrive before it exists.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context context() {
        return this;
    }

    public void showLoading() {
        // Unlike hideLoading this has no null check, so it relies on the configuration callback of
        // initView having run.
        progressDialog.show();
    }

    @Override
    public void retrieveIdentifyUserLob(IdentifyUserLoBResponse identifyUserLoBResponse) {
        // Every response callback follows one pattern: dismiss the dialog, treat a null body as a
        // generic error, build the message from the acknowledgement code and description, and go
        // on only when the indicator equals "SUCCESS".
        hideLoading();

        IdentifyUserLoBResponseBody  identifyUserLoBResponseBody = identifyUserLoBResponse.getIdentifyUserLoBResponse();

        if(identifyUserLoBResponseBody != null) {
            // An already registered user stops here with userAlreadyExists, before the indicator
            // is checked.
            if (!identifyUserLoBResponse.getIdentifyUserLoBResponse().isRegistered()) {
                if (identifyUserLoBResponse.getIdentifyUserLoBResponse().getAcknowledgementIndicator().equals("SUCCESS")) {
                    lob = identifyUserLoBResponse.getIdentifyUserLoBResponse().getLoB();
                    // "-1" is folded into "2", so an unknown line type continues through the
                    // prepaid flow.
                    if (lob.equals("-1")) {
                        lob = "2";
                    }
                    // indicadorVentana moves to step 2.0 before the flow relabels the panels; for
                    // the mobile flows the next button is switched on here because their terms
                    // panel is hidden.
                    switch (lob) {
                        case "1":
                            //Flujo Fijo
                            indicadorVentana();
                            setFlowFijo();
                            break;
                        case "2":
                            //Flujo Prepago
                            indicadorVentana();
                            setFlowPrepago();
                            Tools.setButtonAppearanceTermCond(RegisterVC.this, btn_siguiente_id, true);
                            break;
                        case "3":
                            //Flujo Pospago
                            indicadorVentana();
                            setFlowPospago();
                            Tools.setButtonAppearanceTermCond(RegisterVC.this, btn_siguiente_id, true);
                            break;
                    }
                } else {
                    String errorMessage = Tools.obtenerMensajeError(
                            identifyUserLoBResponse.getIdentifyUserLoBResponse().getAcknowledgementCode(),
                            identifyUserLoBResponse.getIdentifyUserLoBResponse().getAcknowledgementDescription(),
                            this,generalConfiguration);
                    // The same derived message goes to analytics and to the alert.
                    AnalyticsAdobe.getInstance(this).getStateRegistroInvalidError(errorMessage);
                    Tools.mensajeInformativoAlert(this, errorMessage + " ", true);
                }

            } else {
                Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("userAlreadyExists"), true);
            }
        }else {
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true);
        }
    }

    @Override
    public void retriveValidateRUT(ValidateRUTResponse validateRUTResponse) {
        hideLoading();

        ValidateRUTResponseBody  validateRUTResponseBody= validateRUTResponse.getValidateRUTResponse();

        if(validateRUTResponseBody != null) {

            message = Tools.obtenerMensajeError(validateRUTResponse.getValidateRUTResponse().getAcknowledgementCode(),
                    validateRUTResponse.getValidateRUTResponse().getAcknowledgementDescription(),
                    this,generalConfiguration);

            // On success the fixed flow shows the password panel at state 3.0 with
            // isPospagoPrepago still false, so back returns to data entry.
            if (validateRUTResponse.getValidateRUTResponse().getAcknowledgementIndicator().equals("SUCCESS")) {
                indicadorVentanaActiva = 3.0;
                rllIngresaContrasena.setVisibility(View.VISIBLE);
                rllIngresaTelefono.setVisibility(View.GONE);
                AnalyticsAdobe.getInstance(this).getStateCompletaRegistro(false);
                // The fixed flow's names are read-only too: the profile lookup fills them.
                executeServices(Operations.RetrieveProfileInformation);
            } else {
                Tools.mensajeInformativoAlert(this, message, true);
            }
        }else{
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true);
        }
    }

    @Override
    public void retriveRegistroCreateResponseAdapter(RegistroCreateResponseAdapter registroCreateResponseAdapter) {
        hideLoading();

        CreateNewRegisterResponse createNewRegisterResponse = registroCreateResponseAdapter.getCreateNewRegisterResponse();

        if( createNewRegisterResponse != null){

            message = Tools.obtenerMensajeError(registroCreateResponseAdapter.getCreateNewRegisterResponse().getAcknowledgementCode(),
                                                registroCreateResponseAdapter.getCreateNewRegisterResponse().getAcknowledgementDescription(),
                                                this, generalConfiguration);

            if (registroCreateResponseAdapter.getCreateNewRegisterResponse().getAcknowledgementIndicator().equals("SUCCESS")) {
                // Prepaid needs one more AssociateAccount call before the success dialog, while
                // fixed and postpaid finish here.
                switch (lob) {
                    case "2":
                        executeServices(Operations.AssociateAccount);
                        break;
                    case "1":
                    case "3":
                        alertRegistroExitoso();
                        break;
                }
            } else {
                Tools.mensajeInformativoAlert(this, message, true);
            }
        }else{
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true);
        }
    }

    @Override
    public void retriveValidateNumber(ValidateNumberResponse validateNumberResponse) {
        hideLoading();

        ValidaNumeroRespuesta validaNumeroRespuesta  = validateNumberResponse.getValidaNumeroRespuesta();

        if(validaNumeroRespuesta != null) {
            // From here the code slot of later requests carries this acknowledgement code, not the
            // digits the user will type.
            codigoVerificacion = validateNumberResponse.getValidaNumeroRespuesta().getAcknowledgementCode();
            message = Tools.obtenerMensajeError(
                                                codigoVerificacion,
                                                validateNumberResponse.getValidaNumeroRespuesta().getAcknowledgementDescription(),
                                                this, generalConfiguration);
            if (validateNumberResponse.getValidaNumeroRespuesta().getAcknowledgementIndicator().equals("SUCCESS")) {
                // Success opens the code-sent alert, and closing it moves the screen to the code
                // step.
                alertaEnvioCodigo();
            } else {
                Tools.mensajeInformativoAlert(this, message, true);
            }
        }else{
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true);
        }
    }

    @Override
    public void retriveValidatePersonalVerificationQuestions(RegistroValidateResponseAdapter registroValidateResponseAdapter) {
        hideLoading();

        CreateNewRegisterResponse createNewRegisterResponse = registroValidateResponseAdapter.getCreateNewRegisterResponse();

        if(createNewRegisterResponse!= null) {
            codigoVerificacion = registroValidateResponseAdapter.getCreateNewRegisterResponse().getAcknowledgementCode();

            message = Tools.obtenerMensajeError(codigoVerificacion,
                                                registroValidateResponseAdapter.getCreateNewRegisterResponse().getAcknowledgementDescription(),
                                                this,generalConfiguration);

            if (registroValidateResponseAdapter.getCreateNewRegisterResponse().getAcknowledgementIndicator().equals("SUCCESS")) {
                // On success both mobile flows move to state 4.0 and the password panel.
                switch (lob) {
                    case "2":
                    case "3":
                        indicadorVentanaActiva = 4.0;
                        rllValidarCodigoRegisro.setVisibility(View.GONE);
                        rllIngresaContrasena.setVisibility(View.VISIBLE);
                        AnalyticsAdobe.getInstance(this).getStateCompletaRegistro(false);
                        // Postpaid names are read-only: the profile lookup fills them.
                        if (lob.equals("3")) executeServices(Operations.RetrieveProfileInformation);
                        break;
                }
            } else {
                // A rejected code shows the message and clears the boxes for a fresh attempt,
                // staying on the code step.
                Tools.mensajeInformativoAlert(this, message, true);
                AnalyticsAdobe.getInstance(this).getStateTokenInvalidoModal(false);
                cleanCodeFields();
            }
        }else{
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true);
        }
    }

    @Override
    public void validaAssociatedAccount(AssociateAccountRes associateAccountRes) {
        hideLoading();

        AssociateAccountResponse  associateAccountResponse = associateAccountRes.getAssociateOrDisassociateAccountResponse();
        if(associateAccountResponse != null) {
            message = Tools.obtenerMensajeError(
                                                associateAccountRes.getAssociateOrDisassociateAccountResponse().getAcknowledgementCode(),
                                                associateAccountRes.getAssociateOrDisassociateAccountResponse().getAcknowledgementDescription(),
                                                this,generalConfiguration);

            // The prepaid flow ends here, after both CreateNewRegister and AssociateAccount have
            // succeeded.
            if (associateAccountRes.getAssociateOrDisassociateAccountResponse().getAcknowledgementIndicator().equals("SUCCESS")) {
                alertRegistroExitoso();
            } else {
                Tools.mensajeInformativoAlert(this, message, true);
            }
        }else{
            Tools.mensajeInformativoAlert(this,Tools.getTextsFromACGlobalOrLocal("genericError"), true);
        }
    }

    @Override
    public void retriveVerifyAssociationToUserIdResponse(VerifyAssociationToUserIdResponse verifyAssociationToUserIdResponse) {
        hideLoading();

        VerifyAssociationToUserIdResponseBody verifyAssociationToUserIdResponseBody = verifyAssociationToUserIdResponse.getVerifyAssociationToUserIdResponseBody();

        if(verifyAssociationToUserIdResponseBody !=null) {
            message = Tools.obtenerMensajeError(
                                                 verifyAssociationToUserIdResponse.getVerifyAssociationToUserIdResponseBody().getAcknowledgementCode(),
                                                 verifyAssociationToUserIdResponse.getVerifyAssociationToUserIdResponseBody().getAcknowledgementDescription(),
                                                 this,generalConfiguration);

            // If the number is not associated, newRegisterFailVerify is shown; if it is associated
            // but the indicator is not success, the derived message is shown; only when both hold
            // does the flow move on.
            if (verifyAssociationToUserIdResponse.getVerifyAssociationToUserIdResponseBody().isAssociated()) {
                if (verifyAssociationToUserIdResponse.getVerifyAssociationToUserIdResponseBody().getAcknowledgementIndicator().equals("SUCCESS")) {
                    PinMessageRules pinMessageRules = generalConfiguration.getPinMessageRules();
                    // When the configuration asks for masking, Tools.maskNumber gets the full
                    // number and the count of characters to leave visible; otherwise the full
                    // number is shown. numeroMovil itself stays unmasked for later requests.
                    txvNumeroPospagoMixto.setText(pinMessageRules.getShowMaskedPhoneNumber()?
                            Tools.maskNumber(numeroMovil, pinMessageRules.getUnmaskedCharactersForPhone()) : numeroMovil);
                    indicadorVentanaActiva = 2.1;
                    rllIngresaTelefono.setVisibility(View.GONE);
                    rllMuestraNumero.setVisibility(View.VISIBLE);
                    AnalyticsAdobe.getInstance(this).getStateRegistraMuestraNumero();
                } else {
                    Tools.mensajeInformativoAlert(this, message, true);
                }
            } else {
                if (Tools.lstTextTranslate.get("newRegisterFailVerify") != null) {
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("newRegisterFailVerify"), true);
                } else {
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("newRegisterFailVerify"), true);
                }
            }
        }else{
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true);
        }
    }

    @Override
    public void retrieveProfileInformationResponse(RetrieveProfileInformationResponse retrieveProfileInformationResponse) {
        hideLoading();
        RetrieveInformationResponse retrieveInformationResponse = retrieveProfileInformationResponse.getRetrieveInformationResponse();

        if(retrieveInformationResponse != null) {

            message = Tools.obtenerMensajeError(retrieveProfileInformationResponse.getRetrieveInformationResponse().getAcknowledgementCode(),
                                                retrieveProfileInformationResponse.getRetrieveInformationResponse().getAcknowledgementDescription(),
                                                this, generalConfiguration);

            if (retrieveProfileInformationResponse.getRetrieveInformationResponse().getAcknowledgementIndicator().equals("SUCCESS")) {
                // Names from the profile overwrite any earlier values and are what
                // CreateNewRegister later sends.
                nombreUPI = retrieveProfileInformationResponse.getRetrieveInformationResponse().getPersonalDetailsInformationMiPerfil().getAccountUserFirstName();
                apellidoPaternoUPI = retrieveProfileInformationResponse.getRetrieveInformationResponse().getPersonalDetailsInformationMiPerfil().getAccountUserLastName();
                apellidoMaternoUPI = retrieveProfileInformationResponse.getRetrieveInformationResponse().getPersonalDetailsInformationMiPerfil().getAccountUserSecondLastName();

                switch (lob) {
                    case "1":
                        // Fixed: stays at state 3.0 on the password panel and fills the names plus
                        // the email entered in step two.
                        indicadorVentanaActiva = 3.0;
                        rllIngresaContrasena.setVisibility(View.VISIBLE);
                        AnalyticsAdobe.getInstance(this).getStateCompletaRegistro(false);
                        rllIngresaTelefono.setVisibility(View.GONE);
                        edtNameP4.setText(nombreUPI);
                        edtApellidoPaterno.setText(apellidoPaternoUPI);
                        edtApellidoMaterno.setText(apellidoMaternoUPI);
                        edtMailFijoP4.setText(email);
                        break;
                    case "3":
                        // Postpaid: fills the disabled name fields and moves to state 4.0,
                        // repeating what the code-validation callback already did.
                        edtNameP4.setText(nombreUPI);
                        edtApellidoPaterno.setText(apellidoPaternoUPI);
                        edtApellidoMaterno.setText(apellidoMaternoUPI);
                        indicadorVentanaActiva = 4.0;
                        rllValidarCodigoRegisro.setVisibility(View.GONE);
                        rllIngresaContrasena.setVisibility(View.VISIBLE);
                        AnalyticsAdobe.getInstance(this).getStateCompletaRegistro(false);
                        break;
                }
            } else {
                Tools.mensajeInformativoAlert(this, message, true);
            }
        }else{
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true);
        }
    }

    //endregion

    private void validaBack() {
        // Steps are stored as doubles: 1.0 id entry, 2.0 data entry, 2.1 number confirmation, 3.0
        // code entry in the mobile flows or password in the fixed flow, and 4.0 password in the
        // mobile flows. Each branch hides the current panel and shows the previous one; exact
        // comparisons hold because the field only ever takes these literal values. From 1.0 the
        // activity finishes.
        if (indicadorVentanaActiva == 1.0) {
            finish();
        } else if (indicadorVentanaActiva == 2.0) {
            indicadorVentanaActiva = 1.0;
            llyRegisterInputData.setVisibility(View.VISIBLE);
            AnalyticsAdobe.getInstance(this).getStateRegistroIngresarRut();
            rllIngresaTelefono.setVisibility(View.GONE);
        } else if (indicadorVentanaActiva == 2.1) {
            indicadorVentanaActiva = 2.0;
            rllIngresaTelefono.setVisibility(View.VISIBLE);
            AnalyticsAdobe.getInstance(this).getStateRegistraTuCuentaMovil();
            rllMuestraNumero.setVisibility(View.GONE);
        } else if (indicadorVentanaActiva == 3.0) {
            // At 3.0 the flag tells the code screen apart from the fixed password screen: prepaid
            // code entry goes back to 2.1, while fixed password goes back to 2.0. The flag is
            // cleared so a second back from 2.1 goes on to 2.0.
            if (isPospagoPrepago) {
                isPospagoPrepago = false;
                indicadorVentanaActiva = 2.1;
                rllMuestraNumero.setVisibility(View.VISIBLE);
                AnalyticsAdobe.getInstance(this).getStateRegistraMuestraNumero();
                rllValidarCodigoRegisro.setVisibility(View.GONE);
                rllIngresaContrasena.setVisibility(View.GONE);
            } else {
                indicadorVentanaActiva = 2.0;
                AnalyticsAdobe.getInstance(this).getStateRegistraTuCuentaMovil();
                rllIngresaTelefono.setVisibility(View.VISIBLE);
                rllValidarCodigoRegisro.setVisibility(View.GONE);
                rllIngresaContrasena.setVisibility(View.GONE);
            }
        } else if (indicadorVentanaActiva == 4.0) {
            // From 4.0 the code panel returns at 3.0; isPospagoPrepago is still true there, so
            // another back reaches 2.1.
            indicadorVentanaActiva = 3.0;
            rllValidarCodigoRegisro.setVisibility(View.VISIBLE);
            rllIngresaContrasena.setVisibility(View.GONE);
        } else {
            // Any other value resets to the first step and shows the id panel again.
            indicadorVentanaActiva = 1.0;
            rllIngresaContrasena.setVisibility(View.GONE);
            llyRegisterInputData.setVisibility(View.VISIBLE);
            AnalyticsAdobe.getInstance(this).getStateRegistroIngresarRut();
        }
    }

    private void executeServices(Operations operations) {
        // Every operation goes through one parser call of thirteen positional arguments; the
        // switch only decides which fields fill which slots, with empty strings filling the rest.
        String requestJSON = "";

        switch (operations) {
            case IdentifyUserLoB:
                // The id lookup sends "0" in the lob and serial slots, because the line type is
                // not known until this call answers, and it takes the id directly from the input
                // field.
                requestJSON = JSONRequestParser.ObtenerJSONRequestRegistro(
                        operations,
                        RegisterVC.this,
                        "0",
                        fldNewRegisterUser.getText().toString(),
                        "0",
                        numeroMovil,
                        email,
                        "",
                        String.valueOf(concatenaCodigoVerificacion),
                        "",
                        "",
                        "",
                        "");
                break;
            case ValidateRUT:
                // ValidateRUT sends the line type, the id and the serial number and leaves every
                // other slot empty.
                requestJSON = JSONRequestParser.ObtenerJSONRequestRegistro(
                        operations,
                        RegisterVC.this,
                        lob,
                        rut,
                        numSerie,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "");
                break;
            case CreateNewRegister:
                requestJSON = JSONRequestParser.ObtenerJSONRequestRegistro(
                        operations,
                        RegisterVC.this,
                        lob,
                        rut,
                        "",
                        numeroMovil,
                        email,
                        "",
                        codigoVerificacion,
                        nuevoPassword,
                        nombreUPI,
                        apellidoPaternoUPI,
                        apellidoMaternoUPI);
                break;
            case ValidateNumber:
                requestJSON = JSONRequestParser.ObtenerJSONRequestRegistro(
                        operations,
                        RegisterVC.this,
                        lob,
                        rut,
                        "",
                        numeroMovil,
                        email,
                        "",
                        String.valueOf(concatenaCodigoVerificacion),
                        "",
                        "",
                        "",
                        "");
                break;
            case ValidatePersonalVerificationQuestions:
                requestJSON = JSONRequestParser.ObtenerJSONRequestRegistro(
                        operations,
                        RegisterVC.this,
                        lob,
                        rut,
                        "",
                        numeroMovil,
                        email,
                        "",
                        codigoVerificacion,
                        "",
                        "",
                        "",
                        "");
                break;
            case AssociateAccount:
                requestJSON = JSONRequestParser.ObtenerJSONRequestRegistro(
                        operations,
                        RegisterVC.this,
                        lob,
                        rut,
                        "",
                        numeroMovil,
                        email,
                        "",
                        codigoVerificacion,
                        "",
                        "",
                        "",
                        "");
                break;
            case VerifyAssociationToUserId:
                // The association check sends numeroMovil in two slots: once as the number and
                // once in the slot every other operation leaves empty.
                requestJSON = JSONRequestParser.ObtenerJSONRequestRegistro(
                        operations,
                        RegisterVC.this,
                        lob,
                        rut,
                        "",
                        numeroMovil,
                        email,
                        numeroMovil,
                        String.valueOf(concatenaCodigoVerificacion),
                        "",
                        "",
                        "",
                        "");
                break;
            case RetrieveProfileInformation:
                // The profile lookup sends only the id and leaves the lob slot empty.
                requestJSON = JSONRequestParser.ObtenerJSONRequestRegistro(
                        operations,
                        RegisterVC.this,
                        "",
                        rut,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "");
                break;
        }
        // The dialog is shown before the request, and each response callback hides it.
        showLoading();
        // A new presenter is made for each call and given this view before execute, so its
        // response reaches the callbacks above.
        RegisterPresenter registerPresenter = new RegisterPresenter();
        registerPresenter.setView(this);
        // The parser's object is wrapped as a one-element JSON array, so {"a":1} becomes
        // [{"a":1}].
        requestJSON = "[" + requestJSON + "]";
        registerPresenter.execute(operations, requestJSON, this);
    }

    /**
     * Shared entry to step 2.0 for all three flows: it hides the id panel and shows the data entry
     * panel, and the setFlow methods then decide which rows inside it are visible.
     */
    private void indicadorVentana() {
        indicadorVentanaActiva = 2.0;
        llyRegisterInputData.setVisibility(View.GONE);
        AnalyticsAdobe.getInstance(this).getStateRegistraTuCuentaMovil();
        rllIngresaTelefono.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    //region Configurar Flujos del Registro
    private void setFlowHome() {
        // Sets the first-step texts, which all flows share; nothing here depends on lob.
        lblNewRegisterTitle.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        lblNewRegisterDescStep1.setText(Tools.lstTextTranslate.get("newRegisterDescriptionStep1"));
        tilNewRegisterUser.setHint(Tools.lstTextTranslate.get("newRegisterUserProfileId"));
        lblNewRegisterInputUser.setText(Tools.lstTextTranslate.get("newRegisterSubStep1"));
        btnNewRegisterConfirm.setText(Tools.lstTextTranslate.get("nextBtn"));
        // The terms sentence is built from three translated parts, with the middle part colored by
        // an HTML font tag; tapping the label opens the terms through showTerminosCondiciones.
        lblNewRegisterFirstTyC.setText(Html.fromHtml(Tools.lstTextTranslate.get("newRegisterTyC_First") + " <font color='#1097af'>" + Tools.lstTextTranslate.get("termsAndConditions") + "</font> " + Tools.lstTextTranslate.get("newRegisterTyC_Final")));
    }

    /**
     * Prepaid asks only for the mobile number in step two, with no id, serial, email or terms
     * rows, and lets the user type the name fields in the last step.
     */
    private void setFlowPrepago() {
        txvRegistroId.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        txvIngresaDatosId.setText(Tools.lstTextTranslate.get("registerPrepaid"));
        lnlNumeroMovil.setVisibility(View.VISIBLE);
        lnlIngresaRutPospago.setVisibility(View.GONE);
        lnlTxvRequerimientos.setVisibility(View.GONE);
        lnlNumSerieFijo.setVisibility(View.GONE);
        lnlMailFijo.setVisibility(View.GONE);
        til_ingresa_movil.setHint(Tools.lstTextTranslate.get("registerPrepaidNumber"));
        txv_number_phone.setText("(".concat(phoneCountry).concat(")"));
        rllTerminosCondicionesP2.setVisibility(View.GONE);
        btn_siguiente_id.setText(Tools.lstTextTranslate.get("nextBtn"));

        //region Muestra Número - Prepago
        txvHeaderPospagoMixto.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        txvDescripcionPospagoMixto.setText(Tools.lstTextTranslate.get("confirmPrepaid"));
        btnEnviarCodigoPospagoMixto.setText(Tools.lstTextTranslate.get("sendBtn"));
        //endregion

        //region Validar código de registro - Prepago
        edtCodigo5.setVisibility(View.GONE);
        edtCodigo6.setVisibility(View.GONE);
        txvHeaderVerificarCodigo.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        txvIngresaCodigo.setText(Tools.lstTextTranslate.get("newRegisterpinValidation"));
        campoObligatorioValidarPin.setText(Tools.lstTextTranslate.get("emptyField"));
        txvQuestion.setText(Tools.lstTextTranslate.get("newRegisterpinValidationResendText"));
        btn_volver_enviar_codigo_id.setText(Tools.lstTextTranslate.get("resendPin"));
        btn_validar_codigo_registro_id.setText(Tools.lstTextTranslate.get("validateBtn"));
        //endregion

        //region setPass - Prepago
        lnlNameP4.setVisibility(View.VISIBLE);
        lnlMailFijoP4.setVisibility(View.VISIBLE);
        lnlNumeroMovilP4.setVisibility(View.GONE);
        lnlMailPospago.setVisibility(View.GONE);
        lnlApellitoPaterno.setVisibility(View.VISIBLE);
        lnlApellitoMaterno.setVisibility(View.VISIBLE);
        txvHearderSetPass.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        txvIngresaNuevaPasswordId.setText(Tools.lstTextTranslate.get("newRegisterLastStepDescription"));
        tilNameP4.setHint(Tools.lstTextTranslate.get("name"));
        tilApellidoPaterno.setHint(Tools.lstTextTranslate.get("apePaterno"));
        tilApellidoMaterno.setHint(Tools.lstTextTranslate.get("apeMaterno"));
        tilMailFijoP4.setHint(Tools.lstTextTranslate.get("email"));
        //endregion

        //region setPas and request Validations  - Prepago
        til_password_id.setHint(Tools.lstTextTranslate.get("newRegisterPassword"));
        til_confirma_password_id.setHint(Tools.lstTextTranslate.get("newRegisterConfirmPassword"));

        // Names are typed by the user in this flow and are sent from checkPasswordPrepaid.
        edtNameP4.setEnabled(true);
        edtApellidoPaterno.setEnabled(true);
        edtApellidoMaterno.setEnabled(true);
        setTextSetPasswordTerms();
        btnIngresar.setText(Tools.lstTextTranslate.get("nextBtn"));
        //endregion

    }

    /**
     * Postpaid shows a read-only copy of the id, the mobile number and a requirements block in
     * step two; its last step has disabled name fields that the profile lookup fills.
     */
    private void setFlowPospago() {
        txvRegistroId.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        txvIngresaDatosId.setText(Tools.lstTextTranslate.get("newRegisterPrepaidStep1"));
        lnlIngresaRutPospago.setVisibility(View.VISIBLE);
        lnlNumeroMovil.setVisibility(View.VISIBLE);
        lnlTxvRequerimientos.setVisibility(View.VISIBLE);
        lnlNumSerieFijo.setVisibility(View.GONE);
        lnlMailFijo.setVisibility(View.GONE);
        tilIngresaRutPospago.setHint(Tools.lstTextTranslate.get("newRegisterUserProfileId"));
        til_ingresa_movil.setHint(Tools.lstTextTranslate.get("registerPrepaidNumber"));
        txvImpotante.setText(Tools.lstTextTranslate.get("newRegisterPrepaidWarning1"));
        txvR1.setText(Tools.lstTextTranslate.get("newRegisterPrepaidWarning2"));
        txvR2.setText(Tools.lstTextTranslate.get("newRegisterPrepaidWarning3"));
        txvR3.setText(Tools.lstTextTranslate.get("newRegisterPrepaidWarning4"));
        txv_number_phone.setText("(".concat(phoneCountry).concat(")"));
        rllTerminosCondicionesP2.setVisibility(View.GONE);
        btn_siguiente_id.setText(Tools.lstTextTranslate.get("nextBtn"));

        Tools.setEnableEditText(edtIngresaRutFirstPospago, false);

        //region Muestra Número - Pospago
        txvHeaderPospagoMixto.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        txvDescripcionPospagoMixto.setText(Tools.lstTextTranslate.get("confirmPrepaid"));
        btnEnviarCodigoPospagoMixto.setText(Tools.lstTextTranslate.get("sendBtn"));
        //endregion

        //region Validar código de registro - Pospago
        edtCodigo5.setVisibility(View.GONE);
        edtCodigo6.setVisibility(View.GONE);
        txvHeaderVerificarCodigo.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        txvIngresaCodigo.setText(Tools.lstTextTranslate.get("newRegisterpinValidation"));
        campoObligatorioValidarPin.setText(Tools.lstTextTranslate.get("emptyField"));
        txvQuestion.setText(Tools.lstTextTranslate.get("newRegisterpinValidationResendText"));
        btn_volver_enviar_codigo_id.setText(Tools.lstTextTranslate.get("resendPin"));
        btn_validar_codigo_registro_id.setText(Tools.lstTextTranslate.get("validateBtn"));
        //endregion

        //region setPass - Pospago
        lnlNumeroMovilP4.setVisibility(View.GONE);
        lnlMailPospago.setVisibility(View.GONE);
        txvHearderSetPass.setText(Tools.lstTextTranslate.get("newRegisterLastStepTitle"));
        txvIngresaNuevaPasswordId.setText(Tools.lstTextTranslate.get("newRegisterLastStepDescription"));


        til_password_id.setHint(Tools.lstTextTranslate.get("newRegisterPassword"));
        til_confirma_password_id.setHint(Tools.lstTextTranslate.get("newRegisterConfirmPassword"));
        setTextSetPasswordTerms();

        lnlNameP4.setVisibility(View.VISIBLE);
        lnlMailFijoP4.setVisibility(View.VISIBLE);
        lnlApellitoPaterno.setVisibility(View.VISIBLE);
        lnlApellitoMaterno.setVisibility(View.VISIBLE);
        tilNameP4.setHint(Tools.lstTextTranslate.get("name"));
        tilApellidoPaterno.setHint(Tools.lstTextTranslate.get("apePaterno"));
        tilApellidoMaterno.setHint(Tools.lstTextTranslate.get("apeMaterno"));
        tilMailFijoP4.setHint(Tools.lstTextTranslate.get("email"));

        // Disabled because retrieveProfileInformationResponse fills them, and checkPasswordPospago
        // sends their contents as they are.
        edtNameP4.setEnabled(false);
        edtApellidoPaterno.setEnabled(false);
        edtApellidoMaterno.setEnabled(false);
        btnIngresar.setText(Tools.lstTextTranslate.get("newRegisterSaveChanges"));
        //endregion
    }

    /**
     * Fixed asks in step two for a read-only copy of the id, a serial number and an email, plus a
     * second terms checkbox; its last step adds a mobile number entry and disables the names and
     * email.
     */
    private void setFlowFijo() {
        txvRegistroId.setText(Tools.lstTextTranslate.get("newRegisterTitle"));
        txvIngresaDatosId.setText(Tools.lstTextTranslate.get("newRegisterFixedStep1"));
        lnlIngresaRutPospago.setVisibility(View.VISIBLE);
        Tools.setEnableEditText(edtIngresaRutFirstPospago, false);
        lnlNumeroMovil.setVisibility(View.GONE);
        lnlTxvRequerimientos.setVisibility(View.GONE);
        lnlNumSerieFijo.setVisibility(View.VISIBLE);
        lnlMailFijo.setVisibility(View.VISIBLE);
        tilIngresaRutPospago.setHint(Tools.lstTextTranslate.get("newRegisterUserProfileId"));
        tilNumSerieFijo.setHint(Tools.lstTextTranslate.get("newRegisterSerialNumber"));
        tilMailFijo.setHint(Tools.lstTextTranslate.get("email"));
        rllTerminosCondicionesP2.setVisibility(View.VISIBLE);
        txvTerminosCondicionesP2.setText(Html.fromHtml(Tools.lstTextTranslate.get("newRegisterTyC_First") + " <font color='#1097af'>" + Tools.lstTextTranslate.get("termsAndConditions") + "</font> " + Tools.lstTextTranslate.get("newRegisterTyC_Final")));
        btn_siguiente_id.setText(Tools.lstTextTranslate.get("nextBtn"));

        // Attaches the serial-number tooltip to the question icon, which only this flow sets up.
        toltipNumSerie();
        edtCodigo5.setVisibility(View.GONE);
        edtCodigo6.setVisibility(View.GONE);


        //region setPass - Fijo
        lnlMailPospago.setVisibility(View.GONE);
        txvHearderSetPass.setText(Tools.lstTextTranslate.get("newRegisterLastStepTitle"));
        txvIngresaNuevaPasswordId.setText(Tools.lstTextTranslate.get("newRegisterLastStepDescription"));
        til_password_id.setHint(Tools.lstTextTranslate.get("newRegisterPassword"));
        til_confirma_password_id.setHint(Tools.lstTextTranslate.get("newRegisterConfirmPassword"));
        setTextSetPasswordTerms();

        lnlNameP4.setVisibility(View.VISIBLE);
        lnlApellitoPaterno.setVisibility(View.VISIBLE);
        lnlApellitoMaterno.setVisibility(View.VISIBLE);
        lnlMailFijoP4.setVisibility(View.VISIBLE);
        lnlNumeroMovilP4.setVisibility(View.VISIBLE);
        tilNameP4.setHint(Tools.lstTextTranslate.get("name"));
        tilApellidoPaterno.setHint(Tools.lstTextTranslate.get("apePaterno"));
        tilApellidoMaterno.setHint(Tools.lstTextTranslate.get("apeMaterno"));
        tilMailFijoP4.setHint(Tools.lstTextTranslate.get("email"));

        edtNameP4.setEnabled(false);
        edtApellidoPaterno.setEnabled(false);
        edtApellidoMaterno.setEnabled(false);
        edtMailFijoP4.setEnabled(false);
        // Prefix label beside the last-step mobile field, which holds only the digits that come
        // after the prefix.
        txvNumberPhoneP4.setText("(".concat(phoneCountry).concat(")"));
        tilIngresaMovilP4.setHint(Tools.lstTextTranslate.get("registerPrepaidNumber"));
        //endregion
        btnIngresar.setText(Tools.lstTextTranslate.get("nextBtn"));
    }

    /**
     * Fills the four password rule labels shown on the last step; all three flows call it.
     */
    public void setTextSetPasswordTerms(){
        txv_alerta1.setText(Tools.lstTextTranslate.get("passwordMustHave"));
        txv_alerta2.setText(Tools.lstTextTranslate.get("passwordRule1"));
        txv_alerta3.setText(Tools.lstTextTranslate.get("passwordRule2"));
        txv_alerta4.setText(Tools.lstTextTranslate.get("passwordRule3"));
    }
    //endregion

    protected void invokeActionBar(String title){
        // Replaces the default bar content with a custom view that holds the title and a back
        // arrow.
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayShowCustomEnabled(true);
            // setDisplayOptions replaces every display flag and leaves only the custom view shown,
            // so the default title and home arrow are not drawn.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            LayoutInflater inflater = getLayoutInflater();
            View actionbarcustom = inflater.inflate(R.layout.custom_activity_base_return, null);

            // Wraps the custom view's width and fills the bar's height, with gravity 0.
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    0);

            actionBar.setCustomView(actionbarcustom, layout);
        }

        ((TextView) findViewById(com.pelsarel.app.utils.R.id.action_bar_text)).setText(title);

        // The title and arrow are looked up in the activity after the custom view is set; the
        // arrow routes to validaBack, like the hardware back key.
        AppCompatImageView actionbar_return = findViewById(com.pelsarel.app.utils.R.id.action_bar_return);
        InstrumentationCallbacks.setOnClickListenerCalled(actionbar_return, v -> validaBack());
    }
}
