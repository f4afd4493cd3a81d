package com.pelsarel.app.utils.model.configuracion;

import com.pelsarel.app.utils.commons.utils.Constantes;

import java.io.Serializable;
import java.util.List;

/** A help option of the support screen; only options with statusOption 1 are offered. */
public class Options implements Serializable {

    private String codeOption;
    private String nameOption;
    private int statusOption;
    private String webViewUrlOption;
    private List<RRSSOption> rrssOption;

    public String getCodeOption() {
        return codeOption;
    }

    public String getNameOption() {
        return nameOption;
    }

    public int getStatusOption() {
        return statusOption;
    }

    /** The option's page, relative to the backend's address (Constantes) unless it is a whole address. */
    public String getWebViewUrlOption() {
        return webViewUrlOption == null || webViewUrlOption.contains("://") ? webViewUrlOption
                : Constantes.getBASE_URL() + webViewUrlOption;
    }

    public List<RRSSOption> getRrssOption() {
        return rrssOption;
    }
}
