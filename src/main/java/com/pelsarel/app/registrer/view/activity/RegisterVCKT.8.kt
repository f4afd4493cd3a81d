package com.pelsarel.app.registrer.view.activity

import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.registrer.databinding.CustomActivityBaseReturnBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

class RegisterVCKT : BaseActivity(), RegisterPresenter.View {

    internal lateinit var binding: ActivityRegisterBinding

    private var phoneCountry: String = ""


    /**
     * Sets up every step of the fixed-line flow at once, hiding the mobile-only fields and showing
     * serial number and mail.
     */
    private fun setFlowFijo() {
        binding.txvRegistroId.text = Tools.lstTextTranslate["newRegisterTitle"]
        binding.txvIngresaDatosId.text = Tools.lstTextTranslate["newRegisterFixedStep1"]

        binding.lnlIngresaRutPospago.visibility = View.VISIBLE
        // The ID field is shown but cannot be edited.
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

        binding.rllTerminosCondicionesP2.visibility = View.VISIBLE
        // Only the terms-and-conditions text sits inside the font tag and gets the accent color;
        // the spaces around it keep the three phrases apart.
        binding.txvTerminosCondicionesP2.text = Html.fromHtml(
            (Tools.lstTextTranslate["newRegisterTyC_First"]
                    + " <font color='#1097af'>"
                    + Tools.lstTextTranslate["termsAndConditions"]
                    + "</font> "
                    + Tools.lstTextTranslate["newRegisterTyC_Final"])
        )

        binding.btnSiguienteId.text = Tools.lstTextTranslate["nextBtn"]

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

        // These step 4 fields only display data and cannot be edited.
        binding.edtNameP4.isEnabled = false
        binding.edtApellidoPaterno.isEnabled = false
        binding.edtApellidoMaterno.isEnabled = false
        binding.edtMailFijop4.isEnabled = false

        // If phoneCountry is still unset this shows empty parentheses.
        var numberPhone = "($phoneCountry)"

        binding.txvNumberPhoneP4.text = numberPhone
        binding.tilIngresaMovilP4.hint = Tools.lstTextTranslate["registerPrepaidNumber"]
        binding.btnIngresarId.text = Tools.lstTextTranslate["nextBtn"]


    }

    private fun setTextSetPasswordTerms() {
        binding.txvAlerta1Id.text = Tools.lstTextTranslate["passwordMustHave"]
        binding.txvAlerta2Id.text = Tools.lstTextTranslate["passwordRule1"]
        binding.txvAlerta3Id.text = Tools.lstTextTranslate["passwordRule2"]
        binding.txvAlerta4Id.text = Tools.lstTextTranslate["passwordRule3"]
    }

    private fun invokeActionBar(title: String) {
        val bar: ActionBar? = supportActionBar
        // This local binding shadows the activity's binding field, so the calls below reach the
        // action bar view, not the register layout.
        val binding = CustomActivityBaseReturnBinding.inflate(layoutInflater)
        // With no support action bar the custom view is never attached, but the title and click
        // listener below are still set on it.
        bar?.apply {
            setDisplayShowCustomEnabled(true)
            // setDisplayOptions replaces every display flag, so the default title and home views
            // are switched off and only the custom view shows.
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            this.customView = binding.root
            customView.layoutParams = ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
        }
        binding.actionBarText.text = title
        // The listener is registered through InstrumentationCallbacks so AppDynamics records the
        // tap; the return arrow runs validaBack().
        InstrumentationCallbacks.setOnClickListenerCalled(binding.actionBarReturn) { validaBack() }
    }

    override fun showInputUserError() {

    }
}
