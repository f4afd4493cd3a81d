/*
 * Wraps the Room database in callback methods built on three helpers. write runs a change and
 * posts onSuccess or onError. readServices and read run a query and post its result, or an error
 * or null. Because one executor runs every queued task in submission order, a read queued after a
 * write sees that write. A static cached user lets getStoredUser answer without a query.
 * Consumption rows and bills hang off services by account and service ID. Each service carries an
 * RCDI state that marks whether its consumption is stored.
 */
package com.pelsarel.app.database;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelsarel.app.database.room.DataBaseRoom;
import com.pelsarel.app.database.room.dao.AssociatedServicesDAO;
import com.pelsarel.app.database.room.entity.AssociatedAccountsEntity;
import com.pelsarel.app.database.room.entity.AssociatedServicesEntity;
import com.pelsarel.app.database.room.entity.AssociatedSubServicesEntity;
import com.pelsarel.app.database.room.entity.PrepaidBalanceEntity;
import com.pelsarel.app.database.room.entity.UserEntity;
import com.pelsarel.app.database.room.entity.tblPaises;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedAccount;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedService;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedSubServices;
import com.pelsarel.app.database.room.interfaces.TaskBalancesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskBenefitServicesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation;
import com.pelsarel.app.database.room.interfaces.TaskCategoryAccountInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskHomeGroupServices;
import com.pelsarel.app.database.room.interfaces.TaskListHomeGroupServices;
import com.pelsarel.app.database.room.interfaces.TaskObjectListInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskOnInsertServicesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskResultCountServicesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskServiceFeatures;
import com.pelsarel.app.database.room.interfaces.TaskServiceTypesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskStringInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskStringListInterfaces;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.PresenterDTO;
import com.pelsarel.app.utils.domain.modelo.SubServicesItem;
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumption;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;
import com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM;
import com.pelsarel.app.utils.domain.modelo.main.response.ContactMethods;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveAssociatedAccounts.RetrieveAssociatedAccountsResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveBillDetails.RetrieveBillDetailsResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveCycleInformation.RetrieveCycleInformationResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveInformationResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse;
import com.pelsarel.app.utils.model.HomeGroupedServices;
import com.pelsarel.app.utils.model.UserDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Every read and write of the local database. The work runs in order on one background thread and
 * the callbacks arrive on the main thread, except getServiceTypesWithoutTodoClaro and
 * verifyTodoClaro, which work and answer on the calling thread (ServiceTabsLoader calls them off
 * the main thread).
 */
public class DatabaseHelper {

    /** Linea_Negocio codes. */
    static final String LOB_FIXED = "1";
    /**
     * This code picks the prepaid services and counts them in validateOnlyPrepaid.
     */
    static final String LOB_PREPAID = "2";
    /** Tipo_Servicio of mobile lines. */
    static final int SERVICE_TYPE_MOBILE = 1;

    /**
     * Created on the first getInstance call and then reused.
     */
    private static DatabaseHelper instance;
    /** The user last built or read, so that it is at hand before its row is written. */
    private static volatile UserEntity user;

    private final Context context;
    /**
     * A single thread, so queued tasks never overlap and run in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DatabaseHelper(Context context) {
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds on to no activity; the
            // contexts of later calls are ignored.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DataBaseRoom db() {
        return DataBaseRoom.getInstance(context);
    }

    private static void post(Runnable runnable) {
        // A new Handler each time; every callback posted here runs on the main thread after the
        // work already queued there.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Any RuntimeException from the work becomes onError. onSuccess is posted only when the work
     * finished without throwing.
     */
    private void write(Runnable work, TaskBooleanOperation callback) {
        executor.execute(() -> {
            try {
                work.run();
                post(callback::onSuccess);
            } catch (RuntimeException e) {
                post(callback::onError);
            }
        });
    }

    /**
     * Unlike write, this catches every Exception, because Callable.call may throw checked ones.
     */
    private void readServices(Callable<List<AssociatedServiceORM>> query, TaskAssociatedServices callback) {
        executor.execute(() -> {
            try {
                List<AssociatedServiceORM> services = query.call();
                post(() -> callback.onSuccess(services));
            } catch (Exception e) {
                // A message-less exception reaches onError as the text "null".
                String message = String.valueOf(e.getMessage());
                post(() -> callback.onError(message));
            }
        });
    }

    // ---------- user ----------

