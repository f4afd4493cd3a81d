package com.pelsarel.app.rechargehistory.view.activity

import android.os.Bundle
import android.widget.TextView
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/** The recharge history of the line it is handed (extra NumeroSeleccionado): it shows the line. */
class RechargeHistoryVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("rechargehistoryheader")
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = "${Tools.getTextsFromACGlobalOrLocal("lineNumber")} ${intent.getStringExtra("NumeroSeleccionado").orEmpty()}"
        })
    }
}
