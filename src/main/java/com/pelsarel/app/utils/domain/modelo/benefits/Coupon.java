package com.pelsarel.app.utils.domain.modelo.benefits;

/** A coupon of the user: what it is, its code, where to use it, its conditions and picture. */
public class Coupon {

    private String title;
    private String code;
    private String url;
    private String condition;
    private String picture;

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

    public String getPicture() {
        return picture;
    }
}
