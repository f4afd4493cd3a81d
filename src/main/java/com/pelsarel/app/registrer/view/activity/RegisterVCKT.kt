package com.pelsarel.app.registrer.view.activity

import android.app.ProgressDialog
import android.os.AsyncTask
import android.os.Bundle
import android.text.InputFilter

import com.pelsarel.app.registrer.databinding.ActivityRegisterBinding
import com.pelsarel.app.services.presenter.RegisterPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.UserPreferences
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.model.configuracion.UserProfileIdConfig
import com.pelsarel.app.utils.view.activity.BaseActivity

class RegisterVCKT: BaseActivity(), RegisterPresenter.View {


    private lateinit var userPreferences: UserPreferences

    private var codigoVerificacion = ""
    private lateinit var generalConfiguration: GeneralConfiguration

    private var phoneCountry = ""
    private var maxLengt = 0
    var isCheckedTerms = false
    private var isPospagoPrepago = false
    private var concatenaCodigoVerificacion: StringBuilder? = null
    private var indicadorVentanaActiva = 1.0
    private var rut = ""
    private var email = ""
    private var nuevoPassword = ""
    private var numSerie = ""
    private var nombreUPI = ""
    private var apellidoPaternoUPI = ""
    private var apellidoMaternoUPI = ""
    private var message = ""
    private var numeroMovil = ""
    private var pinAlertTitle = ""
    private var pinAlert = ""
    private var lob = ""
    private var registerType = ""

