/*
 * Shows the confirmation screen after a premium channel is contracted. onCreate inflates the view
 * binding, sets the translated action-bar title and calls initView. initView wires the close
 * button, copies the channel, price, address and ticket extras from the launching intent into
 * fields, then calls setTextsViews to fill every label. All visible text comes from the
 * Tools.lstTextTranslate map, and the summary is built as HTML for the description view.
 */
package com.pelsarel.app.cards.view.activity

import android.os.Bundle
import android.view.View
import com.adobe.marketing.mobile.MobileCore
import com.pelsarel.app.cards.databinding.ActivityContractChannelVcBinding
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.ReturnBaseActivity

class ContractChannelVCKT : ReturnBaseActivity() {

    private var mText: String = ""
    private var channel: String = ""
    private var price: String = ""
    private var direction: String = ""
    private var ticket: String = ""


    private lateinit var binding: ActivityContractChannelVcBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContractChannelVcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        invokeActionBar(Tools.lstTextTranslate["premiumChannelsSuccess"])
        initView()
    }

    private fun initView() {
        binding.btnContractChannelClose.setOnClickListener {  onClickBtnClose(it) }
        // When the intent carries any extras, all four keys must be present, because each !!
        // throws on a missing string; with no extras at all the fields stay empty strings.
        if (intent.extras != null) {
            channel = intent.getStringExtra("channel")!!
            price = intent.getStringExtra("price")!!
            direction = intent.getStringExtra("direction")!!
            ticket = intent.getStringExtra("ticket")!!
        }

        setTextsViews()
    }

    private fun onClickBtnClose(v: View) {
        finish()
    }

    private fun setTextsViews() {
        // Every "%s" in the translated title is replaced with the ticket; if the key is absent,
        // the safe call leaves the title text null.
        binding.tvContractChannelTitle.text = Tools.lstTextTranslate["premiumChannelsDone"]?.replace("%s", ticket)

        binding.tvContractChannelResumen.text = Tools.lstTextTranslate["premiumChannelsReminder"]

        binding.btnContractChannelClose.text = Tools.lstTextTranslate["closeBtn"]

        // These casts throw if a key is missing from the map, unlike the safe lookups above, which
        // only leave the view text null.
        val txtResumen = Tools.lstTextTranslate["premiumChannelsResume"] as String
        val txtObtenido = Tools.lstTextTranslate["premiumChannelsObtained"] as String
        val txtPrecio = Tools.lstTextTranslate["costText"] as String
        val txtPeriodo = Tools.lstTextTranslate["premiumChannelsPeriod"] as String
        val txtDomicilio = Tools.lstTextTranslate["premiumChannelsAddress"] as String
        // In "$$price" the first $ is a literal currency sign. For example, price "199" renders
        // as "$199" followed by the period text.
        mText = "$txtResumen <br><br><ul>\n" +
                "<li> $txtObtenido: <b>$channel </b></li> \n" +
                "<li> $txtPrecio: <b>$$price $txtPeriodo</b></li> \n" +
                "<li> $txtDomicilio <b>$direction</b></li>\n" +
                "</ul>\n"

        binding.tvContractChannelDesc.setHtml(mText)
    }

    override fun onPause() {
        super.onPause()
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        MobileCore.setApplication(application)

    }
}
