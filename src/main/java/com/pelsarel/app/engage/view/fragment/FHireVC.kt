/*
 * Shows a hire screen with a call card and a WhatsApp card, and fills it only after a stored
 * configuration object has been read in the background. onViewCreated binds the view and starts
 * DeserializeAsync. On success, the callback stores the configuration and runs initView, which
 * logs analytics, takes the WhatsApp number, sets each card's visibility from the click-to-buy
 * module flags, and then attaches listeners and texts. A failed read shows the generic error alert
 * instead. The binding is valid only between onViewCreated and onDestroyView, and the async
 * callback checks it before touching any view.
 */
package com.pelsarel.app.engage.view.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.pelsarel.app.engage.R
import com.pelsarel.app.engage.databinding.FragmentFhireVcBinding
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.widget.WebViewConstruct

class FHireVC : Fragment(R.layout.fragment_fhire_vc) {

    /**
     * Nulled in onDestroyView, so a late configuration callback can tell the view is gone.
     */
    private var initBinding: FragmentFhireVcBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView; every caller is reached only
     * after the null check in onResponse.
     */
    private val binding get() = initBinding!!
    private lateinit var generalConfiguration: GeneralConfiguration
    /**
     * Assigned in initView before textTranslate attaches the WhatsApp listener, so a tap always
     * finds it set.
     */
    private lateinit var whatsAppNumber: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initBinding = FragmentFhireVcBinding.bind(view)
        // The callback can arrive after the user has left the screen, which is why onResponse
        // checks initBinding first.
        DeserializeAsync(requireActivity(), "objeto_configuracion", object : DeserializeCallback {

            override fun onResponse(result: Any?) {
                // The user may have left before the configuration was read.
                if (initBinding == null) return
                // An unchecked cast, so a null or differently typed result throws here rather than
                // reaching onFail.
                generalConfiguration = result as GeneralConfiguration
                initView()
            }

            override fun onFail(error: String?) {
                Tools.msjInfoAlertFinishActivity(
                    activity,
                    Tools.getTextsFromACGlobalOrLocal("genericError"), true
                )
            }
        }).execute()
    }

    private fun initView() {
        // analytics
        val analyticsAdobe: AnalyticsAdobe =
            AnalyticsAdobe.getInstance(activity)
        analyticsAdobe.analyticsContratar()

        // Comes from the deserialized configuration, while the visibility flags below come from
        // GeneralConfigurationAC.
        whatsAppNumber =
            generalConfiguration.click2BuyConfig.click2BuyWhatsappNumber
        featuresClick2BuyModule()
        textTranslate()
    }

    private fun featuresClick2BuyModule() {
        // Each branch sets visibility explicitly, so the card's state never depends on the
        // layout's default.
        if (GeneralConfigurationAC.loadConfigurationClick2BuyModule().isEnableClick2BuyCallButton()) {
            binding.cvHireCall!!.visibility = View.VISIBLE
        } else {
            binding.cvHireCall!!.visibility = View.GONE
        }
        if (GeneralConfigurationAC.loadConfigurationClick2BuyModule().isEnableClick2BuyWhatsappButton()) {
            // The WhatsApp card shows only when its flag is on and Tools.isHMSAviable is false;
            // for example, flag on with isHMSAviable true gives GONE.
            if (!Tools.isHMSAviable(activity)) {
                binding.cvHireWhatsApp!!.visibility = View.VISIBLE
            } else {
                binding.cvHireWhatsApp!!.visibility = View.GONE
            }
        } else {
            binding.cvHireWhatsApp!!.visibility = View.GONE
        }
    }


    private fun onClickCallMe(view: View?) {
        if (isAdded) {
            // The isAdded guard keeps a detached fragment from passing a null activity to
            // WebViewConstruct.
            WebViewConstruct(activity).contratar()
        }
    }


    private fun onClickWhatsApp(view: View?) {
        if (isAdded) {
            // The native path runs only when the WhatsApp web-view flag is off; with the flag on,
            // a tap does nothing in this method.
            if (!GeneralConfigurationAC.loadConfigurationClick2BuyModule()
                    .isEnableClick2BuyWhatsappWebView && activity != null
            ) {
                val packageManager: PackageManager? = activity?.packageManager
                // analytics
                val analyticsAdobe: AnalyticsAdobe =
                    AnalyticsAdobe.getInstance(activity)
                analyticsAdobe.analyticsContratarLInksWhatsApp()

                try {
                    // Serves as an install check: a missing package throws NameNotFoundException
                    // and skips straight to the fallbacks below.
                    packageManager!!.getPackageInfo(
                        "com.whatsapp",
                        PackageManager.GET_META_DATA
                    )
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The number is appended as is; for example, 12345 gives send?phone=12345, and
                    // an empty number leaves phone= with no value.
                    intent.data =
                        Uri.parse("https://api.whatsapp.com/send?phone=$whatsAppNumber")
                    startActivity(intent)
                } catch (e: PackageManager.NameNotFoundException) {
                    try {
                        // When the app is not installed, this branch opens the store through a
                        // market: URI if isHMSAviable is false, and the web send link otherwise.
                        if (!Tools.isHMSAviable(activity)) {
                            val marketUri: Uri = Uri.parse("market://details?id=com.whatsapp")
                            val marketIntent: Intent = Intent(Intent.ACTION_VIEW, marketUri)
                            startActivity(marketIntent)
                        } else {
                            val browserUri: Uri = Uri.parse("https://api.whatsapp.com/send?phone=$whatsAppNumber")
                            val browserIntent: Intent =
                                Intent(Intent.ACTION_VIEW, browserUri)
                            activity?.startActivity(browserIntent)
                        }
                    } catch (ex: ActivityNotFoundException) {
                        // Reached when no activity can handle the market: or browser intent; it
                        // falls back to the store's web page.
                        val marketUriComplete: Uri =
                            Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                        val marketIntentComplete =
                            Intent(Intent.ACTION_VIEW, marketUriComplete)
                        startActivity(marketIntentComplete)
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        initBinding = null
    }

    private fun textTranslate() {
        // Listeners are attached here rather than in onViewCreated, so the cards cannot be clicked
        // until the configuration has loaded.
        InstrumentationCallbacks.setOnClickListenerCalled(binding.cvHireCall, View.OnClickListener { view -> onClickCallMe(view) })
        InstrumentationCallbacks.setOnClickListenerCalled(binding.cvHireWhatsApp, View.OnClickListener { view -> onClickWhatsApp(view) })
        // A key missing from lstTextTranslate yields null, which the TextView shows as empty text.
        binding.txvTitleHire.setText(Tools.lstTextTranslate.get("click2BuyDescription"))
        binding.txvSubtitleHire.setText(Tools.lstTextTranslate.get("click2BuyDescription2"))
        binding.txvCall.setText(Tools.lstTextTranslate.get("click2BuyCall"))
        binding.txvTelInf.setText(Tools.lstTextTranslate.get("click2BuyCallDescription"))
        binding.txvHireByWhatsApp.setText(Tools.lstTextTranslate.get("click2BuyWhatsapp"))
        binding.txvExecutiveService.setText(Tools.lstTextTranslate.get("click2BuyWhatsappDescription"))
    }
}
