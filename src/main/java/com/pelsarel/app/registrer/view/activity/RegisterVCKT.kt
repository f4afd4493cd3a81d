/*
 * Runs a multi-step sign-up screen. The ID typed on the first pane goes out in an IdentifyUserLoB
 * request, and the line of business the server returns decides which fields, requests and panes
 * follow. Button handlers check their fields, copy the values into activity fields such as rut,
 * numeroMovil, email and nuevoPassword, and call executeServices. executeServices builds the JSON
 * body and passes it to a new RegisterPresenter, whose View callbacks start the next request or
 * move to the next pane. Every form listener, the progress dialog and the ID rules are set up only
 * inside the stored-configuration callback, so the form buttons do nothing until that load ends.
 */
package com.pelsarel.app.registrer.view.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.ActionBar

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.pelsarel.app.database.model.User
import com.pelsarel.app.registrer.R
import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.registrer.databinding.CustomActivityBaseReturnBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.UserPreferences
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse
import com.pelsarel.app.utils.domain.modelo.registro.IdentifyUserLoB.response.IdentifyUserLoBResponse
import com.pelsarel.app.utils.domain.modelo.registro.associateAccount.response.AssociateAccountRes
import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.RegistroCreateResponseAdapter
import com.pelsarel.app.utils.domain.modelo.registro.validateNumber.response.ValidateNumberResponse
import com.pelsarel.app.utils.domain.modelo.registro.validatePersonalVerificationQuestions.response.RegistroValidateResponseAdapter
import com.pelsarel.app.utils.domain.modelo.registro.validateRUT.response.ValidateRUTResponse
import com.pelsarel.app.utils.domain.modelo.registro.verifyAssociationToUserId.response.VerifyAssociationToUserIdResponse
import com.pelsarel.app.utils.model.AlertBuilderDTO
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.model.configuracion.UserProfileIdConfig
import com.pelsarel.app.utils.view.activity.BaseActivity
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.widget.AlertBuilderTermsConditions
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder

/**
 * Registration screen whose flow branches on lob: "1" validates RUT, serial number and email
 * first, while "2" and "3" start from a mobile number. Other lob values make the step handlers do
 * nothing.
 *
 * Handles RegisterPresenter results for the registration flow. Each callback hides the loading
 * indicator, checks the response body, then either switches the visible pane or shows an alert.
 */
class RegisterVCKT: BaseActivity(), RegisterPresenter.View {


    /**
     * Assigned in the configuration callback from Tools.getUserPreferences(). It is used only to
     * save the RUT when the user confirms the success dialog.
     */
    private lateinit var userPreferences: UserPreferences

    /**
     * Holds the four typed PIN characters joined together. retriveValidateNumber and
     * retriveValidatePersonalVerificationQuestions overwrite it with their acknowledgement code.
     * Whatever it holds last is what the ValidatePersonalVerificationQuestions, AssociateAccount
     * and CreateNewRegister requests send.
     */
    private var codigoVerificacion = ""
    /**
     * Lateinit and set only in the configuration callback. Every reader is a listener or presenter
     * callback wired up after that assignment, so it is set before any of them can run.
     */
    private lateinit var generalConfiguration: GeneralConfiguration

    /**
     * Country code with whitespace, '(', '+' and ')' removed by the regex in initView. For example
     * "(+12)" becomes "12". It is prefixed to the typed mobile digits to form numeroMovil and
     * shown in brackets next to the mobile inputs.
     */
    private var phoneCountry = ""
    /**
     * Mobile length from the field rules, used in two places. It caps both mobile inputs, and
     * listenerSiguiente requires exactly this many characters. With a value of 9, a number of 8
     * characters gets the invalidNumber alert.
     */
    private var maxLengt = 0
    /**
     * Mirrors the first terms checkbox. It is public so NewUserTextWatcher can read it each time
     * the ID text changes.
     */
    var isCheckedTerms = false
    /**
     * Set true only when the code-sent alert is dismissed and the code pane opens. The lob "1"
     * password pane is also step 3.0, so validaBack reads this flag to tell the two apart.
     */
    private var isPospagoPrepago = false //validador FLUJO
    /**
     * Read when building the IdentifyUserLoB, ValidateNumber and VerifyAssociationToUserId
     * requests, where it goes out as "null" until the first code has been typed.
     */
    private var concatenaCodigoVerificacion: StringBuilder? = null
    /**
     * Current step of the flow. It is set to 1.0, 2.1, 3.0 or 4.0 together with the pane
     * visibility changes below, so change both together.
     * Compared by exact match in validaBack. Any value other than 1.0, 2.0, 2.1, 3.0 or 4.0 falls
     * to its else branch, which returns to the first screen.
     */
    private var indicadorVentanaActiva = 1.0 //1 seria pantalla Home, 2.0 seria pantalla ingresaTelf, 2.1 seria pantalla mostrarNumeroRegistrar
    /**
     * Set from the first pane's ID field. lob "1" then re-reads it from the disabled copy in
     * edtIngresaRutPospago. Every request except IdentifyUserLoB sends it; IdentifyUserLoB reads
     * the first pane's field directly.
     */
    private var rut = ""
    /**
     * Stays empty until lob "1" reads it from the second pane, or lobs "2" and "3" read it from
     * the optional email field on the password pane. When that optional field is empty, it is
     * reset to "" and sent that way.
     */
    private var email = ""
    /**
     * Taken from the password pane once both entries match and pass the password rule. Only
     * CreateNewRegister sends it.
     */
    private var nuevoPassword = ""
    /**
     * Serial number typed in the lob "1" form. Only the ValidateRUT request sends it.
     */
    private var numSerie = ""
    /**
     * These three name parts go out only with CreateNewRegister. Lobs "2" and "3" read them from
     * the password pane's name fields. A successful profile response also writes them, and for
     * lobs "1" and "3" copies them into those fields.
     */
    private var nombreUPI = ""
    private var apellidoPaternoUPI = ""
    private var apellidoMaternoUPI = ""
    /**
     * Error text resolved by Tools.obtenerMensajeError from the last response's acknowledgement
     * code and description. Callbacks resolve it before checking the indicator, but show it only
     * when the indicator is not "SUCCESS".
     */
    private var message = ""
    /**
     * Country code followed by the typed digits. With phoneCountry "12" and input "34567" it
     * becomes "1234567". lob "1" rebuilds it from the password pane's mobile field just before
     * CreateNewRegister.
     */
    private var numeroMovil = ""
    /**
     * Alert title and body picked per lob in alertaEnvioCodigo. For any other lob they keep their
     * previous values, which start as "".
     */
    private var pinAlertTitle = ""
    private var pinAlert = ""
    /**
     * Line of business from IdentifyUserLoB. listenerSiguiente, updatePassword, alertaEnvioCodigo
     * and the response callbacks branch on it. It is compared as a string, so "1" matches but " 1"
     * or 1.0 would not.
     */
    private var lob = ""
    private var registerType = ""

    /**
     * ID rules from the country section of the configuration: min, max, separator and error text.
     * They set the input filters on the ID field and the length checks in listenerValidar.
     */
    private lateinit var getGeneralConfigurationUserProfileIdConfig: UserProfileIdConfig
    /**
     * Created and passed to Tools.setProgress in the configuration callback. showLoading and
     * hideLoading both use it, and no request can start before it exists, because the only buttons
     * that start requests are wired in the same callback.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Public so the nested TextWatcher classes can reach the views through the activity they hold.
     */
    lateinit var binding: ActivityRegisterBinding

