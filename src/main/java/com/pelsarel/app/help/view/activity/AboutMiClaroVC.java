package com.pelsarel.app.help.view.activity;

import android.os.Bundle;

import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.view.activity.WebViewVC;

/** About the app: the page at the address it is handed (extra "url"). */
public class AboutMiClaroVC extends WebViewVC {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Tools.getTextsFromACGlobalOrLocal("about"));
    }
}
