package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response;

/** One bill of a line's history. */
public class BillDetails {

    private String dueDate;

    public String getDueDate() {
        return dueDate;
    }
}
