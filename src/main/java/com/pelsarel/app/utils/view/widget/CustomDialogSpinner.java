/*
 * Shows a list of choices as radio buttons inside a dialog fragment and hands the chosen element
 * back to a listener. Each newInstance overload stores a title, an optional description and one or
 * more lists in the argument bundle. onCreateView reads them back, picks the first non-null list
 * in a fixed order, and adds one radio button per element, with each button's id equal to its
 * element's index. Checking a button stores the matching element and index and enables the confirm
 * button, which passes them to the UpdateListener and dismisses the dialog. The list order in
 * onCreateView and in validateServiceListRB must stay the same, so that a button id points into
 * the list that was shown.
 */
package com.pelsarel.app.utils.view.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.pelsarel.app.utils.R;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.Service;
import com.pelsarel.app.utils.domain.modelo.SuscripcionesFilter;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails;
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.TypeList;
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.GroupList;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase que crea un spinner customizado
 *
 * //parametros
 * @genericObject Objeto que regresa el elemento seleccionado
 * @associatedServiceList lista lineas asociadas
 * @billList lista de fechas de facturacion
 *
 *
 *
 */

public class CustomDialogSpinner extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys, one per kind of list plus title and description; onCreateView reads the same
     * keys, so a key added to a newInstance overload has no effect until it is also read there.
     */
    private static final String CACS = "cacs";
    private static final String SERVICES = "services";
    private static final String DETAILS = "details";
    private static final String TITLE = "title";
    private static final String DESCR = "description";
    private static final String SUSCRIPCIONES = "consultaSuscripcion";
    private static final String BOLSAS = "bags";
    private static final String BOLSASROAMING = "bagsRoaming";
    private static final String CHANNELS = "channelsFilters";
    /**
     * These lists are filled in onCreateView from the bundle, and only the first non-null one in
     * the branch order is shown and used for the result.
     */
    private List<Service> servicesCACList;
    private List<AssociatedServiceORM> servicesList;
    private List<BillDetails> servicesBillDetails;
    private List<SuscripcionesFilter> suscripcionesFilters;
    private List<TypeList> bagTypes;
    private List<GroupList> bagGroup;
    private List<com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.TypeList> channelFilters;
    /**
     * Element of the shown list whose radio button was last checked; it stays null until a button
     * is checked.
     */
    private Object genericObject;
    /**
     * Next radio button id; setRadioButtonParams uses it and then increments it, so the ids run 0,
     * 1, 2 in the order buttons are added and equal the index of their element in the shown list.
     */
    private int radioButtonIds = 0;
    /**
     * Receives the chosen element on confirm; onClick calls it directly, so it must be set through
     * setUpdateListener before the user can press confirm.
     */
    private UpdateListener updateListener;
    private static final String OPTIONBUTTONKEY = "option_button_key";
    /**
     * Held in a static field rather than in the bundle, so it is shared by every instance: the
     * list from the most recent newInstance(List, String) call is the one onCreateView falls back
     * to when no bundle list is present.
     */
    private static List<String> typesValidation1;


    /**
     * The bound views are filled by ButterKnife.bind in onCreateView and are null before it runs.
     */
    @BindView(R.id.customalert_button_confirm)
    Button confirmButton;
    @BindView(R.id.customalert_button_cancel)
    Button cancelButton;
    @BindView(R.id.lista_servicios)
    RadioGroup radioGroup;
    @BindView(R.id.customalert_txt_heading)
    TextView tvheader;
    @BindView(R.id.customalert_txt_description)
    TextView tvdescription;
    private static final String OPBILLINGPERIOD = "billing_period";

    // obligatorio
    public CustomDialogSpinner() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores three lists at once, but onCreateView shows only the first non-null one in the order
     * bill details, associated services, subscription filters, so passing a bill list hides the
     * other two. For a non-null list, the Serializable casts require a serializable implementation
     * such as ArrayList.
     */
    public static CustomDialogSpinner newInstance(String titulo, String descripcion, List<AssociatedServiceORM> associatedServiceList, List<BillDetails> billList, List<SuscripcionesFilter> filterList) {
        CustomDialogSpinner dFragment = new CustomDialogSpinner();
        Bundle args = new Bundle();
        args.putString(TITLE, titulo);
        args.putString(DESCR, descripcion);
        args.putSerializable(SERVICES, (Serializable) associatedServiceList);
        args.putSerializable(DETAILS, (Serializable) billList);
        args.putSerializable(SUSCRIPCIONES, (Serializable) filterList);
        dFragment.setArguments(args);
        return dFragment;
    }

    /**
     * Same as the five-argument overload, but it also stores optionButtonKey under its own key.
     */
    public static CustomDialogSpinner newInstance(String titulo, String descripcion, List<AssociatedServiceORM> associatedServiceList, List<BillDetails> billList, List<SuscripcionesFilter> filterList, String optionButtonKey) {
        CustomDialogSpinner dFragment = new CustomDialogSpinner();
        Bundle args = new Bundle();
        args.putString(TITLE, titulo);
        args.putString(DESCR, descripcion);
        args.putSerializable(SERVICES, (Serializable) associatedServiceList);
        args.putSerializable(DETAILS, (Serializable) billList);
        args.putSerializable(SUSCRIPCIONES, (Serializable) filterList);
        args.putString(OPTIONBUTTONKEY, optionButtonKey);
        dFragment.setArguments(args);
        return dFragment;
    }

    /**
     * No other list key is set, so onCreateView reaches the bag types branch whenever bagTypes is
     * non-null.
     */
    public static CustomDialogSpinner newInstance(String titulo, String descripcion, List<TypeList> bagTypes) {
        CustomDialogSpinner dFragment = new CustomDialogSpinner();
        Bundle args = new Bundle();
        args.putString(TITLE, titulo);
        args.putString(DESCR, descripcion);
        args.putSerializable(BOLSAS, (Serializable) bagTypes);
        dFragment.setArguments(args);
        return dFragment;
    }

    /**
     * No description is stored, so onCreateView hides the description view.
     */
    public static CustomDialogSpinner newInstance(String titulo, ArrayList<Service> contratoListServicios) {
        CustomDialogSpinner dFragment = new CustomDialogSpinner();
        Bundle args = new Bundle();
        args.putString(TITLE, titulo);
        args.putSerializable(CACS, contratoListServicios);
        dFragment.setArguments(args);
        return dFragment;
    }

    /**
     * Only the title goes into the bundle; the strings go into the static typesValidation1, which
     * onCreateView uses only when every bundle list is null.
     */
    public static CustomDialogSpinner newInstance(List<String> typesValidation, String titulo) {
        CustomDialogSpinner dFragment = new CustomDialogSpinner();
        Bundle args = new Bundle();
        args.putString(TITLE, titulo);
        typesValidation1 = typesValidation;
        dFragment.setArguments(args);
        return dFragment;
    }

    /**
     * No description is stored, so the description view is hidden and the roaming group list is
     * shown unless an earlier branch matches.
     */
    public static CustomDialogSpinner newInstance(String titulo, List<GroupList> bagGroup) {
        CustomDialogSpinner dFragment = new CustomDialogSpinner();
        Bundle args = new Bundle();
        args.putString(TITLE, titulo);
        args.putSerializable(BOLSASROAMING, (Serializable) bagGroup);
        dFragment.setArguments(args);
        return dFragment;
    }

    /**
     * Stores title, description and the channel filter list; onCreateView shows it after
     * subscription filters and bag types in the branch order.
     */
    public static CustomDialogSpinner newInstance(String titulo, String descr, ArrayList<com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.TypeList> listFiltersChannels) {
        CustomDialogSpinner dFragment = new CustomDialogSpinner();
        Bundle args = new Bundle();
        args.putString(TITLE, titulo);
        args.putString(DESCR, descr);
        args.putSerializable(CHANNELS, listFiltersChannels);
        dFragment.setArguments(args);
        return dFragment;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must run before anything below, since it fills the @BindView fields
        // used by every later step.
        View view = inflater.inflate(R.layout.layout_custom_dialog_spinner, container, false);
        ButterKnife.bind(this, view);

        try {
            confirmButton.setOnClickListener(this);
            // Confirm stays disabled until validateServiceListRB runs for the first checked
            // button, so onClick cannot send a result before a selection exists.
            confirmButton.setEnabled(false);
            confirmButton.setText(Tools.lstTextTranslate.get("confirmBtn"));
            cancelButton.setText(Tools.lstTextTranslate.get("cancelBtn"));
            cancelButton.setOnClickListener(this);

            if (this.getDialog().getWindow() != null)
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Back press and outside touches do not close the dialog; only the two buttons dismiss
            // it.
            setCancelable(false);

            //Hace que la descripcion no se muestre en caso de ser neceaserio
            if (getArguments() != null) {
                // getString with a default returns "" when the key is absent, so overloads that
                // store no description hide the description view; a non-empty value leaves it
                // visible.
                if (getArguments().getString(DESCR, "") != null && getArguments().getString(DESCR, "").length() == 0) {
                    tvdescription.setVisibility(View.GONE);
                }
            }

            if (getArguments() != null) {
                tvheader.setText(getArguments().getString(TITLE, ""));
                tvdescription.setText(getArguments().getString(DESCR, ""));
            }

            //Cacs
            servicesCACList = (List<Service>) getArguments().getSerializable(CACS);
            //Lineas asociadas
            servicesList = (List<AssociatedServiceORM>) getArguments().getSerializable(SERVICES);
            //Fechas facturacion
            servicesBillDetails = (List<BillDetails>) getArguments().getSerializable(DETAILS);
            //filtros de suscripciones (Servicios para consulta de planes de suscriptiones)
            suscripcionesFilters = (List<SuscripcionesFilter>) getArguments().getSerializable(SUSCRIPCIONES);
            //Bolsas
            bagTypes = (List<TypeList>) getArguments().getSerializable(BOLSAS);
            //Bolsas en roaming
            bagGroup = (List<GroupList>) getArguments().getSerializable(BOLSASROAMING);
            //canales premium
            channelFilters = (List<com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.TypeList>) getArguments().getSerializable(CHANNELS);

            /**Se llenan los radio buttom con los elementos obtenidos de las listas**/
            if (servicesBillDetails != null) {
                // The branch order decides which list is shown when several are non-null.
                // validateServiceListRB tests the lists in the same order, so reordering one chain
                // without the other makes ids read from the wrong list.
                String dateDue;
                for (BillDetails billDetails : servicesBillDetails) {
                    if (getActivity() != null) {
                        AppCompatRadioButton rbn = new AppCompatRadioButton(getActivity());
                        dateDue = billDetails.getDueDate();
                        // The due date is parsed with the pattern "MMMM yyyy", upper-cased and
                        // then passed to formatoFecha1LetraMayuscula, and the result becomes the
                        // button label.
                        dateDue = Tools.formatoFecha1LetraMayuscula(Tools.parsearFechaDatos(dateDue,
                                "MMMM yyyy").toUpperCase());
                        rbn.setText(dateDue);
                        setRadioButtonParams(rbn);
                    }
                }
            } else if (servicesList != null) {
                if (getActivity() != null) {
                    for (AssociatedServiceORM associatedServiceORM : servicesList) {
                        AppCompatRadioButton rbn = new AppCompatRadioButton(getActivity());
                        // Services of type 1 are labelled with getId_Servicio, all others with
                        // getDomicilio_Plan.
                        if (associatedServiceORM.getTipo_Servicio() == 1) {
                            rbn.setText(associatedServiceORM.getId_Servicio());
                        } else {
                            rbn.setText(associatedServiceORM.getDomicilio_Plan());
                        }
                        rbn.setGravity(Gravity.CENTER);
                        setRadioButtonParams(rbn);
                    }
                }
            } else if (suscripcionesFilters != null) {
                if (getActivity() != null) {
                    for (SuscripcionesFilter filter : suscripcionesFilters) {
                        AppCompatRadioButton rbn = new AppCompatRadioButton(getActivity());
                        rbn.setText(filter.getTextFilter());
                        setRadioButtonParams(rbn);
                    }
                }
            } else if (bagTypes != null) {
                if (getActivity() != null) {
                    for (TypeList list : bagTypes) {
                        AppCompatRadioButton rbn = new AppCompatRadioButton(getActivity());
                        rbn.setText(list.getName());
                        setRadioButtonParams(rbn);
                    }
                }
            } else if (channelFilters != null) {
                if (getActivity() != null) {
                    for (com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.TypeList filter : channelFilters) {
                        AppCompatRadioButton rbn = new AppCompatRadioButton(getActivity());
                        rbn.setText(filter.getName());
                        setRadioButtonParams(rbn);
                    }
                }
            } else if (bagGroup != null) {
                if (getActivity() != null) {
                    for (GroupList list : bagGroup) {
                        AppCompatRadioButton rbn = new AppCompatRadioButton(getActivity());
                        rbn.setText(list.getName());
                        setRadioButtonParams(rbn);
                    }
                }
            } else if (servicesCACList != null) {
                if (getActivity() != null) {
                    for (Service service : servicesCACList) {
                        AppCompatRadioButton rbn = new AppCompatRadioButton(getActivity());
                        rbn.setText(service.getServiceName());
                        setRadioButtonParams(rbn);
                    }
                }
            } else if (getActivity() != null && typesValidation1 != null) {
                // Fallback used when no bundle list is set; it reads the static list set by the
                // most recent newInstance(List, String) call.
                for (String validation : typesValidation1) {
                    AppCompatRadioButton rbn = new AppCompatRadioButton(getActivity());
                    rbn.setText(validation);
                    setRadioButtonParams(rbn);
                }
            }

            /*Se envian valores de fragment de seleccion de spinner que se selecciona el spinner*/
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> validateServiceListRB(checkedId));
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, and the view is still returned
            // with whatever was built before the failure.
            e.printStackTrace();
        }

        // Runs outside the try block, after setup, handing the application context to Config.
        Config.setContext(getActivity().getApplicationContext());

        return view;
    }

    /**
     * @param rbn
     * @Metodo que setea los parametros del radiobutton para ser mostrados en la lista de forma vertical
     */
    private void setRadioButtonParams(AppCompatRadioButton rbn) {
        // Right-to-left direction places the radio circle at the end of the row, while the gravity
        // set below keeps the text left-aligned.
        ViewCompat.setLayoutDirection(rbn, ViewCompat.LAYOUT_DIRECTION_RTL);
        // Full width, weight 1 and a 15 pixel bottom margin stack the buttons vertically in the
        // RadioGroup with a gap between them.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(0, 0, 0, 15);
        rbn.setLayoutParams(params);
        // The id equals the element's index in the shown list. With three bills the ids are 0, 1
        // and 2, and checking the second passes checkedId 1, so validateServiceListRB picks
        // get(1).
        rbn.setId(radioButtonIds);
        if (getActivity() != null) {
            rbn.setTextColor(ContextCompat.getColor(getActivity(), R.color.texto));
        }
        rbn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rbn.setGravity(Gravity.START | Gravity.LEFT);
        rbn.setGravity(Gravity.LEFT);
        radioGroup.addView(rbn);
        // Incrementing after adding gives the next button the next index.
        radioButtonIds++;
    }

    //index de la itema seleccionado
    private int position = 0;

    /**
     * Metodo que setea el objeto selecionado y lo regresa una vez que se aprieta el boton
     *
     * @param selectedRBId
     */
    private void validateServiceListRB(int selectedRBId) {
        // Uses checkedId directly as the list index, which holds because setRadioButtonParams
        // assigned ids from 0 upward; the branch order matches onCreateView, so the index reads
        // from the list that was shown.
        if (servicesBillDetails != null) {
            genericObject = servicesBillDetails.get(selectedRBId);
        } else if (servicesList != null) {
            genericObject = servicesList.get(selectedRBId);
        } else if (suscripcionesFilters != null) {
            genericObject = suscripcionesFilters.get(selectedRBId);
        } else if (bagTypes != null) {
            genericObject = bagTypes.get(selectedRBId);
        } else if (channelFilters != null) {
            genericObject = channelFilters.get(selectedRBId);
        } else if (bagGroup != null) {
            genericObject = bagGroup.get(selectedRBId);
        } else if (servicesCACList != null) {
            genericObject = servicesCACList.get(selectedRBId);
        } else if (typesValidation1 != null) {
            genericObject = typesValidation1.get(selectedRBId);
        }
        // Kept alongside genericObject so that the listener also receives the index.
        position = selectedRBId;
        // The red text style and border mark the confirm button as active once a choice exists.
        confirmButton.setTextAppearance(getActivity(), R.style.ButtonRedActivate);
        confirmButton.setBackgroundResource(R.drawable.btn_red_border);
        confirmButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Both buttons route here because onCreateView registered this fragment as their click
        // listener, and the view id tells them apart.
        int id = v.getId();
        if (id == R.id.customalert_button_confirm) {
            // genericObject is set here because confirm is enabled only after a button built from
            // a non-null list was checked.
            updateListener.UpdateFragmentInfo(genericObject, position);
            dismiss();
        } else if (id == R.id.customalert_button_cancel) {
            dismiss();
        }
    }

    /**
     * interfaz que se implementa en el fragment o activity donde sera usado el dialog (Para obtener el dato elegido
     */
    public interface UpdateListener {
        /**
         * The element arrives as Object, so callers cast it back to the element type of the list
         * they passed; index is its position in that list.
         */
        void UpdateFragmentInfo(Object object, int index);
    }

    //*Listener para actualizar elemento selecionado
    public void setUpdateListener(UpdateListener updateListener) {
        // Must be called before the user confirms, since onClick uses this listener directly.
        this.updateListener = updateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requestFeature has to come before content is set, which is why it runs on the freshly
        // created dialog. The transparent background lets the inflated layout draw the dialog's
        // whole look without the default window frame.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        return dialog;
    }

}
