package com.pelsarel.app.utils.commons.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request.Contact;
import com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request.ProductRequest;
import com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request.Service;

import java.util.List;

/**
 * Builds the request of each backend operation: one JSON object as text, which the caller wraps
 * in a one-element array ("[" + json + "]"). The user's RUT and country come from the
 * preferences where the caller does not hand them in.
 */
public class JSONRequestParser {

    private JSONRequestParser() {
    }

    private static JsonObject request(String userProfileID) {
        JsonObject json = new JsonObject();
        json.addProperty("userProfileID", userProfileID);
        json.addProperty("country", Tools.getUserPreferences().getCountry());
        return json;
    }

    private static String currentUser() {
        return Tools.getUserPreferences().getConfiguration("RUT", "");
    }

    public static String getJSONLoginRequest(Context context, String user, String password) {
        JsonObject json = request(user);
        json.addProperty("password", password);
        return json.toString();
    }

    public static String obtenerJSONRPI(Context context, String rut) {
        return request(rut).toString();
    }

    public static String ObtenerJSONRetrieveAssociatedAccounts(Context context) {
        return request(currentUser()).toString();
    }

    public static String ObtenerJSONGetTempPassword(Context context, String lob, String rut) {
        JsonObject json = request(rut);
        json.addProperty("lob", lob);
        return json.toString();
    }

    public static String ObtenerJSONValidateTempPassword(Context context, String lob, String code, String rut) {
        JsonObject json = request(rut);
        json.addProperty("lob", lob);
        json.addProperty("code", code);
        return json.toString();
    }

    public static String ObtenerJSONUpdatePassword(Context context, String lob, String rut, String newPassword) {
        JsonObject json = request(rut);
        json.addProperty("lob", lob);
        json.addProperty("newPassword", newPassword);
        return json.toString();
    }

    public static String ObtenerJSONDisassociateAccount(Context context, String lob, String account, String idServices) {
        JsonObject json = request(currentUser());
        json.addProperty("lob", lob);
        json.addProperty("accountId", account);
        json.addProperty("serviceId", idServices);
        return json.toString();
    }

    /** The registration steps all send the same fields; a step leaves the ones it does not use empty. */
    public static String ObtenerJSONRequestRegistro(Operations operation, Context context, String lob,
                                                    String userProfileId, String serialNumber, String mobile,
                                                    String email, String mobile2, String code, String password,
                                                    String firstName, String lastName, String secondLastName) {
        JsonObject json = request(userProfileId);
        json.addProperty("lob", lob);
        json.addProperty("serialNumber", serialNumber);
        json.addProperty("mobile", mobile);
        json.addProperty("email", email);
        json.addProperty("mobile2", mobile2);
        json.addProperty("code", code);
        json.addProperty("password", password);
        json.addProperty("firstName", firstName);
        json.addProperty("lastName", lastName);
        json.addProperty("secondLastName", secondLastName);
        return json.toString();
    }

    public static String ObtenerJSONGBenefits(int lineaNegocio, String userProfileID, String category, String subCategory,
                                              Operations operation) {
        JsonObject json = request(userProfileID);
        json.addProperty("lob", lineaNegocio);
        json.addProperty("category", category);
        json.addProperty("subCategory", subCategory);
        return json.toString();
    }

    /** The online-turn operations all send the same fields; each leaves the ones it does not use null. */
    public static String JsonRequestCACS(Activity activity, Operations operation, String rut, long serviceID,
                                         String serviceName, String date, String hour, String turnNumber,
                                         String mobile, long branchID, String branchName) {
        JsonObject json = request(rut);
        json.addProperty("serviceId", serviceID);
        json.addProperty("serviceName", serviceName);
        json.addProperty("date", date);
        json.addProperty("hour", hour);
        json.addProperty("turnNumber", turnNumber);
        json.addProperty("mobile", mobile);
        json.addProperty("branchId", branchID);
        json.addProperty("branchName", branchName);
        return json.toString();
    }

    /** Bills of the user's services; of one service only when idServicio is given. */
    public static String ObtenerJSONRetrieveBillDetails(Context context, String lob, String idCuenta, String idServicio) {
        JsonObject json = request(currentUser());
        json.addProperty("lob", lob);
        json.addProperty("accountId", idCuenta);
        json.addProperty("serviceId", idServicio);
        return json.toString();
    }

    /** id: the account of a prepaid line ("2"), the line itself otherwise. */
    public static String ObtenerJSONRetrieveConsumptionDetailInformation(Context context, boolean detail, String lob, String id) {
        JsonObject json = request(currentUser());
        json.addProperty("lob", lob);
        json.addProperty("id", id);
        json.addProperty("detail", detail);
        return json.toString();
    }

    public static String JSONRequestGetUsageConsumptions(Context context, String idServicio, String lob, String shared) {
        JsonObject json = request(currentUser());
        json.addProperty("serviceId", idServicio);
        json.addProperty("lob", lob);
        json.addProperty("shared", shared);
        return json.toString();
    }

    public static String ObtenerJSONRetrieveCycleInformation(Context context, String lob, String idServicio) {
        JsonObject json = request(currentUser());
        json.addProperty("lob", lob);
        json.addProperty("serviceId", idServicio);
        return json.toString();
    }

