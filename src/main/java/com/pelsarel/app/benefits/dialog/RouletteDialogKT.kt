/*
 * Runs a full-screen roulette game: it shows a wheel image passed in its arguments, asks a
 * presenter for the game result of the user's first associated service, and spins the wheel to the
 * returned position once the user drags down on it. onViewCreated sets the texts and starts the
 * service lookup. The submit click enables the wheel and calls executeServices, and the presenter
 * answers through onSuccess, which stores the position, action and prize. A drag then runs
 * rotateOnTouch, whose animation end opens BenefitPrizeDialogKT, and that dialog's result can
 * close this one through the listener. positionFinalRoulette stays 0 until a result is stored, and
 * that value holds the wheel still.
 */
package com.pelsarel.app.benefits.dialog

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation

import androidx.fragment.app.DialogFragment

import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.database.room.entity.AssociatedServicesEntity
import com.pelsarel.app.database.room.interfaces.TaskBenefitServicesInterfaces
import com.pelsarel.app.services.presenter.benefitPresenters.BenefitRoulettePresenterKT
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.benefits.GamePrize
import com.pelsarel.app.utils.domain.modelo.benefits.Prize
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveGameResultResponseMain
import com.google.gson.Gson
import com.miclaro.app.benefits.R
import com.miclaro.app.benefits.databinding.DialogBenefitsRouletteBinding

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import javax.net.ssl.HttpsURLConnection

