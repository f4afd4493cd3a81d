/*
 * Builds a native single-choice alert dialog over one of several element lists and reports the
 * confirmed element to a listener. The constructor sets the title, cancelability and the confirm
 * and cancel buttons. A setter then copies its list, fills the label array, stores the preselected
 * index and registers the choices. Tapping an item only updates position, while confirm maps
 * position back to an element through selectReturnObject and calls the listener only when an
 * element was found. Call only one setter per builder: the labels come from the last setter
 * called, but the returned element comes from the first list that selectReturnObject accepts in
 * its own fixed order.
 */
package com.pelsarel.app.utils.view.widget;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.Service;
import com.pelsarel.app.utils.domain.modelo.SuscripcionesFilter;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails;
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.TypeList;
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.GroupList;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que crea un spinner nativo
 */

public class NativeDialogSpinner extends AlertDialog.Builder {

    private AlertDialog dialog;
    private Object genericObject;

    private List<AssociatedServiceORM> servicesList;
    private List<Service> servicesCACList;
    private List<SuscripcionesFilter> suscripcionesFilters;
    private List<BillDetails> servicesBillDetails;
    private List<TypeList> bagTypes;
    private List<GroupList> bagGroup;
    private List<String> typesValidation;
    private List<com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.TypeList> channelFilters;
    /**
     * Checked index, shared by every setter, the item click handler and the confirm button; it
     * starts as the preselected index and each tap replaces it.
     */
    private int position = 0;
    /**
     * Labels in the same order as the stored list, so a label's index is also the index of its
     * element.
     */
    private String[] ChoiceItems;

    public interface UpdateListener {
        void UpdateFragmentInfo(Object object, int index);
    }

    private UpdateListener updateListener;

    /**
     * Buttons are added here, before any list setter, so every dialog built from this class has
     * confirm and cancel. setCancelable(true) lets a back press or an outside touch close the
     * dialog without calling the listener.
     */
    public NativeDialogSpinner(Activity activity, final String title, final UpdateListener updateListener) {
        super(activity);
        this.updateListener = updateListener;
        this.setTitle(title);
        this.setCancelable(true);
        setButtons();
    }

    /**
     * Metodo que recibe una lista de textos y se crean las opciones
     *
     * @param typesValidation
     * @param selectedRBId
     */

    public void setGenericStringList(List<String> typesValidation, int selectedRBId) {
        // A null list changes nothing and adds no items. Otherwise the list is copied into a new
        // ArrayList, so later additions or removals in the caller's list do not change which
        // element is returned.
        if (typesValidation != null) {
            this.typesValidation = new ArrayList<>();
            this.typesValidation.addAll(typesValidation);
            this.ChoiceItems = new String[typesValidation.size()];
            // selectedRBId becomes both the initially checked item and the index returned if
            // confirm is pressed without a tap; for example, 2 checks and returns the third
            // string.
            position = selectedRBId;
            for (int i = 0; i < typesValidation.size(); i++) {
                ChoiceItems[i] = typesValidation.get(i);
            }
            this.setChoiceItems();
        }
    }

    /**
     * Metodo que recibe la lista de cacs y se crean las opciones
     *
     * @param servicesCACList
     * @param selectedRBId
     */
    public void setService(List<Service> servicesCACList, int selectedRBId) {
        if (servicesCACList != null) {
            this.servicesCACList = new ArrayList<>();
            this.servicesCACList.addAll(servicesCACList);
            this.ChoiceItems = new String[servicesCACList.size()];
            position = selectedRBId;
            for (int i = 0; i < servicesCACList.size(); i++) {
                ChoiceItems[i] = servicesCACList.get(i).getServiceName();
            }
            this.setChoiceItems();
        }
    }

    /**
     * Metodo que recibe la lista de lineas asociadas y se crean las opciones
     *
     * @param servicesAssoc
     * @param selectedRBId
     */
    public void setAssociatedServiceORM(List<AssociatedServiceORM> servicesAssoc, int selectedRBId) {
        if (servicesAssoc != null) {
            servicesList = new ArrayList<>();
            servicesList.addAll(servicesAssoc);
            this.ChoiceItems = new String[servicesAssoc.size()];
            position = selectedRBId;
            for (int i = 0; i < servicesAssoc.size(); i++) {
                // Type 1 services are labelled with getId_Servicio and others with
                // getDomicilio_Plan, the same labels CustomDialogSpinner uses.
                if (servicesAssoc.get(i).getTipo_Servicio() == 1) {
                    ChoiceItems[i] = servicesAssoc.get(i).getId_Servicio();
                } else {
                    ChoiceItems[i] = servicesAssoc.get(i).getDomicilio_Plan();
                }
            }
            this.setChoiceItems();
        }
    }

    /**
     * Metodo que recibe la lista de fechas de facturacion y se crean las opciones
     *
     * @param servicesBillibDetails
     * @param selectedRBId
     */
    public void setBillDetails(List<BillDetails> servicesBillibDetails, int selectedRBId) {
        if (servicesBillibDetails != null) {
            servicesBillDetails = new ArrayList<>();
            servicesBillDetails.addAll(servicesBillibDetails);
            this.ChoiceItems = new String[servicesBillibDetails.size()];
            position = selectedRBId;
            String dateDue;
            for (int i = 0; i < servicesBillibDetails.size(); i++) {
                dateDue = servicesBillibDetails.get(i).getDueDate();
                // Labels are built as in CustomDialogSpinner: the date is parsed with the pattern
                // "MMMM yyyy", upper-cased, then passed to formatoFecha1LetraMayuscula.
                dateDue = Tools.formatoFecha1LetraMayuscula(Tools.parsearFechaDatos(dateDue,
                        "MMMM yyyy").toUpperCase());
                ChoiceItems[i] = dateDue;
            }
            this.setChoiceItems();
        }
    }

