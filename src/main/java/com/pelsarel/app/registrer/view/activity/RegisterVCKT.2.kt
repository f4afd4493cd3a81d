package com.pelsarel.app.registrer.view.activity

import android.content.DialogInterface
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import com.pelsarel.app.registrer.R
import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.UserPreferences
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.model.AlertBuilderDTO
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.model.configuracion.UserProfileIdConfig
import com.pelsarel.app.utils.view.activity.BaseActivity
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder

class RegisterVCKT : BaseActivity(),RegisterPresenter.View {

    lateinit var binding: ActivityRegisterBinding
    private lateinit var generalConfiguration: GeneralConfiguration
    private lateinit var getGeneralConfigurationUserProfileIdConfig: UserProfileIdConfig

    var isCheckedTerms: Boolean = false
    private var isPospagoPrepago:Boolean = false
    private lateinit var userPreferences: UserPreferences

    private var indicadorVentanaActiva = 1.0
    private var rut: String = ""
    private var pinAlertTitle: String = ""
    private var pinAlert: String = ""
    private var lob: String = ""
    private var registerType: String = ""

    private fun showAletTermsConditions() {
        Tools.showTermsConditions(
            this@RegisterVCKT,
            Operations.AlertTermsAndConditions,
            true,
            generalConfiguration
        ) { conditions -> handleTermsConditions(conditions) }
    }

    private fun listenerPresionaTerminosCondiciones1(isChecked: Boolean) {
        // The button's text style and enabled state are always changed together so they stay in
        // step with the checkbox.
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
     * Unlike the first-step listener, this one does not record the checked state.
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
        AnalyticsAdobe.getInstance(this@RegisterVCKT)
            .getStateCompletaRegistroCongratulations()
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
                // Resets the window indicator to its starting value of 1.0 before the screen
                // closes.
                indicadorVentanaActiva = 1.0

                userPreferences.setConfiguration("RUT", rut)
                finish()
            }

            // Cancelling leaves the dialog's result unhandled, so the RUT is not saved and the
            // screen stays open.
            override fun onCancelButton() {
            }
        })
    }

    override fun onBackPressed() {
        // Back goes through validaBack instead of the default finish.
        validaBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                validaBack()
            }
            else -> {}
        }
        // Returns true for every item, so no menu selection reaches the default handling.
        return true
    }

    /**
     * Shows the code-sent alert for the current line of business; dismissing it opens the validation step.
     */
    private fun alertaEnvioCodigo() {
        // Any lob other than "1", "2" or "3" leaves the title, message and registerType from the
        // previous call, or empty strings on the first call; the alert is still shown.
        when (lob) {
            "1" -> {
                // The !! throws if this translation key is absent from Tools.lstTextTranslate.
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
        alerCustomSend.show()
        AnalyticsAdobe.getInstance(this@RegisterVCKT)
            .getStateModalMensajeEnviado()
        // Runs on any dismissal of the alert, not only its button, and moves the screen to the
        // code-validation panel (indicadorVentanaActiva 3.0) by hiding the phone-entry and number
        // panels.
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
        Tools.hideKeyboard(this@RegisterVCKT)
        AnalyticsAdobe.getInstance(this@RegisterVCKT).getActionRegistroPaso1IngresarRUTContinuar()
        // Checks run in order: empty field first, then the configured minimum length; either
        // failure shows an error and skips the service call.
        if (TextUtils.isEmpty(binding.fldNewRegisterUser.getText())) {
            binding.tilNewRegisterUser.setError(Tools.lstTextTranslate["emptyField"])
        } else if (binding.fldNewRegisterUser.getText()!!.length < getGeneralConfigurationUserProfileIdConfig.getMin()) {
            binding.tilNewRegisterUser.setError(getGeneralConfigurationUserProfileIdConfig.getMsgError())
        } else {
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
            // Clears any error left by an earlier attempt before the RUT is taken and the service
            // call starts.
            binding.tilNewRegisterUser.setError(null)
            // The stored rut is what alertRegistroExitoso later saves under "RUT"; until this line
            // runs it is an empty string.
            rut = binding.fldNewRegisterUser.getText().toString()
            // Copies the RUT into the pospago field so the later step shows the same value.
            binding.edtIngresaRutPospago.setText(rut)
            executeServices(Operations.IdentifyUserLoB)
        }
    }

}