class RouletteDialogKT : DialogFragment(), BenefitRoulettePresenterKT.View, View.OnClickListener,
    View.OnTouchListener, BenefitPrizeDialogKT.DialogInterfacePrize {

    //value for Roulette's logic
    private var firstTouchY = 0
    /**
     * Exposes the y of the last ACTION_DOWN, which onTouch compares against later moves to detect
     * a downward drag.
     */
    fun getFirstTouchY(): Int {
        return firstTouchY
    }

    fun setFirstTouchY(firstTouchY: Int) {
        this.firstTouchY = firstTouchY
    }


    /**
     * Index 0 holds "8", so sector labels run in reverse of their index.
     */
    private val sectors =  arrayOf("8", "7", "6", "5", "4", "3", "2", "1")
    /**
     * With 8 sectors this is 360 / 8 / 2 = 22.5 degrees, half of one 45-degree sector.
     */
    private val HALF_SECTOR = 360f / sectors.size / 2
    /**
     * Target rotation of the last spin; degreeOld keeps it reduced modulo 360 as the next spin's
     * start angle.
     */
    private var degree = 0
    private var degreeOld = 0
    private var positionFinalRoulette = 0
    private var actionRoulette: String? = null
    private var prizeRoulette: Prize? = null

    private var _binding: DialogBenefitsRouletteBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    //Data for service call
    private var progressDialog: ProgressDialog? = null
    private var userProfileId: String? = null
    private var associatedServicesBenefit: AssociatedServicesEntity? = null
    private var interfaceRoulette: DialogInterfaceRoulette? = null



    private var benefitPrizeDialog: BenefitPrizeDialogKT? = null




    /**
     * Builds a fresh dialog rather than configuring this one, storing the image URL under the key
     * "bundle" that onViewCreated reads back.
     */
    fun newInstance(urlRouletteImage: String): RouletteDialogKT {
        val args = Bundle().apply {
            putString("bundle", urlRouletteImage)
        }
        return RouletteDialogKT().apply {
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style works together with the MATCH_PARENT window layout set in onStart.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogBenefitsRouletteBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Set text and images
        binding.txtTitleRoulette.setHtml(
            Tools.lstTextTranslate["timeToPlay"]!!,
            HtmlHttpImageGetter(binding.txtTitleRoulette)
        )

        // Each label comes from the Tools.lstTextTranslate map by key; the title lookup above uses
        // !! and throws if "timeToPlay" is absent.
        binding.txvDescRoulette.text = Tools.lstTextTranslate["MessageRouletteWindow"]
        binding.btnSubmit.text = Tools.lstTextTranslate["BtnTextRouletteWindow"]
        AnalyticsAdobe.getInstance(activity).getStateClaroFansRuleta()

        //set listeners
        binding.icClose.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)

        //Set image for roulette
        Tools.setImagePicasso(activity, requireArguments().getString("bundle"), binding.imvRoulette)

        //disable roulette for for animation
        binding.imvRoulette.isEnabled = false

        //Set Data for service call
        progressDialog = Tools.getProgressDialog(activity)

        // The profile id and the service looked up next are both inputs to the game request built
        // in executeServices.
        userProfileId = User.getInstance(activity).userProfileID
        DatabaseHelper.getOneServicesAssociatedRoom(activity, object : TaskBenefitServicesInterfaces {
            override fun onSuccesData(lstServiciosAsociados: List<AssociatedServicesEntity>) {
                // Only the first associated service is used. On empty data the field stays null,
                // and play asks for no game.
                associatedServicesBenefit = lstServiciosAsociados[0]
            }

            override fun onEmptyData() {
            }
        })
    }

    /**
     * Only RetrieveGameResult builds a body; any other operation sends "[]", because the body is
     * wrapped in brackets before the presenter call. The !! reads assume the onClick guard has
     * already seen a non-null service.
     */
    private fun executeServices(operation: Operations) {
        val body: String = when (operation) {
            Operations.RetrieveGameResult -> {
                JSONRequestParser.getGSONBenefitHome(
                    operation,
                    userProfileId, associatedServicesBenefit!!.idServicio,
                    associatedServicesBenefit!!.lineaNegocio, associatedServicesBenefit!!.idCuenta,
                    null, null, activity
                )
            }

            else -> ""
        }

        // A new presenter is made for each call, with this dialog as its view, so answers return
        // through onSuccess or showMessageError.
        val benefitRoulettePresenter = BenefitRoulettePresenterKT()
        benefitRoulettePresenter.view = this

        val mobilefirst = "[" + body + "]"

        benefitRoulettePresenter.executeMobileFirst(operation, mobilefirst, requireActivity())
    }

    //override services
    override fun context() = null

    /**
     * A RetrieveGameResult answer of any other type than RetrieveGameResultResponseMain throws
     * ClassCastException at this cast.
     */
    override fun onSuccess(response: Any?, operation: Operations?) {
        if (Operations.RetrieveGameResult == operation) {
            onRetrieveGameResultResponse(response as RetrieveGameResultResponseMain)
        }
    }

    private fun onRetrieveGameResultResponse(retrieveGamePrizeResponse: RetrieveGameResultResponseMain?) {
        if (retrieveGamePrizeResponse != null) {
            // Both the success flag and HTTP 200 are needed; otherwise the response's own message
            // is shown and no position is stored, so the wheel never spins.
            if (retrieveGamePrizeResponse.isSuccessful && retrieveGamePrizeResponse.statusCode == HttpsURLConnection.HTTP_OK) {
                val gamePrize = retrieveGamePrizeResponse.retrieveGameResultResponse.gamePrize
                setRouletteLogic(gamePrize)
            } else {
                Tools.showMessageServices( retrieveGamePrizeResponse, activity, false)
            }
        } else {
            Tools.mensajeInformativoAlert(activity, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        }
    }

    /**
     * Only the first prize in the list is kept, and an empty list throws here. Storing a position
     * above 0 is what unlocks the spin in onTouch.
     */
    private fun setRouletteLogic(gamePrize:GamePrize) {
        positionFinalRoulette = gamePrize.position
        actionRoulette = gamePrize.action
        prizeRoulette = gamePrize.prize[0]
    }

    //Functions for Roulette's logic
    private fun enableRoulette(){
        binding.imvRoulette.isEnabled = true
        binding.imvRoulette.setOnTouchListener(this)
    }

    /**
     * Always returns true so the view keeps receiving the MOVE events that follow DOWN.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> firstTouchY = event.y.toInt()
            // Only a downward drag, with the finger's raw screen x above 400 px, starts the spin,
            // once the game's result has come.
            MotionEvent.ACTION_MOVE -> if (firstTouchY < event.y && event.rawX > 400f && positionFinalRoulette > 0) {
                    rotateOnTouch()
                    // Disabling the view after the first spin stops further spins from this touch
                    // path.
                    binding.imvRoulette.isEnabled = false
                }
        }
        return true
    }

    /**
     * Each target is a fixed angle above 7000 degrees, so every spin turns about twenty times.
     * Neighbouring positions differ by 45 degrees, one sector; for example position 1 gives 7355
     * and position 2 gives 7310. A position outside 1..8 leaves finalDegree at degree, and the
     * animation then only goes from degree % 360 to degree.
     */
    private fun rotateOnTouch() {
        var finalDegree = degree
        degreeOld = degree % 360
        if (positionFinalRoulette > 0) {
            when (positionFinalRoulette) {
                1 -> finalDegree = 7355
                2 -> finalDegree = 7310
                3 -> finalDegree = 7265
                4 -> finalDegree = 7220
                5 -> finalDegree = 7175
                6 -> finalDegree = 7130
                7 -> finalDegree = 7085
                8 -> finalDegree = 7040
            }
            degree = finalDegree
            val rotate = RotateAnimation(degreeOld.toFloat(), degree.toFloat(),
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            // The 6000 ms spin slows to a stop through the decelerate interpolator, and fillAfter
            // keeps the wheel drawn at its final angle after the animation ends.
            rotate.duration = 6000
            rotate.fillAfter = true

            rotate.interpolator = DecelerateInterpolator()
            rotate.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    onRouletteEnd()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            binding.imvRoulette.startAnimation(rotate)
        }
    }

    private fun onRouletteEnd() {
        // The prize is passed to the prize dialog as Gson JSON. The action uses !!, so it must
        // have been set by setRouletteLogic before the spin ends.
        benefitPrizeDialog = BenefitPrizeDialogKT().newInstance(Gson().toJson(prizeRoulette), actionRoulette!!)
        benefitPrizeDialog!!.setListener(this)
        // showNow adds the dialog to the fragment manager right away rather than on a later
        // commit.
        benefitPrizeDialog!!.showNow(parentFragmentManager, "dialog")
    }

    /**
     * Maps an angle to a label in bands of one sector, starting at 22.5. For example, 30 falls in
     * [22.5, 67.5) and gives sectors[0] = "8", and 350 falls in [337.5, 382.5) and gives "1". An
     * angle below 22.5 matches no band and returns null.
     */
    private fun getSector(degrees: Int): String? {
        var i = 0
        var result: String? = null
        do {
            if (degrees >= (2 * i + 1) * HALF_SECTOR
                && degrees < (2 * i + 3) * HALF_SECTOR
            ) {
                result = sectors[i]
            }
            i++
        } while (result == null && i < sectors.size)
        return result
    }

    override fun showMessageError(msgError: String?) {
        hidePorgress()
        Tools.mensajeInformativoAlert(activity, msgError, true)
    }

    private fun hidePorgress() {
        // Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    ///interfaces onViewClick and DialogInterfaceRoulette
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ic_close -> {
                dissmisDialog()
            }
            R.id.btnSubmit -> {
                // The game is asked for the associated service: none yet (the lookup has not
                // returned, or there is none), no game.
                if (associatedServicesBenefit == null) return
                // The wheel is enabled before the request returns, but onTouch ignores drags until
                // a position above 0 has been stored.
                enableRoulette()
                AnalyticsAdobe.getInstance(activity).getActionClaroFansRuletaJugarAhora()
                executeServices(Operations.RetrieveGameResult)
            }
            else -> {
            }
        }
    }

    /**
     * Only "WIN" or "LOST" closes the roulette as well; any other value, including null, leaves it
     * open.
     */
    override fun onDissmisDialogResult(typePrize: String?) {
        if (typePrize == "WIN" || typePrize == "LOST") {
            dissmisDialog()
        }
    }

    /**
     * The owner supplies this listener through setListener to hear when the roulette closes.
     */
    interface DialogInterfaceRoulette {
        public fun onDissmisDialogRoulette()
    }

    fun setListener(interfaceRoulette: DialogInterfaceRoulette?) {
        this.interfaceRoulette = interfaceRoulette
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Sizing the window here, in onStart, makes the dialog fill the screen in both
            // directions.
            dialog.window!!.setLayout(width, height)
        }
    }

    private fun dissmisDialog() {
        // Throws if setListener was never called with a non-null listener, and in that case
        // dismiss is not reached.
        interfaceRoulette!!.onDissmisDialogRoulette()
        dismiss()
    }
}