    /**
     * The benefits operations of one of the user's services (the roulette's game, the benefit
     * category preferences); categories are the chosen ones when preferences are updated.
     */
    public static String getGSONBenefitHome(Operations operation, String userProfileID, String idServicio,
                                            String lineaNegocio, String idCuenta, List<String> categories,
                                            String category, Activity activity) {
        JsonObject json = request(userProfileID);
        json.addProperty("serviceId", idServicio);
        json.addProperty("lob", lineaNegocio);
        json.addProperty("accountId", idCuenta);
        json.addProperty("category", category);
        if (categories != null) {
            json.add("categories", new Gson().toJsonTree(categories));
        }
        return json.toString();
    }

    /** The profile's change of password: the current password, checked by the backend, and the new one. */
    public static String getJSONUpdatePasswordEditProfile(Context context, String userProfileID, String currentPassword,
                                                         String newPassword) {
        JsonObject json = request(userProfileID);
        json.addProperty("currentPassword", currentPassword);
        json.addProperty("newPassword", newPassword);
        return json.toString();
    }

    // ---------- mobile card ----------

    public static String getJSONRetrieveBalance(String idCuenta, String lob, Context context) {
        JsonObject json = request(currentUser());
        json.addProperty("accountId", idCuenta);
        json.addProperty("lob", lob);
        return json.toString();
    }

    public static String obtieneJSONRequestRetrieveBillHistoryList(Context context, String lob, String idCuenta) {
        JsonObject json = request(currentUser());
        json.addProperty("lob", lob);
        json.addProperty("accountId", idCuenta);
        return json.toString();
    }

    /** The premium channels that the TV account can contract; channel: the sales channel ("1"). */
    public static String obtenerJSONRequestRetrieveChannelsOffer(Context context, String channel, String idCuenta) {
        JsonObject json = request(currentUser());
        json.addProperty("channel", channel);
        json.addProperty("accountId", idCuenta);
        return json.toString();
    }

    /** The contract of a premium channel: who asks, the TV service and the channel. */
    public static String obtenerJSONRequestUpdateChannelStatus(Context context, String channel, Contact contact, Service service,
                                                               ProductRequest product) {
        JsonObject json = request(currentUser());
        json.addProperty("channel", channel);
        json.add("contact", new Gson().toJsonTree(contact));
        json.add("service", new Gson().toJsonTree(service));
        json.add("product", new Gson().toJsonTree(product));
        return json.toString();
    }

    /**
     * The e-bill operations of an account (GetPaperless, SetPaperless, SendBillNotification,
     * RetrieveElectronicDocumentPDF): the bill by its due date, the paper-less state asked for and
     * its e-mail, where the operation uses them.
     */
    public static String obtenerJSONRequestEBill(String lob, String idCuenta, String dueDate, boolean paperless, String email) {
        JsonObject json = request(currentUser());
        json.addProperty("lob", lob);
        json.addProperty("accountId", idCuenta);
        json.addProperty("dueDate", dueDate);
        json.addProperty("paperless", paperless);
        json.addProperty("email", email);
        return json.toString();
    }

    public static String obtenerJSONRequestRoamingLDIstatus(String idServicio, Context context) {
        JsonObject json = request(currentUser());
        json.addProperty("serviceId", idServicio);
        return json.toString();
    }

    /** type: "roaming" or "ldi"; activate: the state asked for. */
    public static String obtenerJSONRequestChangeRoamingLDIstatus(String idServicio, boolean activate, String type) {
        JsonObject json = request(currentUser());
        json.addProperty("serviceId", idServicio);
        json.addProperty("activate", activate);
        json.addProperty("type", type);
        return json.toString();
    }

    /**
     * The frequent numbers' operations (list, create, edit an alias, delete) and the line's
     * frequent-number packages: the line's account and, for one number, its kind, the number and
     * its alias (empty where the operation does not use them).
     */
    public static String ObtenerJSONRequestFrequentNumbers(Operations operation, Context context, String lob, String accountId,
                                                           String frequentNumberType, String phoneNumber, String alias) {
        JsonObject json = request(currentUser());
        json.addProperty("lob", lob);
        json.addProperty("accountId", accountId);
        json.addProperty("frequentNumberType", frequentNumberType);
        json.addProperty("phoneNumber", phoneNumber);
        json.addProperty("alias", alias);
        return json.toString();
    }

    /** The bag catalogue of a line (RetrievePackageList for prepaid "2", RetrievePackageListRoaming for postpaid "3"). */
    public static String ObtenerJSONRequestBuyBags(Operations operation, Context context, String lineaNegocio, String idServicio) {
        JsonObject json = request(currentUser());
        json.addProperty("lineOfBusiness", lineaNegocio);
        json.addProperty("serviceId", idServicio);
        return json.toString();
    }

    /** The purchase of one bag of the catalogue (AddNewPackage, AddNewRoamingPackage) for the line. */
    public static String ObtenerJSONRequestAddNewPackage(Context context, String idServicio, String packageId) {
        JsonObject json = request(currentUser());
        json.addProperty("serviceId", idServicio);
        json.addProperty("packageId", packageId);
        return json.toString();
    }
}
