package com.pelsarel.app.utils.domain.modelo.benefits;

/** A highlighted benefit or promotion: the home's banner pages show its picture. */
public class CouponsBenefitsAndPromotions {

    private String id;
    private String title;
    private String description;
    private String pictureHighlight;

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
