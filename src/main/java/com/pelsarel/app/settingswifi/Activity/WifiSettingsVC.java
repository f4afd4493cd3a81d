package com.pelsarel.app.settingswifi.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.view.activity.BaseActivity;

/**
 * Wi-Fi settings of the internet service it is handed (extras accountid, address, LOB, user): it
 * shows whose service and where it is.
 */
public class WifiSettingsVC extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Tools.getTextsFromACGlobalOrLocal("configWiFiTitleCard"));
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText(getIntent().getStringExtra("user") + "\n"
                + Tools.getTextsFromACGlobalOrLocal("address") + " " + getIntent().getStringExtra("address") + "\n"
                + getIntent().getStringExtra("accountid"));
        setContentView(text);
    }
}
