package com.pelsarel.app.utils.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.model.configuracion.WebViewsItem;
import com.pelsarel.app.utils.view.activity.WebViewVC;

/** Opens the app's web pages (their addresses come from the configuration) in WebViewVC. */
public class WebViewConstruct {

    private final Activity activity;

    public WebViewConstruct(Activity activity) {
        this.activity = activity;
    }

    public void termsCondition() {
        open(Tools.getTextsFromACGlobalOrLocal("termsAndConditions"), Tools.getGeneralConfiguration().getTermsConditionsUrl());
    }

    /**
     * The promotions and discounts page of the line: the configuration's address with the user's
     * RUT for "{rut}" and the line for "{msisdn}", signed with the user's token.
     */
    public void promotionsAndDiscounts(Activity activity, String token, String userProfileID, String idServicio, String url) {
        String page = url.replace("{rut}", String.valueOf(userProfileID)).replace("{msisdn}", String.valueOf(idServicio));
        open(Tools.getTextsFromACGlobalOrLocal("promotionsAndDiscounts"), page + (page.contains("?") ? "&" : "?") + "token=" + token);
    }

    /** The hire page (the configuration's web view "CONTRATAR"), where the user asks to be called. */
    public void contratar() {
        for (WebViewsItem page : Tools.getGeneralConfiguration().getWebViews()) {
            if ("CONTRATAR".equals(page.getDescription())) {
                open(Tools.getTextsFromACGlobalOrLocal("click2BuyCall"), page.getUrl());
            }
        }
    }

    /** The top-up page (the configuration's web view "RECARGA") in the given web view screen, with the extras given. */
    public void recarga(Class<?> screen, Bundle extras) {
        String url = pageUrl("RECARGA");
        if (url != null) {
            Intent intent = new Intent(activity, screen);
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra(WebViewVC.EXTRA_TITLE, Tools.getTextsFromACGlobalOrLocal("topUpBtn"));
            intent.putExtra(WebViewVC.EXTRA_URL, url);
            activity.startActivity(intent);
        }
    }

    /** The build-your-bag page (web view "ARMA_BOLSA") with the query given ("?rut=..."), signed with the user's token. */
    public void webViewArmaBolsa(String query, Bundle extras, String token) {
        String url = pageUrl("ARMA_BOLSA");
        if (url != null) {
            open(Tools.getTextsFromACGlobalOrLocal("buyBagsCreateYourBundleTitle"), url + query + "&token=" + token);
        }
    }

    private static String pageUrl(String description) {
        for (WebViewsItem page : Tools.getGeneralConfiguration().getWebViews()) {
            if (description.equals(page.getDescription())) {
                return page.getUrl();
            }
        }
        return null;
    }

    private void open(String title, String url) {
        Intent intent = new Intent(activity, WebViewVC.class);
        intent.putExtra(WebViewVC.EXTRA_TITLE, title);
        intent.putExtra(WebViewVC.EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
