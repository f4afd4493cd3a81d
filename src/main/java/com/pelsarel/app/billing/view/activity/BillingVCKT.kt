package com.pelsarel.app.billing.view.activity

import android.os.Bundle
import android.widget.TextView
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/**
 * The bill of the line a card wrote under HOME_EC_LINE (extra valueItemBilling: the kind of card).
 * Plainest form: it shows the line; the billing issue gives it its screen.
 */
class BillingVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("seeBillLegend")
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = Tools.getUserPreferences().getConfiguration("HOME_EC_LINE", "")
        })
    }
}
