package com.pelsarel.app.registrer.view.activity

import android.view.View
import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse
import com.pelsarel.app.utils.domain.modelo.registro.associateAccount.response.AssociateAccountRes
import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.RegistroCreateResponseAdapter
import com.pelsarel.app.utils.domain.modelo.registro.validateNumber.response.ValidateNumberResponse
import com.pelsarel.app.utils.domain.modelo.registro.validatePersonalVerificationQuestions.response.RegistroValidateResponseAdapter
import com.pelsarel.app.utils.domain.modelo.registro.validateRUT.response.ValidateRUTResponse
import com.pelsarel.app.utils.domain.modelo.registro.verifyAssociationToUserId.response.VerifyAssociationToUserIdResponse
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.activity.BaseActivity

/**
 * Handles RegisterPresenter results for the registration flow. Each callback hides the loading
 * indicator, checks the response body, then either switches the visible pane or shows an alert.
 */
class RegisterVCKT : BaseActivity(), RegisterPresenter.View {

    internal lateinit var binding: ActivityRegisterBinding
    /**
     * Must be set before any presenter callback arrives, because every callback reads it through
     * obtenerMensajeError.
     */
    private lateinit var generalConfiguration: GeneralConfiguration
    /**
     * Current step of the flow. It is set to 1.0, 2.1, 3.0 or 4.0 together with the pane
     * visibility changes below, so change both together.
     */
    private var indicadorVentanaActiva: Double = 1.0
    private var email = ""
    private var nombreUPI = ""
    private var apellidoPaternoUPI = ""
    private var apellidoMaternoUPI = ""
    private var message = ""
    private var codigoVerificacion = ""
    private var numeroMovil = ""
    /**
     * Compared only against "1", "2" and "3". Any other value makes the success branches below
     * change nothing.
     */
    private var lob = ""


    override fun retriveValidateRUT(validateRUTResponse: ValidateRUTResponse?) {
        // Called first so the indicator is cleared on every path, including the alert paths.
        hideLoading()
        // The argument is dereferenced with !!, so a null response throws. Only a null inner body
        // reaches the generic error alert.
        if (validateRUTResponse!!.validateRUTResponse != null) {

            val code =
                validateRUTResponse.validateRUTResponse!!.acknowledgementCode
            val description =
                validateRUTResponse.validateRUTResponse!!.acknowledgementDescription
            // The message is resolved before the indicator check but is shown only on the failure
            // branch.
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

    override fun retriveRegistroCreateResponseAdapter(registroCreateResponseAdapter: RegistroCreateResponseAdapter?) {
        hideLoading()

        if (registroCreateResponseAdapter!!.createNewRegisterResponse != null) {
            val code =
                registroCreateResponseAdapter.createNewRegisterResponse!!.acknowledgementCode
            val description =
                registroCreateResponseAdapter.createNewRegisterResponse!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            if (registroCreateResponseAdapter.createNewRegisterResponse!!.acknowledgementIndicator == "SUCCESS") {
                // Lob "2" must still associate the account, and validaAssociatedAccount then shows
                // the success alert. For "1" and "3" registration ends here. Any other lob leaves
                // the screen unchanged.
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
                // On success, lob "1" leaves the panes as they are.
                if (lob == "2" || lob == "3") {
                    indicadorVentanaActiva = 4.0
                    binding.rllValidarId.visibility = View.GONE
                    binding.rllIngresaContrasenaId.visibility = View.VISIBLE
                }
            } else {
                Tools.mensajeInformativoAlert(this, message, true)
                // A failed code check is tracked as an invalid token, and the code fields are
                // cleared so the user retypes the code.
                AnalyticsAdobe.getInstance(this)
                    .getStateTokenInvalidoModal(false)
                cleanCodeFields()
            }
        } else {
            Tools.mensajeInformativoAlert(this, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }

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

    override fun retriveVerifyAssociationToUserIdResponse(verifyAssociationToUserIdResponse: VerifyAssociationToUserIdResponse?) {
        hideLoading()
        if (verifyAssociationToUserIdResponse!!.verifyAssociationToUserIdResponseBody != null) {

            val code =
                verifyAssociationToUserIdResponse.verifyAssociationToUserIdResponseBody!!.acknowledgementCode
            val description =
                verifyAssociationToUserIdResponse.verifyAssociationToUserIdResponseBody!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            // isAssociated is checked before the indicator. When the number is not associated, the
            // newRegisterFailVerify text is shown even if the indicator is SUCCESS.
            if (verifyAssociationToUserIdResponse.verifyAssociationToUserIdResponseBody!!.isAssociated) {
                if (verifyAssociationToUserIdResponse.verifyAssociationToUserIdResponseBody!!.acknowledgementIndicator == "SUCCESS") {
                    val pinMessageRules = generalConfiguration.pinMessageRules
                    // Masking is controlled by configuration. unmaskedCharactersForPhone is passed
                    // to maskNumber, and otherwise the full number is shown.
                    binding.txvNumeroPospagoMixto.text = if (pinMessageRules.showMaskedPhoneNumber) {
                        Tools.maskNumber(
                            numeroMovil,
                            pinMessageRules.unmaskedCharactersForPhone
                        )
                    } else {
                        numeroMovil
                    }
                    // Step 2.1 swaps the phone entry pane for the pane that shows the number.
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

    override fun retrieveProfileInformationResponse(retrieveProfileInformationResponse: RetrieveProfileInformationResponse?) {
        hideLoading()
        if (retrieveProfileInformationResponse!!.retrieveInformationResponse != null) {
            val code =
                retrieveProfileInformationResponse.retrieveInformationResponse!!.acknowledgementCode
            val description =
                retrieveProfileInformationResponse.retrieveInformationResponse!!.acknowledgementDescription
            message = Tools.obtenerMensajeError(code, description, this, generalConfiguration)
            if (retrieveProfileInformationResponse.retrieveInformationResponse!!.acknowledgementIndicator == "SUCCESS") {
                // The names are stored for every lob but are copied into the form fields only for
                // "1" and "3".
                nombreUPI =
                    retrieveProfileInformationResponse.retrieveInformationResponse!!.personalDetailsInformationMiPerfil.accountUserFirstName
                apellidoPaternoUPI =
                    retrieveProfileInformationResponse.retrieveInformationResponse!!.personalDetailsInformationMiPerfil.accountUserLastName
                apellidoMaternoUPI =
                    retrieveProfileInformationResponse.retrieveInformationResponse!!.personalDetailsInformationMiPerfil.accountUserSecondLastName

                // Lob "1" moves from phone entry to the password pane at step 3.0 and also
                // prefills the email.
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

}
