package com.pelsarel.app.cards.view.activity

import android.os.Bundle
import android.widget.TextView
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.view.activity.BaseActivity

/** Change of plan of the line it is handed (extra service_object): it shows the line and its current plan. */
class ChangePlanVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("mobileChangePlan")
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            val service = intent.getSerializableExtra("service_object") as AssociatedServiceORM?
            text = "${service?.id_Servicio.orEmpty()}\n${Tools.getTextsFromACGlobalOrLocal("currentPlan")} ${service?.nombre_Plan.orEmpty()}"
        })
    }
}
