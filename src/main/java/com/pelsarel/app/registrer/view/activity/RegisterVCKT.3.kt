package com.pelsarel.app.registrer.view.activity

import android.text.TextUtils
import android.view.View
import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/**
 * Registration screen whose flow branches on lob: "1" validates RUT, serial number and email
 * first, while "2" and "3" start from a mobile number. Other lob values make the step handlers do
 * nothing.
 */
class RegisterVCKT : BaseActivity(), RegisterPresenter.View {

    private lateinit var binding: ActivityRegisterBinding


    //region Declare Variables
    private var lob = ""
    private var numeroMovil = ""
    private var email = ""
    private var phoneCountry = ""
    private var rut = ""
    private var numSerie = ""
    private var nuevoPassword = ""
    private var codigoVerificacion = ""
    private lateinit var concatenaCodigoVerificacion: StringBuilder
    private var maxLengt = 0
    private var indicadorVentanaActiva = 1.0

    //endregion



    private fun listenerSiguiente() {
        Tools.hideKeyboard(this)
        AnalyticsAdobe.getInstance(this).getActionRegistroPaso1IngresarMovilContinuar()
        when (lob) {
            "2" -> if (!TextUtils.isEmpty(binding.edtNumeroMovilRegistroId.getText())) {
                binding.tilIngresaMovil.setError("")
                // The length must equal maxLengt exactly. While maxLengt is still 0, any non-empty
                // number fails here and shows the invalid-number alert.
                if (binding.edtNumeroMovilRegistroId.getText().toString().length == maxLengt) {
                    // The prefix is joined with no separator, so phoneCountry "+1" and input
                    // "5551234" give "+15551234".
                    numeroMovil = phoneCountry + binding.edtNumeroMovilRegistroId.getText()
                    binding.txvNumeroPospagoMixto.setText(numeroMovil)
                    // Only lob "2" shows the number for confirmation before sending. Lob "3" calls
                    // VerifyAssociationToUserId right away.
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
                binding.tilIngresaRutPospago.setError("")
                binding.tilNumSerieFijo.setError("")
                binding.tilMailFijo.setError("")
                if (Tools.isValidEmail(binding.edtMailFijo.getText().toString())) {
                    rut = binding.edtIngresaRutPospago.getText().toString()
                    numSerie = binding.edtNumSerieFijo.getText().toString()
                    email = binding.edtMailFijo.getText().toString()
                    // Fills the step-4 email field so the address entered here is already there
                    // later.
                    binding.edtMailFijop4.setText(email)
                    executeServices(Operations.ValidateRUT)
                } else {
                    Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate.get("emailErrorFormat"), true)
                }
            }
        }
    } // Fin del listener del botón siguiente

    private fun confirmarNumeroPospagoMixto() {
        if (lob == "2" || lob == "3") {
            AnalyticsAdobe.getInstance(this).getActionRegistroEnviarCodigoVerificacionEnviar()
            executeServices(Operations.ValidateNumber)
        }
    } // Fin del confirmar número de pospago mixto

    private fun validaGetTempPassword() {
        Tools.hideKeyboard(this)
        AnalyticsAdobe.getInstance(this).getActionRegistroIngresarCodigoVerificacionValidar()
        if (lob == "2" || lob == "3") {
            // A new builder on each attempt keeps a retry from appending to the previous code.
            concatenaCodigoVerificacion = StringBuilder()
            // All four boxes must be non-empty. They are joined in order, so "1","2","3","4" give
            // "1234".
            if (!TextUtils.isEmpty(binding.edtCodigo1Id.getText()) && !TextUtils.isEmpty(binding.edtCodigo2Id.getText()) && !TextUtils.isEmpty(binding.edtCodigo3Id.getText()) && !TextUtils.isEmpty(binding.edtCodigo4Id.getText())) {
                binding.txvCampoObligatorioPinId.setVisibility(View.GONE)
                concatenaCodigoVerificacion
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

    private fun volverEnviarCodigo() {
        // <--------------Manejo de Analitycs----------------->
        AnalyticsAdobe.getInstance(this).customRegistroReenviarCodigoSeguridad()
        // <--------------Manejo de Analitycs-----------------v
        Tools.hideKeyboard(this)
        // Clearing the boxes first means digits from the old code are not mixed with the resent
        // one.
        cleanCodeFields()
        executeServices(Operations.ValidateNumber)
    } // Fin de la función volverEnviarCodigo()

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
                    val pass = Tools.validaExpresionRegularPassWord(binding.edtPasswordId.getText().toString(), this)
                    if (pass) {
                        nuevoPassword = binding.edtPasswordId.getText().toString()
                        // For lob "1" the mobile number is read here from the step-4 field, with
                        // the same phoneCountry prefix.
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
}
