/*
 * Signs a user in through AppDriver, reaches the home and opens the benefits from the home's
 * banner (a coupon over the benefit's detail) or from the grouped home's benefits card (the
 * roulette), checking texts, visibility and screenshots. Each test gets a fresh server in start
 * and stops it in stop. A game is played by telling the server where the next draw lands, tapping
 * the roulette's button and waiting for the dialog's private positionFinalRoulette to hold that
 * position. The wheel is then swiped and the clock advanced until the prize dialog shows.
 */
package com.pelsarel.app.benefits

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.miclaro.app.benefits.R
import com.pelsarel.app.AppDriver
import com.pelsarel.app.benefits.dialog.BenefitPrizeDialogKT
import com.pelsarel.app.benefits.dialog.BenefitsDialogKT
import com.pelsarel.app.benefits.dialog.RouletteDialogKT
import com.pelsarel.app.benefits.view.BenefitHomeVCKT
import com.pelsarel.app.benefits.view.BenefitsDetailVCKT
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.home.view.fragment.FHomeMixedVC
import com.pelsarel.app.home.view.fragment.FHomeVC
import com.pelsarel.app.utils.commons.utils.Tools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.time.Duration

/** The benefits from the home's banner and benefits card, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class BenefitsTest {

    /**
     * Set anew before each test; stop reads it, so start must have run first.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        // startServer also points the app's server setting at the new port and resets the app's
        // singletons, so every test begins from the data file's state.
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        // runCatching keeps an error from stopping the server from replacing the test's own
        // result.
        runCatching { server.stop() }
    }

    /** The home of a user with lines: the mixed one (154328769), or the grouped one of a bundle (167890121). */
    private fun home(rut: String = "154328769", password: String = "Clave4444", kind: Class<*> = FHomeMixedVC::class.java): HomeVC {
        // The credentials go straight into the login fields and the button is clicked, so the
        // app's own sign-in path runs against the server.
        val login = AppDriver.launch()
        login.findViewById<EditText>(com.pelsarel.app.R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(com.pelsarel.app.R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(com.pelsarel.app.R.id.btnLoginAccount).performClick()
        // the first sign-in of a run also builds the database: it is given longer on a busy machine
        AppDriver.idleUntil("the sign-in", 60000) { shadowOf(login).peekNextStartedActivity() != null }
        val home = AppDriver.next(login, HomeVC::class.java)
        // Waiting on the fragment's class tells the two homes apart: the mixed one for 154328769,
        // the grouped FHomeVC for 167890121.
        AppDriver.idleUntil("the ${kind.simpleName}") { kind.isInstance(home.supportFragmentManager.findFragmentById(com.pelsarel.app.R.id.home_container)) }
        return home
    }

    /**
     * Waits until the fragment under the tag has a showing dialog, then casts it. The cast is
     * unchecked, so a wrong T only fails where the caller first uses the result.
     */
    private fun <T : DialogFragment> FragmentActivity.shownDialog(tag: String): T {
        AppDriver.idleUntil("the $tag dialog") {
            (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true
        }
        @Suppress("UNCHECKED_CAST")
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * requireView throws while the fragment has no view, which is why these are used on dialogs
     * reached through shownDialog.
     */
    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun DialogFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun DialogFragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        // Runs what the click posted to the main looper, so an assertion right after tap sees its
        // effect. Work still on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The benefits screen from the benefits card of the grouped home, which a user whose services are a bundle gets. */
    private fun roulette(
        home: HomeVC = home("167890121", "Clave5555", FHomeVC::class.java),
        beforePlay: (BenefitHomeVCKT) -> Unit = {}
    ): Pair<BenefitHomeVCKT, RouletteDialogKT> {
        // isShown also needs every parent visible, so this holds only once the grouped home has
        // laid out its benefits card.
        AppDriver.idleUntil("the benefits card") { home.findViewById<View>(com.pelsarel.app.R.id.llyHomeBenefits)?.isShown == true }
        AppDriver.screenshot(home, "home-grouped-bundle")
        home.findViewById<View>(com.pelsarel.app.R.id.llyHomeBenefits).performClick()
        val benefits = AppDriver.next(home, BenefitHomeVCKT::class.java)
        AppDriver.screenshot(benefits, "benefits-home")
        // Runs after the benefits screen exists and before the roulette is opened, so a test can
        // swap the database executor (holdReads needs this activity) before the screen asks for
        // the user's service.
        beforePlay(benefits)
        benefits.findViewById<View>(R.id.btnPlayRoulette).performClick()
        return benefits to benefits.shownDialog("roulette")
    }

    /** Play: the wheel spins (a downward swipe) once the game's result is in, then its result shows. */
    private fun play(benefits: BenefitHomeVCKT, roulette: RouletteDialogKT, position: Int): BenefitPrizeDialogKT {
        // Must come before the tap, since the tap is what asks the server for the game.
        server.drawNext(position)
        roulette.tap(R.id.btnSubmit)
        val result = RouletteDialogKT::class.java.getDeclaredField("positionFinalRoulette").apply { isAccessible = true }
        // The result is read from the dialog's private field: for position 4 the loop goes on
        // until the field reads 4.
        AppDriver.idleUntil("the game's result") { result.getInt(roulette) == position }
        val wheel = roulette.requireView().findViewById<View>(R.id.imvRoulette)
        val now = SystemClock.uptimeMillis()
        // A downward swipe on the wheel, both events sharing the same down time: x stays at 500
        // while y goes from 100 to 260 in 40 ms.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500f, 100f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 500f, 260f, 0))
        // Advances the paused clock by 7 seconds so the spin's animation and what is scheduled
        // after it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        return benefits.shownDialog("dialog")
    }

    /** Whether the picture from the backend shows (its loader hands pictures on in timed batches). */
    private fun pictureShown(view: ImageView): Boolean {
        // Advancing the clock 100 ms lets the loader hand on its next batch; until then the view
        // holds no drawable of that class.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return view.drawable?.javaClass?.simpleName == "PicassoDrawable"
    }

    /**
     * The angle (degrees, 0..360) the wheel rests at after its spin. A drawing outside the window's
     * own frames reads the frame time, so it is set to now for the screenshots too.
     */
    private fun wheelAngle(roulette: RouletteDialogKT): Float {
        val wheel = roulette.requireView().findViewById<View>(R.id.imvRoulette)
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(wheel)
        // wheel.drawingTime reads this field, so setting it to now evaluates the animation at the
        // current time.
        attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(attachInfo, SystemClock.uptimeMillis())
        val turn = Transformation()
        wheel.animation.getTransformation(wheel.drawingTime, turn)
        val m = FloatArray(9).also { turn.matrix.getValues(it) }
        // For a rotation the matrix holds the sine at index 3 and the cosine at index 0, so atan2
        // gives the angle in -180..180; adding 360 and taking the remainder maps it to 0..360,
        // e.g. -90 becomes 270.
        return (Math.toDegrees(Math.atan2(m[3].toDouble(), m[0].toDouble())).toFloat() + 360) % 360
    }

    @Test
    fun theBannersBenefitShowsTheUsersCoupon() {
        val home = home()
        // The banner's view exists only once the home has loaded it, so it is waited for before
        // the click.
        AppDriver.idleUntil("the benefits banner") { home.findViewById<View>(com.pelsarel.app.R.id.img_banner) != null }
        home.findViewById<View>(com.pelsarel.app.R.id.img_banner).performClick()
        val detail = AppDriver.next(home, BenefitsDetailVCKT::class.java)
        val coupon = detail.shownDialog<BenefitsDialogKT>("coupon")

        assertEquals("2x1 en cines", coupon.text(R.id.txtTitleCoupon))
        assertEquals(Tools.lstTextTranslate["remindertextONfansDetailcoupons"], coupon.text(R.id.txtTitleCodeCoupon))
        // Only the code's shape is checked: "B1-" then six capitals or digits.
        assertTrue(coupon.text(R.id.txtCodeCoupon).matches(Regex("B1-[A-Z0-9]{6}")))
        assertEquals("https://www.pelsarel.cl/beneficios/cines", coupon.text(R.id.txtUrlCoupon))
        assertTrue(coupon.text(R.id.txtContentCoupon).startsWith("Válido de lunes a jueves"))
        // The screenshot waits for the picture so that it shows the coupon as drawn.
        AppDriver.idleUntil("the coupon's picture") { pictureShown(coupon.requireView().findViewById(R.id.imageViewCoupon)) }
        AppDriver.screenshot(detail, "benefits-coupon", coupon.dialog)

        coupon.tap(R.id.btnSubmit)
        // Submitting the coupon finishes the detail screen under it.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun theRouletteGivesAnotherTryThenAPrize() {
        // Set inside the beforePlay lambda, which roulette runs before the tap below.
        lateinit var reads: AppDriver.HeldReads
        val (benefits, roulette) = roulette(beforePlay = { reads = AppDriver.holdReads(it) })
        assertEquals("Jugar", roulette.text(R.id.btnSubmit))
        // play before the user's service is read: no game is asked for yet
        roulette.tap(R.id.btnSubmit)
        // Runs the held reads in their order, then lets later ones go straight to the database
        // thread.
        reads.release()
        AppDriver.idleUntil("the wheel's picture") { pictureShown(roulette.requireView().findViewById(R.id.imvRoulette)) }
        AppDriver.screenshot(benefits, "benefits-roulette", roulette.dialog)

        // Position 4 gives another try: its dialog has the retry title and no code.
        val retry = play(benefits, roulette, 4)
        assertEquals(Tools.lstTextTranslate["TITLEON_RetryAlert"], retry.text(R.id.txtTitle))
        assertFalse(retry.shown(R.id.txtCode))
        retry.tap(R.id.btnClose)
        // Closing the retry leaves the roulette showing and the benefits screen open, so a second
        // game can be played at once.
        assertTrue(roulette.dialog!!.isShowing)
        assertFalse(benefits.isFinishing)

        val win = play(benefits, roulette, 3)
        // The wheel's rest angle is compared modulo 360: 7265 % 360 is 65, so the angle must be
        // between 64.5 and 65.5 degrees.
        assertEquals(7265f % 360, wheelAngle(roulette), 0.5f)
        AppDriver.screenshot(benefits, "benefits-roulette-spun", roulette.dialog)
        assertEquals(Tools.lstTextTranslate["titleON_WinnerAlert"], win.text(R.id.txtTitle))
        assertEquals("1 GB de datos", win.text(R.id.txtSubTitle))
        assertTrue(win.text(R.id.txtCode).matches(Regex("PREMIO-[A-Z0-9]{6}")))
        assertEquals("https://www.pelsarel.cl/premios/datos", win.text(R.id.txtUrl))
        assertTrue(win.text(R.id.txtCondition).startsWith("Ingresa el código"))
        AppDriver.screenshot(benefits, "benefits-prize-win", win.dialog)
        win.tap(R.id.btnClose)
        // Closing the winner's dialog finishes the benefits screen, unlike the retry.
        assertTrue(benefits.isFinishing)
    }

    @Test
    fun aLostGameEndsItAndAnotherIsRefused() {
        // The same home serves both games, so the second roulette is opened from the same card.
        val home = home("167890121", "Clave5555", FHomeVC::class.java)
        val (benefits, roulette) = roulette(home)
        // Position 2 loses: the dialog has the loser's title and close text, and no code, URL or
        // condition.
        val lost = play(benefits, roulette, 2)
        assertEquals(Tools.lstTextTranslate["TITLEON_LooserAlert"], lost.text(R.id.txtTitle))
        assertEquals(Tools.lstTextTranslate["CLOSETEXT_LooserAlert"], lost.text(R.id.btnClose))
        assertFalse(lost.shown(R.id.txtCode) || lost.shown(R.id.txtUrl) || lost.shown(R.id.txtCondition))
        AppDriver.screenshot(benefits, "benefits-prize-lost", lost.dialog)
        lost.tap(R.id.btnClose)
        // Closing the lost game finishes the benefits screen, as a win does.
        assertTrue(benefits.isFinishing)

        // next takes the home's next started intent again, so this is a new benefits screen with
        // its own roulette.
        val (again, secondGame) = roulette(home)
        secondGame.tap(R.id.btnSubmit)
        // latestDialog is the most recently shown one; it must be showing and not the roulette's
        // own dialog, which is shown first.
        AppDriver.idleUntil("the refusal") { AppDriver.latestDialog()?.isShowing == true && AppDriver.latestDialog() !== secondGame.dialog }
        val alert = AppDriver.latestDialog()!!
        // The refusal is a plain alert, so its text is read from the platform's message view.
        assertEquals("Ya participaste en el juego con este servicio.", alert.findViewById<TextView>(android.R.id.message).text.toString())
        AppDriver.screenshot(again, "benefits-roulette-refused", alert)
    }
}
