/*
 * One bill entry parsed by Gson. The dates and the currency stay as the backend's text, and
 * totalAmount is a boxed Double that stays null when its key is absent.
 */
package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response;

/** One bill of a line's history. */
public class BillDetails {

    private String dueDate;
    private Double totalAmount;
    private String currency;
    private String payUntilDate;

    public String getDueDate() {
        return dueDate;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPayUntilDate() {
        return payUntilDate;
    }
}