    private lateinit var getGeneralConfigurationUserProfileIdConfig: UserProfileIdConfig
    private lateinit var progressDialog: ProgressDialog
    lateinit var binding: ActivityRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

    }

    private fun initView(){
        invokeActionBar(Tools.lstTextTranslate["newRegisterHeader"])

        // obteniedo objeto de configuracion
        AnalyticsAdobe.getInstance(this).stateRegistroIngresarRut
        // Everything that depends on the stored configuration runs only inside onResponse,
        // including creating progressDialog and userPreferences and wiring the click and text
        // listeners. Until it arrives, the lateinit fields are unset and the buttons do nothing.
        // On failure the activity shows a generic error and closes.
        DeserializeAsync(this, "objeto_configuracion", object : DeserializeCallback{
            override fun onResponse(result: Any?) {

                // A result of any other type throws ClassCastException here rather than reaching
                // onFail.
                generalConfiguration =
                    result as GeneralConfiguration
                Tools.cambiarTypefaceView(
                    "roboto_bold.ttf",
                    binding.edtCodigo1Id,
                    binding.edtCodigo2Id,
                    binding.edtCodigo3Id,
                    binding.edtCodigo4Id,
                    binding.edtCodigo5Id,
                    binding.edtCodigo6Id,
                    binding.btnNewRegisterConfirm,
                    binding.txvNumberPhone,
                    binding.tilIngresaMovil,
                    binding.btnSiguienteId,
                    binding.btnValidarCodigoRegistroId,
                    binding.btnIngresarId,
                    binding.tilPasswordId,
                    binding.tilConfirmaPasswordId
                    )
                Tools.cambiarTypefaceView(
                    "roboto_regular.ttf",
                    binding.lblNewRegisterDescStep1,
                    binding.lblNewRegisterFirstTyC,
                    binding.txvIngresaDatosId,
                    binding.edtNumeroMovilRegistroId,
                    binding.textPreguntaId,
                    binding.btnVolverEnviarCodigoId,
                    binding.textoIngresaNuevaPasswordId,
                    binding.edtConfirmaPasswordId,
                    binding.txvAlerta1Id,
                    binding.txvAlerta2Id,
                    binding.txvAlerta3Id,
                    binding.txvAlerta4Id,
                    binding.edtPasswordId
                )
                getGeneralConfigurationUserProfileIdConfig =
                    generalConfiguration.country.userProfileIdConfig
                maxLengt = generalConfiguration.fieldsRules.mobileNumberRules.mobile_max_length
                // The character class matches whitespace, '(', '+' and ')', so "+56" becomes "56".
                phoneCountry = generalConfiguration.country.phoneCountryCode.replace("[\\s(+)]".toRegex(), "")

                val separador = getGeneralConfigurationUserProfileIdConfig.separador


                // Filters run in array order: cap at the configured max, force upper case, then
                // drop an insertion when the whole inserted text occurs within the separator
                // string. A single typed separator character is rejected, but a pasted chunk
                // containing separators among other characters passes.
                binding.fldNewRegisterUser.filters = arrayOf(InputFilter.LengthFilter(getGeneralConfigurationUserProfileIdConfig.max), InputFilter.AllCaps(), InputFilter { source, _, _, _, _, _ ->
                    if (source != null && separador.contains("" + source)) {
                        ""
                    } else null
                })
                // Separators already in the field are removed here because the filter only judges
                // whole inserted chunks.
                binding.fldNewRegisterUser.setText(
                    binding.fldNewRegisterUser.text.toString().replace(getGeneralConfigurationUserProfileIdConfig.separador, "")
                )
                progressDialog = ProgressDialog(this@RegisterVCKT)
                userPreferences = Tools.getUserPreferences()

                Tools.setProgress(this@RegisterVCKT, progressDialog)
                // Both continue buttons start in their unchecked-terms appearance; the checkbox
                // listeners below update them.
                Tools.setButtonAppearanceTermCond(this@RegisterVCKT,binding.btnNewRegisterConfirm,false)
                Tools.setButtonAppearanceTermCond(this@RegisterVCKT,binding.btnSiguienteId,false)
                // Both mobile number inputs share the configured maximum length.
                binding.edtNumeroMovilRegistroId.filters = arrayOf(InputFilter.LengthFilter(maxLengt))
                binding.edtNumeroMovilP4.filters = arrayOf(InputFilter.LengthFilter(maxLengt))
                setFlowHome()


                // Attached after the setText above, so that cleanup does not fire
                // NewUserTextWatcher.
                binding.fldNewRegisterUser.addTextChangedListener(NewUserTextWatcher(this@RegisterVCKT))
                binding.lblNewRegisterFirstTyC.setOnClickListener { showAletTermsConditions() }
                binding.txvTerminosCondicionesP2.setOnClickListener { showAletTermsConditions() }
                binding.btnNewRegisterConfirm.setOnClickListener { listenerValidar() }
                binding.btnSiguienteId.setOnClickListener { listenerSiguiente() }
                binding.btnEnviarCodigoPospagoMixto.setOnClickListener { confirmarNumeroPospagoMixto() }
                binding.btnValidarCodigoRegistroId.setOnClickListener { validaGetTempPassword() }
                binding.btnVolverEnviarCodigoId.setOnClickListener { volverEnviarCodigo() }
                binding.btnIngresarId.setOnClickListener { updatePassword() }

                binding.btnNewRegisterFirstTyC.setOnCheckedChangeListener { _, isChecked ->
                    listenerPresionaTerminosCondiciones1(
                        isChecked
                    )
                }
                binding.chbTerminosCondicionesP2.setOnCheckedChangeListener { _, isChecked ->
                    listenerPresionaTerminosCondicionesP2(
                        isChecked
                    )
                }

                binding.edtCodigo1Id.addTextChangedListener(CodigoTextWatcher1(this@RegisterVCKT))
                binding.edtCodigo2Id.addTextChangedListener(CodigoTextWatcher2(this@RegisterVCKT))
                binding.edtCodigo3Id.addTextChangedListener(CodigoTextWatcher3(this@RegisterVCKT))
                binding.edtCodigo4Id.addTextChangedListener(CodigoTextWatcher4(this@RegisterVCKT))
                binding.edtCodigo5Id.addTextChangedListener(CodigoTextWatcher5(this@RegisterVCKT))

            }
            override fun onFail(error: String?) {
                Tools.msjInfoAlertFinishActivity(this@RegisterVCKT, Tools.lstTextTranslate["genericError"],true)
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

}
