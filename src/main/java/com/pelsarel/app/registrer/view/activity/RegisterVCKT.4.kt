package com.pelsarel.app.registrer.view.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.pelsarel.app.database.model.User
import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.registro.IdentifyUserLoB.response.IdentifyUserLoBResponse
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.activity.BaseActivity

class RegisterVCKT : BaseActivity(), RegisterPresenter.View {
    lateinit var binding: ActivityRegisterBinding

    private var rut = ""
    private var email = ""
    private var nuevoPassword = ""
    private var numSerie = ""
    private var nombreUPI = ""
    private var apellidoPaternoUPI = ""
    private var apellidoMaternoUPI = ""

    private var numeroMovil = ""

    private var lob = ""
    /**
     * Read when building the IdentifyUserLoB, ValidateNumber and VerifyAssociationToUserId
     * requests, so it must be assigned before any of them runs.
     */
    private lateinit var concatenaCodigoVerificacion: StringBuilder

    private lateinit var generalConfiguration: GeneralConfiguration
    private var indicadorVentanaActiva = 1.0

    private var codigoVerificacion = ""
    private lateinit var progressDialog: ProgressDialog

    private fun checkPasswordPrepaid() {
        // The empty error shows only when both fields are empty. If just one is empty, the
        // equality check fails and the mismatch message shows instead.
        if (TextUtils.isEmpty(binding.edtPasswordId.text) && TextUtils.isEmpty(binding.edtConfirmaPasswordId.text)) {
            binding.tilPasswordId.error = Tools.lstTextTranslate["emptyField"]
            binding.tilConfirmaPasswordId.error = Tools.lstTextTranslate["emptyField"]
        } else {
            // Clears the empty-field errors left by an earlier attempt.
            binding.tilPasswordId.error = ""
            binding.tilConfirmaPasswordId.error = ""
            if (binding.edtPasswordId.text.toString() == binding.edtConfirmaPasswordId.text.toString()) {
                if (Tools.validaExpresionRegularPassWord(binding.edtPasswordId.text.toString(), this)) {

                    // The confirmation text is used, but it equals the first field after the check
                    // above.
                    nuevoPassword = binding.edtConfirmaPasswordId.text.toString()

                    // Names are captured just before CreateNewRegister because that request is
                    // built from these fields.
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

    private fun cleanCodeFields() {
        binding.edtCodigo1Id.setText("")
        binding.edtCodigo2Id.setText("")
        binding.edtCodigo3Id.setText("")
        binding.edtCodigo4Id.setText("")
        binding.edtCodigo5Id.setText("")
        binding.edtCodigo6Id.setText("")
        // Focus returns to the first of the six digit fields so the code is re-entered from the
        // start.
        binding.edtCodigo1Id.requestFocus()
    }

    private fun executeServices(operaciones: Operations) {
        var data = ""

        when (operaciones) {
            // Identification sends "0" as lob and serial and the typed user field in the rut slot,
            // since the line of business is not known yet.
            Operations.IdentifyUserLoB -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.IdentifyUserLoB, this,
                "0", binding.fldNewRegisterUser.text.toString(), "0", numeroMovil, email, "", concatenaCodigoVerificacion.toString(), "", "", "", "")
            Operations.ValidateRUT -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.ValidateRUT, this,
                lob, rut, numSerie, "", "", "", "", "", "", "", "")
            Operations.ValidateNumber -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.ValidateNumber, this,
                lob, rut, "", numeroMovil, email, "", concatenaCodigoVerificacion.toString(), "", "", "", "")
            Operations.ValidatePersonalVerificationQuestions -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.ValidatePersonalVerificationQuestions, this,
                lob, rut, "", numeroMovil, email, "", codigoVerificacion, "", "", "", "")
            Operations.RetrieveProfileInformation -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.RetrieveProfileInformation, this,
                "", rut, "", "", "", "", "", "", "", "", "")
            Operations.AssociateAccount -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.AssociateAccount, this,
                lob, rut, "", numeroMovil, email, "", codigoVerificacion, "", "", "", "")
            // numeroMovil fills both the mobile and the sixth argument slot.
            Operations.VerifyAssociationToUserId -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.VerifyAssociationToUserId, this,
                lob, rut, "", numeroMovil, email, numeroMovil, concatenaCodigoVerificacion.toString(), "", "", "", "")
            // Sends codigoVerificacion, not the concatenated code, plus the password and names
            // captured by checkPasswordPrepaid or checkPasswordPospago.
            Operations.CreateNewRegister -> data = JSONRequestParser.ObtenerJSONRequestRegistro(Operations.CreateNewRegister, this,
                lob, rut, "", numeroMovil, email, "", codigoVerificacion, nuevoPassword, nombreUPI, apellidoPaternoUPI, apellidoMaternoUPI)

            else -> {
            }
        }
        // The loader is shown before every request, so each presenter callback has to call
        // hideLoading, as showMessageError and retrieveIdentifyUserLob do.
        showLoading()
        val servicio = RegisterPresenter()
        servicio.setView(this)
        // The parser output is wrapped in brackets, so the presenter always receives a one-element
        // JSON array; an operation with no case below goes out as "[]".
        servicio.execute(operaciones, "[$data]", this)
    }


    override fun context(): Context {
        return this
    }

    override fun showMessageError(error: String?) {
        hideLoading()
        // Any service error ends the user session after the loader is dismissed.
        User.closeSesion(this)
    }

    override fun hideLoading() {
        // progressDialog is lateinit, so it must be created before the first request or callback,
        // or this access throws.
        progressDialog.dismiss()
    }


    private fun showLoading() {
        progressDialog.show()
    }

    override fun retrieveIdentifyUserLob(identificacionResponse: IdentifyUserLoBResponse?) {
        hideLoading()
        // The outer response is dereferenced with !!, so only a null inner response reaches the
        // generic-error branch.
        if (identificacionResponse!!.identifyUserLoBResponse != null) {
            if (identificacionResponse.identifyUserLoBResponse.isRegistered) {
                Tools.msjInfoAlertFinishActivity(
                    this,
                    GeneralConfigurationAC.loadTextsGlobalConfig().userAlreadyExists,
                    true
                )
            } else {
                if (identificacionResponse.identifyUserLoBResponse.acknowledgementIndicator == "SUCCESS") {

                    lob = identificacionResponse.identifyUserLoBResponse.loB
                    // An unknown line of business is handled as prepaid
                    if (lob == "-1") {
                        lob = "2"
                    }
                    // Only "1", "2" and "3" change the screen. Any other value leaves the input
                    // screen visible with no message.
                    when (lob) {
                        "1" -> {
                            // Moves the window indicator from 1.0 to 2.0 and swaps the input block
                            // for the phone-entry block.
                            indicadorVentana()
                            setFlowFijo()
                        }
                        "2" -> {
                            indicadorVentana()
                            setFlowPrepago()
                            // Prepaid and postpaid enable the next button here; the fixed flow
                            // does not.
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
                    // The alert text gets a trailing space; analytics below records the message
                    // without it.
                    Tools.mensajeInformativoAlert(this, "$mensajeError ", true)
                    AnalyticsAdobe.getInstance(this).getStateRegistroInvalidError(mensajeError)
                }
            }
        } else {
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }

    private fun indicadorVentana() {
        indicadorVentanaActiva = 2.0
        binding.llyRegisterInputData.visibility = View.GONE
        AnalyticsAdobe.getInstance(this).getStateRegistraTuCuentaMovil()
        binding.rllIngresaTelefonoId.visibility = View.VISIBLE

    }
}
