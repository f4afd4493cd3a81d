package com.pelsarel.app.utils.domain.modelo.benefits;

/**
 * A highlighted benefit or promotion: the home's banner pages show its picture. It carries the
 * user's coupon for it (code, url, condition, picture), which its detail (BenefitsDetailVCKT)
 * reads from its JSON as a Coupon.
 */
public class CouponsBenefitsAndPromotions {

    private String id;
    private String title;
    private String description;
    private String pictureHighlight;
    private String code;
    private String url;
    private String condition;
    private String picture;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureHighlight() {
        return pictureHighlight;
    }
}
