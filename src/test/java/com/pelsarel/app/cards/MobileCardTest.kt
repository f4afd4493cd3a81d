package com.pelsarel.app.cards

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.cards.view.fragment.FMobileVCKT
import com.pelsarel.app.home.view.activity.HomeVC
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The mobile line card (FMobileVCKT) from sign-in, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class MobileCardTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        runCatching { server.stop() }
    }

    /** Signs in and opens the mobile tab; the card has drawn its line. */
    private fun card(rut: String, password: String): HomeVC {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        val home = AppDriver.next(login, HomeVC::class.java)
        AppDriver.idleUntil("the home") { home.supportFragmentManager.findFragmentById(R.id.home_container) != null }
        home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.home_menu_services
        AppDriver.idleUntil("the mobile card with its line") {
            (home.supportFragmentManager.findFragmentById(R.id.home_card_container) as? FMobileVCKT)?.view
                ?.findViewById<View>(R.id.line_info_container)?.let { (it as android.view.ViewGroup).childCount > 0 } == true
        }
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    @Test
    fun smoke() {
        val pre = card("111111111", "Clave1111")
        AppDriver.screenshot(pre, "mobile-prepaid")
        val post = card("123456785", "Clave2222")
        AppDriver.screenshot(post, "mobile-postpaid")
        val hyb = card("213456784", "Clave6666")
        AppDriver.screenshot(hyb, "mobile-hybrid")
    }
}