    /**
     * Builds the user row from a RetrieveProfileInformationResponse (or its inner
     * RetrieveInformationResponse). roleInfo is stored as RoleProfile: as is when it is a text,
     * as JSON otherwise.
     */
    public static UserEntity setUserInformationValues(Object response, Object roleInfo, Context context) {
        // Any other response type leaves info null, which gives an entity with only the role set.
        RetrieveInformationResponse info = null;
        if (response instanceof RetrieveProfileInformationResponse) {
            info = ((RetrieveProfileInformationResponse) response).getRetrieveInformationResponse();
        } else if (response instanceof RetrieveInformationResponse) {
            info = (RetrieveInformationResponse) response;
        }
        UserEntity entity = new UserEntity();
        if (info != null) {
            // userProfileID is copied only when present, so a null does not overwrite the entity's
            // initial value.
            if (info.getUserProfileID() != null) {
                entity.userProfileID = info.getUserProfileID();
            }
            RetrieveInformationResponse.PersonalDetailsInformationMiPerfil details = info.getPersonalDetailsInformationMiPerfil();
            if (details != null) {
                entity.nombre = details.getAccountUserFirstName();
                entity.apellidoP = details.getAccountUserLastName();
                entity.apellidoM = details.getAccountUserSecondLastName();
                entity.alias = details.getAlias();
                entity.fechaNacimiento = details.getBirthDate();
            }
            if (info.getContactMethods() != null) {
                for (ContactMethods contact : info.getContactMethods()) {
                    // For each contact kind the first one found wins. For example, contacts [email
                    // A, email B, mobile M] give eMail A and movil M.
                    if (entity.eMail == null && contact.getEmailContactMethodDetail() != null) {
                        entity.eMail = contact.getEmailContactMethodDetail().getEmailAddress();
                    }
                    if (entity.movil == null && contact.getMobileContactMethodDetail() != null) {
                        entity.movil = contact.getMobileContactMethodDetail().getMobileNumber();
                    }
                }
            }
        }
        if (roleInfo != null) {
            // A String role is stored untouched; any other object is serialized with Gson.
            entity.roleProfile = roleInfo instanceof String ? (String) roleInfo : new Gson().toJson(roleInfo);
        }
        // The cache is replaced at once, before any row is written, so getStoredUser returns this
        // entity even if it is never saved.
        user = entity;
        return entity;
    }

