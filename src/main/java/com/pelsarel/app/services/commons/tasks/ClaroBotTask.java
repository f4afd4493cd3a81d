/*
 * Opens an external chat-bot page for the current user. ExecuteTask shows a progress dialog and
 * requests an SSO token through TokenSSOTask. It then reads the user's LOB codes from
 * DatabaseHelper and reduces them to one category code. A ClaroBotRequest built from user, device
 * and configuration data is posted to ClaroBotServicesRepository, and the returned URL is opened
 * with an ACTION_VIEW intent. Each failure branch shown dismisses the shared progressDialog, and
 * request failures also show a generic error alert.
 */
package com.pelsarel.app.services.commons.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.model.User;
import com.pelsarel.app.database.room.interfaces.TaskStringListInterfaces;
import com.pelsarel.app.services.retrofit.callbacks.ClaroBotCallBack;
import com.pelsarel.app.services.retrofit.repository.ClaroBotServicesRepository;
import com.pelsarel.app.utils.commons.utils.Constantes;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.ClaroBot.ClaroBotResponse;
import com.pelsarel.app.utils.model.claroBot.ChatBot;
import com.pelsarel.app.utils.model.claroBot.ClaroBotRequest;
import com.pelsarel.app.utils.model.claroBot.General;
import com.pelsarel.app.utils.view.interfaces.TokenSSOFailCallback;
import com.pelsarel.app.utils.view.interfaces.TokenSSOlistener;

import java.util.List;

public class ClaroBotTask {

    /**
     * Used for the dialog, the database and user lookups, the alerts and the final intent; it is
     * held across the whole asynchronous chain.
     */
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Assigned in initClaroBotURL just before the request is built and read only there.
     */
    private String CatLOBUser;

    public ClaroBotTask(Activity activity) {
        this.activity = activity;
    }

    public void ExecuteTask() {
        initClaroBot();
    }

    private void initClaroBot() {
        // Created and shown before the token request so it covers the whole chain; each ending
        // branch below dismisses it.
        progressDialog = Tools.getProgressDialog(activity);
        showProgressDialog();

        new TokenSSOTask(activity, new TokenSSOlistener() {
            @Override
            public void onTokenSuccess(String token, String tokensso) {
                DatabaseHelper.getInstance(activity).getLOBS(activity, new TaskStringListInterfaces() {
                    @Override
                    public void onSuccess(List<String> result) {
                        // Only token, not tokensso, is passed on; it becomes the ChatBot token.
                        initClaroBotURL(token, result);
                    }
                });
            }
        }, new TokenSSOFailCallback() {
            @Override
            public void onTokenFail() {
                // A token failure only closes the dialog; no message is shown.
                dismissProgressDialog();
            }
        }).executeTaskServicesEncrypt();
    }

    private void initClaroBotURL(String token, List<String> catLOBs) {
        if (activity != null && User.getInstance(activity) != null) {
            try {
                if (catLOBs != null) {
                    // The order sets priority: ["1","3"] yields "51" because "3" is tested first,
                    // ["2","1"] yields "52", and an empty list yields "0".
                    if (catLOBs.contains("3")) {
                        CatLOBUser = "51";
                    } else if (catLOBs.contains("2")) {
                        CatLOBUser = "52";
                    } else if (catLOBs.contains("1")) {
                        CatLOBUser = "53";
                    } else {
                        CatLOBUser = "0";
                    }
                } else {
                    // A null list, like one without these codes, maps to "0".
                    CatLOBUser = "0";
                }

                // When validateString rejects the name, the literal text "null" is sent in its
                // place.
                String userName =
                        Tools.validateString(User.getInstance(activity).getNombre()) ? User.getInstance(activity).getNombre() : "null";

                // General carries the phone number, the configured OS and device, the handset
                // model, the app version and the stored country. ChatBot carries the token, a
                // fixed region, the category code, a formatted date, the configured platform and
                // type, and the user's name, profile ID (passed twice) and email.
                ClaroBotRequest claroBotRequest = new ClaroBotRequest(new General(User.getInstance(activity).getMovil(), GeneralConfigurationAC.loadClaroBotServerConfiguration().getSo(), GeneralConfigurationAC.loadClaroBotServerConfiguration().getDevice(), Build.MODEL, Constantes.VERSION_NAME, Tools.getUserPreferences().getCountry()), new ChatBot(token, "Region 1", CatLOBUser, Tools.getDateFormatToClaroBot(), GeneralConfigurationAC.loadClaroBotServerConfiguration().getPlatform(), userName, User.getInstance(activity).getUserProfileID(), User.getInstance(activity).geteMail(), GeneralConfigurationAC.loadClaroBotServerConfiguration().getType(), User.getInstance(activity).getUserProfileID()));

                new ClaroBotServicesRepository().getClaroBotUrl(GeneralConfigurationAC.loadClaroBotServerConfiguration().getUrl(), claroBotRequest, new ClaroBotCallBack() {
                    @Override
                    public void onSuccess(ClaroBotResponse url) {
                        // The dialog is closed before the URL is handed to whichever app handles
                        // ACTION_VIEW for it.
                        dismissProgressDialog();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.getUrl().getChatbot())));
                    }

                    @Override
                    public void onError() {
                        dismissProgressDialog();
                        Tools.mensajeInformativoAlert(activity, Tools.getTextsFromACGlobalOrLocal("genericError"), true);                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown while building or submitting the request, such as from
                // configuration or user getters, and ends the same way onError does.
                dismissProgressDialog();
                e.printStackTrace();
                Tools.mensajeInformativoAlert(activity, Tools.getTextsFromACGlobalOrLocal("genericError"), true);
            }
        } else {
            // With no activity or no stored user, the run ends silently once the dialog is closed.
            dismissProgressDialog();
        }
    }

    private void showProgressDialog() {
        // The isShowing checks make repeated show or dismiss calls from several branches do
        // nothing extra.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
