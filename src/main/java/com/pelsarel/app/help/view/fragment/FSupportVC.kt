/*
 * Builds the support screen: it first deserializes the stored general configuration, then fills
 * static texts, wires fixed entries (bug report, suggestions, about, survey, hidden version tap)
 * and draws one row per active help option into a dynamic container. Each dynamic row gets its
 * icon and click action from its codeOption string through two parallel when blocks, plus optional
 * social-network icons. generalConfiguration must be assigned before initView runs, because row
 * drawing and most click handlers read it. The survey intercept that the survey entry enables is
 * switched off again in onStop.
 */
package com.pelsarel.app.help.view.fragment

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.help.R
import com.pelsarel.app.help.databinding.LayoutHelpLineBinding
import com.pelsarel.app.help.databinding.LayoutRrssOptionsBinding
import com.pelsarel.app.help.databinding.ViewSupportBinding
import com.pelsarel.app.help.view.activity.AboutMiClaroVC
import com.pelsarel.app.help.view.activity.HelpCentersVC
import com.pelsarel.app.help.view.activity.HelpCentersVCHuawei
import com.pelsarel.app.help.view.activity.ReportBugsVC
import com.pelsarel.app.help.view.activity.SuggestionsVC
import com.pelsarel.app.schedule.view.activity.CACDatesVCKT
import com.pelsarel.app.services.commons.tasks.ClaroBotTask
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey
import com.pelsarel.app.technicalservice.view.activity.SupportTeamVCKT
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.AnalyticsMedallia
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.Constantes
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.model.UserDTO
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.model.configuracion.Options
import com.pelsarel.app.utils.model.configuracion.RRSSOption
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.urbanairship.UAirship
import java.util.Collections

class FSupportVC : Fragment() {
	
	private lateinit var userDTO: UserDTO
	/**
	 * Null until setTextTranslate runs; true when the stored country equals "CL" ignoring case,
	 * and then picks which analytics action the "cacs" row records.
	 */
	private var isCL: Boolean? = null
	/**
	 * Tap counter for the hidden version dialog; see showVersion for the count it cycles through.
	 */
	private var contadorClick = 0
	
	private lateinit var survey: QualtricsSurvey
	
	private lateinit var generalConfiguration: GeneralConfiguration
	
	private lateinit var binding: ViewSupportBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Keeps this fragment instance, and with it contadorClick and the loaded fields, across
		// configuration changes of the host activity.
		retainInstance = true
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = ViewSupportBinding.inflate(inflater, container, false)
		return binding.root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		/*Se carga la configuracion general y luego se inicializa la vista*/
		val callback = object : DeserializeCallback {
			override fun onResponse(result: Any) {
				// The result is expected to be a GeneralConfiguration; any other type raises
				// ClassCastException at this cast.
				generalConfiguration = result as GeneralConfiguration
				initView()
			}
			
			override fun onFail(error: String) {
				Tools.msjInfoAlertFinishActivity(activity,
						Tools.getTextsFromACGlobalOrLocal("genericError"), true)
			}
		}
		
