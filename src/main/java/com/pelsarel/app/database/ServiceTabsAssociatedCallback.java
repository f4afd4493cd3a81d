/*
 * Ends the tab loading chain that ServiceTabsLoader starts: it receives the associated services
 * and delivers the tab list to the result callback.
 */
package com.pelsarel.app.database;

import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices;
import com.pelsarel.app.database.room.interfaces.TaskStringListInterfaces;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;

import java.util.List;

class ServiceTabsAssociatedCallback implements TaskAssociatedServices {
    final ServiceTabsLoader parent;
    final List tabsList;
    final TaskStringListInterfaces result;

    ServiceTabsAssociatedCallback(ServiceTabsLoader loader, List list, TaskStringListInterfaces resultCallback) {
        parent = loader;
        tabsList = list;
        result = resultCallback;
    }

    /**
     * A subscriptions tab is added only when the list is non-empty and the cards module enables
     * subscriptions; a null or empty list delivers the tabs unchanged, so result.onSuccess runs
     * once on every path.
     */
    @Override
    public void onSuccess(List<AssociatedServiceORM> associatedServices) {
        if (associatedServices == null) {
            result.onSuccess(tabsList);
        } else if (associatedServices.size() > 0) {
            if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableSubscriptions()) {
                tabsList.add(Tools.lstTextTranslate.get("subscriptionsTitle").toUpperCase());
                result.onSuccess(tabsList);
            } else {
                result.onSuccess(tabsList);
            }
        } else {
            result.onSuccess(tabsList);
        }
    }

    /**
     * The error is not passed on: the caller still receives the tabs gathered so far through
     * onSuccess.
     */
    @Override
    public void onError(String errorMessage) {
        result.onSuccess(tabsList);
    }
}