    /**
     * The binding must be inflated and set as content before initView, because initView and every
     * handler read views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

    }

    /**
     * The title is set straight away, while the configuration loads on the serial executor. Fonts,
     * field rules, filters, texts and listeners are all applied in its callback. A failed load
     * shows genericError through msjInfoAlertFinishActivity.
     */
    private fun initView(){
        invokeActionBar(Tools.lstTextTranslate["newRegisterHeader"])

        // obteniedo objeto de configuracion
        AnalyticsAdobe.getInstance(this).stateRegistroIngresarRut
        // The stored object under "objeto_configuracion" is cast with "as GeneralConfiguration". A
        // result of any other type, or null, throws here instead of setting up the screen.
        DeserializeAsync(this, "objeto_configuracion", object : DeserializeCallback{
            override fun onResponse(result: Any?) {

                generalConfiguration =
                    result as GeneralConfiguration
                // Bold font goes on the code boxes, the buttons and some inputs. The next call
                // sets the regular font on the descriptive texts and the remaining inputs.
                Tools.cambiarTypefaceView(
                    "roboto_bold.ttf",
                    binding.edtCodigo1Id,
                    binding.edtCodigo2Id,
                    binding.edtCodigo3Id,
                    binding.edtCodigo4Id,
                    binding.edtCodigo5Id,
                    binding.edtCodigo6Id,
                    binding.btnNewRegisterConfirm,
                    binding.txvNumberPhone,
                    binding.tilIngresaMovil,
                    binding.btnSiguienteId,
                    binding.btnValidarCodigoRegistroId,
                    binding.btnIngresarId,
                    binding.tilPasswordId,
                    binding.tilConfirmaPasswordId
                    )
                Tools.cambiarTypefaceView(
                    "roboto_regular.ttf",
                    binding.lblNewRegisterDescStep1,
                    binding.lblNewRegisterFirstTyC,
                    binding.txvIngresaDatosId,
                    binding.edtNumeroMovilRegistroId,
                    binding.textPreguntaId,
                    binding.btnVolverEnviarCodigoId,
                    binding.textoIngresaNuevaPasswordId,
                    binding.edtConfirmaPasswordId,
                    binding.txvAlerta1Id,
                    binding.txvAlerta2Id,
                    binding.txvAlerta3Id,
                    binding.txvAlerta4Id,
                    binding.edtPasswordId
                )
                getGeneralConfigurationUserProfileIdConfig =
                    generalConfiguration.country.userProfileIdConfig
                maxLengt = generalConfiguration.fieldsRules.mobileNumberRules.mobile_max_length
                // The character class matches whitespace, '(', '+' and ')', so "+12 (3)" becomes
                // "123".
                phoneCountry = generalConfiguration.country.phoneCountryCode.replace("[\\s(+)]".toRegex(), "")

                val separador = getGeneralConfigurationUserProfileIdConfig.separador


                // The filters run in order: cap at the configured max, upper-case, then drop any
                // inserted chunk that appears inside the separator string. With separator "-",
                // typing "-" inserts nothing, but a pasted "12-3" is not part of "-" and goes
                // through whole.
                binding.fldNewRegisterUser.filters = arrayOf(InputFilter.LengthFilter(getGeneralConfigurationUserProfileIdConfig.max), InputFilter.AllCaps(), InputFilter { source, _, _, _, _, _ ->
                    if (source != null && separador.contains("" + source)) {
                        ""
                    } else null
                })
                // Removes every occurrence of the separator from text already in the field. The
                // filter above cannot strip a separator from text that also holds other
                // characters. With separator "-", "12-3" becomes "123".
                binding.fldNewRegisterUser.setText(
                    binding.fldNewRegisterUser.text.toString().replace(getGeneralConfigurationUserProfileIdConfig.separador, "")
                )
                progressDialog = ProgressDialog(this@RegisterVCKT)
                userPreferences = Tools.getUserPreferences()

                // The dialog is handed to Tools.setProgress here, before showLoading can ever show
                // it.
                Tools.setProgress(this@RegisterVCKT, progressDialog)
                // Both action buttons start with the disabled look. The first turns on through its
                // terms checkbox. The second turns on through its own checkbox in lob "1", or in
                // retrieveIdentifyUserLob for lobs "2" and "3".
                Tools.setButtonAppearanceTermCond(this@RegisterVCKT,binding.btnNewRegisterConfirm,false)
                Tools.setButtonAppearanceTermCond(this@RegisterVCKT,binding.btnSiguienteId,false)
                // Caps both mobile inputs at maxLengt. An over-long number cannot be typed, so the
                // exact-length check in listenerSiguiente only rejects short ones.
                binding.edtNumeroMovilRegistroId.filters = arrayOf(InputFilter.LengthFilter(maxLengt))
                binding.edtNumeroMovilP4.filters = arrayOf(InputFilter.LengthFilter(maxLengt))
                // Fills the first pane's texts. The lob-specific setFlow methods run later, after
                // IdentifyUserLoB answers.
                setFlowHome()


                // Listeners are attached after all the lateinit fields above are set. None of the
                // handlers can run with generalConfiguration, progressDialog or the ID rules still
                // missing.
                binding.fldNewRegisterUser.addTextChangedListener(NewUserTextWatcher(this@RegisterVCKT))
                binding.lblNewRegisterFirstTyC.setOnClickListener { showAletTermsConditions() }
                binding.txvTerminosCondicionesP2.setOnClickListener { showAletTermsConditions() }
                binding.btnNewRegisterConfirm.setOnClickListener { listenerValidar() }
                binding.btnSiguienteId.setOnClickListener { listenerSiguiente() }
                binding.btnEnviarCodigoPospagoMixto.setOnClickListener { confirmarNumeroPospagoMixto() }
                binding.btnValidarCodigoRegistroId.setOnClickListener { validaGetTempPassword() }
                binding.btnVolverEnviarCodigoId.setOnClickListener { volverEnviarCodigo() }
                binding.btnIngresarId.setOnClickListener { updatePassword() }

                // The first pane's checkbox gates the confirm button through
                // listenerPresionaTerminosCondiciones1.
                binding.btnNewRegisterFirstTyC.setOnCheckedChangeListener { _, isChecked ->
                    listenerPresionaTerminosCondiciones1(
                        isChecked
                    )
                }
                // The second pane's checkbox gates btnSiguienteId. It is shown only in the lob "1"
                // flow.
                binding.chbTerminosCondicionesP2.setOnCheckedChangeListener { _, isChecked ->
                    listenerPresionaTerminosCondicionesP2(
                        isChecked
                    )
                }

                // Only boxes 1 to 5 get a watcher, each bound to its own next and previous boxes.
                // Box 6 has none.
                binding.edtCodigo1Id.addTextChangedListener(CodigoTextWatcher1(this@RegisterVCKT))
                binding.edtCodigo2Id.addTextChangedListener(CodigoTextWatcher2(this@RegisterVCKT))
                binding.edtCodigo3Id.addTextChangedListener(CodigoTextWatcher3(this@RegisterVCKT))
                binding.edtCodigo4Id.addTextChangedListener(CodigoTextWatcher4(this@RegisterVCKT))
                binding.edtCodigo5Id.addTextChangedListener(CodigoTextWatcher5(this@RegisterVCKT))

            }
            // Any load error, whatever its text, ends in the same generic alert.
            override fun onFail(error: String?) {
                Tools.msjInfoAlertFinishActivity(this@RegisterVCKT, Tools.lstTextTranslate["genericError"],true)
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    /**
     * Opens the shared terms dialog with the loaded configuration and gives handleTermsConditions
     * as its callback.
     */
    private fun showAletTermsConditions() {
        Tools.showTermsConditions(
            this@RegisterVCKT,
            Operations.AlertTermsAndConditions,
            true,
            generalConfiguration
        ) { conditions -> handleTermsConditions(conditions) }
    }

    /**
     * Keeps isCheckedTerms in step with the box and sets the confirm button's style and enabled
     * state to match. NewUserTextWatcher applies the same flag after each edit of the ID field.
     */
    private fun listenerPresionaTerminosCondiciones1(isChecked: Boolean) {
        isCheckedTerms = isChecked
        if (isChecked) {
            binding.btnNewRegisterConfirm.setTextAppearance(this, R.style.ButtonRedTransparent)
            binding.btnNewRegisterConfirm.setEnabled(true)
        } else {
            binding.btnNewRegisterConfirm.setTextAppearance(
                this,
                R.style.ButtonRedTransparentDesactivado
            )
            binding.btnNewRegisterConfirm.setEnabled(false)
        }
    }

    /**
     * Works like the first checkbox handler, but for btnSiguienteId, and keeps no flag. Editing
     * the lob "1" fields does not re-check the box state.
     */
    private fun listenerPresionaTerminosCondicionesP2(isChecked: Boolean) {
        if (isChecked) {
            binding.btnSiguienteId.setTextAppearance(this, R.style.ButtonRedTransparent)
            binding.btnSiguienteId.setEnabled(true)
        } else {
            binding.btnSiguienteId.setTextAppearance(
                this,
                R.style.ButtonRedTransparentDesactivado
            )
            binding.btnSiguienteId.setEnabled(false)
        }
    }

    /**
     * The listener is attached only here, and only setFlowFijo calls this method, so the question
     * icon opens nothing until the lob "1" flow is set up.
     */
    private fun tooltipNumSerie() {
        binding.acivIconQuestion.setOnClickListener { v: View? ->
            val customAlertTooltip = AlertBuilderDTO(
                R.drawable.ic_icono_numero_de_serie,
                Tools.lstTextTranslate["tooltipTitle"],
                Tools.lstTextTranslate["tooltipDescription"],
                Operations.CustomAlertToolTip
            )
            CustomAlertBuilder(
                this@RegisterVCKT,
                customAlertTooltip
            ).show()
        }
    }

    /**
     * Shows the registration success dialog; confirming it stores the RUT and closes the screen.
     */
    private fun alertRegistroExitoso() {
        // Reports the success step to analytics before the dialog shows.
        AnalyticsAdobe.getInstance(this@RegisterVCKT)
            .getStateCompletaRegistroCongratulations()
        // The false argument goes to NativeAlertBuilder together with the AccountSuccess type and
        // the success texts.
        val alertCongrats = NativeAlertBuilder(
            Operations.AccountSuccess,
            Tools.lstTextTranslate["successTitle"],
            Tools.lstTextTranslate["newRegisterSuccessText"],
            false,
            this@RegisterVCKT
        )
        alertCongrats.showDialog(object : CallbackDialog {
            override fun onConfirmButton() {
                AnalyticsAdobe.getInstance(this@RegisterVCKT)
                    .getActionCompletaRegistroFelicidadesConfirmar(false)
                // onCancelButton is empty, so only the confirm path saves the RUT and closes the
                // screen.
                indicadorVentanaActiva = 1.0

                userPreferences.setConfiguration("RUT", rut)
                finish()
            }

            override fun onCancelButton() {
            }
        })
    }

    /**
     * Back goes one step at a time through validaBack. It closes the screen only from step 1.0, or
     * when the step has been reset to 1.0.
     */
    override fun onBackPressed() {
        validaBack()
    }

    /**
     * The home arrow takes the same single step back. Every item returns true, so the menu event
     * always counts as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                validaBack()
            }
            else -> {}
        }
        return true
    }

    /**
     * Shows the code-sent alert for the current line of business; dismissing it opens the validation step.
     */
    private fun alertaEnvioCodigo() {
        // All three branches use the same title key. Only the body text key and registerType
        // differ by lob.
        when (lob) {
            "1" -> {
                // The !! makes this throw if the translation list has no entry for the key.
                pinAlertTitle = Tools.lstTextTranslate["pinAlertTitle"]!!
                pinAlert = Tools.lstTextTranslate["newRegisterFixedSuccess"]!!
                registerType = "Fijo"
            }
            "2" -> {
                pinAlertTitle = Tools.lstTextTranslate["pinAlertTitle"]!!
                pinAlert = Tools.lstTextTranslate["pinAlert"]!!
                registerType = "Prepago"
            }
            "3" -> {
                pinAlertTitle = Tools.lstTextTranslate["pinAlertTitle"]!!
                pinAlert = Tools.lstTextTranslate["newRegisterPrepaidSuccess"]!!
                registerType = "Pospago"
            }
            else -> {}
        }
        // The alert uses the single-button custom layout with the success icon.
        val customAlertSuccess = AlertBuilderDTO(
            R.drawable.ic_icono_cuenta_exitosa,
            pinAlertTitle,
            pinAlert,
            Operations.CustomAlertSingle
        )
        val alerCustomSend = CustomAlertBuilder(
            this@RegisterVCKT,
            customAlertSuccess
        )
        // The dismiss listener is set after show(). Closing the alert is what opens the code pane,
        // so the user cannot type a code before seeing it.
        alerCustomSend.show()
        AnalyticsAdobe.getInstance(this@RegisterVCKT)
            .getStateModalMensajeEnviado()
        // Marks the code pane as step 3.0 and sets isPospagoPrepago. Back from here then returns
        // to the confirm-number pane instead of the phone input.
        alerCustomSend.setOnDismissListener { dialog: DialogInterface? ->
            indicadorVentanaActiva = 3.0
            isPospagoPrepago = true
            binding.rllIngresaTelefonoId.setVisibility(View.GONE)
            binding.rllMuestraNumero.setVisibility(View.GONE)
            binding.rllValidarId.setVisibility(View.VISIBLE)
            AnalyticsAdobe.getInstance(
                this@RegisterVCKT
            ).customRegistroMensajeEnviadoCerrar()
            AnalyticsAdobe.getInstance(this@RegisterVCKT)
                .getStateRegistroValidarCodigo()
        }
    }
    /*******************************/
    /**
     *RUT VALIDATION
     */
    /*********************************/

    private fun listenerValidar() {
        // Checks the ID: empty gives emptyField, and too short gives the configured error. With
        // min 8, "1234567" fails the second check. Only a value that passes both is sent.
        Tools.hideKeyboard(this@RegisterVCKT)
        AnalyticsAdobe.getInstance(this@RegisterVCKT).getActionRegistroPaso1IngresarRUTContinuar()
        if (TextUtils.isEmpty(binding.fldNewRegisterUser.getText())) {
            binding.tilNewRegisterUser.setError(Tools.lstTextTranslate["emptyField"])
        } else if (binding.fldNewRegisterUser.getText()!!.length < getGeneralConfigurationUserProfileIdConfig.getMin()) {
            binding.tilNewRegisterUser.setError(getGeneralConfigurationUserProfileIdConfig.getMsgError())
        } else {
            // The field and the ID rules are handed to the two shared Tools ID helpers before the
            // request is built.
            Tools.validaTextChangedRut(
                binding.fldNewRegisterUser,
                getGeneralConfigurationUserProfileIdConfig.getMin(),
                getGeneralConfigurationUserProfileIdConfig.getMax()
            )
            Tools.validateUserProfileID(
                binding.tilNewRegisterUser,
                binding.fldNewRegisterUser,
                getGeneralConfigurationUserProfileIdConfig.getMsgError(),
                this@RegisterVCKT,
                generalConfiguration
            )
            binding.tilNewRegisterUser.setError(null)
            // Keeps the ID as typed, after the filters have upper-cased it and removed separators.
            rut = binding.fldNewRegisterUser.getText().toString()
            // Copies the ID into the second pane's ID field. The lob "1" and "3" flows show that
            // field disabled, and lob "1" reads rut back from it.
            binding.edtIngresaRutPospago.setText(rut)
            // IdentifyUserLoB sends "0" for lob and serial, the field text as the ID, and
            // numeroMovil and email as they stand. At this point these are still empty, unless the
            // user came back to this pane.
            executeServices(Operations.IdentifyUserLoB)
        }
    }

    /**
     * Handles the second pane's button. Each lob checks its own fields before anything is sent.
     */
    private fun listenerSiguiente() {
        Tools.hideKeyboard(this)
        AnalyticsAdobe.getInstance(this).getActionRegistroPaso1IngresarMovilContinuar()
        when (lob) {
            "2" -> if (!TextUtils.isEmpty(binding.edtNumeroMovilRegistroId.getText())) {
                binding.tilIngresaMovil.setError("")
                // The length must equal maxLengt exactly. The input filter stops longer entries,
                // so this only catches short ones.
                if (binding.edtNumeroMovilRegistroId.getText().toString().length == maxLengt) {
                    numeroMovil = phoneCountry + binding.edtNumeroMovilRegistroId.getText()
                    binding.txvNumeroPospagoMixto.setText(numeroMovil)
                    // Step 2.1 is the confirm-number pane. Back from it returns to the phone
                    // input.
                    indicadorVentanaActiva = 2.1
                    binding.rllIngresaTelefonoId.setVisibility(View.GONE)
                    binding.rllMuestraNumero.setVisibility(View.VISIBLE)
                    AnalyticsAdobe.getInstance(this).getStateRegistraMuestraNumero()
                } else {
                    Tools.mensajeInformativoAlert(this, GeneralConfigurationAC.loadTextsGlobalConfig().invalidNumber, true)
                }
            } else {
                binding.tilIngresaMovil.setError(Tools.lstTextTranslate.get("emptyField"))
            }
            "3" -> if (!TextUtils.isEmpty(binding.edtNumeroMovilRegistroId.getText())) {
                binding.tilIngresaMovil.setError("")
                if (binding.edtNumeroMovilRegistroId.getText().toString().length == maxLengt) {
                    numeroMovil = phoneCountry + binding.edtNumeroMovilRegistroId.getText()
                    // The pane changes, with optional masking, in
                    // retriveVerifyAssociationToUserIdResponse.
                    executeServices(Operations.VerifyAssociationToUserId)
                } else {
                    Tools.mensajeInformativoAlert(this, GeneralConfigurationAC.loadTextsGlobalConfig().invalidNumber, true)
                }
            } else {
                binding.tilIngresaMovil.setError(Tools.lstTextTranslate.get("emptyField"))
            }
            "1" -> if (TextUtils.isEmpty(binding.edtIngresaRutPospago.getText())) {
                binding.tilIngresaRutPospago.setError(Tools.lstTextTranslate.get("emptyField"))
            } else if (TextUtils.isEmpty(binding.edtNumSerieFijo.getText())) {
                binding.tilNumSerieFijo.setError(Tools.lstTextTranslate.get("emptyField"))
            } else if (TextUtils.isEmpty(binding.edtMailFijo.getText())) {
                binding.tilMailFijo.setError(Tools.lstTextTranslate.get("emptyField"))
            } else {
                // The errors are cleared only once all three fields have text. Then the email
                // format decides whether the request is sent.
                binding.tilIngresaRutPospago.setError("")
                binding.tilNumSerieFijo.setError("")
                binding.tilMailFijo.setError("")
                if (Tools.isValidEmail(binding.edtMailFijo.getText().toString())) {
                    rut = binding.edtIngresaRutPospago.getText().toString()
                    numSerie = binding.edtNumSerieFijo.getText().toString()
                    email = binding.edtMailFijo.getText().toString()
                    // Puts the email into the password pane's field, which setFlowFijo disables,
                    // so the user sees but cannot change it there.
                    binding.edtMailFijop4.setText(email)
                    // The lob "1" flow sends ValidateRUT with the RUT and serial. It gets no SMS
                    // code step.
                    executeServices(Operations.ValidateRUT)
                } else {
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("emailErrorFormat"), true)
                }
            }
        }
    } // Fin del listener del botón siguiente

    /**
     * Sends the code request only for lobs "2" and "3". The alert and pane change happen in
     * retriveValidateNumber.
     */
    private fun confirmarNumeroPospagoMixto() {
        if (lob == "2" || lob == "3") {
            AnalyticsAdobe.getInstance(this).getActionRegistroEnviarCodigoVerificacionEnviar()
            executeServices(Operations.ValidateNumber)
        }
    } // Fin del confirmar número de pospago mixto

    /**
     * Only lobs "2" and "3" build and check a code. For any other lob the button does nothing.
     */
    private fun validaGetTempPassword() {
        Tools.hideKeyboard(this)
        AnalyticsAdobe.getInstance(this).getActionRegistroIngresarCodigoVerificacionValidar()
        if (lob == "2" || lob == "3") {
            // A new builder on each press stops digits from an earlier try being appended twice.
            // It is created before the check, so it is empty but not null after a failed try.
            concatenaCodigoVerificacion = StringBuilder()
            // Only four boxes are checked, matching the four shown by the setFlow methods. Filled
            // boxes "1", "2", "3", "4" become "1234".
            if (!TextUtils.isEmpty(binding.edtCodigo1Id.getText()) && !TextUtils.isEmpty(binding.edtCodigo2Id.getText()) && !TextUtils.isEmpty(binding.edtCodigo3Id.getText()) && !TextUtils.isEmpty(binding.edtCodigo4Id.getText())) {
                binding.txvCampoObligatorioPinId.setVisibility(View.GONE)
                concatenaCodigoVerificacion!!
                    .append(binding.edtCodigo1Id.getText().toString())
                    .append(binding.edtCodigo2Id.getText().toString())
                    .append(binding.edtCodigo3Id.getText().toString())
                    .append(binding.edtCodigo4Id.getText().toString())
                codigoVerificacion = concatenaCodigoVerificacion.toString()
                executeServices(Operations.ValidatePersonalVerificationQuestions)
            } else {
                binding.txvCampoObligatorioPinId.setVisibility(View.VISIBLE)
            }
        }
    } // Fin de la función del GetTempPassword

    /**
     * Resending clears every box and focuses box 1 before a new ValidateNumber request. Unlike
     * confirmarNumeroPospagoMixto it does not check lob first.
     */
    private fun volverEnviarCodigo() {
        // <--------------Manejo de Analitycs----------------->
        AnalyticsAdobe.getInstance(this).customRegistroReenviarCodigoSeguridad()
        // <--------------Manejo de Analitycs-----------------v
        Tools.hideKeyboard(this)
        cleanCodeFields()
        executeServices(Operations.ValidateNumber)
    } // Fin de la función volverEnviarCodigo()

    /**
     * Completes registration per lob. lob "1" checks the passwords here, while "2" and "3" first
     * handle the optional email and then run their own password checks.
     */
    private fun updatePassword() {
        Tools.hideKeyboard(this)
        AnalyticsAdobe.getInstance(this).getActionCompletarRegistroContinuar(false)
        when (lob) {
            "1" -> if (TextUtils.isEmpty(binding.edtPasswordId.getText()) && TextUtils.isEmpty(binding.edtConfirmaPasswordId.getText())) {
                binding.tilPasswordId.setError(Tools.lstTextTranslate.get("emptyField"))
                binding.tilConfirmaPasswordId.setError(Tools.lstTextTranslate.get("emptyField"))
            } else {
                binding.tilPasswordId.setError("")
                binding.tilConfirmaPasswordId.setError("")
                if (binding.edtPasswordId.getText().toString() == binding.edtConfirmaPasswordId.getText().toString()) {
                    // Tools.validaExpresionRegularPassWord decides whether the password meets the
                    // rule. A false result shows passwordRuleError and sends nothing.
                    val pass = Tools.validaExpresionRegularPassWord(binding.edtPasswordId.getText().toString(), this)
                    if (pass) {
                        nuevoPassword = binding.edtPasswordId.getText().toString()
                        // lob "1" takes the mobile number from the password pane, which only
                        // setFlowFijo shows, and prefixes the country code.
                        numeroMovil = phoneCountry + binding.edtNumeroMovilP4.getText()
                        executeServices(Operations.CreateNewRegister)
                    } else {
                        Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("passwordRuleError"), true)
                    }
                } else {
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("passwordSameError"), true)
                }
            }
            "2" ->             //Es prepago
                if (TextUtils.isEmpty(binding.edtMailFijop4.getText())) {
                    email = ""
                    checkPasswordPrepaid()
                } else if (Tools.isValidEmail(binding.edtMailFijop4.getText().toString())) {
                    email = binding.edtMailFijop4.getText().toString()
                    checkPasswordPrepaid()
                } else {
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("emailErrorFormat"), true)
                }
            "3" ->
                if (TextUtils.isEmpty(binding.edtMailFijop4.getText())) {
                    email = ""
                    checkPasswordPospago()
                } else if (Tools.isValidEmail(binding.edtMailFijop4.getText().toString())) {
                    email = binding.edtMailFijop4.getText().toString()
                    checkPasswordPospago()
                } else {
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("emailErrorFormat"), true)
                }
        }
    } // Termina la función del updatePassword

    /**
     * Runs the same empty, match and rule checks as lob "1". The fields are equal once it passes,
     * so taking the password from the confirm field changes nothing. The names come from fields
     * that setFlowPrepago leaves editable.
     */
    private fun checkPasswordPrepaid() {
        if (TextUtils.isEmpty(binding.edtPasswordId.text) && TextUtils.isEmpty(binding.edtConfirmaPasswordId.text)) {
            binding.tilPasswordId.error = Tools.lstTextTranslate["emptyField"]
            binding.tilConfirmaPasswordId.error = Tools.lstTextTranslate["emptyField"]
        } else {
            binding.tilPasswordId.error = ""
            binding.tilConfirmaPasswordId.error = ""
            if (binding.edtPasswordId.text.toString() == binding.edtConfirmaPasswordId.text.toString()) {
                if (Tools.validaExpresionRegularPassWord(binding.edtPasswordId.text.toString(), this)) {

                    // On success for lob "2", retriveRegistroCreateResponseAdapter follows up with
                    // AssociateAccount before the success dialog.
                    nuevoPassword = binding.edtConfirmaPasswordId.text.toString()

                    this.nombreUPI = binding.edtNameP4.text.toString()
                    this.apellidoPaternoUPI = binding.edtApellidoPaterno.text.toString()
                    this.apellidoMaternoUPI = binding.edtApellidoMaterno.text.toString()

                    //CreateNewRegister
                    executeServices(Operations.CreateNewRegister)
                } else {
                    Tools.mensajeInformativoAlert(
                        this,
                        Tools.lstTextTranslate["passwordRuleError"],
                        true
                    )
                }
            } else {
                Tools.mensajeInformativoAlert(
                    this,
                    Tools.lstTextTranslate["passwordSameError"],
                    true
                )
            }
        }
    }

    /**
     * Same checks and fields as checkPasswordPrepaid. setFlowPospago disables the name fields, so
     * their current text is sent unchanged. On success for lob "3", the create callback goes
     * straight to the success dialog.
     */
    private fun checkPasswordPospago() {
        if (TextUtils.isEmpty(binding.edtPasswordId.text) && TextUtils.isEmpty(binding.edtConfirmaPasswordId.text)) {
            binding.tilPasswordId.error = Tools.lstTextTranslate["emptyField"]
            binding.tilConfirmaPasswordId.error = Tools.lstTextTranslate["emptyField"]
        } else {
            binding.tilPasswordId.error = ""
            binding.tilConfirmaPasswordId.error = ""
            if (binding.edtPasswordId.text.toString() == binding.edtConfirmaPasswordId.text.toString()) {
                if (Tools.validaExpresionRegularPassWord(binding.edtPasswordId.text.toString(), this)) {

                    nuevoPassword = binding.edtConfirmaPasswordId.text.toString()
                    this.nombreUPI = binding.edtNameP4.text.toString()
                    this.apellidoPaternoUPI = binding.edtApellidoPaterno.text.toString()
                    this.apellidoMaternoUPI = binding.edtApellidoMaterno.text.toString()
                    executeServices(Operations.CreateNewRegister)
                } else {
                    Tools.mensajeInformativoAlert(
                        this,
                        Tools.lstTextTranslate["passwordRuleError"],
                        true
                    )
                }
            } else {
                Tools.mensajeInformativoAlert(
                    this,
                    Tools.lstTextTranslate["passwordSameError"],
                    true
                )
            }
        }
    }

    /**
     * Clears all six boxes, hidden ones included. Each cleared box can pull focus back through its
     * watcher, so focus is put on box 1 last.
     */
    private fun cleanCodeFields() {
        binding.edtCodigo1Id.setText("")
        binding.edtCodigo2Id.setText("")
        binding.edtCodigo3Id.setText("")
        binding.edtCodigo4Id.setText("")
        binding.edtCodigo5Id.setText("")
        binding.edtCodigo6Id.setText("")
        binding.edtCodigo1Id.requestFocus()
    }

    /**
     * Builds the body for the operation from the current fields, shows the dialog and runs a new
     * presenter. The body is wrapped in brackets, so "{...}" goes out as "[{...}]". An operation
     * that has no branch here sends "[]".
     */
    private fun executeServices(operaciones: Operations) {
        var data = ""

        when (operaciones) {
            // This request sends "0" for lob and serial and reads the ID from the field itself,
            // not from rut.
            Operations.IdentifyUserLoB -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.IdentifyUserLoB, this,
                "0", binding.fldNewRegisterUser.text.toString(), "0", numeroMovil, email, "", concatenaCodigoVerificacion.toString(), "", "", "", "")
            Operations.ValidateRUT -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.ValidateRUT, this,
                lob, rut, numSerie, "", "", "", "", "", "", "", "")
            Operations.ValidateNumber -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.ValidateNumber, this,
                lob, rut, "", numeroMovil, email, "", concatenaCodigoVerificacion.toString(), "", "", "", "")
            Operations.ValidatePersonalVerificationQuestions -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.ValidatePersonalVerificationQuestions, this,
                lob, rut, "", numeroMovil, email, "", codigoVerificacion, "", "", "", "")
            // The profile request sends only the RUT. Every other argument is empty.
            Operations.RetrieveProfileInformation -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.RetrieveProfileInformation, this,
                "", rut, "", "", "", "", "", "", "", "", "")
            Operations.AssociateAccount -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.AssociateAccount, this,
                lob, rut, "", numeroMovil, email, "", codigoVerificacion, "", "", "", "")
            // numeroMovil is passed twice here, in the mobile position and in the one that is
            // empty for other operations.
            Operations.VerifyAssociationToUserId -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.VerifyAssociationToUserId, this,
                lob, rut, "", numeroMovil, email, numeroMovil, concatenaCodigoVerificacion.toString(), "", "", "", "")
            // This is the only request that sends the password and the three name parts.
            Operations.CreateNewRegister -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.CreateNewRegister, this,
                lob, rut, "", numeroMovil, email, "", codigoVerificacion, nuevoPassword, nombreUPI, apellidoPaternoUPI, apellidoMaternoUPI)

            else -> {
            }
        }
        // The dialog shows for every request. Each View callback in this class, including
        // showMessageError, calls hideLoading.
        showLoading()
        // A new presenter per request, attached to this activity as its view and its context.
        val servicio = RegisterPresenter()
        servicio.setView(this)
        servicio.execute(operaciones, "[$data]", this)
    }


    override fun context(): Context {
        return this
    }

    /**
     * On a failed request the dialog is dismissed and User.closeSesion is called. The error text
     * passed in is not shown.
     */
    override fun showMessageError(error: String?) {
        hideLoading()
        User.closeSesion(this)
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }


    private fun showLoading() {
        progressDialog.show()
    }

    /**
     * The !! makes a null response throw, while a null body shows genericError. A registered user
     * gets userAlreadyExists through msjInfoAlertFinishActivity, and the flow does not advance.
     */
    override fun retrieveIdentifyUserLob(identificacionResponse: IdentifyUserLoBResponse?) {
        hideLoading()
        if (identificacionResponse!!.identifyUserLoBResponse != null) {
            if (identificacionResponse.identifyUserLoBResponse.isRegistered) {
                Tools.msjInfoAlertFinishActivity(
                    this,
                    GeneralConfigurationAC.loadTextsGlobalConfig().userAlreadyExists,
                    true
                )
            } else {
                // Only the exact string "SUCCESS" counts. Anything else shows the resolved error
                // message with a trailing space and reports it to analytics.
                if (identificacionResponse.identifyUserLoBResponse.acknowledgementIndicator == "SUCCESS") {

                    lob = identificacionResponse.identifyUserLoBResponse.loB
                    // An unknown line of business is handled as prepaid
                    if (lob == "-1") {
                        lob = "2"
                    }
                    // Each lob first moves to the step 2.0 pane through indicadorVentana, then its
                    // setFlow method picks which fields that pane and the later ones show.
                    when (lob) {
                        "1" -> {
                            indicadorVentana()
                            setFlowFijo()
                        }
                        "2" -> {
                            indicadorVentana()
                            setFlowPrepago()
                            // Lobs "2" and "3" hide the second terms row, so their button is
                            // enabled here. lob "1" waits for its checkbox.
                            Tools.setButtonAppearanceTermCond(this, binding.btnSiguienteId, true)
                        }
                        "3" -> {
                            indicadorVentana()
                            setFlowPospago()
                            Tools.setButtonAppearanceTermCond(this, binding.btnSiguienteId, true)
                        }
                    }
                } else {
                    val error = identificacionResponse.identifyUserLoBResponse.acknowledgementCode
                    val descripcionError = identificacionResponse.identifyUserLoBResponse.acknowledgementDescription
                    val mensajeError =
                        Tools.obtenerMensajeError(error, descripcionError, this, generalConfiguration)
                    Tools.mensajeInformativoAlert(this, "$mensajeError ", true)
                    AnalyticsAdobe.getInstance(this).getStateRegistroInvalidError(mensajeError)
                }
            }
        } else {
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }

    /**
     * Used by all three lobs to leave the ID pane for the second pane at step 2.0. validaBack
     * reverses exactly these two visibility changes.
     */
    private fun indicadorVentana() {
        indicadorVentanaActiva = 2.0
        binding.llyRegisterInputData.visibility = View.GONE
        AnalyticsAdobe.getInstance(this).getStateRegistraTuCuentaMovil()
        binding.rllIngresaTelefonoId.visibility = View.VISIBLE

    }

    /**
     * For lob "1", a successful RUT and serial check skips the code steps and opens the password
     * pane as 3.0. isPospagoPrepago stays false, so back returns to the form.
     */
    override fun retriveValidateRUT(validateRUTResponse: ValidateRUTResponse?) {
        hideLoading()
        if (validateRUTResponse!!.validateRUTResponse != null) {

            val code =
                validateRUTResponse.validateRUTResponse!!.acknowledgementCode
            val description =
                validateRUTResponse.validateRUTResponse!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            if (validateRUTResponse.validateRUTResponse!!.acknowledgementIndicator == "SUCCESS") {
                indicadorVentanaActiva = 3.0
                AnalyticsAdobe.getInstance(this)
                    .getStateCompletaRegistro(false)
                binding.rllIngresaContrasenaId.visibility = View.VISIBLE
                binding.rllIngresaTelefonoId.visibility = View.GONE
            } else {
                Tools.mensajeInformativoAlert(this, message, true)
            }
        } else
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
    }

    /**
     * lob "2" must still link the account, so its success dialog waits for
     * validaAssociatedAccount. Lobs "1" and "3" show it straight away.
     */
    override fun retriveRegistroCreateResponseAdapter(registroCreateResponseAdapter: RegistroCreateResponseAdapter?) {
        hideLoading()

        if (registroCreateResponseAdapter!!.createNewRegisterResponse != null) {
            val code =
                registroCreateResponseAdapter.createNewRegisterResponse!!.acknowledgementCode
            val description =
                registroCreateResponseAdapter.createNewRegisterResponse!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            if (registroCreateResponseAdapter.createNewRegisterResponse!!.acknowledgementIndicator == "SUCCESS") {
                when (lob) {
                    "2" -> executeServices(Operations.AssociateAccount)
                    "1", "3" -> alertRegistroExitoso()
                }
            } else {
                Tools.mensajeInformativoAlert(this, message, true)
            }
        } else
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
    }

    /**
     * Stores this response's acknowledgement code in codigoVerificacion. On success it shows the
     * code-sent alert, and the alert's dismissal opens the code pane.
     */
    override fun retriveValidateNumber(validateNumberResponse: ValidateNumberResponse?) {
        hideLoading()
        if (validateNumberResponse!!.validaNumeroRespuesta != null) {

            val code =
                validateNumberResponse.validaNumeroRespuesta!!.acknowledgementCode
            codigoVerificacion = code
            val description =
                validateNumberResponse.validaNumeroRespuesta!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            if (validateNumberResponse.validaNumeroRespuesta!!.acknowledgementIndicator == "SUCCESS") {
                alertaEnvioCodigo()
            } else {
                Tools.mensajeInformativoAlert(this, message, true)
            }
        } else
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
    }

    /**
     * Stores the acknowledgement code in codigoVerificacion before checking the indicator.
     */
    override fun retriveValidatePersonalVerificationQuestions(registroValidateResponseAdapter: RegistroValidateResponseAdapter?) {
        hideLoading()
        if (registroValidateResponseAdapter!!.createNewRegisterResponse != null) {
            codigoVerificacion =
                registroValidateResponseAdapter.createNewRegisterResponse!!.acknowledgementCode
            val description =
                registroValidateResponseAdapter.createNewRegisterResponse!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(
                codigoVerificacion,
                description,
                this,
                generalConfiguration
            )
            if (registroValidateResponseAdapter.createNewRegisterResponse!!.acknowledgementIndicator == "SUCCESS") {
                // On success, lobs "2" and "3" go from the code pane to the password pane as 4.0.
                // Back from there returns to the code pane.
                if (lob == "2" || lob == "3") {
                    indicadorVentanaActiva = 4.0
                    binding.rllValidarId.visibility = View.GONE
                    binding.rllIngresaContrasenaId.visibility = View.VISIBLE
                }
            } else {
                // On failure the error is shown, reported as an invalid token, and the boxes are
                // cleared for a new try.
                Tools.mensajeInformativoAlert(this, message, true)
                AnalyticsAdobe.getInstance(this)
                    .getStateTokenInvalidoModal(false)
                cleanCodeFields()
            }
        } else {
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }

    /**
     * The last step of lob "2": only a successful association shows the success dialog and its
     * save-and-close path.
     */
    override fun validaAssociatedAccount(associateAccountRes: AssociateAccountRes?) {
        hideLoading()
        if (associateAccountRes!!.associateOrDisassociateAccountResponse != null) {
            val code =
                associateAccountRes.associateOrDisassociateAccountResponse!!.acknowledgementCode
            val description =
                associateAccountRes.associateOrDisassociateAccountResponse!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            if (associateAccountRes.associateOrDisassociateAccountResponse!!.acknowledgementIndicator == "SUCCESS") {
                alertRegistroExitoso()
            } else {
                Tools.mensajeInformativoAlert(this, message, true)
            }
        } else {
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }

    /**
     * The number must be associated before the indicator is checked. If it is not associated,
     * newRegisterFailVerify is shown whatever the indicator says.
     */
    override fun retriveVerifyAssociationToUserIdResponse(verifyAssociationToUserIdResponse: VerifyAssociationToUserIdResponse?) {
        hideLoading()
        if (verifyAssociationToUserIdResponse!!.verifyAssociationToUserIdResponseBody != null) {

            val code =
                verifyAssociationToUserIdResponse.verifyAssociationToUserIdResponseBody!!.acknowledgementCode
            val description =
                verifyAssociationToUserIdResponse.verifyAssociationToUserIdResponseBody!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            if (verifyAssociationToUserIdResponse.verifyAssociationToUserIdResponseBody!!.isAssociated) {
                if (verifyAssociationToUserIdResponse.verifyAssociationToUserIdResponseBody!!.acknowledgementIndicator == "SUCCESS") {
                    val pinMessageRules = generalConfiguration.pinMessageRules
                    // The configuration decides whether the number is masked, and Tools.maskNumber
                    // gets the configured count of characters to leave unmasked. lob "2" always
                    // shows it unmasked in listenerSiguiente.
                    binding.txvNumeroPospagoMixto.text = if (pinMessageRules.showMaskedPhoneNumber) {
                        Tools.maskNumber(
                            numeroMovil,
                            pinMessageRules.unmaskedCharactersForPhone
                        )
                    } else {
                        numeroMovil
                    }
                    indicadorVentanaActiva = 2.1
                    binding.rllIngresaTelefonoId.visibility = View.GONE
                    binding.rllMuestraNumero.visibility = View.VISIBLE
                    AnalyticsAdobe.getInstance(this)
                        .getStateRegistraMuestraNumero()
                } else {
                    Tools.mensajeInformativoAlert(this, message, true)
                }
            } else {
                Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("newRegisterFailVerify"), true)
            }
        } else {
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }

    /**
     * Stores the three profile name parts on success, whatever the lob. Only lobs "1" and "3" also
     * fill the fields and change the pane.
     */
    override fun retrieveProfileInformationResponse(retrieveProfileInformationResponse: RetrieveProfileInformationResponse?) {
        hideLoading()
        if (retrieveProfileInformationResponse!!.retrieveInformationResponse != null) {
            val code =
                retrieveProfileInformationResponse.retrieveInformationResponse!!.acknowledgementCode
            val description =
                retrieveProfileInformationResponse.retrieveInformationResponse!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            if (retrieveProfileInformationResponse.retrieveInformationResponse!!.acknowledgementIndicator == "SUCCESS") {
                nombreUPI =
                    retrieveProfileInformationResponse.retrieveInformationResponse!!.personalDetailsInformationMiPerfil.accountUserFirstName
                apellidoPaternoUPI =
                    retrieveProfileInformationResponse.retrieveInformationResponse!!.personalDetailsInformationMiPerfil.accountUserLastName
                apellidoMaternoUPI =
                    retrieveProfileInformationResponse.retrieveInformationResponse!!.personalDetailsInformationMiPerfil.accountUserSecondLastName

                // lob "1" moves from the second pane to the password pane as 3.0, with names and
                // email filled in. lob "3" moves from the code pane as 4.0.
                if (lob == "1") {
                    indicadorVentanaActiva = 3.0
                    binding.rllIngresaContrasenaId.visibility = View.VISIBLE
                    AnalyticsAdobe.getInstance(this)
                        .getStateCompletaRegistro(false)
                    binding.rllIngresaTelefonoId.visibility = View.GONE
                    binding.edtNameP4.setText(nombreUPI)
                    binding.edtApellidoPaterno.setText(apellidoPaternoUPI)
                    binding.edtApellidoMaterno.setText(apellidoMaternoUPI)
                    binding.edtMailFijop4.setText(email)
                } else if (lob == "3") {
                    binding.edtNameP4.setText(nombreUPI)
                    binding.edtApellidoPaterno.setText(apellidoPaternoUPI)
                    binding.edtApellidoMaterno.setText(apellidoMaternoUPI)
                    indicadorVentanaActiva = 4.0
                    binding.rllValidarId.visibility = View.GONE
                    binding.rllIngresaContrasenaId.visibility = View.VISIBLE
                    AnalyticsAdobe.getInstance(this)
                        .getStateCompletaRegistro(false)
                }

            } else {
                Tools.mensajeInformativoAlert(this, message, true)
            }
        } else {
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }

    /**
     * Each step undoes its own forward move. 2.0 returns to the ID pane, 2.1 to the phone input,
     * and 4.0 to the code pane.
     */
    private fun validaBack() {
        when (indicadorVentanaActiva) {
            1.0 -> {
                this.finish()
            }
            2.0 -> {
                indicadorVentanaActiva = 1.0
                binding.llyRegisterInputData.visibility = View.VISIBLE
                AnalyticsAdobe.getInstance(this).getStateRegistroIngresarRut()
                binding.rllIngresaTelefonoId.visibility = View.GONE
            }
            2.1 -> {
                indicadorVentanaActiva = 2.0
                binding.rllIngresaTelefonoId.visibility = View.VISIBLE
                AnalyticsAdobe.getInstance(this).getStateRegistraTuCuentaMovil()
                binding.rllMuestraNumero.visibility = View.GONE
            }
            // Step 3.0 means the code pane when isPospagoPrepago is set, and the lob "1" password
            // pane otherwise. Each case hides both of those panes and reopens the pane that led to
            // it.
            3.0 -> {
                // The flag is cleared here. A later 3.0 reached through retriveValidateRUT then
                // takes the other case.
                if (isPospagoPrepago){
                    isPospagoPrepago = false
                    indicadorVentanaActiva = 2.1
                    binding.rllMuestraNumero.visibility = View.VISIBLE
                    AnalyticsAdobe.getInstance(this).getStateRegistraMuestraNumero()
                    binding.rllValidarId.visibility = View.GONE
                    binding.rllIngresaContrasenaId.visibility = View.GONE
                }else{
                    indicadorVentanaActiva = 2.0
                    AnalyticsAdobe.getInstance(this).getStateRegistraTuCuentaMovil()
                    binding.rllIngresaTelefonoId.visibility = View.VISIBLE
                    binding.rllValidarId.visibility = View.GONE
                    binding.rllIngresaContrasenaId.visibility = View.GONE
                }
            }
            4.0 -> {
                indicadorVentanaActiva = 3.0
                binding.rllValidarId.visibility = View.VISIBLE
                binding.rllIngresaContrasenaId.visibility = View.GONE
            }
            else -> {
                indicadorVentanaActiva = 1.0
                binding.rllIngresaContrasenaId.visibility = View.GONE
                binding.llyRegisterInputData.visibility = View.VISIBLE
                AnalyticsAdobe.getInstance(this).getStateRegistroIngresarRut()
            }
        }
    }

    override fun onDestroy(){
        super.onDestroy()
        finish()
    }
    /**
     * Fills the first pane's texts. The terms phrase is wrapped in a font tag and joined to the
     * translated text before and after it with spaces, so Html.fromHtml shows it in its own
     * colour.
     */
    private fun setFlowHome(){
        binding.lblNewRegisterTitle.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.lblNewRegisterDescStep1.text = Tools.lstTextTranslate["newRegisterDescriptionStep1"]
        binding.tilNewRegisterUser.hint = Tools.lstTextTranslate["newRegisterUserProfileId"]
        binding.lblNewRegisterInputUser.text = Tools.lstTextTranslate["newRegisterSubStep1"]
        binding.btnNewRegisterConfirm.text = Tools.lstTextTranslate["nextBtn"]
        binding.lblNewRegisterFirstTyC.text = Html.fromHtml(Tools.lstTextTranslate["newRegisterTyC_First"] +
        " <font color='#1097af'>${Tools.lstTextTranslate["termsAndConditions"]}</font> " +
        Tools.lstTextTranslate["newRegisterTyC_Final"])
    }
    /**
     * Sets the lob "2" screens. The second pane shows only the mobile input and no terms row, the
     * code pane four boxes, and the password pane editable names and an optional email, with no
     * mobile field.
     */
    private fun setFlowPrepago(){

        binding.txvRegistroId.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvIngresaDatosId.text = Tools.lstTextTranslate["registerPrepaid"]

        binding.lnlNumeroMovilId.visibility = View.VISIBLE
        binding.lnlIngresaRutPospago.visibility = View.GONE
        binding.lnlTxvRequerimientos.visibility = View.GONE
        binding.lnlNumSerieFijo.visibility = View.GONE
        binding.lnlMailFijo.visibility = View.GONE
        binding.tilIngresaMovil.hint = Tools.lstTextTranslate["registerPrepaidNumber"]
        binding.txvNumberPhone.text = "($phoneCountry)"

        binding.rllTerminosCondicionesP2.visibility = View.GONE
        binding.btnSiguienteId.text = Tools.lstTextTranslate["nextBtn"]

        //TXT Validar
        binding.txvHeaderPospagoMixto.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvDescripcionPospagoMixto.text = Tools.lstTextTranslate["confirmPrepaid"]
        binding.btnEnviarCodigoPospagoMixto.text = Tools.lstTextTranslate["sendBtn"]

        // Boxes 5 and 6 are hidden, leaving the four boxes that validaGetTempPassword reads.
        binding.edtCodigo5Id.visibility = View.GONE
        binding.edtCodigo6Id.visibility = View.GONE

        //Validar codigo
        binding.txvHeaderVerificarCodigo.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvIngresaCodigo.text = Tools.lstTextTranslate["newRegisterpinValidation"]
        binding.txvCampoObligatorioPinId.text = Tools.lstTextTranslate["emptyField"]
        binding.textPreguntaId.text = Tools.lstTextTranslate["newRegisterpinValidationResendText"]
        binding.btnVolverEnviarCodigoId.text = Tools.lstTextTranslate["resendPin"]
        binding.btnValidarCodigoRegistroId.text = Tools.lstTextTranslate["validateBtn"]

        //IngresaTuContraseña
        binding.lnlNameP4.visibility = View.VISIBLE
        binding.lnlMailFijop4.visibility = View.VISIBLE
        binding.lnlNumeroMovilP4.visibility = View.GONE
        binding.lnlMailPospago.visibility = View.GONE
        binding.lnlApellitoPaterno.visibility = View.VISIBLE
        binding.lnlApellitoMaterno.visibility = View.VISIBLE
        binding.txvHearderSetPass.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.textoIngresaNuevaPasswordId.text = Tools.lstTextTranslate["newRegisterLastStepDescription"]

        binding.tilNameP4.hint = Tools.lstTextTranslate["name"]
        binding.tilApellidoPaterno.hint = Tools.lstTextTranslate["apePaterno"]
        binding.tilApellidoMaterno.hint = Tools.lstTextTranslate["apeMaterno"]
        binding.tilMailFijop4.hint = Tools.lstTextTranslate["email"]
        binding.tilPasswordId.hint = Tools.lstTextTranslate["newRegisterPassword"]
        binding.tilConfirmaPasswordId.hint = Tools.lstTextTranslate["newRegisterConfirmPassword"]

        // Only this flow leaves the name fields editable. setFlowPospago and setFlowFijo disable
        // them.
        binding.edtNameP4.isEnabled = true
        binding.edtApellidoPaterno.isEnabled = true
        binding.edtApellidoMaterno.isEnabled = true
        setTextSetPasswordTerms()

        binding.btnIngresarId.text = Tools.lstTextTranslate["nextBtn"]
    }

    // Sets up the screens of the postpaid registration flow: fills in titles, hints and
    // button labels from the translated text list and sets which layouts are shown.
    private fun setFlowPospago() {
        binding.txvRegistroId.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvIngresaDatosId.text = Tools.lstTextTranslate["newRegisterPrepaidStep1"]
        binding.lnlIngresaRutPospago.visibility = View.VISIBLE
        binding.lnlNumeroMovilId.visibility = View.VISIBLE
        binding.lnlTxvRequerimientos.visibility = View.VISIBLE
        binding.lnlNumSerieFijo.visibility = View.GONE
        binding.lnlMailFijo.visibility = View.GONE
        binding.tilIngresaRutPospago.hint = Tools.lstTextTranslate["newRegisterUserProfileId"]
        binding.tilIngresaMovil.hint = Tools.lstTextTranslate["registerPrepaidNumber"]
        binding.txvImpotante.text = Tools.lstTextTranslate["newRegisterPrepaidWarning1"]
        binding.txvR1.text = Tools.lstTextTranslate["newRegisterPrepaidWarning2"]
        binding.txvR2.text = Tools.lstTextTranslate["newRegisterPrepaidWarning3"]
        binding.txvR3.text = Tools.lstTextTranslate["newRegisterPrepaidWarning4"]
        binding.txvNumberPhone.text = "(${phoneCountry})"
        binding.rllTerminosCondicionesP2.visibility = View.GONE
        binding.btnSiguienteId.text = Tools.lstTextTranslate["nextBtn"]

        // The ID copied from the first pane is shown disabled here.
        Tools.setEnableEditText(binding.edtIngresaRutPospago, false)
        //header2
        binding.txvHeaderPospagoMixto.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvDescripcionPospagoMixto.text = Tools.lstTextTranslate["confirmPrepaid"]
        binding.btnEnviarCodigoPospagoMixto.text = Tools.lstTextTranslate["sendBtn"]
        // Same four-box code entry as the prepaid flow.
        binding.edtCodigo5Id.visibility = View.GONE
        binding.edtCodigo6Id.visibility = View.GONE

        //Header3
        binding.txvHeaderVerificarCodigo.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvIngresaCodigo.text = Tools.lstTextTranslate["newRegisterpinValidation"]
        binding.txvCampoObligatorioPinId.text = Tools.lstTextTranslate["emptyField"]
        binding.textPreguntaId.text = Tools.lstTextTranslate["newRegisterpinValidationResendText"]
        binding.btnVolverEnviarCodigoId.text = Tools.lstTextTranslate["resendPin"]
        binding.btnValidarCodigoRegistroId.text = Tools.lstTextTranslate["validateBtn"]
        binding.lnlNumeroMovilP4.visibility = View.GONE
        binding.lnlMailPospago.visibility = View.GONE
        //5
        binding.txvHearderSetPass.text = Tools.lstTextTranslate["newRegisterLastStepTitle"]
        binding.textoIngresaNuevaPasswordId.text =
            Tools.lstTextTranslate["newRegisterLastStepDescription"]
        binding.tilPasswordId.hint = Tools.lstTextTranslate["newRegisterPassword"]
        binding.tilConfirmaPasswordId.hint = Tools.lstTextTranslate["newRegisterConfirmPassword"]
        setTextSetPasswordTerms()

        binding.lnlNameP4.visibility = View.VISIBLE
        binding.lnlMailFijop4.visibility = View.VISIBLE
        binding.lnlApellitoPaterno.visibility = View.VISIBLE
        binding.lnlApellitoMaterno.visibility = View.VISIBLE
        binding.tilNameP4.hint = Tools.lstTextTranslate["name"]
        binding.tilApellidoPaterno.hint = Tools.lstTextTranslate["apePaterno"]
        binding.tilApellidoMaterno.hint = Tools.lstTextTranslate["apeMaterno"]
        binding.tilMailFijop4.hint = Tools.lstTextTranslate["email"]
        // Names are read-only in this flow. checkPasswordPospago sends their current text
        // unchanged.
        binding.edtNameP4.isEnabled = false
        binding.edtApellidoPaterno.isEnabled = false
        binding.edtApellidoMaterno.isEnabled = false
        binding.btnIngresarId.text = Tools.lstTextTranslate["newRegisterSaveChanges"]
    }

    /**
     * Sets the lob "1" screens. The second pane asks for serial and email, and its own terms
     * checkbox gates the button. The password pane also shows a mobile input, which updatePassword
     * reads into numeroMovil.
     */
    private fun setFlowFijo() {
        binding.txvRegistroId.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvIngresaDatosId.text = Tools.lstTextTranslate["newRegisterFixedStep1"]

        binding.lnlIngresaRutPospago.visibility = View.VISIBLE
        // The ID is shown but disabled. listenerSiguiente still reads rut from this field.
        Tools.setEnableEditText(binding.edtIngresaRutPospago, false)

        binding.lnlNumeroMovilId.visibility = View.GONE
        binding.lnlTxvRequerimientos.visibility = View.GONE

        //numero serie
        binding.lnlNumSerieFijo.visibility = View.VISIBLE

        //mail
        binding.lnlMailFijo.visibility = View.VISIBLE

        binding.tilIngresaRutPospago.hint = Tools.lstTextTranslate["newRegisterUserProfileId"]
        binding.tilNumSerieFijo.hint = Tools.lstTextTranslate["newRegisterSerialNumber"]
        binding.tilMailFijo.hint = Tools.lstTextTranslate["email"]

        // Only this flow shows the second terms row, so btnSiguienteId is enabled only through
        // listenerPresionaTerminosCondicionesP2.
        binding.rllTerminosCondicionesP2.visibility = View.VISIBLE
        binding.txvTerminosCondicionesP2.text = Html.fromHtml(
            (Tools.lstTextTranslate["newRegisterTyC_First"]
                    + " <font color='#1097af'>"
                    + Tools.lstTextTranslate["termsAndConditions"]
                    + "</font> "
                    + Tools.lstTextTranslate["newRegisterTyC_Final"])
        )

        binding.btnSiguienteId.text = Tools.lstTextTranslate["nextBtn"]

        // Attaches the serial-number help dialog to the question icon.
        tooltipNumSerie()

        binding.edtCodigo5Id.visibility = View.GONE
        binding.edtCodigo6Id.visibility = View.GONE
        binding.lnlMailPospago.visibility = View.GONE

        binding.txvHearderSetPass.text = Tools.lstTextTranslate["newRegisterLastStepTitle"]
        binding.textoIngresaNuevaPasswordId.text = Tools.lstTextTranslate["newRegisterLastStepDescription"]

        binding.tilPasswordId.hint = Tools.lstTextTranslate["newRegisterPassword"]
        binding.tilConfirmaPasswordId.hint = Tools.lstTextTranslate["newRegisterConfirmPassword"]

        setTextSetPasswordTerms()

        binding.lnlNameP4.visibility = View.VISIBLE
        binding.lnlApellitoPaterno.visibility = View.VISIBLE
        binding.lnlApellitoMaterno.visibility = View.VISIBLE
        binding.tilMailFijop4.visibility = View.VISIBLE
        binding.lnlNumeroMovilP4.visibility = View.VISIBLE

        binding.tilNameP4.hint = Tools.lstTextTranslate["name"]
        binding.tilApellidoPaterno.hint = Tools.lstTextTranslate["apePaterno"]
        binding.tilApellidoMaterno.hint = Tools.lstTextTranslate["apeMaterno"]
        binding.tilMailFijop4.hint = Tools.lstTextTranslate["email"]

        binding.edtNameP4.isEnabled = false
        binding.edtApellidoPaterno.isEnabled = false
        binding.edtApellidoMaterno.isEnabled = false
        // The email was copied from the second pane, so here it is shown but cannot be edited.
        binding.edtMailFijop4.isEnabled = false

        binding.txvNumberPhoneP4.text = "($phoneCountry)"
        binding.tilIngresaMovilP4.hint = Tools.lstTextTranslate["registerPrepaidNumber"]
        binding.btnIngresarId.text = Tools.lstTextTranslate["nextBtn"]


    }

    /**
     * Rule texts for the password pane, set the same way by all three flows.
     */
    private fun setTextSetPasswordTerms() {
        binding.txvAlerta1Id.text = Tools.lstTextTranslate["passwordMustHave"]
        binding.txvAlerta2Id.text = Tools.lstTextTranslate["passwordRule1"]
        binding.txvAlerta3Id.text = Tools.lstTextTranslate["passwordRule2"]
        binding.txvAlerta4Id.text = Tools.lstTextTranslate["passwordRule3"]
    }

    /**
     * The local binding shadows the activity's field and holds only the action bar layout. The
     * return arrow is wired through the instrumentation helper before the configuration loads, so
     * it can close the screen from step 1.0 even while loading.
     */
    private fun invokeActionBar(title: String?) {
        val bar: ActionBar? = supportActionBar
        val binding = CustomActivityBaseReturnBinding.inflate(layoutInflater)
        bar?.apply {
            setDisplayShowCustomEnabled(true)
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            // The bar hosts the view in a Toolbar, which turns these into its own layout params;
            // params set on the view after it is added would break the Toolbar's measuring.
            setCustomView(binding.root, ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            ))
        }
        // Sets the title on the custom bar's text view.
        binding.actionBarText.text = title
        InstrumentationCallbacks.setOnClickListenerCalled(binding.actionBarReturn) { validaBack() }
    }

    /**
     * Required by the presenter's View interface. Nothing happens on this screen when it is
     * called.
     */
    override fun showInputUserError() {

    }

    // The terms dialog needs nothing done when it closes.
    private fun handleTermsConditions(conditions: AlertBuilderTermsConditions?) {
    }

    /** Editing the RUT keeps the confirm button enabled only while the terms box is checked. */
    private class NewUserTextWatcher(private val activity: RegisterVCKT) : TextWatcher {
        /**
         * Only afterTextChanged acts, once per edit.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(e: Editable?) {
            activity.binding.btnNewRegisterConfirm.isEnabled = activity.isCheckedTerms
        }
    }

    /**
     * Typing in a code box moves the focus to the next box and clearing it moves it back, so the
     * code can be typed or erased in one pass. The first box has no previous box.
     */
    private open class CodigoTextWatcher(private val next: EditText, private val previous: EditText?) : TextWatcher {
        /**
         * Only onTextChanged acts, so focus moves as soon as a character lands in or leaves the
         * box.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!s.isNullOrEmpty()) next.requestFocus() else previous?.requestFocus()
        }
        override fun afterTextChanged(e: Editable?) {}
    }

    /**
     * Each subclass passes the next and previous box. Box 1 has no previous box, and box 5 moves
     * forward to box 6.
     */
    private class CodigoTextWatcher1(a: RegisterVCKT) : CodigoTextWatcher(a.binding.edtCodigo2Id, null)
    private class CodigoTextWatcher2(a: RegisterVCKT) : CodigoTextWatcher(a.binding.edtCodigo3Id, a.binding.edtCodigo1Id)
    private class CodigoTextWatcher3(a: RegisterVCKT) : CodigoTextWatcher(a.binding.edtCodigo4Id, a.binding.edtCodigo2Id)
    private class CodigoTextWatcher4(a: RegisterVCKT) : CodigoTextWatcher(a.binding.edtCodigo5Id, a.binding.edtCodigo3Id)
    private class CodigoTextWatcher5(a: RegisterVCKT) : CodigoTextWatcher(a.binding.edtCodigo6Id, a.binding.edtCodigo4Id)
}
