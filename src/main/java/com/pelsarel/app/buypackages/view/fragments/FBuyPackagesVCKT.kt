/*
 * Shows the buy-packages menu and routes its two options. On view creation it reads an analytics
 * state, shows or hides the frequent-numbers option according to the modules configuration, wires
 * both click handlers and fills the labels from the shared translation map. The SMS option
 * deserializes the stored general configuration in the background and opens a web view from it,
 * passing the user info read from the database. The frequent-numbers option first requests
 * contact-reading permission and launches BuyPackagesVCKT only once it is granted. The binding
 * exists only between onCreateView and onDestroyView, while mActivity is captured in onAttach.
 */
package com.pelsarel.app.buypackages.view.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelsarel.app.buypackages.databinding.FragmentBuyPackagesBinding
import com.pelsarel.app.buypackages.view.activity.BuyPackagesVCKT
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * Fragmento que muestra el menú de opciones para Comprar Paquetes.
 */
class FBuyPackagesVCKT : Fragment() {

    companion object {
        /**
         * Crea una nueva instancia del fragmento.
         *
         * @return Fragment instance.
         */
        @JvmStatic
        fun newInstance(): Fragment = FBuyPackagesVCKT()
    }

    /* Binding */
    private var initBinding: FragmentBuyPackagesBinding? = null
    /**
     * Non-null accessor over initBinding; it is valid only between onCreateView and onDestroyView,
     * and reading it outside that window throws a NullPointerException.
     */
    private val binding get() = initBinding!!

    /* Variables Globales */
    private var mActivity: Activity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        initBinding = FragmentBuyPackagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The property's value is discarded; it is read for its getter each time the view is
        // created.
        AnalyticsAdobe.getInstance(activity).stateCompraPaquetesNumerosFavoritos

        // When the modules configuration turns frequent numbers off, the option is GONE, so its
        // click listener below can never fire.
        binding.llyHomeNumberFav.visibility = if (GeneralConfigurationAC.loadModulesConfiguration().isShowFrequentNumbers) View.VISIBLE else View.GONE

        binding.llyHomesms.setOnClickListener { view: View -> onClickHomeSms(view) }
        binding.llyHomeNumberFav.setOnClickListener { view: View -> onClickFavNumber(view) }
        // Runs last so the binding is already inflated when the labels are written.
        setTextTranslate()
    }

    /**
     * Abre la vista web tomada de la configuración general.
     *
     * [view] Vista del onClick.
     */
    private fun onClickHomeSms(view: View) {
        // If the fragment is no longer attached, activity is null and the click does nothing.
        activity?.let { fragmentActivity ->
            DeserializeAsync(fragmentActivity, "objeto_configuracion", object : DeserializeCallback {
                override fun onResponse(result: Any?) {
                    AnalyticsAdobe.getInstance(activity).actionCompraPaquetesNumerosFavoritosOpc2

                    // Unchecked cast: a null or differently typed result throws here instead of
                    // going to onFail.
                    val generalConfiguration = result as GeneralConfiguration
                    val userDTO = DatabaseHelper.loadUserInfo(mActivity)
                    val lstWebViews = generalConfiguration.webViews
                    // Opens the fourth entry of the configured web view list, so that list must
                    // hold at least four entries or the lookup throws.
                    Tools.webViewGenerico(activity, lstWebViews[3].url, 3012, userDTO)
                }

                override fun onFail(error: String) {
                    // The error text from the deserializer is not shown; the user only sees the
                    // translated generic message.
                    Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate["genericError"], true)
                }
            }).execute()
        }
    }

    /**
     * Comprar números frecuentes.
     *
     * [view] Vista del onClick.
     */
    private fun onClickFavNumber(view: View) {
        requestPermissions()
    }

    /**
     * Metodo para solicitar el permiso de leer Contactos.
     */
    private fun requestPermissions() {
        // Below Android 6.0 this method does nothing, so the frequent-numbers option opens no
        // screen on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(activity)
                    .withPermission(Manifest.permission.READ_CONTACTS)
                    .withListener(object : PermissionListener {
                        override fun onPermissionGranted(response: PermissionGrantedResponse) {
                            AnalyticsAdobe.getInstance(activity).actionCompraPaquetesNumerosFavoritosOpc1
                            // Reached only after READ_CONTACTS is granted, so the purchase screen
                            // can rely on the contacts permission.
                            startActivity(Intent(activity, BuyPackagesVCKT::class.java))
                        }

                        override fun onPermissionDenied(response: PermissionDeniedResponse) {
                            // On denial the user gets a dialog offering to open the app's
                            // permission settings; cancelling simply closes it.
                            NativeAlertBuilder(Operations.PermissionsSimDialog,
                                    Tools.getTextsFromACGlobalOrLocal("usagePermissionsTitle"),
                                    Tools.getTextsFromACGlobalOrLocal("usagePermissionsSIM"),
                                    Tools.getTextsFromACGlobalOrLocal("usagePermissionsNow"), true,
                                    activity)
                                    .showDialog(object : CallbackDialog {
                                        override fun onConfirmButton() {
                                            Tools.openSettingsAppPermissions(activity)
                                        }

                                        override fun onCancelButton() {}
                                    })
                        }

                        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                            // Continues the request without a custom rationale, so the system
                            // permission prompt is shown again.
                            token.continuePermissionRequest()
                        }
                    }).check()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive; later binding
        // access throws.
        initBinding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            mActivity = context
        }
    }

    /**
     * Every label comes from Tools.lstTextTranslate by key, so the visible text depends on that
     * map being loaded before the view is created.
     */
    private fun setTextTranslate() {
        binding.tvTituloPaquetes.text = Tools.lstTextTranslate["buyPackagesSubtitle"]
        binding.tvSubtituloPaquetes.text = Tools.lstTextTranslate["buyPackagesDescription"]

        binding.tvTituloNumberFav.text = Tools.lstTextTranslate["buyPackagesFrequentNumbersButton"]
        binding.tvDescNumberFav.text = Tools.lstTextTranslate["buyPackagesFrequentNumbersButtonDescription"]

        binding.tvTituloDatos.text = Tools.lstTextTranslate["buyPackagesDataButton"]
        binding.tvDescDatos.text = Tools.lstTextTranslate["buyPackagesDataButtonDescription"]
    }
}
