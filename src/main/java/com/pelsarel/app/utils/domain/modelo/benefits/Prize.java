package com.pelsarel.app.utils.domain.modelo.benefits;

/** A prize of the roulette: what it is, its code, where to use it and its conditions. */
public class Prize {

    private String title;
    private String code;
    private String url;
    private String condition;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getCondition() {
        return condition;
    }
}