		// initView is started only from onResponse, so nothing that reads generalConfiguration
		// runs without it; on failure an alert is shown through Tools.msjInfoAlertFinishActivity
		// instead.
		DeserializeAsync(requireActivity(), "objeto_configuracion", callback).execute()
	}
	
	private fun initView() {
		/*Se cambia Tipo de Fuente*/
		Tools.cambiarTypefaceView("roboto_bold.ttf", binding.txvSoporteTitleId,
				binding.txvSoporteHeaderId, binding.textoSoporteLineaId, binding.textoAyudaAppId)
		Tools.cambiarTypefaceView("roboto_regular.ttf", binding.subTittleReporteFallas, binding.subTittleSugerencias, binding.subTittleAcercaDe)
		/*Se agregan los listener*/
		InstrumentationCallbacks.setOnClickListenerCalled(binding.llAyudaApp, View.OnClickListener { showVersion() })
		InstrumentationCallbacks.setOnClickListenerCalled(binding.containerReporteFallas, View.OnClickListener { onClickContiainer(binding.containerReporteFallas) })
		InstrumentationCallbacks.setOnClickListenerCalled(binding.containerSugerencias, View.OnClickListener { onClickContiainer(binding.containerSugerencias) })
		InstrumentationCallbacks.setOnClickListenerCalled(binding.containerAcercaDe, View.OnClickListener { onClickContiainer(binding.containerAcercaDe) })
		// All four fixed entries route through onClickContiainer, which tells them apart by view
		// id.
		InstrumentationCallbacks.setOnClickListenerCalled(binding.containerEncuesta, View.OnClickListener { onClickContiainer(binding.containerEncuesta) })
		/*Se aplican los textos traducidos*/
		setTextTranslate()
		/*Se registra valor para menu de seccion ayuda*/
		AnalyticsAdobe.getInstance(activity).stateSoporte
		/*Se Recupera la LOBS*/
		DatabaseHelper.getInstance(activity).getLOBS(activity) {
			// A null LOBS list restarts the whole app instead of drawing rows; a non-null list is
			// also what the bot option is checked against.
			if (it != null) {
				viewDynamicOptionOnlineAttention(it)
			} else {
				/*Se reinicia la APP*/
				Tools.RestartAllApp(requireActivity())
			}
		}
		/*Se carga la informacion del usuario*/
		if (isAdded) {
			// userDTO is read later by the web-view click handlers, so it is loaded here, and only
			// while the fragment is attached.
			this.userDTO = DatabaseHelper.loadUserInfo(activity)
		}
		/*Determina si es usuario EC/CL para no mostrar*/
		
		val country = Tools.getUserPreferences().country
		// The survey entry is made visible for any country other than EC and CL, compared ignoring
		// case; for example "pe" shows it, while "cl" leaves the layout's own visibility.
		if ((!country!!.equals("EC", ignoreCase = true) && !Tools.getUserPreferences().country.equals("CL", ignoreCase = true))) {
			/*Se muestra Encuesta*/
			binding.containerEncuesta.visibility = View.VISIBLE
		}
		
		/*Se instancia el objeto para determinar el estado de la Encuesta*/
		survey = QualtricsSurvey.getInstance(activity)
		
		//Se envia los datos para la encuesta.
		survey.prepareDataToSend(User.getInstance(activity).userProfileID,
				User.getInstance(activity).eMail,
				0, "", FSupportVC::class.java.simpleName)
	}
	
	private fun setTextTranslate() {
		// Computed here because the "cacs" handler built in onClickCustom reads it when tapped.
		isCL = Tools.getUserPreferences().country.equals("CL", ignoreCase = true)
		binding.txvSoporteTitleId.setText(Tools.lstTextTranslate["title_soporte"])
		binding.txvSoporteHeaderId.setText(Tools.lstTextTranslate["helpDescription"])
		binding.textoAyudaAppId.setText(Tools.lstTextTranslate["helpApp"])
		binding.textoSoporteLineaId.setText(Tools.lstTextTranslate["helpOnline"])
		binding.subTittleReporteFallas.setText(Tools.lstTextTranslate["reportBug"])
		binding.subTittleSugerencias.setText(Tools.lstTextTranslate["suggestions"])
		binding.subTittleAcercaDe.setText(Tools.lstTextTranslate["about"])
	}
	
	private fun viewDynamicOptionOnlineAttention(lobsOnline: List<String?>) {
		// Rows appear in the order Tools.getListActiveHelpItems returns them; the bot option is
		// drawn only when Tools.matchRegularExpression accepts the LOBS list against the
		// configured expression, and every other option is drawn unconditionally.
		for (options in Tools.getListActiveHelpItems(activity, generalConfiguration)) {
			if (options.codeOption == "claroBot") {
				if (Tools.matchRegularExpression(lobsOnline, generalConfiguration.claroBotPermissions.exp)) {
					drawItem(options)
				}
			} else {
				drawItem(options)
			}
		}
	}
	
	private fun drawItem(itemOpc: Options) {
		// Each call inflates a fresh row and appends it to lnlDynamicOnlineAttendion, so repeated
		// calls add rows rather than replace them.
		val itemDyn = LayoutHelpLineBinding.inflate(layoutInflater)
		itemDyn.txtGral.text = itemOpc.nameOption
		// onClickCustom returns null for codes it has no branch for, such as "rrssHelp", so no
		// listener is built for those rows; their actions come from the social icons instead.
		InstrumentationCallbacks.setOnClickListenerCalled(itemDyn.lnlContainer, onClickCustom(itemOpc))
		if (itemOpc.rrssOption != null) {
			val lstRRSS: MutableList<RRSSOption> = ArrayList()
			// Only entries with rrssHelpStatus 1 are kept; statuses [1, 0, 1] leave two icons.
			// Sorting uses RRSSOption's natural ordering, so that type must be Comparable.
			for (item in itemOpc.rrssOption) {
				if (item.rrssHelpStatus == 1) lstRRSS.add(item)
			}
			Collections.sort(lstRRSS)
			// Se agregan los iconos del servicio
			setRSSIcons(lstRRSS, itemDyn.llRrss)
		}
		// Codes not listed keep the icon from the row layout; "sucVirtual" and "helpWeb" share one
		// drawable.
		when (itemOpc.codeOption) {
			"chatOnLine" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_chat_help)
			}
			
			"rrssHelp" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_redes_sociales)
			}
			
			"cacs" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_soporte_atencion)
			}
			
			"claroBot" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_claro_bot)
			}
			
			"sucVirtual" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_sucursal_virtual)
			}
			
			"helpCenter" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_telefono_soporte)
			}
			
			"helpWeb" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_sucursal_virtual)
			}
			
			"helpByPhone" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_telefonia_rojo)
			}
			
			"statusDevice" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_estado_de_equipo)
			}
			
			"scheduleOnCAC" -> {
				itemDyn.icGral.setImageResource(R.drawable.ic_agendar_cita)
			}
		}
		binding.lnlDynamicOnlineAttendion.addView(itemDyn.root)
	}
	
	/**
	 * Builds a new listener per option code. Every branch except "statusDevice" first records an
	 * analytics action, then opens a screen, another app, the dialer or a web view. The codes
	 * mirror those in drawItem.
	 */
	private fun onClickCustom(options: Options): View.OnClickListener? {
		when (options.codeOption) {
			"chatOnLine" -> return View.OnClickListener {
				AnalyticsAdobe.getInstance(activity).actionSoporteChatLinea
				Tools.openAnotherAppServices(activity, "com.whatsapp", generalConfiguration.supportByChatConfig.supportByChatWhatsappNumber)
			}
			
			"cacs" -> return View.OnClickListener {
				if (isCL == true) AnalyticsAdobe.getInstance(activity).actionSoporteCentrosAtencion
				else AnalyticsAdobe.getInstance(activity).actionSoporteDirectorioCACS
				// From API 23 the location permissions are requested at runtime before the centres
				// screen opens. On older versions the screen opens directly, and
				// Tools.isHMSAviable picks which of the two activities is used.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					validarPermiso()
				} else if (!Tools.isHMSAviable(activity)) {
					startActivity(Intent(activity, HelpCentersVC::class.java))
				} else {
					startActivity(Intent(activity, HelpCentersVCHuawei::class.java))
				}
			}
			
			"claroBot" -> return View.OnClickListener {
				AnalyticsAdobe.getInstance(activity).actionSoporteChatboot
				ClaroBotTask(activity).ExecuteTask()
			}
			
			"sucVirtual" -> return View.OnClickListener {
				AnalyticsAdobe.getInstance(activity).actionSoporteTelefonosAyuda
				// Each web-view option passes its own fixed number (3006, 3005, 3021, 3020)
				// unchanged to Tools.webViewGenerico, together with the option's URL and userDTO.
				Tools.webViewGenerico(activity, options.webViewUrlOption, 3006, userDTO)
			}
			
			"helpCenter" -> return View.OnClickListener {
				AnalyticsAdobe.getInstance(activity).actionSoportePreguntasFrecuentes
				Tools.webViewGenerico(activity, options.webViewUrlOption, 3005, userDTO)
			}
			
			"helpWeb" -> return View.OnClickListener {
				AnalyticsAdobe.getInstance(activity).actionSoporteTelefonosAyuda
				Tools.webViewGenerico(activity, options.webViewUrlOption, 3021, userDTO)
			}
			
			"helpByPhone" -> return View.OnClickListener {
				AnalyticsAdobe.getInstance(activity).actionSoporteEstadoEquipoSoporte
				Tools.dialNumber(activity, generalConfiguration.help.contactPhone)
			}
			
			"statusDevice" -> return View.OnClickListener { startActivity(Intent(activity, SupportTeamVCKT::class.java)) }
			"scheduleOnCAC" -> return View.OnClickListener {
				AnalyticsAdobe.getInstance(activity).actionSoporteAgendaVisualizaCitas
				// When the schedule module configuration enables the web view, the web branch is
				// taken; otherwise the native screen opens with the ActivityOrigin extra and
				// request code 1.
				val schedulerGeneralConfiguration = GeneralConfigurationAC.loadConfigurationScheduleModule()
				/*Se verifica si el modulo de Agenda se muestra por nueva Web*/
				if (!schedulerGeneralConfiguration.isEnableWebViewModule) { /*Se ejecuta flujo nativo*/
					val intent = Intent(activity, CACDatesVCKT::class.java)
					intent.putExtra("ActivityOrigin", FSupportVC::class.java.simpleName)
					startActivityForResult(intent, 1)
				} else {
					Tools.webViewGenerico(activity, options.webViewUrlOption, 3020, userDTO)
				}
			}
		}
		return null
	}
	
	private fun validarPermiso() {
		// Coarse and fine location are requested together. Only when both are granted does it open
		// HelpCentersVC or HelpCentersVCHuawei. Any denial, permanent or not, shows the same
		// settings dialog.
		Dexter.withActivity(activity)
				.withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
				.withListener(object : MultiplePermissionsListener {
					override fun onPermissionsChecked(report: MultiplePermissionsReport) {
						if (report.areAllPermissionsGranted()) {
							if (!Tools.isHMSAviable(activity)) {
								val intent = Intent(activity, HelpCentersVC::class.java)
								startActivity(intent)
							} else {
								val intent = Intent(activity, HelpCentersVCHuawei::class.java)
								startActivity(intent)
							}
						} else if (report.isAnyPermissionPermanentlyDenied) {
							showCustomDialogPermissions()
						} else if (report.deniedPermissionResponses.size > 0) {
							showCustomDialogPermissions()
						}
					}
					
					override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
						// No rationale is shown; the request just continues to the system prompt.
						token.continuePermissionRequest()
					}
				}).onSameThread().check()
	}

	private fun showCustomDialogPermissions() {
		// Does nothing while detached; otherwise the dialog is built on the UI thread.
		if (activity != null) requireActivity().runOnUiThread {
			NativeAlertBuilder(Operations.CustomAlertPermissions, Tools.lstTextTranslate["usagePermissionsTitle"], Tools.lstTextTranslate["usagePermissionsGPS"], true, activity)
					.showDialog(object : CallbackDialog {
						override fun onConfirmButton() {
							val intent = Intent()
							intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
							intent.addCategory(Intent.CATEGORY_DEFAULT)
							// Confirm opens this app's details page in system settings so location
							// can be enabled by hand; cancel does nothing.
							intent.data = Uri.parse("package:" + activity!!.packageName)
							startActivity(intent)
						}
						
						override fun onCancelButton() {
						}
					})
		}
	}
	
	private fun setRSSIcons(lstRRSSOptions: List<RRSSOption>, parent: LinearLayout) {
		for (option in lstRRSSOptions) {
			// Each option gets its own view added to parent before loading. If anything in the try
			// block throws, that view stays without its title or click listeners.
			val layoutRedesSociales = LayoutRrssOptionsBinding.inflate(layoutInflater)
			// The title size is fixed at 14sp, regardless of what the option layout declares.
			layoutRedesSociales.txvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
			parent.addView(layoutRedesSociales.root)
			try {
				Tools.getPicasso(activity)
						.load(option.rrssHelpIcon)
						.into(layoutRedesSociales.imvRedesIc)
				layoutRedesSociales.txvTitle.text = option.rrssHelpName
				// Both the icon and its title get listeners built from the same rrssCode and
				// rrssHelpUrl.
				InstrumentationCallbacks.setOnClickListenerCalled(layoutRedesSociales.imvRedesIc, onClickListenerRedes(option.rrssCode, option.rrssHelpUrl))
				InstrumentationCallbacks.setOnClickListenerCalled(layoutRedesSociales.txvTitle, onClickListenerRedes(option.rrssCode, option.rrssHelpUrl))
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}
	
	private fun onClickListenerRedes(rrssOption: String, url: String): View.OnClickListener {
		// Three codes open a fixed package id through openAppServices. Any other code opens the
		// URL with ACTION_VIEW and shows the noAppInstaled text in a toast when no activity can
		// handle it.
		return when (rrssOption) {
			"FB" -> View.OnClickListener { openAppServices("com.facebook.katana", url) }
			"TW" -> View.OnClickListener { openAppServices("com.twitter.android", url) }
			"YT" -> View.OnClickListener { openAppServices("com.google.android.youtube", url) }
			else -> View.OnClickListener {
				AnalyticsAdobe.getInstance(activity).actionSoporteRedesSociales
				try {
					startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
				} catch (e: ActivityNotFoundException) {
					Toast.makeText(activity, Tools.lstTextTranslate["noAppInstaled"], Toast.LENGTH_SHORT).show()
				}
			}
		}
	}
	
	private fun openAppServices(packageId: String, url: String) {
		AnalyticsAdobe.getInstance(activity).actionSoporteRedesSociales
		Tools.openAnotherAppServices(activity, packageId, url)
	}
	
	private fun onClickContiainer(itemContainer: LinearLayout) {
		when (itemContainer.id) {
			// Each navigation branch runs only while an activity is attached; the survey branch
			// has no such check.
			R.id.containerReporteFallas -> if (activity != null) {
				AnalyticsAdobe.getInstance(activity).actionSoporteReportarFallas
				startActivity(Intent(requireActivity(), ReportBugsVC::class.java))
			}
			
			R.id.containerSugerencias -> if (activity != null) {
				AnalyticsAdobe.getInstance(activity).actionSoporteSugerencias
				startActivity(Intent(requireActivity(), SuggestionsVC::class.java))
			}
			
			R.id.containerAcercaDe -> if (activity != null) {
				AnalyticsAdobe.getInstance(activity).actionSoporteAcercaClaroApp
				val aboutIntent = Intent(requireActivity(), AboutMiClaroVC::class.java)
				// The about screen receives generalConfiguration.help.aboutUrl in the "url" extra.
				aboutIntent.putExtra("url", generalConfiguration.help.aboutUrl)
				startActivity(aboutIntent)
			}
			
			R.id.containerEncuesta -> {
				/*Se habilita intercept encuesta*/
				AnalyticsMedallia.getInstance().enableIntercept(activity)
			}
		}
	}
	
	private fun showVersion() {
		// Counts taps up to 14. The fifteenth tap finds the counter at 14, resets it to 0 and
		// shows a dialog with the version text, Constantes.VERSION_CODE and the push channel id,
		// which is also logged. The dialog therefore appears once every 15 taps.
		if (contadorClick < 14) contadorClick++
		else if (contadorClick == 14) {
			contadorClick = 0
			val channelID = UAirship.shared().channel.id
			Tools.prettyLogger(channelID, "I")
			Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate["version"].toString() + " " + Constantes.VERSION_CODE + " v \n            Token: " + channelID, false)
		}
	}
	
	override fun onStop() {
		super.onStop()
		/*Se desactiva el proceso de intercept de la encuesta*/
		AnalyticsMedallia.getInstance().disableIntercept(activity)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		/*Se libera memoria*/
		System.gc()
	}
	
	companion object {
		@JvmStatic
		fun newInstance(): FSupportVC {
			return FSupportVC()
		}
	}
}
