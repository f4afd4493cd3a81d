/*
 * Declares only abstract callbacks, with no default bodies, so a host must implement all twelve.
 * The per-service callbacks take a service id, and unlinking takes the associated service plus a
 * description.
 */
package com.pelsarel.app.utils.view.interfaces;

import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;

/** What the home's fragments and cards ask of the activity that hosts them (HomeVC). */
public interface ListenerCards {
    void redireccionTabInterface(String tabName);

    void pagoWebViewInterface();

    void recargaWebViewInterface();

    void boletaFragmentInterface();

    void desasociarServicioListener(AssociatedServiceORM service, String description);

    void buyBagsInterface(int bagType, String idServicio);

    void callHistoryInterface(String idServicio);

    void bagsErrorRedirectionInterface(String message);

    void bagsErrorRedirectionServiceInterface(String message);

    void homeProgressBarInterface();

    void setFileAliasInterface();

    void homeFragmentInterface();
}