    /**
     * Mostrar lista de filtros disponibles para el dropdown consulta de servicios (Estos para la consulta de suspcripciones por filtro)
     *
     * @param suscripcionesFilters
     * @param selectedRBId
     */
    public void setSuscripcionesFilter(List<SuscripcionesFilter> suscripcionesFilters, int selectedRBId) {
        if (suscripcionesFilters != null) {
            this.suscripcionesFilters = new ArrayList<>();
            this.suscripcionesFilters.addAll(suscripcionesFilters);
            this.ChoiceItems = new String[suscripcionesFilters.size()];
            position = selectedRBId;
            for (int i = 0; i < suscripcionesFilters.size(); i++) {
                ChoiceItems[i] = suscripcionesFilters.get(i).getTextFilter();
            }
            this.setChoiceItems();
        }
    }

    /**
     * Mostrar lista de tipos de bolsas disponibles
     *
     * @param typesList
     * @param selectedRBId
     */
    public void setTypeList(List<TypeList> typesList, int selectedRBId) {
        if (typesList != null) {
            bagTypes = new ArrayList<>();
            bagTypes.addAll(typesList);
            this.ChoiceItems = new String[typesList.size()];
            position = selectedRBId;
            for (int i = 0; i < typesList.size(); i++) {
                ChoiceItems[i] = typesList.get(i).getName();
            }
            this.setChoiceItems();
        }
    }

    /**
     * Mostrar lista de grupos de bolsas en roaming disponibles
     *
     * @param typesGroup
     * @param selectedRBId
     */
    public void setGroupList(List<GroupList> typesGroup, int selectedRBId) {
        if (typesGroup != null) {
            bagGroup = new ArrayList<>();
            bagGroup.addAll(typesGroup);
            this.ChoiceItems = new String[typesGroup.size()];
            position = selectedRBId;
            for (int i = 0; i < typesGroup.size(); i++) {
                ChoiceItems[i] = typesGroup.get(i).getName();
            }
            this.setChoiceItems();
        }
    }

    /**
     * METODO PARA LLENAR LOS FILTROS DE LOS CANALES PARA CAMBIO DE OFERTA PREMIUM*
     *
     * @param listFiltersOff
     * @param selectedRBId
     */
    public void setChannelFilters(List<com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.TypeList> listFiltersOff, int selectedRBId) {
        if (listFiltersOff != null) {
            channelFilters = new ArrayList<>();
            channelFilters.addAll(listFiltersOff);
            this.ChoiceItems = new String[listFiltersOff.size()];
            position = selectedRBId;
            for (int i = 0; i < listFiltersOff.size(); i++) {
                ChoiceItems[i] = listFiltersOff.get(i).getName();
            }
            this.setChoiceItems();
        }
    }


    private void setChoiceItems() {
        // Each call replaces the builder's items with the current ChoiceItems and checks the item
        // at position, so the builder keeps only the last call's items.
        this.setSingleChoiceItems(ChoiceItems, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Only records the tapped index; a single-choice tap leaves the dialog open until
                // a button is pressed.
                NativeDialogSpinner.this.position = position;
            }
        });
    }

    /*Botones de aceptar y cancelar en dialog de cliente nativo*/
    private void setButtons() {
        // Confirm resolves the element at the position current when it is pressed, so the last
        // tapped item wins over the preselected one.
        this.setPositiveButton(Tools.lstTextTranslate.get("confirmBtn"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectReturnObject(position);
                // No callback happens when no stored list was accepted, so the listener never
                // receives null.
                if (genericObject != null) {
                    updateListener.UpdateFragmentInfo(genericObject, position);
                }
            }
        });
        // A null listener makes cancel simply close the dialog and leaves the listener uncalled.
        this.setNegativeButton(Tools.lstTextTranslate.get("cancelBtn"), null);
    }

    private void selectReturnObject(int selectedServiceIndex) {
        // The lists are tested in a fixed order that differs from CustomDialogSpinner's, and the
        // first list Tools.validateList accepts supplies the element. With one setter per builder
        // only that list is stored, so the order does not change the result.
        if (Tools.validateList(servicesList)) {
            genericObject = servicesList.get(selectedServiceIndex);
        } else if (Tools.validateList(servicesCACList)) {
            genericObject = servicesCACList.get(selectedServiceIndex);
        } else if (Tools.validateList(servicesBillDetails)) {
            genericObject = servicesBillDetails.get(selectedServiceIndex);
        } else if (Tools.validateList(suscripcionesFilters)) {
            genericObject = suscripcionesFilters.get(selectedServiceIndex);
        } else if (Tools.validateList(bagTypes)) {
            genericObject = bagTypes.get(selectedServiceIndex);
        } else if (Tools.validateList(bagGroup)) {
            genericObject = bagGroup.get(selectedServiceIndex);
        } else if (Tools.validateList(channelFilters)) {
            genericObject = channelFilters.get(selectedServiceIndex);
        } else if (Tools.validateList(typesValidation)) {
            genericObject = typesValidation.get(selectedServiceIndex);
        }
    }
}
