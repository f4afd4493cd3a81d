package com.pelsarel.app.technicalservice.view.activity

import android.os.Bundle
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/** The device status, opened from the support screen (in its plainest form: the screen with its title). */
class SupportTeamVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("statusDeviceTitle")
    }
}
