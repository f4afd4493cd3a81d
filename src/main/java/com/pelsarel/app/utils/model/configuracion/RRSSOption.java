package com.pelsarel.app.utils.model.configuracion;

import com.pelsarel.app.utils.commons.utils.Constantes;

import java.io.Serializable;

/** A social network of a help option, shown when rrssHelpStatus is 1, in the order of rrssHelpOrder. */
public class RRSSOption implements Serializable, Comparable<RRSSOption> {

    private String rrssCode;
    private String rrssHelpName;
    private String rrssHelpIcon;
    private String rrssHelpUrl;
    private int rrssHelpStatus;
    private int rrssHelpOrder;

    public String getRrssCode() {
        return rrssCode;
    }

    public String getRrssHelpName() {
        return rrssHelpName;
    }

    /** The icon's address, relative to the backend's address (Constantes) unless it is a whole address. */
    public String getRrssHelpIcon() {
        return rrssHelpIcon == null || rrssHelpIcon.contains("://") ? rrssHelpIcon : Constantes.getBASE_URL() + rrssHelpIcon;
    }

    public String getRrssHelpUrl() {
        return rrssHelpUrl;
    }

    public int getRrssHelpStatus() {
        return rrssHelpStatus;
    }

    @Override
    public int compareTo(RRSSOption other) {
        return Integer.compare(rrssHelpOrder, other.rrssHelpOrder);
    }
}
