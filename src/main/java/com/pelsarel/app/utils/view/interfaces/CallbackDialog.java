/*
 * Reports which dialog button was pressed: confirm or cancel.
 */
package com.pelsarel.app.utils.view.interfaces;

public interface CallbackDialog {
    void onConfirmButton();

    void onCancelButton();
}
