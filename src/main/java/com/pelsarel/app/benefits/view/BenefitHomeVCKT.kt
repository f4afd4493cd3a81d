package com.pelsarel.app.benefits.view

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.miclaro.app.benefits.R
import com.pelsarel.app.benefits.dialog.RouletteDialogKT
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/**
 * The benefits module's screen, opened from the home's benefits card: what the benefits are, and
 * the roulette game (RouletteDialogKT), which it hosts; the screen closes when the game ends.
 */
class BenefitHomeVCKT : BaseActivity(), RouletteDialogKT.DialogInterfaceRoulette {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("claroFanTitle")
        setContentView(R.layout.activity_benefit_home)
        findViewById<TextView>(R.id.txvBenefitsDescription).text = Tools.getTextsFromACGlobalOrLocal("claroFanDescription")
        val play = findViewById<Button>(R.id.btnPlayRoulette)
        play.text = Tools.getTextsFromACGlobalOrLocal("playRouletteHome")
        play.setOnClickListener {
            val roulette = RouletteDialogKT().newInstance(ROULETTE_IMAGE)
            roulette.setListener(this)
            roulette.show(supportFragmentManager, "roulette")
        }
    }

    override fun onDissmisDialogRoulette() {
        finish()
    }

    companion object {
        /** The wheel's picture, on the backend. */
        const val ROULETTE_IMAGE = "web/beneficios/ruleta.png"
    }
}
