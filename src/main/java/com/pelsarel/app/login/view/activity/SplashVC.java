/*
 * Runs the launch as a chain of ConfigurationFilesTasks, with this activity as the context and
 * callback of each one. onCreate shows a centred spinner and starts the countries task. GetAC
 * starts the switches task, GetACSwitches starts the configuration-file task, and GetOnOffAC moves
 * on to sign-in. WrongCountryCode ends the chain with an alert instead.
 */
package com.pelsarel.app.login.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelsarel.app.R;
import com.pelsarel.app.services.commons.tasks.ConfigurationFilesTasks;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.model.mcaConfigFile.McaEnabledConfigurations;
import com.pelsarel.app.utils.view.activity.BaseActivity;

/**
 * The launcher: gets the countries, the module switches and the configuration file (the
 * configuration service, or the shipped file when it fails), then opens the sign-in screen.
 */
public class SplashVC extends BaseActivity implements ConfigurationFilesTasks.CallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is built in code, so the splash needs no layout file.
        FrameLayout content = new FrameLayout(this);
        content.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);

        // A blank stored country, empty or only spaces, is replaced by the build's default, so a
        // country is stored before the first task starts.
        if (Tools.getUserPreferences().getCountry().trim().isEmpty()) {
            Tools.getUserPreferences().setCountry(getString(R.string.country));
        }
        new ConfigurationFilesTasks(this, this, this, Operations.ObtenerArchivoPaises).executeTask();
    }

    @Override
    public void GetAC() {
        new ConfigurationFilesTasks(this, this, this, Operations.GetSwitchesAC).executeTask();
    }

    @Override
    public void GetACSwitches(McaEnabledConfigurations mcaEnabledConfigurations) {
        new ConfigurationFilesTasks(this, this, this, Operations.ObtenerArchivoConfiguracion).executeTask();
    }

    @Override
    public void GetOnOffAC(ProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        startActivity(new Intent(this, LoginVCKT.class));
        // finish() takes the splash off the back stack, so Back on the sign-in screen does not
        // return to it.
        finish();
    }

    @Override
    public void WrongCountryCode() {
        // No further task is started here, so the launch stops at this alert.
        Tools.msjInfoAlertFinishActivity(this, Tools.getTextsFromACGlobalOrLocal("wrongCountryCode"), false);
    }
}
