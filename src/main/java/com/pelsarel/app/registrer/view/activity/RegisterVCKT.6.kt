package com.pelsarel.app.registrer.view.activity

import android.text.Html
import android.view.View
import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

class RegisterVCKT :
        RegisterPresenter.View,
        BaseActivity() {
    //Parameters
    private lateinit var binding: ActivityRegisterBinding
    /**
     * Compared by exact match in validaBack. Any value other than 1.0, 2.0, 2.1, 3.0 or 4.0 falls
     * to its else branch, which returns to the first screen.
     */
    private var indicadorVentanaActiva = 1.0 //1 seria pantalla Home, 2.0 seria pantalla ingresaTelf, 2.1 seria pantalla mostrarNumeroRegistrar
    private var isPospagoPrepago = false //validador FLUJO
    private var phoneCountry = ""

    /**
     * Moves back one step: it shows the previous panel, reports that panel's analytics state and
     * hides the current panel. At 1.0 there is no earlier step, so the activity closes.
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
            // Back from step 3.0 depends on the flow. If isPospagoPrepago is set, it returns to
            // the shown-number step 2.1. Otherwise it skips 2.1 and goes straight to phone entry
            // 2.0.
            3.0 -> {
                if (isPospagoPrepago){
                    // Cleared on the way back, so reaching 3.0 again without the flag being set
                    // again leads back to 2.0.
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
            // This transition reports no analytics state.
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
    private fun setFlowHome(){
        binding.lblNewRegisterTitle.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.lblNewRegisterDescStep1.text = Tools.lstTextTranslate["newRegisterDescriptionStep1"]
        binding.tilNewRegisterUser.hint = Tools.lstTextTranslate["newRegisterUserProfileId"]
        binding.lblNewRegisterInputUser.text = Tools.lstTextTranslate["newRegisterSubStep1"]
        binding.btnNewRegisterConfirm.text = Tools.lstTextTranslate["nextBtn"]
        // The terms label is built as HTML so the middle phrase can take its own colour. The
        // spaces around the font span keep the three translated pieces apart.
        binding.lblNewRegisterFirstTyC.text = Html.fromHtml(Tools.lstTextTranslate["newRegisterTyC_First"] +
        " <font color='#1097af'>${Tools.lstTextTranslate["termsAndConditions"]}</font> " +
        Tools.lstTextTranslate["newRegisterTyC_Final"])
    }
    /**
     * Prepaid only asks for a mobile number, so the postpaid and fixed-line fields are hidden.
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

        // The fifth and sixth code boxes are hidden, so the prepaid PIN uses only the remaining
        // boxes.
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

        // Name fields are editable in this flow so the user can type them in.
        binding.edtNameP4.isEnabled = true
        binding.edtApellidoPaterno.isEnabled = true
        binding.edtApellidoMaterno.isEnabled = true
        setTextSetPasswordTerms()

        binding.btnIngresarId.text = Tools.lstTextTranslate["nextBtn"]
    }
}
