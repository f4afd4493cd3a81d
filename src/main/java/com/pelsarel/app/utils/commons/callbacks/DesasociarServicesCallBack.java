package com.pelsarel.app.utils.commons.callbacks;

/**
 * One callback, onRefreshData, tells a listener to reload its data.
 */
public interface DesasociarServicesCallBack {
    void onRefreshData();
}
