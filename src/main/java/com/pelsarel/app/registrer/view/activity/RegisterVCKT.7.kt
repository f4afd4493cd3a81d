package com.pelsarel.app.registrer.view.activity

import android.view.View
import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

class RegisterVCKT : BaseActivity(), RegisterPresenter.View {
    /**
     * Must be assigned before setFlowPospago or any other access. Reading a lateinit property
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityRegisterBinding

    private var phoneCountry: String = ""

    // Sets up the screens of the postpaid registration flow: fills in titles, hints and
    // button labels from the translated text list and sets which layouts are shown.
    private fun setFlowPospago() {
        // A key missing from lstTextTranslate yields null, which leaves the text or hint empty
        // instead of failing.
        binding.txvRegistroId.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvIngresaDatosId.text = Tools.lstTextTranslate["newRegisterPrepaidStep1"]
        binding.lnlIngresaRutPospago.visibility = View.VISIBLE
        binding.lnlNumeroMovilId.visibility = View.VISIBLE
        binding.lnlTxvRequerimientos.visibility = View.VISIBLE
        // Fixed-line fields are hidden so only the mobile inputs show on the first step.
        binding.lnlNumSerieFijo.visibility = View.GONE
        binding.lnlMailFijo.visibility = View.GONE
        binding.tilIngresaRutPospago.hint = Tools.lstTextTranslate["newRegisterUserProfileId"]
        binding.tilIngresaMovil.hint = Tools.lstTextTranslate["registerPrepaidNumber"]
        binding.txvImpotante.text = Tools.lstTextTranslate["newRegisterPrepaidWarning1"]
        binding.txvR1.text = Tools.lstTextTranslate["newRegisterPrepaidWarning2"]
        binding.txvR2.text = Tools.lstTextTranslate["newRegisterPrepaidWarning3"]
        binding.txvR3.text = Tools.lstTextTranslate["newRegisterPrepaidWarning4"]
        // phoneCountry is read when this runs, so it must be set first. Left at its "" default,
        // the label shows "()".
        binding.txvNumberPhone.text = "(${phoneCountry})"
        binding.rllTerminosCondicionesP2.visibility = View.GONE
        binding.btnSiguienteId.text = Tools.lstTextTranslate["nextBtn"]

        // The ID field is shown but not editable here.
        Tools.setEnableEditText(binding.edtIngresaRutPospago, false)
        //header2
        binding.txvHeaderPospagoMixto.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvDescripcionPospagoMixto.text = Tools.lstTextTranslate["confirmPrepaid"]
        binding.btnEnviarCodigoPospagoMixto.text = Tools.lstTextTranslate["sendBtn"]
        // Only the first four code boxes stay visible on this step.
        binding.edtCodigo5Id.visibility = View.GONE
        binding.edtCodigo6Id.visibility = View.GONE

        //Header3
        binding.txvHeaderVerificarCodigo.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvIngresaCodigo.text = Tools.lstTextTranslate["newRegisterpinValidation"]
        binding.txvCampoObligatorioPinId.text = Tools.lstTextTranslate["emptyField"]
        binding.textPreguntaId.text = Tools.lstTextTranslate["newRegisterpinValidationResendText"]
        binding.btnVolverEnviarCodigoId.text = Tools.lstTextTranslate["resendPin"]
        binding.btnValidarCodigoRegistroId.text = Tools.lstTextTranslate["validateBtn"]
        // Hides the mobile number and mail rows on the code verification step.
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
        // Name fields are visible but disabled, so the user cannot edit them on the last step.
        binding.edtNameP4.isEnabled = false
        binding.edtApellidoPaterno.isEnabled = false
        binding.edtApellidoMaterno.isEnabled = false
        binding.btnIngresarId.text = Tools.lstTextTranslate["newRegisterSaveChanges"]
    }

}
