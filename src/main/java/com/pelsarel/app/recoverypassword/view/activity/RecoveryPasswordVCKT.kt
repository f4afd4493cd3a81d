/*
 * Runs a three-step password recovery inside one activity. The steps are an ID entry panel, a
 * four-field code panel and a new-password panel, and only one is visible at a time. Button
 * handlers check the input, store it in fields (rut, securityCode, newPassword) and call
 * executeServices, which builds a JSON request for the chosen Operations value and hands it to
 * RecoveryPasswordPresenter. The presenter answers through the View callbacks overridden below,
 * and those switch panels or show error dialogs. The success path is GetTempPassword,
 * RetrieveProfileInformation, ValidateTempPassword, then UpdatePassword, after which the saved
 * profile becomes the session user and HomeVC opens. All of this needs generalConfiguration, which
 * initView loads asynchronously before attaching any listener.
 */
package com.pelsarel.app.recoverypassword.view.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Browser
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.adobe.marketing.mobile.MobileCore
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.database.room.DataBaseRoom
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.recoverypassword.R
import com.pelsarel.app.recoverypassword.databinding.ActivityRecoveryPasswordBinding
import com.pelsarel.app.services.presenter.RecoveryPasswordPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse
import com.pelsarel.app.utils.domain.modelo.recuperarPassword.response.GetTempPasswordResponse
import com.pelsarel.app.utils.domain.modelo.recuperarPassword.response.UpdatePasswordResponse
import com.pelsarel.app.utils.domain.modelo.recuperarPassword.response.ValidateTempPasswordResponse
import com.pelsarel.app.utils.model.AlertBuilderDTO
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.model.configuracion.UserProfileIdConfig
import com.pelsarel.app.utils.view.activity.BaseActivity
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.WebViewConstruct
import com.google.gson.Gson

import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Objects

class RecoveryPasswordVCKT : BaseActivity(), RecoveryPasswordPresenter.View{

