/*
 * Receives the AlertBuilderTermsConditions dialog that is to be dismissed.
 */
package com.pelsarel.app.utils.commons.callbacks;

import com.pelsarel.app.utils.view.widget.AlertBuilderTermsConditions;

public interface TermsConditionsCallBack {
    void dismissTermsConditions(AlertBuilderTermsConditions alert);
}