    /** The stored user, or null. Reads the database off the main thread when called on it. */
    public UserEntity getStoredUser() {
        // The volatile field is read once, so the null check and the return see the same value.
        UserEntity current = user;
        if (current != null) {
            return current;
        }
        try {
            // On the main thread the query is submitted to the executor and waited for, so the
            // main thread blocks until the work queued ahead of it finishes. Off the main thread,
            // the DAO is called directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                current = executor.submit(() -> db().getUserDao().getUser()).get();
            } else {
                current = db().getUserDao().getUser();
            }
        } catch (Exception e) {
            // Any failure, including an interrupted wait, returns null and leaves the cache
            // untouched.
            return null;
        }
        // A null read leaves the cache null, so the next call queries again.
        user = current;
        return current;
    }

    public void deleteUser(Activity activity, TaskBooleanOperation callback) {
        write(() -> {
            // The cache is cleared inside the queued task, so once this task runs, getStoredUser
            // no longer returns the old user.
            user = null;
            db().getUserDao().deleteUser();
        }, callback);
    }

    // ---------- accounts and services ----------

    /** Empties the account, service and consumption tables; the _temp copies too when alsoTemp. */
    public void cleanAccountsInformation(Activity activity, boolean alsoTemp, TaskBooleanOperation callback) {
        // Every delete runs in one transaction: either all the tables are emptied, or on failure
        // none is, and onError is posted.
        write(() -> db().runInTransaction(() -> {
            DataBaseRoom db = db();
            db.getAssociatedSubServicesDAO().deleteSubServices();
            db.getAssociatedSubServicesDAO().deleteSubServicesSum();
            db.getAssociatedServicesDAO().deleteServices();
            db.getAssociatedAccountsDAO().deleteAccounts();
            db.getServiceFeaturesDAO().deleteAll();
            db.getPrepaidBalanceDAO().deleteAll();
            db.getPromotionalBalanceDAO().deleteAll();
            db.getSubsCriptionsDAO().deleteAll();
            if (alsoTemp) {
                db.getAssociatedSubServicesDAO().deleteSubServicesTemp();
                db.getAssociatedServicesDAO().deleteServicesTemp();
                db.getAssociatedAccountsDAO().deleteAccountsTemp();
            }
        }), callback);
    }

    /** Replaces the stored accounts and services with those of the reply. */
    public void saveAssociatedAccounts(Activity activity, RetrieveAssociatedAccountsResponse response, TaskBooleanOperation callback) {
        // The entities are built before the transaction, which then holds only deletes and
        // inserts.
        write(() -> {
            List<AssociatedAccountsEntity> accounts = new ArrayList<>();
            List<AssociatedServicesEntity> services = new ArrayList<>();
            List<PrepaidBalanceEntity> balanceDates = new ArrayList<>();
            // A reply with no account list still clears the stored accounts, services and
            // consumption, and inserts nothing.
            if (response.getAssociatedAccounts() != null) {
                for (RetrieveAssociatedAccountsResponse.AssociatedAccount account : response.getAssociatedAccounts()) {
                    accounts.add(toEntity(account));
                    if (account.getServices() != null) {
                        for (RetrieveAssociatedAccountsResponse.AssociatedService service : account.getServices()) {
                            services.add(toEntity(account, service));
                            // Only services with a ZB1 end date get a prepaid balance row; a ZB2
                            // date alone is not enough.
                            if (service.getZb1EndDate() != null) {
                                balanceDates.add(balanceDates(service));
                            }
                        }
                    }
                }
            }
            DataBaseRoom db = db();
            // Consumption rows are dropped together with the services and accounts they belong to;
            // the _temp tables and service features are left as they are.
            db.runInTransaction(() -> {
                db.getAssociatedSubServicesDAO().deleteSubServices();
                db.getAssociatedSubServicesDAO().deleteSubServicesSum();
                db.getAssociatedServicesDAO().deleteServices();
                db.getAssociatedAccountsDAO().deleteAccounts();
                db.getAssociatedAccountsDAO().insertAccounts(accounts);
                db.getAssociatedServicesDAO().insertServices(services);
                // The prepaid balance rows are replaced as a whole by those built from this reply.
                db.getPrepaidBalanceDAO().deleteAll();
                db.getPrepaidBalanceDAO().insertAll(balanceDates);
            });
        }, callback);
    }

    private static AssociatedAccountsEntity toEntity(RetrieveAssociatedAccountsResponse.AssociatedAccount account) {
        AssociatedAccountsEntity entity = new AssociatedAccountsEntity();
        entity.idCuenta = account.getAccountID();
        entity.tipoRolAsociacion = account.getAssociationRoleType();
        entity.estadoCuentaAsociada = account.getAccountStatus();
        // A missing recharge flag is stored as a single space, not null.
        entity.recargableDisponible = account.getRechargeAvailable() != null ? account.getRechargeAvailable() : " ";
        entity.lineaNegocio = account.getLineOfBusiness();
        // The original line of business falls back to the current one.
        entity.lineaNegocioOriginal = account.getOriginalLineOfBusiness() != null
                ? account.getOriginalLineOfBusiness() : account.getLineOfBusiness();
        entity.startDateFactura = account.getBillStartDate();
        entity.endDateFactura = account.getBillEndDate();
        entity.remainingDaysFactura = account.getBillRemainingDays();
        return entity;
    }

    private static AssociatedServicesEntity toEntity(RetrieveAssociatedAccountsResponse.AssociatedAccount account,
                                                     RetrieveAssociatedAccountsResponse.AssociatedService service) {
        AssociatedServicesEntity entity = new AssociatedServicesEntity();
        entity.idServicio = service.getServiceID();
        entity.idCuenta = account.getAccountID();
        entity.tipoServicio = service.getServiceType();
        // A service without its own line of business takes the account's, and its original one
        // falls back to that. For example, account "2" with a service null/null gives "2" and "2".
        entity.lineaNegocio = service.getLineOfBusiness() != null ? service.getLineOfBusiness() : account.getLineOfBusiness();
        entity.lineaNegocioOriginal = service.getOriginalLineOfBusiness() != null
                ? service.getOriginalLineOfBusiness() : entity.lineaNegocio;
        entity.descripcionServicio = service.getServiceDescription();
        entity.nombrePlan = service.getPlanName();
        entity.descripcionPlan = service.getPlanDescription();
        entity.domicilioPlan = service.getPlanAddress();
        entity.total = service.getTotalAmount();
        entity.totalFormato = service.getTotalFormatted();
        entity.currency = service.getCurrency();
        entity.fechaVencimiento = service.getDueDate();
        entity.state = service.getDebtState();
        entity.contractID = service.getContractID();
        entity.isRecurrent = service.getIsRecurrent();
        entity.isShared = service.getIsShared();
        return entity;
    }

    /** Removes an account with its services and consumption. */
    public void deleteServiceInfo(Activity activity, String idCuenta, TaskBooleanOperation callback) {
        write(() -> db().runInTransaction(() -> {
            DataBaseRoom db = db();
            // The account's sub-service sums, its services and the account itself go in one
            // transaction, so the account is never left half removed.
            db.getAssociatedSubServicesDAO().deleteSumOfAccount(idCuenta);
            db.getAssociatedServicesDAO().deleteServicesOfAccount(idCuenta);
            db.getAssociatedAccountsDAO().deleteAccount(idCuenta);
        }), callback);
    }

    /** The distinct Linea_Negocio codes of the stored accounts; null when the read fails. */
    public void getLOBS(Activity activity, TaskStringListInterfaces callback) {
        executor.execute(() -> {
            List<String> lobs;
            try {
                lobs = db().getAssociatedAccountsDAO().getLOBS();
            } catch (RuntimeException e) {
                // A failed read posts null to onSuccess, so callers must accept a null list.
                lobs = null;
            }
            List<String> result = lobs;
            post(() -> callback.onSuccess(result));
        });
    }

    public void getMobileServices(Activity activity, TaskAssociatedServices callback) {
        readServices(() -> db().getAssociatedServicesDAO().getServicesByType(SERVICE_TYPE_MOBILE), callback);
    }

    public void getPrepaidServices(Activity activity, TaskAssociatedServices callback) {
        readServices(() -> db().getAssociatedServicesDAO().getServicesByLineaNegocio(LOB_PREPAID), callback);
    }

    /** Services of one Tipo_Servicio that are not part of a bundle. */
    public void serviciosSinTodoClaro(int tipoServicio, Activity activity, TaskAssociatedServices callback) {
        // Tipo 0 means outside a bundle. The rows come back with their ZB1 and ZB2 end dates
        // filled in by withBalanceDates, still on the database thread.
        readServices(() -> withBalanceDates(db().getAssociatedServicesDAO().getServicesByTypeAndTodoClaro(tipoServicio, 0)), callback);
    }

    /**
     * Although static, this uses the singleton's executor, so it queues behind all other database
     * work.
     */
    public static void getOneServicesAssociatedRoom(Activity activity, TaskBenefitServicesInterfaces callback) {
        DatabaseHelper helper = getInstance(activity);
        helper.executor.execute(() -> {
            List<AssociatedServicesEntity> services;
            try {
                services = helper.db().getAssociatedServicesDAO().getServices();
            } catch (RuntimeException e) {
                // A failed read becomes an empty list, so the caller gets onEmptyData rather than
                // an error.
                services = Collections.emptyList();
            }
            List<AssociatedServicesEntity> result = services;
            post(() -> {
                if (result.isEmpty()) {
                    callback.onEmptyData();
                } else {
                    callback.onSuccesData(result);
                }
            });
        });
    }

    /** Answers onSuccess when services are stored, onError otherwise. */
    public void verifyAssociatedServices(Activity activity, TaskBooleanOperation callback) {
        executor.execute(() -> {
            boolean stored;
            try {
                stored = db().getAssociatedServicesDAO().countServices() > 0;
            } catch (RuntimeException e) {
                stored = false;
            }
            // A failed query and an empty table both end in onError.
            post(stored ? callback::onSuccess : callback::onError);
        });
    }

    /** Names of the service tabs to show (mobile, fixed line, TV, internet, bundle, subscriptions). */
    public void getServicesTabs(Activity activity, TaskStringListInterfaces result) {
        // ServiceTabsLoader is the callback of the stored-services check; it gets an empty list to
        // fill and the result callback to report to.
        verifyAssociatedServices(activity, new ServiceTabsLoader(this, activity, new ArrayList<String>(), result));
    }

    // ---------- bundles ("todo claro") ----------

    /** Fixed services, each with Elementos = the number of fixed services in its account. */
    public void getFilterForTodoClaro(Activity activity, boolean temp, TaskAssociatedServices callback) {
        // temp chooses the _temp tables over the main ones.
        readServices(() -> temp
                ? db().getAssociatedServicesDAO().getServicesWithAccountCountTemp(LOB_FIXED)
                : db().getAssociatedServicesDAO().getServicesWithAccountCount(LOB_FIXED), callback);
    }

    /** Marks the given services as part of a bundle. */
    public void setTodoClaro(Activity activity, List<String> idServicios, boolean temp, TaskBooleanOperation callback) {
        // Every listed ID is set to 1; services not listed keep their value.
        write(() -> {
            AssociatedServicesDAO dao = db().getAssociatedServicesDAO();
            if (temp) {
                dao.setTodoClaroTemp(idServicios, 1);
            } else {
                dao.setTodoClaro(idServicios, 1);
            }
        }, callback);
    }

    public void getTodoClaroServices(Activity activity, TaskAssociatedServices callback) {
        readServices(() -> db().getAssociatedServicesDAO().getServicesByTodoClaro(1), callback);
    }

    /** The bundles' services that the bundle card's picker offers. */
    public void obtenerServiciosTodoClaroSppiner(Activity activity, TaskAssociatedServices callback) {
        // This is the same query as getTodoClaroServices.
        getTodoClaroServices(activity, callback);
    }

    /** What the bundle of an account includes: each of its services with its plan. */
    public void getTodoClaroFeatures(Activity activity, String idCuenta, TaskServiceFeatures callback) {
        read(() -> {
            List<ServiceFeaturesORM> features = new ArrayList<>();
            for (AssociatedServiceORM service : db().getAssociatedServicesDAO().getServicesByTodoClaro(1)) {
                // The account filter runs over all bundle services. A service with a null account
                // ID throws here, read then yields null, and the callback gets onError.
                if (service.getId_Cuenta().equals(idCuenta)) {
                    ServiceFeaturesORM feature = new ServiceFeaturesORM();
                    feature.setDescripcion(service.getDescripcion_Servicio());
                    feature.setValor(service.getNombre_Plan());
                    features.add(feature);
                }
            }
            return features;
        }, features -> {
            if (features != null) {
                callback.onSucces(features);
            } else {
                callback.onError("bundle features not read");
            }
        });
    }

    /** Tipo_Servicio codes of the services outside bundles, on the calling thread; null on failure. */
    public void getServiceTypesWithoutTodoClaro(Activity activity, TaskServiceTypesInterfaces callback) {
        // This runs on the calling thread with no posting, so the callback fires before the method
        // returns.
        List<Integer> types;
        try {
            types = db().getAssociatedServicesDAO().getServiceTypes(0);
        } catch (RuntimeException e) {
            types = null;
        }
        // A failure passes null to onSuccess; there is no separate error path.
        callback.onSuccess(types);
    }

    /** Number of services that are not part of a bundle; 0 on failure. */
    public void countServicesOutsideTodoClaro(Activity activity, TaskResultCountServicesInterfaces callback) {
        executor.execute(() -> {
            int count;
            try {
                count = db().getAssociatedServicesDAO().countByTodoClaro(0);
            } catch (RuntimeException e) {
                // A failed count and a true zero look the same to the callback.
                count = 0;
            }
            int result = count;
            post(() -> callback.onResultCountData(result));
        });
    }

    /** Number of bundle services, on the calling thread; 0 on failure. */
    public void verifyTodoClaro(Activity activity, TaskResultCountServicesInterfaces callback) {
        int count;
        try {
            count = db().getAssociatedServicesDAO().countByTodoClaro(1);
        } catch (RuntimeException e) {
            count = 0;
        }
        // Called before returning, on the caller's thread.
        callback.onResultCountData(count);
    }

    // ---------- countries ----------

    public void saveCountryRoom(Context context, tblPaises country, TaskOnInsertServicesInterfaces callback) {
        // Deleting by codigo and then inserting in one transaction replaces that one country.
        insertCountries(country.codigo, Collections.singletonList(country), callback);
    }

    public void saveCountriesRoom(Context context, List<tblPaises> countries, TaskOnInsertServicesInterfaces callback) {
        // The whole list is inserted with no delete first.
        insertCountries(null, countries, callback);
    }

    private void insertCountries(String replacedCode, List<tblPaises> countries, TaskOnInsertServicesInterfaces callback) {
        executor.execute(() -> {
            try {
                DataBaseRoom db = db();
                db.runInTransaction(() -> {
                    // A null code means insert only.
                    if (replacedCode != null) {
                        db.getCountriesDao().deleteCountry(replacedCode);
                    }
                    db.getCountriesDao().insertCountries(countries);
                });
                post(callback::onCompleteInsert);
            } catch (RuntimeException e) {
                post(callback::onFailInsert);
            }
        });
    }

    public void deleteCountries(Context context) {
        // There is no callback, so callers cannot tell when the delete ran; tasks queued after it
        // see the emptied table.
        executor.execute(() -> {
            try {
                db().getCountriesDao().deleteCountries();
            } catch (RuntimeException ignored) {
                // nothing to report to: the caller fetches the list again
            }
        });
    }

    // ---------- home ----------

    private interface Read<T> {
        T run();
    }

    /** Runs the read on the database thread and hands its result (null on failure) to the main thread. */
    private <T> void read(Read<T> query, Consumer<T> callback) {
        executor.execute(() -> {
            T result;
            try {
                // Only RuntimeException is caught; to the callback, a query that returns null and
                // a failure look the same.
                result = query.run();
            } catch (RuntimeException e) {
                result = null;
            }
            // The result is copied into a final local so the main-thread lambda can capture it.
            T value = result;
            post(() -> callback.accept(value));
        });
    }

    /** The signed-in user's RUT, read at once (the user row, else the RUT the sign-in kept). */
    public static UserDTO loadUserInfo(Activity activity) {
        // This may block the main thread waiting for the executor when no user is cached yet.
        UserEntity entity = getInstance(activity).getStoredUser();
        String rut = entity != null && entity.userProfileID != null ? entity.userProfileID
                : Tools.getUserPreferences().getConfiguration("RUT", "");
        return new UserDTO(rut);
    }

    /** Forgets the stored promotions, so that the benefits screen loads them anew. */
    public static void deleteDataPromotionsRoom(Activity activity) {
        DatabaseHelper helper = getInstance(activity);
        // Nothing reports when, or whether, the delete ran.
        helper.executor.execute(() -> helper.db().getBenefitDao().deleteAll());
    }

    /** Every stored service. */
    public void getSummaryServices(Activity activity, TaskAssociatedServices callback) {
        readServices(() -> db().getAssociatedServicesDAO().getAllServices(), callback);
    }

    /** The accounts, as rows with ID_Cuenta and Linea_Negocio. */
    public void getAssociatedAccounts(boolean temp, Activity activity, TaskAssociatedServices callback) {
        readServices(() -> temp ? db().getAssociatedAccountsDAO().getAccountsTemp()
                : db().getAssociatedAccountsDAO().getAccounts(), callback);
    }

    /** The first stored service, or null. */
    public void getOneAssociatedService(Activity activity, TaskAssociatedService callback) {
        read(() -> {
            List<AssociatedServiceORM> services = db().getAssociatedServicesDAO().getAllServices();
            // Takes the first row in the order getAllServices returns. An empty table and a
            // failure both give null to onSucces.
            return services.isEmpty() ? null : services.get(0);
        }, callback::onSucces);
    }

    public void getAssociatedService(Activity activity, String idServicio, TaskAssociatedService callback) {
        // An unknown ID and a failed read both end in onError with the ID in the message.
        read(() -> db().getAssociatedServicesDAO().getService(idServicio), service -> {
            if (service != null) {
                callback.onSucces(service);
            } else {
                callback.onError("no service " + idServicio);
            }
        });
    }

    /** 0 when every stored line is prepaid, 1 otherwise (also when none is stored). */
    public void validateOnlyPrepaid(Activity activity, TaskCategoryAccountInterfaces callback) {
        read(() -> {
            int all = db().getAssociatedServicesDAO().countServices();
            // Three services, all prepaid, give 0; three with two prepaid give 1; none gives 1,
            // because all > 0 fails.
            return all > 0 && all == db().getAssociatedServicesDAO().countByLineaNegocio(LOB_PREPAID) ? 0 : 1;
        }, category -> callback.onCategoryAccountType(category == null ? 1 : category));
    }

    /** The services outside bundles, one group per service type with the sum of their bills. */
    public void getHomeServices(Activity activity, String country, TaskListHomeGroupServices callback) {
        read(() -> groups(db().getAssociatedServicesDAO().getServicesByTodoClaro(0), activity), groups -> {
            if (groups != null) {
                callback.onSucces(groups);
            } else {
                callback.onError(null);
            }
        });
    }

    /** The bundle services as one group, or null when there is no bundle. */
    public void getHomeTodoClaroServices(Activity activity, TaskHomeGroupServices callback) {
        read(() -> {
            List<HomeGroupedServices> groups = groups(db().getAssociatedServicesDAO().getServicesByTodoClaro(1), activity);
            // Only the first group is handed on, even if the bundle services fell into several
            // groups.
            return groups.isEmpty() ? null : groups.get(0);
        }, callback::onSucces);
    }

    /**
     * Groups are kept in a LinkedHashMap, in the order their first service appeared. The first
     * service of a group sets the group's type, bundle flag, LOB, IDs and summary resources.
     */
    private static List<HomeGroupedServices> groups(List<AssociatedServiceORM> services, Activity activity) {
        Map<String, HomeGroupedServices> groups = new LinkedHashMap<>();
        for (AssociatedServiceORM service : services) {
            // A null type counts as 0, both in the key and in the group.
            int type = service.getTipo_Servicio() == null ? 0 : service.getTipo_Servicio();
            HomeGroupedServices group = groups.get(Tools.getGroupName(type, service.getTodo_Claro()));
            if (group == null) {
                group = new HomeGroupedServices();
                group.setServiceType(type);
                group.setTodoClaro(service.getTodo_Claro());
                group.setLOB(service.getLinea_Negocio());
                group.setServiceID(service.getId_Servicio());
                group.setIdCuenta(service.getId_Cuenta());
                Tools.setSummaryResources(activity, service, group);
                // The group is stored under getGroupName(). Later services join it only if that
                // name equals the key that Tools.getGroupName gives for them.
                groups.put(group.getGroupName(), group);
            }
            // The currency is the first non-null currency among the group's services.
            if (group.getCurrency() == null) {
                group.setCurrency(service.getCurrency());
            }
            // Each service's bill adds onto the group's total; totals 10 and 5.5 in one group give
            // 15.5. Here the country argument is null.
            group.setTotal(group.getTotal().add(Tools.getBigDecimalTotal(null, service.getTotal(), service.getTotal_Formato(), true)));
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * The services with something to pay, by account: the account's number, then one row per
     * service; the first row of an account carries the account's total.
     */
    public void getSummaryServicesForHome(Activity activity, String country, TaskObjectListInterfaces callback) {
        read(() -> {
            Map<String, List<HomeGroupedServices>> accounts = new LinkedHashMap<>();
            Map<String, BigDecimal> totals = new LinkedHashMap<>();
            for (AssociatedServiceORM service : db().getAssociatedServicesDAO().getAllServices()) {
                BigDecimal amount = Tools.getBigDecimalTotal(country, service.getTotal(), service.getTotal_Formato(), true);
                // Only services with a positive amount get a row; an account whose services owe
                // nothing is not listed at all.
                if (amount.signum() > 0) {
                    HomeGroupedServices row = new HomeGroupedServices();
                    row.setTotal(amount);
                    row.setServiceType(service.getTipo_Servicio());
                    row.setServiceID(service.getId_Servicio());
                    row.setTodoClaro(service.getTodo_Claro());
                    row.setLOB(service.getLinea_Negocio());
                    row.setCurrency(service.getCurrency());
                    Tools.setSummaryResources(activity, service, row);
                    // Rows and totals are both keyed by account ID; merge sums them, so 12.00 and
                    // 8.50 in one account give 20.50.
                    accounts.computeIfAbsent(service.getId_Cuenta(), k -> new ArrayList<>()).add(row);
                    totals.merge(service.getId_Cuenta(), amount, BigDecimal::add);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, List<HomeGroupedServices>> account : accounts.entrySet()) {
                // Each account in the map got at least one row, so get(0) exists.
                HomeGroupedServices first = account.getValue().get(0);
                // Only the first row carries the account's total text: the currency prefix from
                // getCurrencyType, then the formatted sum.
                first.setAmmount(Tools.getCurrencyType(first.getCurrency(), activity)
                        + Tools.numberFormat(activity, totals.get(account.getKey()).toString()));
                // The list is mixed: a String account ID followed by that account's rows. For
                // example, ["A1", r1, r2, "A2", r3].
                rows.add(account.getKey());
                rows.addAll(account.getValue());
            }
            return rows;
        }, callback::onSuccess);
    }

    public void getAssociatedSubServicesByServicesType(Activity activity, String idCuenta, String idServicio, TaskAssociatedSubServices callback) {
        readSubServices(() -> db().getAssociatedSubServicesDAO().getSubServicesByType(idCuenta, idServicio), callback);
    }

    public void getAssociatedSubServicesByServicesSubType(Activity activity, String idCuenta, String idServicio, TaskAssociatedSubServices callback) {
        readSubServices(() -> db().getAssociatedSubServicesDAO().getSubServicesBySubType(idCuenta, idServicio), callback);
    }

    /**
     * A failed read becomes onError; an empty list still goes to onSucces.
     */
    private void readSubServices(Read<List<SubServicesItem>> query, TaskAssociatedSubServices callback) {
        read(query, items -> {
            if (items != null) {
                callback.onSucces(items);
            } else {
                callback.onError("sub-services not read");
            }
        });
    }

    /** The billing cycle of the account (its remaining days), or null. */
    public void getBill(Activity activity, String idCuenta, TaskAssociatedAccount callback) {
        // The account's cycle row is passed on as is; it is null when the read fails or the
        // account is unknown.
        read(() -> db().getAssociatedAccountsDAO().getBill(idCuenta), callback::onSuccess);
    }

    /** 1 when the consumption of the line is stored, 0 when it is still to be asked for. */
    public void getRCDIState(Activity activity, String idCuenta, String idServicio, TaskResultCountServicesInterfaces callback) {
        read(() -> db().getAssociatedServicesDAO().getRCDIState(idCuenta, idServicio), callback::onResultCountData);
    }

    /** Keeps the bills of the reply; the bills still missing after it (or with no reply) read as "". */
    public void saveBillDetails(Activity activity, RetrieveBillDetailsResponseAdapter response, TaskBooleanOperation callback) {
        write(() -> db().runInTransaction(() -> {
            AssociatedServicesDAO dao = db().getAssociatedServicesDAO();
            if (response != null && response.getBillDetails() != null) {
                for (RetrieveBillDetailsResponseAdapter.ServiceBill bill : response.getBillDetails()) {
                    dao.updateBill(bill.getServiceID(), bill.getTotalAmount(), bill.getTotalFormatted(), bill.getCurrency(),
                            bill.getDueDate(), bill.getDebtState());
                }
            }
            // This must follow the updates in the same transaction, so it touches only the bills
            // still missing once the reply's bills are in.
            dao.setMissingBillsUnavailable();
        }), callback);
    }

    /**
     * Keeps what arrived for the line: its consumption items (then its consumption is stored) and
     * the billing cycle of its account. Either may be null.
     */
    public void setConsumptionInformation(Activity activity, PresenterDTO line, RetrieveConsumptionDetailInfoResponseAdapter consumption,
                                          RetrieveCycleInformationResponse cycle, TaskBooleanOperation callback) {
        // Only the item list of the reply is kept; a null reply leaves the stored items as they
        // are.
        saveConsumption(line, consumption == null ? null : consumption.getConsumptionDetails(), cycle, callback);
    }

    public void setUsageConsumptionInformation(Activity activity, PresenterDTO line, UsageConsumption usage,
                                               RetrieveCycleInformationResponse cycle, TaskBooleanOperation callback) {
        // The buckets are copied into a new list of SubServicesItem; a null usage or bucket leaves
        // the items unchanged.
        saveConsumption(line, usage == null || usage.getBucket() == null ? null
                : new ArrayList<SubServicesItem>(usage.getBucket()), cycle, callback);
    }

    private void saveConsumption(PresenterDTO line, List<SubServicesItem> items, RetrieveCycleInformationResponse cycle,
                                 TaskBooleanOperation callback) {
        write(() -> db().runInTransaction(() -> {
            DataBaseRoom db = db();
            // A null items leaves the line's rows and RCDI state untouched. An empty list deletes
            // the rows, inserts none, and still sets state 1.
            if (items != null) {
                List<AssociatedSubServicesEntity> rows = new ArrayList<>();
                for (SubServicesItem item : items) {
                    // rows.size() before the add gives 0, 1, 2… in arrival order, used as idAuto
                    // and as the fallback sub-service ID.
                    rows.add(toEntity(line, rows.size(), item));
                }
                // Delete and insert share the transaction, so the line's rows are replaced as a
                // whole.
                db.getAssociatedSubServicesDAO().deleteSubServicesOfService(line.getIdCuenta(), line.getIdServicio());
                db.getAssociatedSubServicesDAO().insertSubServices(rows);
                db.getAssociatedServicesDAO().setRCDIState(line.getIdCuenta(), line.getIdServicio(), 1);
            }
            // The cycle is written to the account, so every line of that account sees the new
            // dates.
            if (cycle != null && cycle.getRetrieveCycleInformationResponse() != null) {
                RetrieveCycleInformationResponse.CycleInformation info = cycle.getRetrieveCycleInformationResponse();
                db.getAssociatedAccountsDAO().updateCycle(line.getIdCuenta(), info.getStartDate(), info.getEndDate(), info.getRemainingDays());
            }
        }), callback);
    }

    private static AssociatedSubServicesEntity toEntity(PresenterDTO line, int index, SubServicesItem item) {
        AssociatedSubServicesEntity entity = new AssociatedSubServicesEntity();
        entity.idAuto = index;
        entity.idCuenta = line.getIdCuenta();
        entity.idServicio = line.getIdServicio();
        // The third item with no ID, for example, gets "2".
        entity.idSubServicio = item.getId_Sub_Servicio() != null ? item.getId_Sub_Servicio() : String.valueOf(index);
        entity.serviceType = item.getService_Type();
        entity.serviceFeatureSubType = item.getServiceFeatureSubType();
        entity.unidad = item.getUnidad();
        entity.datosTotales = item.getDatos_Totales();
        entity.datosUsados = item.getDatos_Usados();
        entity.datosRestantes = item.getDatos_Restantes();
        entity.saldoMaestro = item.getSaldo_Maestro();
        entity.porcentajeUso = item.getPorcentaje_Uso();
        entity.fechaLimiteUso = item.getFecha_Limite_Uso();
        entity.serviceBusinessType = item.getServiceBusinessType();
        return entity;
    }

    /** Forgets the bills and the consumption, so that the home asks the backend for them again. */
    public void cleanHomeInformation(Activity activity, TaskBooleanOperation callback) {
        write(() -> db().runInTransaction(() -> {
            // Every line's consumption rows are removed, not only one line's.
            db().getAssociatedSubServicesDAO().deleteSubServices();
            db().getAssociatedServicesDAO().clearBillsAndConsumptionStates();
        }), callback);
    }

    // ---------- mobile card ----------

    /** A prepaid balance's zone end dates of a line, as tbl_saldo_prepago keeps them (one JSON row per line). */
    private static PrepaidBalanceEntity balanceDates(RetrieveAssociatedAccountsResponse.AssociatedService service) {
        // The LinkedHashMap keeps the keys in this order in the JSON; serviceID is the key that
        // withBalanceDates matches on.
        Map<String, String> dates = new LinkedHashMap<>();
        dates.put("serviceID", service.getServiceID());
        dates.put("ZB1EndDate", service.getZb1EndDate());
        dates.put("ZB2EndDate", service.getZb2EndDate());
        PrepaidBalanceEntity entity = new PrepaidBalanceEntity();
        entity.datos = new Gson().toJson(dates);
        return entity;
    }

    /** The services with the zone end dates of their prepaid balances, where kept. */
    private List<AssociatedServiceORM> withBalanceDates(List<AssociatedServiceORM> services) {
        Map<String, Map<?, ?>> dates = new LinkedHashMap<>();
        for (PrepaidBalanceEntity row : db().getPrepaidBalanceDAO().getAll()) {
            // Gson reads each row back into a Map. The stored dates come back as Strings, and a
            // null date was left out when written, so get returns null for it.
            Map<?, ?> line = new Gson().fromJson(row.datos, Map.class);
            // The key is String.valueOf the ID; a later row for the same line replaces an earlier
            // one.
            dates.put(String.valueOf(line.get("serviceID")), line);
        }
        for (AssociatedServiceORM service : services) {
            // A service with no row keeps the dates it was read with.
            Map<?, ?> line = dates.get(service.getId_Servicio());
            if (line != null) {
                service.setZB1EndDate((String) line.get("ZB1EndDate"));
                service.setZB2EndDate((String) line.get("ZB2EndDate"));
            }
        }
        // The same list is returned, changed in place.
        return services;
    }

    /** Marks the line's consumption as stored (state 1) or to be asked for (0), then runs the task. */
    public void updateRCDIState(Activity activity, String idCuenta, String idServicio, int state, TaskBooleanOperation task) {
        write(() -> db().getAssociatedServicesDAO().setRCDIState(idCuenta, idServicio, state), task);
    }

    /** As updateRCDIState, also keeping whether the line shares its buckets (1) or not (0). */
    public void updateRCDIState(Activity activity, String idCuenta, String idServicio, int state, int sharedBucket, TaskBooleanOperation task) {
        // Same write as the four-argument form, with sharedBucket stored alongside the state.
        write(() -> db().getAssociatedServicesDAO().setRCDIState(idCuenta, idServicio, state, sharedBucket), task);
    }

    /** 1 when the line shares its buckets, else 0. */
    public void getIsShareState(Activity activity, String idCuenta, String idServicio, TaskResultCountServicesInterfaces callback) {
        read(() -> db().getAssociatedServicesDAO().getIsShared(idCuenta, idServicio), callback::onResultCountData);
    }

    /** Every consumption item of the line, in the order it arrived. */
    public void obtenerSubServiciosAsociados(Activity activity, String idCuenta, String idServicio, TaskAssociatedSubServices callback) {
        readSubServices(() -> db().getAssociatedSubServicesDAO().getSubServices(idCuenta, idServicio), callback);
    }

    /** The features of the line's plan: each kind of consumption item with what the plan includes of it. */
    public void getServiceFeatures(Activity activity, String idCuenta, String idServicio, TaskServiceFeatures callback) {
        read(() -> {
            List<ServiceFeaturesORM> features = new ArrayList<>();
            for (SubServicesItem item : db().getAssociatedSubServicesDAO().getSubServices(idCuenta, idServicio)) {
                ServiceFeaturesORM feature = new ServiceFeaturesORM();
                // The description prefers service_Type and falls back to serviceFeatureSubType;
                // each item gives one feature, with no merging by kind.
                feature.setDescripcion(item.getService_Type() != null ? item.getService_Type() : item.getServiceFeatureSubType());
                // The value is the formatted total, a space and the unit; a null total reaches
                // numberFormat as "null", and a null unit is appended as "null".
                feature.setValor(Tools.numberFormat(activity, String.valueOf(item.getDatos_Totales())) + " " + item.getUnidad());
                features.add(feature);
            }
            return features;
        }, features -> {
            if (features != null) {
                callback.onSucces(features);
            } else {
                callback.onError("service features not read");
            }
        });
    }

    /**
     * The line's balances: "6" its first consumption item with a master balance (a promotional
     * balance, SubServicesItem), "8" the line itself when it has a bill and withMaster is set.
     */
    public void getBalances(Activity activity, String idCuenta, String idServicio, TaskBalancesInterfaces callback, boolean withMaster) {
        read(() -> {
            Map<String, Object> balances = new LinkedHashMap<>();
            for (SubServicesItem item : db().getAssociatedSubServicesDAO().getSubServices(idCuenta, idServicio)) {
                // Only the first item with a master balance is kept under "6"; the loop still
                // reads the rest.
                if (item.getSaldo_Maestro() != null && !balances.containsKey("6")) {
                    balances.put("6", item);
                }
            }
            AssociatedServiceORM service = db().getAssociatedServicesDAO().getService(idServicio);
            // "8" needs withMaster, a stored service and a non-empty formatted total; the service
            // is looked up by its ID alone.
            if (withMaster && service != null && service.getTotal_Formato() != null && !service.getTotal_Formato().isEmpty()) {
                balances.put("8", service);
            }
            // The map may be empty; a failed read gives null to onBalances.
            return balances;
        }, callback::onBalances);
    }

    /** The business type of the line's consumption items (it holds "POS" for postpaid lines), null when none is stored. */
    public void getServicesBusinessType(Activity activity, String idServicio, TaskStringInterfaces callback) {
        // The lookup uses the service ID alone, without the account.
        read(() -> db().getAssociatedSubServicesDAO().getServiceBusinessType(idServicio), callback::onResult);
    }
}