    private lateinit var binding: ActivityRecoveryPasswordBinding
    /**
     * Index of the visible panel: 1 is lnlEnterRut, 2 is rllValidateCode, 3 is
     * rllChangePasswordScrn3. validateBack reads it to decide how far to step back, and each panel
     * switch below updates it.
     */
    private var indicadorVentanaActiva = 1
    /**
     * Null until the first showLoading, which creates the dialog and then reuses it for every
     * later request.
     */
    private var progressDialog : ProgressDialog? = null
    /**
     * Joined from the four code fields by onClickValidatePassword and sent by the
     * ValidateTempPassword request.
     */
    private var securityCode = ""
    /**
     * Set only after both password entries match and pass the password rule check, just before
     * UpdatePassword is sent.
     */
    private var newPassword = ""
    /**
     * Text derived from the last acknowledgement code and description. getTempPassword shows it on
     * failure, and updatePassword shows it as the success dialog body.
     */
    private var message = ""
    /**
     * Written only when GetTempPassword runs. The resend, validate, update and profile requests
     * all reuse this value, and it is saved to preferences once the update succeeds.
     */
    private var rut = ""
    /**
     * Rebuilt on every validate click, so digits from an earlier attempt never carry over.
     */
    private lateinit var appendSecurityCode : StringBuilder
    /**
     * lateinit, so reading it before the deserialization callback assigns it throws
     * UninitializedPropertyAccessException. Every click listener is attached inside that callback,
     * after the assignment.
     */
    private lateinit var generalConfiguration : GeneralConfiguration
    /**
     * Assigned only by showUserData on a SUCCESS acknowledgement. The success dismiss handler in
     * updatePassword reads it, so the profile step must have succeeded earlier in the same flow.
     */
    private lateinit var rpi : RetrieveProfileInformationResponse
    /**
     * Copied from generalConfiguration.country. Its min, max, separador and msgError drive how the
     * ID field is filtered and validated.
     */
    private lateinit var userProfileIdConfig: UserProfileIdConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // View binding inflates the layout that holds all three panels. The remaining setup waits
        // for the configuration in initView.
        binding = ActivityRecoveryPasswordBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        initView()
    }

    private fun initView() {
        // The configuration object stored under "objeto_configuracion" is deserialized in the
        // background on AsyncTask.SERIAL_EXECUTOR, so it queues behind other tasks on that
        // executor. Only onResponse finishes the screen setup, and onFail closes the activity
        // after a generic alert.
        DeserializeAsync(this, "objeto_configuracion", object :  DeserializeCallback {
            override fun onResponse(result: Any?) {
                // requireNonNull throws if the result is null, and the cast throws if it is of
                // another type, so setup never goes on with a missing configuration.
                generalConfiguration = Objects.requireNonNull(result) as GeneralConfiguration
                // The !! throws if "header_password" is absent from the translation map.
                invokeActionBar(Tools.lstTextTranslate["header_password"]!!)
                // The property is read only for whatever its getter does, and the value is
                // discarded. The same pattern appears at every AnalyticsAdobe line below.
                AnalyticsAdobe.getInstance(this@RecoveryPasswordVCKT).stateRecuperarContrasenaReinicioContrasena
                textTranslate()

                // Each button is routed to its handler by a method reference. The wiring happens
                // only here, after generalConfiguration and userProfileIdConfig exist.
                binding.txvTermsScrn1.setOnClickListener(::onClickTermnsConditions)
                binding.btnNextScrn1.setOnClickListener(::onClickInputRut)
                binding.btnResendCodeScrn2.setOnClickListener(::onClickSendCode)
                binding.btnSendCodeScrn2.setOnClickListener(::onClickValidatePassword)
                binding.btnConfirmScrn3.setOnClickListener(::onClickUpdatePassword)
                binding.edtRutScrn1.clearFocus()

                userProfileIdConfig = generalConfiguration.country.userProfileIdConfig

                // Caps the new-password field at the configured maximum length. The value is
                // converted with toInt before use.
                Tools.setPasswordLengthFilter(binding.edtEnterPasswordScrn3, generalConfiguration.fieldsRules.passwordRules.passwordMaxLength.toInt())

                // Length limit, upper case and rejection of the separator character
                val filters = arrayOf(
                    InputFilter.LengthFilter(userProfileIdConfig.max),
                    InputFilter.AllCaps(),
                    InputFilter { source, _, _, _, _, _ ->
                        if(source != null && userProfileIdConfig.separador.contains(""+source)) {
                            // Returning "" drops the inserted text, while returning null keeps it
                            // unchanged. The test asks whether separador contains the whole
                            // inserted chunk: with separador "-", typing "-" is dropped, but
                            // pasting "12-3" is kept because "12-3" is not contained in "-".
                            return@InputFilter ""
                        }
                        null
                    }
                )
                // Assigning the array replaces any filters already on the field. Android applies
                // them in order: length first, then upper case, then the separator check.
                binding.edtRutScrn1.filters = filters

                // Next starts disabled, and only checking the terms box enables it.
                binding.btnNextScrn1.isEnabled = false
                binding.btnConfirmScrn3.isEnabled = true

                listenerFields()
            }

            override fun onFail(error: String?) {
                Tools.msjInfoAlertFinishActivity(
                    this@RecoveryPasswordVCKT,
                    Tools.lstTextTranslate["genericError"],
                    true
                )
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    private fun listenerFields() {
        binding.edtRutScrn1.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the ID error, so a stale message never sits over corrected
                // input.
                binding.tilRutScrn1.error = null
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // The checkbox is the only control that enables Next on the first panel.
        binding.chbTermsScrn1.setOnCheckedChangeListener { _, isChecked -> onCheckedChangedTermnsConditions(isChecked) }

        // Runs on both focus gain and focus loss, stripping every separador occurrence and
        // rewriting the text. Rewriting fires the watcher above, which also clears the error.
        binding.edtRutScrn1.setOnFocusChangeListener { _, _ -> binding.edtRutScrn1.setText(binding.edtRutScrn1.text.toString().replace(userProfileIdConfig.separador,"")) }

        binding.edtCode1.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing in a code field moves focus to the next one. Deleting does not move back,
                // and edtCode4 has no watcher because it is the last field.
                if (s!!.isNotEmpty())
                    binding.edtCode2.requestFocus()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.edtCode2.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty())
                    binding.edtCode3.requestFocus()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.edtCode3.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty())
                    binding.edtCode4.requestFocus()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // Click Event
    private fun onClickTermnsConditions(view: View) {
        // Shows the terms dialog, with a callback that does nothing.
        Tools.showTermsConditions(
            this,
            Operations.AlertTermsAndConditions,
            false,
            generalConfiguration
        ) {}
    }
    /**
     * Swaps the button style along with its enabled state, so the look always matches whether the
     * button can be pressed.
     */
    private fun onCheckedChangedTermnsConditions(isCheck : Boolean) {
        if (isCheck) {
            binding.btnNextScrn1.setTextAppearance(this, R.style.ButtonRedTransparent)
            binding.btnNextScrn1.isEnabled = true
        } else {
            binding.btnNextScrn1.setTextAppearance(this, R.style.ButtonRedTransparentDesactivado)
            binding.btnNextScrn1.isEnabled = false
        }
    }
    private fun onClickInputRut(view:View){
        // The two validators run before the checks below because they may set tilRutScrn1.error,
        // which the second branch reads.
        Tools.hideKeyboard(this)
        Tools.validaTextChangedRut(binding.edtRutScrn1, userProfileIdConfig.min, userProfileIdConfig.max)
        Tools.validateUserProfileID(
            binding.tilRutScrn1,
            binding.edtRutScrn1,
            userProfileIdConfig.msgError,
            this,
            generalConfiguration
        )
        AnalyticsAdobe.getInstance(this).actionRecuperarContrasenaReinicioContrasenaContinuar

        // An empty field gets the emptyField error and nothing is sent.
        if (binding.edtRutScrn1.text.toString().isEmpty())
            binding.tilRutScrn1.error = Tools.lstTextTranslate["emptyField"]

        else if (userProfileIdConfig.msgError == "${binding.tilRutScrn1.error}") return
        else if (binding.btnNextScrn1.isEnabled) {
            binding.tilRutScrn1.error = null
            binding.btnNextScrn1.isEnabled = false
            executeServices(Operations.GetTempPassword)
        }

    }
    /**
     * Clears the code fields and sends the stored rut again without reading the ID field.
     * hideLoading can run here because this panel only appears after executeServices has created
     * the dialog.
     */
    private fun onClickSendCode(view: View) {
        Tools.hideKeyboard(this)
        AnalyticsAdobe.getInstance(this).actionRecuperarContrasenaCodigoSeguridadValidacionReenviarCodigo
        cleanCodeFields()
        hideLoading()
        executeServices(Operations.GetTempPasswordResend)
    }
    /**
     * For example, fields "1", "2", "3" and "4" give securityCode "1234". If any field is empty,
     * the error label appears and nothing is sent.
     */
    private fun onClickValidatePassword(view: View) {
        Tools.hideKeyboard(this)
        AnalyticsAdobe.getInstance(this).actionRecuperarContrasenaCodigoSeguridadValidacionValidar
        appendSecurityCode = StringBuilder()

        if(!TextUtils.isEmpty(binding.edtCode1.text)&&
           !TextUtils.isEmpty(binding.edtCode2.text)&&
           !TextUtils.isEmpty(binding.edtCode3.text)&&
           !TextUtils.isEmpty(binding.edtCode4.text)){

            binding.txvSetErrorScrn2.visibility = View.GONE
            appendSecurityCode.append(binding.edtCode1.text.toString())
            appendSecurityCode.append(binding.edtCode2.text.toString())
            appendSecurityCode.append(binding.edtCode3.text.toString())
            appendSecurityCode.append(binding.edtCode4.text.toString())
            securityCode = appendSecurityCode.toString()
            // Validate stays disabled until validateTempPassword enables it in either outcome,
            // which blocks duplicate requests.
            binding.btnSendCodeScrn2.isEnabled = false
            executeServices(Operations.ValidateTempPassword)

        }else{
            binding.txvSetErrorScrn2.visibility = View.VISIBLE
        }
    }
    private fun onClickUpdatePassword(view: View) {
        Tools.hideKeyboard(this)
        AnalyticsAdobe.getInstance(this).actionRecuperarContrasenaNuevaContrasenaIngresar
        // Validation of the first-panel ID field is run again here, but nothing in this method
        // reads its result.
        Tools.validateUserProfileID(
            binding.tilRutScrn1,
            binding.edtRutScrn1,
            userProfileIdConfig.msgError,
            this,
            generalConfiguration
        )

        // Only the first empty field gets an error, so an empty first entry hides an empty
        // confirmation until the next tap.
        when {
            TextUtils.isEmpty(binding.edtEnterPasswordScrn3.text) -> binding.tilEnterPasswordScrn3.error = Tools.lstTextTranslate["emptyField"]
            TextUtils.isEmpty(binding.edtConfirmPasswordScrn3.text) -> binding.tilConfirmPasswordScrn3.error = Tools.lstTextTranslate["emptyField"]
            else -> {
                binding.tilEnterPasswordScrn3.error = null
                binding.tilConfirmPasswordScrn3.error = null

                // Compares the text of both fields. "Abc123" against "Abc124" leads to
                // passwordSameError, and when they match the password rule check decides. Either
                // failure clears both fields.
                if(("${binding.edtEnterPasswordScrn3.text}") == "${binding.edtConfirmPasswordScrn3.text}") {
                    if(Tools.validaExpresionRegularPassWord("${binding.edtEnterPasswordScrn3.text}", this)) {
                        newPassword = "${binding.edtEnterPasswordScrn3.text}"
                        executeServices(Operations.UpdatePassword)
                    } else {
                        val alertBuilderDTO = AlertBuilderDTO(R.drawable.ic_alerta_error,
                            Tools.lstTextTranslate["passwordRuleError"],
                            null,
                            Operations.CustomAlertSingle)
                        CustomAlertBuilder(this, alertBuilderDTO).show()
                        binding.edtConfirmPasswordScrn3.setText(null)
                        binding.edtEnterPasswordScrn3.setText(null)
                    }
                } else {
                    val alertBuilderDTO = AlertBuilderDTO(R.drawable.ic_alerta_error,
                        Tools.lstTextTranslate["passwordSameError"],
                        null,
                        Operations.CustomAlertSingle)
                    CustomAlertBuilder(this, alertBuilderDTO).show()
                    binding.edtConfirmPasswordScrn3.setText(null)
                    binding.edtEnterPasswordScrn3.setText(null)
                }
            }
        }
    }

    /**
     * Link taps in a TextView send an ACTION_VIEW intent whose Browser.EXTRA_APPLICATION_ID is
     * this app's package. When online, that case opens the terms in WebViewConstruct instead of an
     * external browser. Offline, a view intent shows the error and goes nowhere. Any other intent
     * goes to the default launch.
     */
    override fun startActivity(intent: Intent?) {
        // Intents with no ACTION_VIEW action, such as the HomeVC intent from setUserInformation,
        // leave this false and pass to the default launch.
        var handled = false

        if(TextUtils.equals(intent!!.action, Intent.ACTION_VIEW)) {
            val applicationId = intent.getStringExtra(Browser.EXTRA_APPLICATION_ID)

            if(Tools.isConnectionNetwork(this)) {
                if(TextUtils.equals(applicationContext.packageName, applicationId)) {
                    WebViewConstruct(this).termsCondition()
                    handled = true
                }
            } else {
                // showMessageError uses a safe call on the dialog, so this path works even before
                // any loading dialog has been created.
                showMessageError(GeneralConfigurationAC.loadTextsGlobalConfig().getNoInternetConnectionText())
                handled = true
            }
        }

        if(!handled) {
            super.startActivity(intent)
        }
    }

    /**
     * Only the toolbar home item acts, stepping back like the system back key. The method returns
     * true for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            validateBack()
        }
        return true
    }

    private fun setUserInformation(rpi: Any) {
        // The user entity is built from the profile response, serialized with Gson into
        // preferences under "user_info_entity", and then inserted into Room.
        val userEntity = DatabaseHelper.setUserInformationValues(rpi, Tools.getRoleInfo(null), this)
        val userString = Gson().toJson(userEntity)
        Tools.getUserPreferences().setConfiguration("user_info_entity", userString)

        // The insert runs on the io scheduler, and its callbacks arrive on the main thread.
        DataBaseRoom.getInstance(this).userDao.insertUser(userEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                // The session flags, the login type and the move to HomeVC all happen in
                // onSubscribe. That callback runs as soon as the subscription starts, before the
                // insert finishes, and onComplete adds nothing.
                override fun onSubscribe(d: Disposable) {
                    Tools.setIsValidUser(true, this@RecoveryPasswordVCKT)
                    Tools.getUserPreferences().setConfiguration("SessionValid", true)
                    Tools.setLoginTypPreference(this@RecoveryPasswordVCKT, "rut")
                    startActivity(Intent(this@RecoveryPasswordVCKT, HomeVC::class.java))
                    finish()
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    // If the insert fails, the user is marked invalid and a service error is
                    // shown.
                    Tools.setIsValidUser(false, this@RecoveryPasswordVCKT)
                    User().on_click_error(this@RecoveryPasswordVCKT, Tools.lstTextTranslate["serviceNotRespond"])
                }
            })
    }

    // Execute Method
    private fun validateBack(){
        // Panel 1 resets all three presenter counters and closes the screen. Panel 2 clears the
        // code, resets the first two counters and returns to panel 1. Panel 3 resets only the
        // third counter and returns to panel 2.
        when(indicadorVentanaActiva){
            1 -> {
                RecoveryPasswordPresenter.tryeCounter = 0
                RecoveryPasswordPresenter.tryeCounter2 = 0
                RecoveryPasswordPresenter.tryCounter3 = 0
                finish()
            }
            2 -> {
                cleanCodeFields()
                RecoveryPasswordPresenter.tryeCounter = 0
                RecoveryPasswordPresenter.tryeCounter2 = 0
                indicadorVentanaActiva = 1
                binding.lnlEnterRut.visibility = View.VISIBLE
                binding.rllValidateCode.visibility = View.GONE
            }
            3 -> {
                RecoveryPasswordPresenter.tryCounter3 = 0
                indicadorVentanaActiva = 2
                binding.rllValidateCode.visibility = View.VISIBLE
                binding.rllChangePasswordScrn3.visibility = View.GONE
            }
        }
    }
    private fun cleanCodeFields() {
        binding.edtCode1.setText(null)
        binding.edtCode2.setText(null)
        binding.edtCode3.setText(null)
        binding.edtCode4.setText(null)
        // Refocusing the first field lets the auto-advance chain start again from the beginning.
        binding.edtCode1.requestFocus()
    }
    private fun executeServices(operation: Operations) {
        // Shows the dialog before any request, which guarantees it exists for the later
        // hideLoading calls.
        showLoading()
        // The chosen body is wrapped in square brackets before it reaches the presenter, so the
        // else branch sends "[]".
        val strJsonKT = when(operation){
            Operations.GetTempPassword -> {
                // Only this operation reads the ID field. It removes "-" and masks the value with
                // enmascaraRut, and every other operation reuses the stored rut.
                rut = Tools.enmascaraRut(binding.edtRutScrn1.text.toString().replace("-",""))
                JSONRequestParser.ObtenerJSONGetTempPassword(this, "0", rut)
            }
            Operations.GetTempPasswordResend -> JSONRequestParser.ObtenerJSONGetTempPassword(this, "0", rut)
            Operations.ValidateTempPassword -> JSONRequestParser.ObtenerJSONValidateTempPassword(this, "0", securityCode, rut)
            Operations.UpdatePassword -> JSONRequestParser.ObtenerJSONUpdatePassword(this, "0", rut, newPassword)
            Operations.RetrieveProfileInformation -> JSONRequestParser.obtenerJSONRPI(this,rut)
            else -> ""
        }
        // Start Services
        RecoveryPasswordPresenter(this, operation, "[$strJsonKT]", this).setView(this)
    }

    // Start MVP Implementations
    override fun pantallaRecuperarContrasenaInicial() {
        // Resets to panel 1 and clears the code, but leaves the loading dialog alone.
        // pantallaValidacionContrasena calls this after dismissing the dialog itself.
        indicadorVentanaActiva = 1
        binding.lnlEnterRut.visibility = View.VISIBLE
        binding.rllValidateCode.visibility = View.GONE
        binding.rllChangePasswordScrn3.visibility = View.GONE
        cleanCodeFields()
    }
    override fun pantallaValidacionRut() {
        hideLoading()
        indicadorVentanaActiva = 1
        binding.lnlEnterRut.visibility = View.VISIBLE
        binding.rllValidateCode.visibility = View.GONE
        binding.rllChangePasswordScrn3.visibility = View.GONE
        // Unchecking the terms also disables Next through the checkbox listener, so the user must
        // accept the terms again.
        binding.chbTermsScrn1.isChecked = false
        binding.btnNextScrn1.isEnabled = false
    }
    override fun showUserData(retrieveProfileInformationResponse: RetrieveProfileInformationResponse?) {
        hideLoading()
        if(retrieveProfileInformationResponse != null) {
            // Only a SUCCESS indicator stores the profile and moves on. Any other indicator shows
            // the acknowledgement error, and the screen stays on panel 1.
            if (retrieveProfileInformationResponse.retrieveInformationResponse.acknowledgementIndicator == "SUCCESS") {
                this.rpi = retrieveProfileInformationResponse

                val builder = AlertBuilderDTO(R.drawable.ic_alerta_sms,
                    Tools.lstTextTranslate["pinAlertTitle"],
                    Tools.lstTextTranslate["pinAlert"],
                    Operations.CustomRecoveryPasswordMessageSent)
                // The email and mobile number shown in the dialog come from the first contact
                // method. An empty contactMethods list throws here.
                builder.email = retrieveProfileInformationResponse.retrieveInformationResponse.contactMethods[0].emailContactMethodDetail.emailAddress
                builder.noMovil = retrieveProfileInformationResponse.retrieveInformationResponse.contactMethods[0].mobileContactMethodDetail.mobileNumber

                val customAlertDialog = CustomAlertBuilder(this, builder)
                customAlertDialog.show()
                AnalyticsAdobe.getInstance(this).stateRecuperarContrasenaCodigoSeguridadModal
                // The switch to the code panel waits until the user dismisses the dialog.
                customAlertDialog.setOnDismissListener { _ ->
                    AnalyticsAdobe.getInstance(this).actionRecuperarContrasenaCodigoSeguridadModalCerrar
                    binding.lnlEnterRut.visibility = View.GONE
                    binding.rllValidateCode.visibility = View.VISIBLE
                    indicadorVentanaActiva = 2
                    AnalyticsAdobe.getInstance(this).stateRecuperarContrasenaCodigoSeguridadValidacion
                }
            } else {
                    val cod = retrieveProfileInformationResponse.retrieveInformationResponse.acknowledgementCode
                    val msg = retrieveProfileInformationResponse.retrieveInformationResponse.acknowledgementDescription
                    Tools.showAcknowledgmentErrorMsgDialog(cod, msg,generalConfiguration, this)
            }
        } else Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
    }
    override fun pantallaValidacionContrasena() {
        hideLoading()
        indicadorVentanaActiva = 2
        binding.rllValidateCode.visibility = View.VISIBLE
        binding.rllChangePasswordScrn3.visibility = View.GONE

        // The presenter's static tryeCounter2 is compared with one less than the configured tries.
        // With triesForPasswordRecovery 3, reaching 2 resets the counter and returns to panel 1,
        // while lower values keep panel 2 and show only the error.
        if (RecoveryPasswordPresenter.tryeCounter2 == generalConfiguration.config.triesForPasswordRecovery - 1) {
            hideLoading()
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
            pantallaRecuperarContrasenaInicial()
            RecoveryPasswordPresenter.tryeCounter2 = 0
        } else {
            hideLoading()
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }
    override fun getTempPassword(getTempPasswordResponse: GetTempPasswordResponse?) {
        hideLoading()
        // Enables Next again after onClickInputRut disabled it, whatever the response.
        binding.btnNextScrn1.isEnabled = true

        if(getTempPasswordResponse!=null){
            val cod = getTempPasswordResponse.getTempPasswordAcknowledgementResponse.acknowledgementCode
            val msg = getTempPasswordResponse.getTempPasswordAcknowledgementResponse.acknowledgementDescription
            // The message is computed on every response, but only the failure branch shows it.
            message = Tools.obtenerMensajeError(cod, msg, this, generalConfiguration)

            if (getTempPasswordResponse.getTempPasswordAcknowledgementResponse.acknowledgementIndicator == "SUCCESS") {
                // The !! relies on the dialog created when GetTempPassword was sent. The profile
                // request is chained directly, with no user step in between.
                if(!progressDialog!!.isShowing) showLoading()
                executeServices(Operations.RetrieveProfileInformation)
            } else {
                Tools.mensajeInformativoAlert(this, message, true)
            }
        }else{
            Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate["serviceNotRespond"], true)
        }
    }
    override fun validateTempPassword(validateTempPasswordResponse: ValidateTempPasswordResponse?) {
        hideLoading()

        // The !! assumes the presenter never passes null. On SUCCESS the screen moves to panel 3,
        // and Validate is enabled again in both outcomes.
        if (validateTempPasswordResponse!!.createNewRegisterResponse.acknowledgementIndicator == "SUCCESS") {
            binding.btnSendCodeScrn2.isEnabled = true
            binding.rllValidateCode.visibility = View.GONE
            binding.rllChangePasswordScrn3.visibility = View.VISIBLE
            AnalyticsAdobe.getInstance(this).stateRecuperarContrasenaNuevaContrasena
            indicadorVentanaActiva = 3
        } else {
            val cod = validateTempPasswordResponse.createNewRegisterResponse.acknowledgementCode
            val msg = validateTempPasswordResponse.createNewRegisterResponse.acknowledgementDescription
            Tools.showAcknowledgmentErrorMsgDialog(cod, msg,generalConfiguration, this)
            binding.btnSendCodeScrn2.isEnabled = true
        }
    }
    override fun updatePassword(updatePasswordResponse: UpdatePasswordResponse?) {
        hideLoading()
        binding.btnNextScrn1.isEnabled = true

        // A null response would throw here. On success the acknowledgement text becomes the body
        // of the success dialog.
        if (updatePasswordResponse!!.createNewRegisterResponse.acknowledgementIndicator == "SUCCESS") {
            val cod = updatePasswordResponse.createNewRegisterResponse.acknowledgementCode
            val msg = updatePasswordResponse.createNewRegisterResponse.acknowledgementDescription
            message = Tools.obtenerMensajeError(cod, msg, this, generalConfiguration)

            val alertBuilderDTO = AlertBuilderDTO(R.drawable.ic_icono_cuenta_exitosa,
                Tools.lstTextTranslate["recoverySuccessTitle"],
                message,
                Operations.CustomAlertSingle)
            val customAlertDialog = CustomAlertBuilder(this, alertBuilderDTO)
            customAlertDialog.show()
            AnalyticsAdobe.getInstance(this).stateRecuperarContrasenaContrasenaActualizadaModalExito
            // Dismissing the success dialog saves rut and logs in with the profile stored in rpi,
            // which ends on HomeVC.
            customAlertDialog.setOnDismissListener { _ ->
                AnalyticsAdobe.getInstance(this).actionRecuperarContrasenaContrasenaActualizadaModalExitoConfirmar
                Tools.getUserPreferences().setConfiguration("RUT", rut)
                setUserInformation(rpi)
            }
        } else {
                val cod = updatePasswordResponse.createNewRegisterResponse.acknowledgementCode
                val msg = updatePasswordResponse.createNewRegisterResponse.acknowledgementDescription
                Tools.showAcknowledgmentErrorMsgDialog(cod, msg,generalConfiguration, this)
        }
    }
    override fun finalizaActividad() {
        // Unlike showMessageError, this dereferences the dialog with !!, then shows the
        // service-unavailable text and closes the activity.
        progressDialog!!.dismiss()
        Tools.msjInfoAlertFinishActivity(
            this,
            GeneralConfigurationAC.loadTextsGlobalConfig().getServiceNotAvailable(),
            true
        )
    }
    override fun context(): Context {
        return this
    }
    override fun showMessageError(error: String?) {
        // The error argument is ignored, and the generic error text is always shown.
        progressDialog?.dismiss()
        Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
    }
    /**
     * The dialog is created once and reused. hideLoading and finalizaActividad dereference it, so
     * showLoading must have run at least once before either of them.
     */
    private fun showLoading() {
        if(progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        // Tools.setProgress is applied on every show, not only when the dialog is created.
        Tools.setProgress(this@RecoveryPasswordVCKT, progressDialog!!)
        progressDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        // Reports a lifecycle pause to the Adobe mobile SDK, while onResume only passes it the
        // application.
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        MobileCore.setApplication(application)
    }

    override fun hideLoading() {
        progressDialog!!.dismiss()
    }

    override fun onBackPressed() {
        validateBack()
    }

    private fun invokeActionBar(title: String){
        // Busca que exista la ActionBar configurada y se usara la misma
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true)
            // setDisplayOptions with a single flag replaces all display options, so only the
            // custom view remains shown.
            actionBar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setCustomView(layoutInflater.inflate(R.layout.custom_activity_return_base, null),
                androidx.appcompat.app.ActionBar.LayoutParams(
                    androidx.appcompat.app.ActionBar.LayoutParams.WRAP_CONTENT,
                    androidx.appcompat.app.ActionBar.LayoutParams.MATCH_PARENT,
                    0
                ))
        }

        // Establecemos el acceso a las vistas de la ActionBar
        val ab_return : AppCompatImageView = findViewById(R.id.action_bar_return)
        // These views come from the custom action bar layout inflated above.
        val ab_header : TextView = findViewById(R.id.action_bar_text)

        // Actualizamos el titulo de la ActionBar
        ab_header.text = title
        // The custom return arrow behaves exactly like the system back key.
        ab_return.setOnClickListener{ validateBack() }
    }


    // Text Translate
    private fun textTranslate(){
        Tools.cambiarTypefaceView("roboto_bold.ttf", binding.btnSendCodeScrn2, binding.btnConfirmScrn3)
        Tools.cambiarTypefaceView("roboto_regular.ttf",
            binding.txvTitleScrn1,
            binding.txvDescriptionScrn1,
            binding.txvRutNecessaryScrn1,
            binding.txvTermsScrn1,
            binding.txvTitleScrn2,
            binding.txvDescriptionScrn2,
            binding.txvQuestionScrn2,
            binding.btnResendCodeScrn2,
            binding.txvTitleScrn3,
            binding.txvDescriptionScrn3,
            binding.txvPasswordRule1Scrn3,
            binding.txvPasswordRule2Scrn3,
            binding.txvPasswordRule3Scrn3,
            binding.txvPasswordRule4Scrn3)
        // txvDescriptionScrn1 is also in the regular list above, and this later call determines
        // its final typeface.
        Tools.cambiarTypefaceView("roboto_light.ttf",
            binding.txvDescriptionScrn1)

        binding.txvTitleScrn1.text = Tools.lstTextTranslate["title_password"]
        binding.txvDescriptionScrn1.text = Tools.lstTextTranslate["recoveryFirstStep"]
        binding.tilRutScrn1.hint = Tools.lstTextTranslate["RUT"]
        binding.txvRutNecessaryScrn1.text = Tools.lstTextTranslate["rutHint"]
        // The terms sentence is built as HTML, with the middle segment colored.
        binding.txvTermsScrn1.text = Html.fromHtml(
            "${Tools.lstTextTranslate["registerTyC_First"]} <font color='#1097af'>${Tools.lstTextTranslate["termsAndConditions"]}</font> ${Tools.lstTextTranslate["registerTyC_Final"]}")
        binding.btnNextScrn1.text = Tools.lstTextTranslate["nextBtn"]

        binding.txvTitleScrn2.text = Tools.lstTextTranslate["title_password"]
        binding.txvDescriptionScrn2.text = Tools.lstTextTranslate["pinValidation_registre"]
        // The code-panel error label reuses the emptyField text, since it only appears when a code
        // field is empty.
        binding.txvSetErrorScrn2.text = Tools.lstTextTranslate["emptyField"]
        binding.txvQuestionScrn2.text = Tools.lstTextTranslate["pinValidationResendText"]
        binding.btnResendCodeScrn2.text = Tools.lstTextTranslate["resendPin"]
        binding.btnSendCodeScrn2.text = Tools.lstTextTranslate["validateBtn"]

        binding.txvTitleScrn3.text = Tools.lstTextTranslate["title_password"]
        binding.txvDescriptionScrn3.text = Tools.lstTextTranslate["recoveryThirdStep"]
        binding.tilEnterPasswordScrn3.hint = Tools.lstTextTranslate["password_generales"]
        binding.tilConfirmPasswordScrn3.hint = Tools.lstTextTranslate["confirmPassword"]
        binding.txvPasswordRule1Scrn3.text = Tools.lstTextTranslate["passwordMustHave"]
        binding.txvPasswordRule2Scrn3.text = Tools.lstTextTranslate["passwordRule1"]
        binding.txvPasswordRule3Scrn3.text = Tools.lstTextTranslate["passwordRule2"]
        binding.txvPasswordRule4Scrn3.text = Tools.lstTextTranslate["passwordRule3"]
        binding.btnConfirmScrn3.text = Tools.lstTextTranslate["signBtn"]
    }
}
