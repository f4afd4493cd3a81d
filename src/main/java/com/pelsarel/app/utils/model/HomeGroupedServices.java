package com.pelsarel.app.utils.model;

import java.math.BigDecimal;

/**
 * One row of the home: a group of services (by type, or a bundle) with its total, or one service
 * of the summary of debts with the amount of its account.
 */
public class HomeGroupedServices {

    private String groupName;
    private int groupIcon;
    /**
     * Starts at BigDecimal.ZERO so amounts can be added to a new group without a null check;
     * setTotal replaces the value, so summing is the caller's work, e.g.
     * setTotal(getTotal().add(x)) taking 0 to 5000 for x = 5000.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private Integer serviceType;
    private String LOB;
    /**
     * Amount as text, separate from total; nothing in this class keeps the two in step.
     */
    private String ammount;
    private String accountID;
    private String dueDate;
    private String serviceID;
    private String idCuenta;
    /**
     * Defaults to 0 rather than null, so reading it on a fresh row needs no null check.
     */
    private Integer todoClaro = 0;
    private String currency;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(int groupIcon) {
        this.groupIcon = groupIcon;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getLOB() {
        return LOB;
    }

    public void setLOB(String LOB) {
        this.LOB = LOB;
    }

    public String getAmmount() {
        return ammount;
    }

    public void setAmmount(String ammount) {
        this.ammount = ammount;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getIdCuenta() {
        return idCuenta;
    }

    public void setIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
    }

    public Integer getTodoClaro() {
        return todoClaro;
    }

    public void setTodoClaro(Integer todoClaro) {
        this.todoClaro = todoClaro;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
