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
import com.pelsarel.app.database.room.entity.UserEntity;
import com.pelsarel.app.database.room.entity.tblPaises;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices;
import com.pelsarel.app.database.room.interfaces.TaskBenefitServicesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation;
import com.pelsarel.app.database.room.interfaces.TaskOnInsertServicesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskResultCountServicesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskServiceTypesInterfaces;
import com.pelsarel.app.database.room.interfaces.TaskStringListInterfaces;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;
import com.pelsarel.app.utils.domain.modelo.main.response.ContactMethods;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveAssociatedAccounts.RetrieveAssociatedAccountsResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveInformationResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every read and write of the local database. The work runs in order on one background thread and
 * the callbacks arrive on the main thread, except getServiceTypesWithoutTodoClaro and
 * verifyTodoClaro, which work and answer on the calling thread (ServiceTabsLoader calls them off
 * the main thread).
 */
public class DatabaseHelper {

    /** Linea_Negocio codes. */
    static final String LOB_FIXED = "1";
    static final String LOB_PREPAID = "2";
    /** Tipo_Servicio of mobile lines. */
    static final int SERVICE_TYPE_MOBILE = 1;

    private static DatabaseHelper instance;
    /** The user last built or read, so that it is at hand before its row is written. */
    private static volatile UserEntity user;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DatabaseHelper(Context context) {
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DataBaseRoom db() {
        return DataBaseRoom.getInstance(context);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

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

    private void readServices(Callable<List<AssociatedServiceORM>> query, TaskAssociatedServices callback) {
        executor.execute(() -> {
            try {
                List<AssociatedServiceORM> services = query.call();
                post(() -> callback.onSuccess(services));
            } catch (Exception e) {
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
        RetrieveInformationResponse info = null;
        if (response instanceof RetrieveProfileInformationResponse) {
            info = ((RetrieveProfileInformationResponse) response).getRetrieveInformationResponse();
        } else if (response instanceof RetrieveInformationResponse) {
            info = (RetrieveInformationResponse) response;
        }
        UserEntity entity = new UserEntity();
        if (info != null) {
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
            entity.roleProfile = roleInfo instanceof String ? (String) roleInfo : new Gson().toJson(roleInfo);
        }
        user = entity;
        return entity;
    }

    /** The stored user, or null. Reads the database off the main thread when called on it. */
    public UserEntity getStoredUser() {
        UserEntity current = user;
        if (current != null) {
            return current;
        }
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                current = executor.submit(() -> db().getUserDao().getUser()).get();
            } else {
                current = db().getUserDao().getUser();
            }
        } catch (Exception e) {
            return null;
        }
        user = current;
        return current;
    }

    public void deleteUser(Activity activity, TaskBooleanOperation callback) {
        write(() -> {
            user = null;
            db().getUserDao().deleteUser();
        }, callback);
    }

    // ---------- accounts and services ----------

    /** Empties the account, service and consumption tables; the _temp copies too when alsoTemp. */
    public void cleanAccountsInformation(Activity activity, boolean alsoTemp, TaskBooleanOperation callback) {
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
        write(() -> {
            List<AssociatedAccountsEntity> accounts = new ArrayList<>();
            List<AssociatedServicesEntity> services = new ArrayList<>();
            if (response.getAssociatedAccounts() != null) {
                for (RetrieveAssociatedAccountsResponse.AssociatedAccount account : response.getAssociatedAccounts()) {
                    accounts.add(toEntity(account));
                    if (account.getServices() != null) {
                        for (RetrieveAssociatedAccountsResponse.AssociatedService service : account.getServices()) {
                            services.add(toEntity(account, service));
                        }
                    }
                }
            }
            DataBaseRoom db = db();
            db.runInTransaction(() -> {
                db.getAssociatedSubServicesDAO().deleteSubServices();
                db.getAssociatedSubServicesDAO().deleteSubServicesSum();
                db.getAssociatedServicesDAO().deleteServices();
                db.getAssociatedAccountsDAO().deleteAccounts();
                db.getAssociatedAccountsDAO().insertAccounts(accounts);
                db.getAssociatedServicesDAO().insertServices(services);
            });
        }, callback);
    }

    private static AssociatedAccountsEntity toEntity(RetrieveAssociatedAccountsResponse.AssociatedAccount account) {
        AssociatedAccountsEntity entity = new AssociatedAccountsEntity();
        entity.idCuenta = account.getAccountID();
        entity.tipoRolAsociacion = account.getAssociationRoleType();
        entity.estadoCuentaAsociada = account.getAccountStatus();
        entity.recargableDisponible = account.getRechargeAvailable() != null ? account.getRechargeAvailable() : " ";
        entity.lineaNegocio = account.getLineOfBusiness();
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
        readServices(() -> db().getAssociatedServicesDAO().getServicesByTypeAndTodoClaro(tipoServicio, 0), callback);
    }

    public static void getOneServicesAssociatedRoom(Activity activity, TaskBenefitServicesInterfaces callback) {
        DatabaseHelper helper = getInstance(activity);
        helper.executor.execute(() -> {
            List<AssociatedServicesEntity> services;
            try {
                services = helper.db().getAssociatedServicesDAO().getServices();
            } catch (RuntimeException e) {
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
            post(stored ? callback::onSuccess : callback::onError);
        });
    }

    /** Names of the service tabs to show (mobile, fixed line, TV, internet, bundle, subscriptions). */
    public void getServicesTabs(Activity activity, TaskStringListInterfaces result) {
        verifyAssociatedServices(activity, new ServiceTabsLoader(this, activity, new ArrayList<String>(), result));
    }

    // ---------- bundles ("todo claro") ----------

    /** Fixed services, each with Elementos = the number of fixed services in its account. */
    public void getFilterForTodoClaro(Activity activity, boolean temp, TaskAssociatedServices callback) {
        readServices(() -> temp
                ? db().getAssociatedServicesDAO().getServicesWithAccountCountTemp(LOB_FIXED)
                : db().getAssociatedServicesDAO().getServicesWithAccountCount(LOB_FIXED), callback);
    }

    /** Marks the given services as part of a bundle. */
    public void setTodoClaro(Activity activity, List<String> idServicios, boolean temp, TaskBooleanOperation callback) {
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

    /** Tipo_Servicio codes of the services outside bundles, on the calling thread; null on failure. */
    public void getServiceTypesWithoutTodoClaro(Activity activity, TaskServiceTypesInterfaces callback) {
        List<Integer> types;
        try {
            types = db().getAssociatedServicesDAO().getServiceTypes(0);
        } catch (RuntimeException e) {
            types = null;
        }
        callback.onSuccess(types);
    }

    /** Number of bundle services, on the calling thread; 0 on failure. */
    public void verifyTodoClaro(Activity activity, TaskResultCountServicesInterfaces callback) {
        int count;
        try {
            count = db().getAssociatedServicesDAO().countByTodoClaro(1);
        } catch (RuntimeException e) {
            count = 0;
        }
        callback.onResultCountData(count);
    }

    // ---------- countries ----------

    public void saveCountryRoom(Context context, tblPaises country, TaskOnInsertServicesInterfaces callback) {
        insertCountries(country.codigo, Collections.singletonList(country), callback);
    }

    public void saveCountriesRoom(Context context, List<tblPaises> countries, TaskOnInsertServicesInterfaces callback) {
        insertCountries(null, countries, callback);
    }

    private void insertCountries(String replacedCode, List<tblPaises> countries, TaskOnInsertServicesInterfaces callback) {
        executor.execute(() -> {
            try {
                DataBaseRoom db = db();
                db.runInTransaction(() -> {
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
        executor.execute(() -> {
            try {
                db().getCountriesDao().deleteCountries();
            } catch (RuntimeException ignored) {
                // nothing to report to: the caller fetches the list again
            }
        });
    }
}
