/*
 * Shows the home summary as one list that mixes String items, drawn with layout_line, and
 * HomeGroupedServices items, drawn with layout_summary_detail. getItemViewType picks the layout
 * for each position (1 or 2), onCreateViewHolder inflates it, and onBindViewHolder hands off to
 * ViewHolder.bindView, which fills a service row and wires its details link. The String items
 * separate groups, and bindView counts back to the nearest one to decide whether a row shows its
 * amount. Tapping details stores the service and account ids in user preferences, then asks the
 * hosting activity, through ListenerCards, to switch to the tab that matches the service.
 */
package com.pelsarel.app.cards.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsarel.app.cards.R;
import com.pelsarel.app.utils.commons.utils.OnSingleClickListener;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.model.HomeGroupedServices;
import com.pelsarel.app.utils.view.interfaces.ListenerCards;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyclerViewResumenHome extends RecyclerView.Adapter<AdapterRecyclerViewResumenHome.ViewHolder> {

    private List<Object> items = new ArrayList<>();
    private Activity activity;
    private int countObject = 0;
    private ListenerCards listener;

    public AdapterRecyclerViewResumenHome(List<Object> items, Activity activity) {
        // The caller's list replaces the initial empty one and is held by reference, so update and
        // clearListSummaryHome also change the list the caller passed in.
        this.items = items;
        this.activity = activity;
        // The cast throws ClassCastException unless the activity implements ListenerCards, which
        // gotoServiceDetail needs to switch tabs.
        this.listener = (ListenerCards) this.activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These are only looked up for viewType 2, so rows built for String items leave them null;
         * bindView never reaches them there because it only acts on HomeGroupedServices items.
         */
        public TextView service, ammount, account, duedate, details;
        public AppCompatImageView image;
        public View divider;

        ViewHolder(View v, int viewType) {
            super(v);

            switch (viewType) {
                case 2:
                    service = v.findViewById(R.id.resumen_tv_service);
                    ammount = v.findViewById(R.id.resumen_tv_ammount);
                    account = v.findViewById(R.id.resumen_tv_account);
                    duedate = v.findViewById(R.id.resumen_tv_duedate);
                    details = v.findViewById(R.id.resumen_tv_details);
                    image = v.findViewById(R.id.resumen_iv_imagen);
                    break;
                default:
                    break;
            }
        }

        public void bindView() {

            Object o = items.get(getAdapterPosition());
            if (o instanceof HomeGroupedServices) {
                // This local details shadows the details TextView field: below, this.details is
                // the link view and plain details is the service model, which the click listener
                // also captures.
                HomeGroupedServices details = (HomeGroupedServices) o;
                image.setImageResource(details.getGroupIcon());
                this.service.setText(details.getGroupName());

                // The amount is only shown for the first service of each group: the items counted
                // back from this position to the group's String.
                countObject = 0;
                // Example with items [String, A, B, String, C]: at position 2 the loop counts B,
                // then A, then stops at the String, giving 2, so B hides its amount while A counts
                // 1 and shows it; with no String before the row the loop ends after index 0.
                for (int i = getAdapterPosition(); i >= 0 && !(items.get(i) instanceof String); i--) countObject++;
                if(countObject >1) {
                    this.ammount.setVisibility(View.GONE);
                } else {
                    this.ammount.setVisibility(View.VISIBLE);
                }

                // The amount text is set even when the view is hidden, so a recycled row that
                // later becomes first of its group shows the right value.
                this.ammount.setText(details.getAmmount());
                this.account.setText(details.getAccountID());
                this.duedate.setText(details.getDueDate());
                this.details.setText(Tools.lstTextTranslate.get("viewDetails"));

                this.details.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both ids are saved before gotoServiceDetail runs, so they are already
                        // stored when the tab switch is requested.
                        Tools.getUserPreferences().setConfiguration("idServicioResumen",details.getServiceID());
                        Tools.getUserPreferences().setConfiguration("idCuentaResumen",details.getIdCuenta());
                        gotoServiceDetail(details.getServiceType(), details.getTodoClaro(), details.getServiceID());
                    }
                }));
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        switch (viewType) {
            case 2:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_summary_detail, parent, false);
                break;

            default:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_line, parent, false);
                break;
        }
        // viewType is passed on so the holder knows whether to look up the summary views.
        return new ViewHolder(rootView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView();
    }

    /**
     * This also keeps countObject. A String item resets it to 0 and any other item adds 1, so it
     * counts the items seen since the last String in the order this method is called. That is not
     * necessarily the position being bound, so bindView counts again from its own position.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if(items.get(position) instanceof String)  {
            countObject = 0;
            viewType = 1;
        } else {
            countObject++;
            viewType = 2;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void gotoServiceDetail(Integer serviceType, Integer todoClaro, String serviceId) {
        if (todoClaro == 1) {
            listener.redireccionTabInterface(Tools.lstTextTranslate.get("allPackage"));
        } else {
            switch (serviceType) {
                case 1:
                    listener.redireccionTabInterface(Tools.lstTextTranslate.get("mobile"));
                    break;
                case 3:
                    Tools.getUserPreferences().setConfiguration("idServicioResumenFixedLine", serviceId);
                    listener.redireccionTabInterface(Tools.lstTextTranslate.get("fixedLine"));
                    break;
                case 4:
                    listener.redireccionTabInterface(Tools.lstTextTranslate.get("tv"));
                    break;
                case 5:
                    listener.redireccionTabInterface(Tools.lstTextTranslate.get("internet"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Appends to the held list without filtering duplicates and redraws every row.
     */
    public void update(List<Object> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Resets the shared counter with the list so the next run of getItemViewType starts counting
     * from 0.
     */
    public void clearListSummaryHome() {
        countObject = 0;
        this.items.clear();
        notifyDataSetChanged();
    }
}
