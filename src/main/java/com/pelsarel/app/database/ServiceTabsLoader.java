/*
 * Builds the list of service tab titles once an earlier boolean operation succeeds, by chaining
 * three database lookups. onSuccess moves the work to a new single-thread executor and first adds
 * a tab for each service type found. Next it adds an allPackage tab when verifyTodoClaro reports
 * at least one row. Finally it hands the list to ServiceTabsAssociatedCallback, which may add a
 * subscriptions tab and then delivers the list to result. The tabs therefore appear in that order,
 * each title is uppercased, and each is gated by its flag in the cards module configuration.
 */
package com.pelsarel.app.database;

import android.app.Activity;

import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation;
import com.pelsarel.app.database.room.interfaces.TaskStringListInterfaces;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.Tools;

import java.util.List;
import java.util.concurrent.Executors;

class ServiceTabsLoader implements TaskBooleanOperation {
    final DatabaseHelper databaseHelper;
    final Activity activity;
    final List tabsList;
    final TaskStringListInterfaces result;

    ServiceTabsLoader(DatabaseHelper helper, Activity activity, List tabsList, TaskStringListInterfaces result) {
        databaseHelper = helper;
        this.activity = activity;
        this.tabsList = tabsList;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        // The callbacks are nested, so each lookup starts only after the previous one has returned
        // its result.
        Executors.newSingleThreadExecutor().execute(() -> databaseHelper.getServiceTypesWithoutTodoClaro(activity, lstWithoutTodoClaro -> {
            if (lstWithoutTodoClaro != null && lstWithoutTodoClaro.size() > 0) {
                for (int i = 0; i < lstWithoutTodoClaro.size(); i++) {
                    // The codes match gotoServiceDetail in the summary adapter: 1 mobile, 3 fixed
                    // line, 4 TV, 5 internet. Other codes add nothing, and a repeated code adds
                    // its tab again.
                    switch (lstWithoutTodoClaro.get(i)) {
                        case 1:
                            if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableMobile()) {
                                tabsList.add(Tools.lstTextTranslate.get("mobile").toUpperCase());
                            }
                            break;
                        case 3:
                            if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableFixedPhone()) {
                                tabsList.add(Tools.lstTextTranslate.get("fixedLine").toUpperCase());
                            }
                            break;
                        case 4:
                            if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableTV()) {
                                tabsList.add(Tools.lstTextTranslate.get("tv").toUpperCase());
                            }
                            break;
                        case 5:
                            if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableInternet()) {
                                tabsList.add(Tools.lstTextTranslate.get("internet").toUpperCase());
                            }
                            break;
                    }
                }
            }

            // This step runs even when the type list is null or empty, so the allPackage and
            // subscriptions tabs can still be added.
            databaseHelper.verifyTodoClaro(activity, numRows -> {
                if(numRows >= 1) {
                    if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableTodoClaro()) {
                        tabsList.add(Tools.lstTextTranslate.get("allPackage").toUpperCase());
                    }
                }
                databaseHelper.getMobileServices(activity, new ServiceTabsAssociatedCallback(this, tabsList, result));
            });
        }));
    }

    @Override
    public void onError() {
        // A failed earlier operation skips every lookup and delivers tabsList exactly as it was
        // passed in.
        result.onSuccess(tabsList);
    }
}
