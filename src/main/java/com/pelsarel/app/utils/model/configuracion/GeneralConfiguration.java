/*
 * Maps the configuration file's tree onto one root object whose fields are the file's sections,
 * each a nested static class of flags, limits, texts and lists. The class declares no constructor
 * or setter, so values arrive through a reader that writes fields directly, and any field left
 * unwritten keeps Java's default: null for objects, false for booleans, 0 for ints. Callers walk
 * down through getters that return the held objects themselves; three getters (terms, chatbot
 * service, about page) instead join the backend address from Constantes to the stored path on each
 * call.
 */
package com.pelsarel.app.utils.model.configuracion;

import com.pelsarel.app.utils.commons.utils.Constantes;
import com.pelsarel.app.utils.model.mcaConfigFile.ShowModulesConfiguration;

import com.pelsarel.app.utils.model.mcaConfigFile.MobileCardRules;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The configuration file (mcaConfigFileGlobalProd_<country>.json) as the app reads it. It is
 * serialized whole as "objeto_configuracion", so every part is Serializable.
 */
public class GeneralConfiguration implements Serializable {

    /**
     * Like every object field here it is null until the reader fills it, so a chained call such as
     * getCountry().getPhoneCountryCode() throws NullPointerException when the section was never
     * filled.
     */
    private Country country;
    private FieldsRules fieldsRules;
    private NewUpdate newUpdate;
    private Config config;
    private ShowModulesConfiguration modulesConfiguration;
    private LoginModule loginModule;
    private CardsModule cardsModule;
    private TextsGlobalConfig textsGlobalConfig;
    private ClaroBotServerConfiguration claroBotServerConfiguration;
    /**
     * Declared as HashMap, not Map, so a reader writing it directly must supply a HashMap or a
     * subclass. get returns null both for a missing key and for a key mapped to null, since
     * HashMap allows null values.
     */
    private HashMap<String, String> textTranslate;
    private HashMap<String, String> servicesCode;
    /**
     * Stored as a path only; no getter returns it raw, because getTermsConditionsUrl always puts
     * the backend address in front.
     */
    private String termsConditionsUrl;
    private PinMessageRules pinMessageRules;
    private HomeModule homeModule;
    private ScheduleModule scheduleModule;
    private HomePromo homePromo;
    /**
     * Kept in file order; nothing checks that descriptions are unique, so two pages with one
     * description both stay in the list.
     */
    private List<WebViewsItem> webViews;
    private Permissions permissions;
    private FeaturesMobileBalance featuresMobileBalance;
    private BillingModule billingModule;
    private Help help;
    private SupportByChatConfig supportByChatConfig;
    private ClaroBotPermissions claroBotPermissions;
    private Click2BuyConfig click2BuyConfig;
    private Click2BuyModule click2BuyModule;

    public Country getCountry() {
        return country;
    }

    public FieldsRules getFieldsRules() {
        return fieldsRules;
    }

    public NewUpdate getNewUpdate() {
        return newUpdate;
    }

    public Config getConfig() {
        return config;
    }

    public ShowModulesConfiguration getModulesConfiguration() {
        return modulesConfiguration;
    }

    public LoginModule getLoginModule() {
        return loginModule;
    }

    public CardsModule getCardsModule() {
        return cardsModule;
    }

    public TextsGlobalConfig getTextsGlobalConfig() {
        return textsGlobalConfig;
    }

    public ClaroBotServerConfiguration getClaroBotServerConfiguration() {
        return claroBotServerConfiguration;
    }

    /**
     * Returns the held map itself, not a copy, so a caller's put changes what every other reader
     * of this configuration sees and what is serialized next.
     */
    public HashMap<String, String> getTextTranslate() {
        return textTranslate;
    }

    public HashMap<String, String> getServicesCode() {
        return servicesCode;
    }

    public PinMessageRules getPinMessageRules() {
        return pinMessageRules;
    }

    public HomeModule getHomeModule() {
        return homeModule;
    }

    public ScheduleModule getScheduleModule() {
        return scheduleModule;
    }

    public HomePromo getHomePromo() {
        return homePromo;
    }

    public FeaturesMobileBalance getFeaturesMobileBalance() {
        return featuresMobileBalance;
    }

    public BillingModule getBillingModule() {
        return billingModule;
    }

    public List<WebViewsItem> getWebViews() {
        return webViews;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    /** The terms and conditions page, relative to the backend's address (Constantes). */
    public String getTermsConditionsUrl() {
        // Joins with no separator and no check: base "B" and stored "terms.html" give
        // "Bterms.html", so the stored value must supply whatever the base's end lacks. Unlike
        // WebViewsItem.getUrl it prefixes even a value already holding "://", and getBASE_URL() is
        // called anew each time rather than kept.
        return Constantes.getBASE_URL() + termsConditionsUrl;
    }

    public Help getHelp() {
        return help;
    }

    public SupportByChatConfig getSupportByChatConfig() {
        return supportByChatConfig;
    }

    public ClaroBotPermissions getClaroBotPermissions() {
        return claroBotPermissions;
    }

    public Click2BuyConfig getClick2BuyConfig() {
        return click2BuyConfig;
    }

    public Click2BuyModule getClick2BuyModule() {
        return click2BuyModule;
    }

    /**
     * The phone code is a String, so characters such as a leading plus sign or zeros stay exactly
     * as written.
     */
    public static class Country implements Serializable {
        private UserProfileIdConfig userProfileIdConfig;
        private String phoneCountryCode;

        public UserProfileIdConfig getUserProfileIdConfig() {
            return userProfileIdConfig;
        }

        public String getPhoneCountryCode() {
            return phoneCountryCode;
        }
    }

    /**
     * For a reader that maps keys to field names, the profile rules sit under the key profile,
     * while the other two use passwordRules and mobileNumberRules.
     */
    public static class FieldsRules implements Serializable {
        private PasswordRules passwordRules;
        private MobileNumberRules mobileNumberRules;
        private ProfileRules profile;

        public ProfileRules getProfile() {
            return profile;
        }

        public PasswordRules getPasswordRules() {
            return passwordRules;
        }

        public MobileNumberRules getMobileNumberRules() {
            return mobileNumberRules;
        }
    }

    /**
     * Every limit is a String, so it comes out exactly as the file wrote it and needs parsing
     * before any comparison; Integer.parseInt throws NumberFormatException on empty or non-numeric
     * text. actual_password_max_length and passwordMaxLength are kept apart and nothing here
     * relates them, and passwordRegex is raw text that nothing here compiles or checks.
     */
    public static class PasswordRules implements Serializable {
        private String actual_password_max_length;
        private String passwordMaxLength;
        private String passwordMinLength;
        private String passwordRegex;

        public String getActual_password_max_length() {
            return actual_password_max_length;
        }

        public String getPasswordMaxLength() {
            return passwordMaxLength;
        }

        public String getPasswordMinLength() {
            return passwordMinLength;
        }

        public String getPasswordRegex() {
            return passwordRegex;
        }
    }

    /**
     * An int, so an unfilled limit reads as 0, the same as an explicit zero; a caller cannot tell
     * the two apart.
     */
    public static class MobileNumberRules implements Serializable {
        private int mobile_max_length;

        public int getMobile_max_length() {
            return mobile_max_length;
        }
    }

    /**
     * The two flags are independent: nothing here makes forcedUpdate imply updateAvailable, so a
     * file can set one without the other. storeUrl is returned as written, with no backend prefix.
     */
    public static class NewUpdate implements Serializable {
        private boolean updateAvailable;
        private boolean forcedUpdate;
        private String storeUrl;

        public boolean isUpdateAvailable() {
            return updateAvailable;
        }

        public boolean isForcedUpdate() {
            return forcedUpdate;
        }

        public String getStoreUrl() {
            return storeUrl;
        }
    }

    /**
     * Unfilled, the tries count reads 0, the same as a file that sets zero.
     */
    public static class Config implements Serializable {
        private int triesForPasswordRecovery;

        public int getTriesForPasswordRecovery() {
            return triesForPasswordRecovery;
        }
    }

    /**
     * An unfilled flag reads false, while a missing section makes getLoginModule() return null, so
     * callers meet two different empty cases.
     */
    public static class LoginModule implements Serializable {
        private boolean enableRememberAccount;
        private boolean enableLastStep;

        public boolean isEnableRememberAccount() {
            return enableRememberAccount;
        }

        public boolean isEnableLastStep() {
            return enableLastStep;
        }
    }

    public static class CardsModule implements Serializable {
        private boolean enableTodoClaro;
        private boolean enableSubscriptions;
        private boolean enableMobile;
        private boolean enableFixedPhone;
        private boolean enableTV;
        private boolean enableInternet;
        private List<MobileCardRules> mobileCardRules;
        /** The mobile card offers disassociating a line; the CL version offers it for prepaid lines. */
        private boolean enableButtonDisassociateLine;
        private boolean enableButtonDisassociateLineCLVersion;
        /** Postpaid cards show a "see bill" link instead of the e-bill shortcuts. */
        private boolean enableShowBilling;

        public boolean isEnableButtonDisassociateLine() {
            return enableButtonDisassociateLine;
        }

        public boolean isEnableButtonDisassociateLineCLVersion() {
            return enableButtonDisassociateLineCLVersion;
        }

        public boolean isEnableShowBilling() {
            return enableShowBilling;
        }

        public boolean isEnableTodoClaro() {
            return enableTodoClaro;
        }

        public boolean isEnableSubscriptions() {
            return enableSubscriptions;
        }

        public boolean isEnableMobile() {
            return enableMobile;
        }

        public boolean isEnableFixedPhone() {
            return enableFixedPhone;
        }

        public boolean isEnableTV() {
            return enableTV;
        }

        public boolean isEnableInternet() {
            return enableInternet;
        }

        public List<MobileCardRules> getMobileCardRules() {
            return mobileCardRules;
        }

        /** The internet card offers its Wi-Fi settings. */
        private boolean enableWifiSettings;

        public boolean isEnableWifiSettings() {
            return enableWifiSettings;
        }

        /** The TV card's rules (the first one counts) and its channel guide banner. */
        private List<com.pelsarel.app.utils.model.mcaConfigFile.TvCardRules> tvCardRules;
        private boolean enableChannelsGuide;

        public List<com.pelsarel.app.utils.model.mcaConfigFile.TvCardRules> getTvCardRules() {
            return tvCardRules;
        }

        public boolean isEnableChannelsGuide() {
            return enableChannelsGuide;
        }

        /** The bundle card's rules (the first one counts). */
        private List<com.pelsarel.app.utils.model.mcaConfigFile.TodoClaroCardRules> todoClaroCardRules;

        public List<com.pelsarel.app.utils.model.mcaConfigFile.TodoClaroCardRules> getTodoClaroCardRules() {
            return todoClaroCardRules;
        }
    }

    /**
     * Messages taken verbatim from the file; each is null when unfilled, so whoever shows one
     * needs its own fallback text.
     */
    public static class TextsGlobalConfig implements Serializable {
        private String noInternetConnectionText;
        private String serviceNotAvailable;
        private String invalidNumber;
        private String userAlreadyExists;

        public String getNoInternetConnectionText() {
            return noInternetConnectionText;
        }

        public String getServiceNotAvailable() {
            return serviceNotAvailable;
        }

        public String getInvalidNumber() {
            return invalidNumber;
        }

        public String getUserAlreadyExists() {
            return userAlreadyExists;
        }
    }

    /**
     * so and device share their names with General's fields, and platform and type with ChatBot's,
     * but nothing here copies them across; they are returned as written, and only url gets the
     * backend prefix.
     */
    public static class ClaroBotServerConfiguration implements Serializable {
        private String so;
        private String device;
        private String platform;
        private String type;
        private String url;

        public String getSo() {
            return so;
        }

        public String getDevice() {
            return device;
        }

        public String getPlatform() {
            return platform;
        }

        public String getType() {
            return type;
        }

        /** The chatbot service, relative to the backend's address (Constantes). */
        public String getUrl() {
            // Same plain join as getTermsConditionsUrl: base "B" and stored "bot" give "Bbot".
            // There is no "://" check like the one in Options.getWebViewUrlOption, so the file
            // must hold a relative path here.
            return Constantes.getBASE_URL() + url;
        }
    }

    /** Which parts of the home are shown. */
    public static class HomeModule implements Serializable {
        /**
         * Each flag defaults to false, so a button or section whose key was never filled reads as
         * off.
         */
        private boolean enableMyProfileButton;
        private boolean enableMyServicesButton;
        private boolean enableScheduleButton;
        private boolean enablePromotionsSection;
        private boolean enableClick2BuyButton;
        private boolean enableBenefitsButtons;
        private boolean enableOnlineTurnButton;

        public boolean isEnableMyProfileButton() {
            return enableMyProfileButton;
        }

        public boolean isEnableMyServicesButton() {
            return enableMyServicesButton;
        }

        public boolean isEnableScheduleButton() {
            return enableScheduleButton;
        }

        public boolean isEnablePromotionsSection() {
            return enablePromotionsSection;
        }

        public boolean isEnableClick2BuyButton() {
            return enableClick2BuyButton;
        }

        public boolean isEnableBenefitsButtons() {
            return enableBenefitsButtons;
        }

        public boolean isEnableOnlineTurnButton() {
            return enableOnlineTurnButton;
        }
    }

    /**
     * Its enableWebViewModule shares a name with BillingModule's but is a separate field in a
     * separate section; setting one leaves the other untouched.
     */
    public static class ScheduleModule implements Serializable {
        private boolean enableWebViewModule;

        public boolean isEnableWebViewModule() {
            return enableWebViewModule;
        }
    }

    public static class HomePromo implements Serializable {
        /**
         * Kept in file order; nothing here stops two rules from matching the same user, so which
         * promotions a user gets depends on how the caller walks this list.
         */
        private List<PromoByProfile> promoByProfile;

        public List<PromoByProfile> getPromoByProfile() {
            return promoByProfile;
        }
    }

    /** Which of the user's data the profile shows. */
    public static class ProfileRules implements Serializable {
        /**
         * Every flag defaults to false, so a datum whose key was never filled reads as not
         * viewable.
         */
        private boolean nameViewable;
        private boolean aliasViewable;
        private boolean rutViewable;
        private boolean dateOfBirthViewable;
        private boolean mobileNumberViewable;
        private boolean emailViewable;
        private boolean passwordViewable;
        private boolean benefitsViewable;

        public boolean isNameViewable() {
            return nameViewable;
        }

        public boolean isAliasViewable() {
            return aliasViewable;
        }

        public boolean isRutViewable() {
            return rutViewable;
        }

        public boolean isDateOfBirthViewable() {
            return dateOfBirthViewable;
        }

        public boolean isMobileNumberViewable() {
            return mobileNumberViewable;
        }

        public boolean isEmailViewable() {
            return emailViewable;
        }

        public boolean isPasswordViewable() {
            return passwordViewable;
        }

        public boolean isBenefitsViewable() {
            return benefitsViewable;
        }
    }

    /**
     * What the profile lets a user edit: the first profile whose expression matches the user's
     * lines of business (their codes joined, "0" for none) unlocks its fields.
     */
    public static class Permissions implements Serializable {
        /**
         * Order matters: with the first match winning, a later profile that also matches unlocks
         * nothing for that user, so narrower expressions belong earlier in the file.
         */
        private List<Profile> profiles;

        public List<Profile> getProfiles() {
            return profiles;
        }
    }

    /**
     * exp is raw text and field a raw list of names; nothing here checks the expression's syntax
     * or that each name is a real field.
     */
    public static class Profile implements Serializable {
        private String exp;
        private List<String> field;

        public String getExp() {
            return exp;
        }

        public List<String> getField() {
            return field;
        }
    }

    /** Which balances the mobile card shows, for hybrid and for prepaid lines (first entry of each). */
    public static class FeaturesMobileBalance implements Serializable {
        /**
         * Arrays in the file, read as lists; with only the first entry used, extra entries are
         * ignored, and an empty or null list must be caught before get(0).
         */
        private List<Hibrido> hibrido;
        private List<Prepago> prepago;

        public List<Hibrido> getHibrido() {
            return hibrido;
        }

        public List<Prepago> getPrepago() {
            return prepago;
        }
    }

    /** The e-bill shortcuts the mobile card offers. */
    public static class BillingModule implements Serializable {
        private boolean enablePaperlessMobile;
        private boolean enableSendBillMobile;
        private boolean enableDownloadBillMobile;
        private boolean enableDownloadAccountStatementMobile;
        private boolean enableUpdateEmailMobile;

        public boolean isEnablePaperlessMobile() {
            return enablePaperlessMobile;
        }

        public boolean isEnableSendBillMobile() {
            return enableSendBillMobile;
        }

        public boolean isEnableDownloadBillMobile() {
            return enableDownloadBillMobile;
        }

        public boolean isEnableDownloadAccountStatementMobile() {
            return enableDownloadAccountStatementMobile;
        }

        public boolean isEnableUpdateEmailMobile() {
            return enableUpdateEmailMobile;
        }

        /** The cards' e-bill shortcuts give way to the billing web view. */
        private boolean enableWebViewModule;
        private boolean enablePaperlessFixedPhone;
        private boolean enableSendBillFixedPhone;
        private boolean enableDownloadBillFixedPhone;
        private boolean enableDownloadAccountStatementFixedPhone;
        private boolean enableUpdateEmailFixedPhone;

        public boolean isEnableWebViewModule() {
            return enableWebViewModule;
        }

        public boolean isEnablePaperlessFixedPhone() {
            return enablePaperlessFixedPhone;
        }

        public boolean isEnableSendBillFixedPhone() {
            return enableSendBillFixedPhone;
        }

        public boolean isEnableDownloadBillFixedPhone() {
            return enableDownloadBillFixedPhone;
        }

        public boolean isEnableDownloadAccountStatementFixedPhone() {
            return enableDownloadAccountStatementFixedPhone;
        }

        public boolean isEnableUpdateEmailFixedPhone() {
            return enableUpdateEmailFixedPhone;
        }

        private boolean enablePaperlessInternet;
        private boolean enableSendBillInternet;
        private boolean enableDownloadBillInternet;
        private boolean enableDownloadAccountStatementInternet;
        private boolean enableUpdateEmailInternet;

        public boolean isEnablePaperlessInternet() {
            return enablePaperlessInternet;
        }

        public boolean isEnableSendBillInternet() {
            return enableSendBillInternet;
        }

        public boolean isEnableDownloadBillInternet() {
            return enableDownloadBillInternet;
        }

        public boolean isEnableDownloadAccountStatementInternet() {
            return enableDownloadAccountStatementInternet;
        }

        public boolean isEnableUpdateEmailInternet() {
            return enableUpdateEmailInternet;
        }

        private boolean enablePaperlessTV;
        private boolean enableSendBillTV;
        private boolean enableDownloadBillTV;
        private boolean enableDownloadAccountStatementTV;
        private boolean enableUpdateEmailTV;

        public boolean isEnablePaperlessTV() {
            return enablePaperlessTV;
        }

        public boolean isEnableSendBillTV() {
            return enableSendBillTV;
        }

        public boolean isEnableDownloadBillTV() {
            return enableDownloadBillTV;
        }

        public boolean isEnableDownloadAccountStatementTV() {
            return enableDownloadAccountStatementTV;
        }

        public boolean isEnableUpdateEmailTV() {
            return enableUpdateEmailTV;
        }

        private boolean enablePaperlessTodoClaro;
        private boolean enableSendBillTodoClaro;
        private boolean enableDownloadBillTodoClaro;
        private boolean enableDownloadAccountStatementTodoClaro;
        private boolean enableUpdateEmailTodoClaro;

        public boolean isEnablePaperlessTodoClaro() {
            return enablePaperlessTodoClaro;
        }

        public boolean isEnableSendBillTodoClaro() {
            return enableSendBillTodoClaro;
        }

        public boolean isEnableDownloadBillTodoClaro() {
            return enableDownloadBillTodoClaro;
        }

        public boolean isEnableDownloadAccountStatementTodoClaro() {
            return enableDownloadAccountStatementTodoClaro;
        }

        public boolean isEnableUpdateEmailTodoClaro() {
            return enableUpdateEmailTodoClaro;
        }
    }

    /** The support screen: its help options, the help phone and the about page. */
    public static class Help implements Serializable {
        /**
         * The help phone is returned as written, with no backend prefix and no formatting.
         */
        private String contactPhone;
        private String aboutUrl;
        /**
         * Holds every option from the file; no filtering by statusOption happens here.
         */
        private List<Options> helpOptions;

        public String getContactPhone() {
            return contactPhone;
        }

        /** The about page, relative to the backend's address (Constantes). */
        public String getAboutUrl() {
            // Joins like getTermsConditionsUrl, always prefixing: base "B" and "about.html" give
            // "Babout.html"; unlike Options, a stored value holding "://" still gets the prefix.
            return Constantes.getBASE_URL() + aboutUrl;
        }

        public List<Options> getHelpOptions() {
            return helpOptions;
        }
    }

    public static class SupportByChatConfig implements Serializable {
        /**
         * A separate number from Click2BuyConfig's, so support chat and hiring can use different
         * numbers; kept as text and returned as written.
         */
        private String supportByChatWhatsappNumber;

        public String getSupportByChatWhatsappNumber() {
            return supportByChatWhatsappNumber;
        }
    }

    /** Which users see the chatbot: an expression over their lines of business, written one after another. */
    public static class ClaroBotPermissions implements Serializable {
        private String exp;

        public String getExp() {
            return exp;
        }
    }

    public static class Click2BuyConfig implements Serializable {
        private String click2BuyWhatsappNumber;

        public String getClick2BuyWhatsappNumber() {
            return click2BuyWhatsappNumber;
        }
    }

    /** Which ways to hire the hire screen offers. */
    public static class Click2BuyModule implements Serializable {
        /**
         * Three independent switches defaulting to false; nothing here makes them exclusive, so
         * the file can enable the WhatsApp button and the WhatsApp web view together.
         */
        private boolean enableClick2BuyCallButton;
        private boolean enableClick2BuyWhatsappButton;
        private boolean enableClick2BuyWhatsappWebView;

        public boolean isEnableClick2BuyCallButton() {
            return enableClick2BuyCallButton;
        }

        public boolean isEnableClick2BuyWhatsappButton() {
            return enableClick2BuyWhatsappButton;
        }

        public boolean isEnableClick2BuyWhatsappWebView() {
            return enableClick2BuyWhatsappWebView;
        }
    }
}
