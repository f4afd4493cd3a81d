/*
 * Stand-in for the app's backend, which can't be had here: the configuration service (token,
 * configuration file, countries, push registration), the sign-in token service and the business
 * operations the app calls as /adapters/<Operation>?params=[json]. Sign-in is a plain stand-in (it
 * issues a random token for a valid RUT and password). Everything else works from the state kept
 * in memory, seeded from data.json: it checks passwords and blocks, sends (prints) and checks
 * one-time codes, changes passwords, creates users on registration and associates or drops accounts;
 * for the home it gives each user's bills, consumption, billing cycles, benefits and online turn;
 * it keeps each user's coupons and draws the roulette game's results from its prize table; it keeps
 * each user's benefit category preferences and changes the password from the profile. It also
 * serves the pictures under stubs/server/web (GET /web/<path>);
 * the chatbot service (/chatbot) opens a chat for a sign-in token that it issued; each prepaid
 * account keeps its frequent numbers (listed, added within its package, renamed, deleted).
 * Each TV account keeps its premium channels: the offer leaves out those contracted, and contracting
 * one adds it and gives a ticket.
 * Each account keeps its bills, whether its bill is paper-less and the e-mail it goes to; it sends
 * (records and prints) a bill by e-mail and gives a bill as a PDF.
 * It keeps the bag catalogue: a prepaid line buys a bag from its balance (refused when the balance
 * does not reach), a postpaid line a roaming or LDI bag while that service is active.
 *
 * Start: java -cp gson.jar:<classes> standin.StandInServer [port] [data.json] [assetsDir]
 * (defaults 8099, stubs/server/data.json, src/main/assets); tests use start(...) and stop().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInServer {

    private static final Gson GSON = new Gson();
    private static final int MAX_TRIES = 3;

    private final HttpServer http;
    private final Path assetsDir;
    private final JsonArray countries;
    /** The web pages the app shows in its web views, by name (GET /web/<name>). */
    private final JsonObject pages;
    /** The highlighted benefits, each for the lines of business it lists. */
    private final JsonArray benefits;
    /** The roulette's sectors: position (1..8), action (WIN, LOST, REPLY) and prize. */
    private final JsonArray prizes;
    /** The benefit categories that users choose their preferences from. */
    private final JsonArray categories;
    /** The pictures served under /web/. */
    private final Path webDir;
    /** The sector that the next game stops at, when fixed (tests); 0 draws one. */
    private int nextPosition;
    /** The frequent-number packages: for a line of business, how many numbers of a kind a line may have. */
    private final JsonArray frequentNumberPackages;
    /** The premium channels' catalogue: types, each with its channels (id, name, price, ...). */
    private final JsonArray premiumChannels;
    /** The bags that lines buy: "typeList" (prepaid types and their bags), "groupList" (postpaid LDI and roaming groups). */
    private final JsonObject bagCatalogue;
    /** The operator's customers by normalised RUT; a user has a password once registered. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, Integer> wrongTries = new LinkedHashMap<>();
    /** RUTs whose one-time code (or fixed-line data) passed, until the step it opens is done. */
    private final Set<String> verified = new HashSet<>();
    private final List<JsonObject> pushRegistrations = new ArrayList<>();
    /** The bills sent by e-mail: accountId, dueDate, email. */
    private final List<JsonObject> sentBills = new ArrayList<>();
    /** The sign-in tokens issued, with the normalised RUT of their user. */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StandInServer(int port, Path dataFile, Path assetsDir) throws IOException {
        this.assetsDir = assetsDir;
        JsonObject data = GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        countries = data.getAsJsonArray("paises");
        pages = data.getAsJsonObject("pages");
        benefits = data.getAsJsonArray("benefits");
        prizes = data.getAsJsonArray("prizes");
        categories = data.getAsJsonArray("benefitCategories");
        webDir = dataFile.toAbsolutePath().getParent().resolve("web");
        frequentNumberPackages = data.getAsJsonArray("frequentNumberPackages");
        premiumChannels = data.getAsJsonArray("premiumChannels");
        bagCatalogue = data.getAsJsonObject("bagCatalogue");
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(normalise(str(u.getAsJsonObject(), "rut")), u.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static StandInServer start(int port, Path dataFile, Path assetsDir) throws IOException {
        StandInServer server = new StandInServer(port, dataFile, assetsDir);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last one-time code sent for this RUT (any written form), or null. */
    public synchronized String lastCode(String rut) {
        return codes.get(normalise(rut));
    }

    /** Makes the next roulette game stop at this sector (1..8) instead of a drawn one. */
    public synchronized void drawNext(int position) {
        nextPosition = position;
    }

    /** The push registrations received (their "argumentos"), oldest first. */
    public synchronized List<JsonObject> pushRegistrations() {
        return new ArrayList<>(pushRegistrations);
    }

    /** The bills sent by e-mail (accountId, dueDate, email), oldest first. */
    public synchronized List<JsonObject> sentBills() {
        return new ArrayList<>(sentBills);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        Path assets = Paths.get(args.length > 2 ? args[2] : "src/main/assets");
        StandInServer server = start(port, data, assets);
        System.out.println("[stand-in server] listening on http://127.0.0.1:" + server.port() + "/");
    }

    static String normalise(String rut) {
        return rut == null ? "" : rut.replace(".", "").replace("-", "").replace(" ", "").toUpperCase();
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/web/") && pages.has(path.substring("/web/".length()))) {
                send(ex, 200, "text/html; charset=utf-8", pages.get(path.substring("/web/".length())).getAsString());
                return;
            }
            Path picture = path.startsWith("/web/") ? webDir.resolve(path.substring("/web/".length())).normalize() : null;
            if (picture != null && picture.startsWith(webDir) && Files.isRegularFile(picture)) {
                byte[] out = Files.readAllBytes(picture);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            if (path.equals("/msisdn/")) {
                // header enrichment: the line that the network put in the request's headers
                String msisdn = ex.getRequestHeaders().getFirst("msisdn");
                if (msisdn == null) {
                    ex.sendResponseHeaders(204, -1);
                    ex.close();
                    return;
                }
                JsonObject line = new JsonObject();
                line.addProperty("msisdn", msisdn);
                send(ex, 200, "application/json; charset=utf-8", line.toString());
                return;
            }
            if (path.startsWith("/config/")) {
                reply = config(path.substring("/config/".length()), GSON.fromJson(body, JsonObject.class));
            } else if (path.equals("/sso/token")) {
                JsonObject req = GSON.fromJson(body, JsonObject.class);
                String[] refused = signIn(str(req, "username"), str(req, "password"));
                if (refused == null) {
                    JsonObject token = new JsonObject();
                    String accessToken = randomToken();
                    tokens.put(accessToken, normalise(str(req, "username")));
                    token.addProperty("access_token", accessToken);
                    token.addProperty("token_sso", randomToken());
                    reply = token;
                } else {
                    status = 401;
                    reply = wrap("createNewRegisterResponse", ack(false, refused[0], refused[1]));
                }
            } else if (path.equals("/chatbot")) {
                reply = chatbot(GSON.fromJson(body, JsonObject.class), ex.getRequestHeaders().getFirst("Host"));
                if (reply == null) {
                    status = 401;
                    reply = ack(false, "BOT-001", "La sesión no es válida.");
                }
            } else if (path.startsWith("/adapters/")) {
                String operation = path.substring(path.lastIndexOf('/') + 1);
                String params = param(ex.getRequestURI().getRawQuery());
                if (params == null) {
                    params = param(body);
                }
                JsonArray array = GSON.fromJson(params, JsonArray.class);
                reply = operation(operation, array.get(0).getAsJsonObject());
            } else {
                reply = null;
            }
            if (reply == null) {
                status = 404;
                reply = ack(false, "404", "No existe " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            reply = ack(false, "400", String.valueOf(e.getMessage()));
        }
        send(ex, status, "application/json; charset=utf-8", reply.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The percent-decoded value of "params" in a query or form text, or null. */
    private static String param(String text) {
        if (text == null) {
            return null;
        }
        for (String pair : text.split("&")) {
            if (pair.startsWith("params=")) {
                return URLDecoder.decode(pair.substring("params=".length()), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- configuration service

    private JsonElement config(String name, JsonObject req) throws IOException {
        JsonObject reply = new JsonObject();
        switch (name) {
            case "token":
                reply.addProperty("token", randomToken());
                return reply;
            case "archivo":
                Path file = assetsDir.resolve("mcaConfigFileGlobalProd_" + str(req, "pais") + ".json");
                if (Files.isRegularFile(file)) {
                    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
                    byte[] payload = ("{\"sub\":\"" + new String(Files.readAllBytes(file), StandardCharsets.UTF_8) + "\"}")
                            .getBytes(StandardCharsets.UTF_8);
                    reply.addProperty("configuracion", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8))
                            + "." + b64.encodeToString(payload) + "." + randomToken());
                    reply.addProperty("descripcion", "OK");
                } else {
                    reply.addProperty("configuracion", "");
                    reply.addProperty("descripcion", "CodigoInvalido");
                }
                return reply;
            case "paises":
                reply.add("paises", countries);
                return reply;
            case "push":
                pushRegistrations.add(req.getAsJsonObject("argumentos"));
                reply.addProperty("resultado", "OK");
                return reply;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- sign-in

    /** Null when the RUT and password sign in; otherwise {code, description}. */
    private String[] signIn(String rut, String password) {
        JsonObject user = registered(rut);
        if (user == null) {
            return new String[]{"LOGIN-001", "RUT o contraseña incorrectos."};
        }
        if (bool(user, "blocked")) {
            return new String[]{"LOGIN-002", "Tu usuario está bloqueado. Recupera tu contraseña para desbloquearlo."};
        }
        if (bool(user, "blockedByTries")) {
            return new String[]{"LOGIN-003", "Tu usuario fue bloqueado por intentos fallidos. Recupera tu contraseña."};
        }
        String key = normalise(rut);
        if (!str(user, "password").equals(password)) {
            int tries = wrongTries.merge(key, 1, Integer::sum);
            if (tries >= MAX_TRIES) {
                user.addProperty("blockedByTries", true);
                return new String[]{"LOGIN-003", "Tu usuario fue bloqueado por intentos fallidos. Recupera tu contraseña."};
            }
            return new String[]{"LOGIN-001", "RUT o contraseña incorrectos."};
        }
        wrongTries.remove(key);
        return null;
    }

    /**
     * The chatbot service: for a sign-in token that this server issued to the user the request
     * names, the address of a new chat (a page of this server) in the user's segment; else null.
     */
    private JsonObject chatbot(JsonObject req, String host) {
        JsonObject chat = req.getAsJsonObject("chatBot");
        String owner = tokens.get(str(chat, "token"));
        if (owner == null || !owner.equals(normalise(str(chat, "userProfileID")))) {
            return null;
        }
        JsonObject url = new JsonObject();
        url.addProperty("chatbot", "http://" + host + "/web/chatbot?session=" + randomToken() + "&segment=" + str(chat, "catLob"));
        JsonObject reply = new JsonObject();
        reply.add("url", url);
        return reply;
    }

    // ---------------------------------------------------------------- operations

    private JsonElement operation(String name, JsonObject req) {
        String rut = str(req, "userProfileID");
        String key = normalise(rut);
        JsonObject user = users.get(key);
        JsonObject member = registered(rut);
        switch (name) {
            case "ValidateCredentials": {
                String[] refused = signIn(rut, str(req, "password"));
                return wrap("createNewRegisterResponse", refused == null ? ok("OK") : ack(false, refused[0], refused[1]));
            }
            case "RetrieveProfileInformation":
                return wrap("retrieveInformationResponse", user == null ? unknownRut() : profile(user));
            case "RetrieveAssociatedAccounts": {
                if (member == null) {
                    return notRegistered();
                }
                JsonObject reply = ok("OK");
                JsonArray accounts = new JsonArray();
                for (JsonElement a : member.getAsJsonArray("accounts")) {
                    if (!a.getAsJsonObject().has("associated")) {
                        accounts.add(withBalanceDates(withoutBills(a.getAsJsonObject())));
                    }
                }
                reply.add("associatedAccounts", accounts);
                return reply;
            }
            case "GetTempPassword":
            case "GetTempPasswordResend":
                return wrap("getTempPasswordAcknowledgementResponse", member == null ? notRegistered() : sendCode(rut));
            case "ValidateTempPassword":
                return wrap("createNewRegisterResponse", checkCode(key, str(req, "code")));
            case "UpdatePassword": {
                JsonObject reply;
                if (member == null) {
                    reply = notRegistered();
                } else if (!verified.remove(key)) {
                    reply = ack(false, "PIN-002", "Primero valida el código que te enviamos.");
                } else if (str(req, "newPassword").isEmpty()) {
                    reply = ack(false, "PWD-001", "Ingresa una contraseña.");
                } else {
                    member.addProperty("password", str(req, "newPassword"));
                    member.remove("blocked");
                    member.remove("blockedByTries");
                    wrongTries.remove(key);
                    reply = ok("Tu contraseña fue actualizada.");
                }
                return wrap("createNewRegisterResponse", reply);
            }
            case "IdentifyUserLoB": {
                JsonObject reply = user == null ? unknownRut() : ok("OK");
                reply.addProperty("registered", member != null);
                reply.addProperty("loB", user == null ? "" : str(user, "lob"));
                return wrap("identifyUserLoBResponse", reply);
            }
            case "ValidateRUT": {
                JsonObject reply;
                if (user == null || member != null) {
                    reply = user == null ? unknownRut() : alreadyRegistered();
                } else if (str(user, "serialNumber").isEmpty()
                        || !str(user, "serialNumber").equalsIgnoreCase(str(req, "serialNumber").trim())) {
                    reply = ack(false, "REG-003", "El número de serie no corresponde al RUT.");
                } else {
                    verified.add(key);
                    reply = ok("OK");
                }
                return wrap("validateRUTResponse", reply);
            }
            case "VerifyAssociationToUserId": {
                boolean owns = user != null && line(user, str(req, "mobile")) != null;
                JsonObject reply = user == null ? unknownRut() : ok("OK");
                reply.addProperty("associated", owns);
                return wrap("verifyAssociationToUserIdResponseBody", reply);
            }
            case "ValidateNumber": {
                JsonObject reply;
                if (user == null || member != null) {
                    reply = user == null ? unknownRut() : alreadyRegistered();
                } else if (line(user, str(req, "mobile")) == null) {
                    reply = ack(false, "REG-004", "El número no está asociado al RUT.");
                } else {
                    reply = sendCode(rut);
                }
                return wrap("validaNumeroRespuesta", reply);
            }
            case "ValidatePersonalVerificationQuestions":
                return wrap("createNewRegisterResponse", checkCode(key, str(req, "code")));
            case "CreateNewRegister":
                return wrap("createNewRegisterResponse", register(user, member, req));
            case "AssociateAccount": {
                JsonObject reply;
                JsonObject account = member == null ? null : line(member, str(req, "mobile"));
                if (account == null) {
                    reply = member == null ? notRegistered() : ack(false, "REG-004", "El número no está asociado al RUT.");
                } else {
                    account.remove("associated");
                    reply = ok("OK");
                }
                return wrap("associateOrDisassociateAccountResponse", reply);
            }
            case "DisassociateAccount":
            case "DesasociateServices": {
                boolean done = member != null && disassociate(member, str(req, "accountId"), str(req, "serviceId"));
                JsonObject reply = done ? ok("OK") : ack(false, "ACC-001", "El servicio no está asociado a tu cuenta.");
                reply.addProperty("isSuccessful", done);
                return reply;
            }
            case "RetrieveBenefitAndPromotionHighlight":
                return benefits(member, str(req, "lob"));
            case "RetrieveGameResult":
                return game(member, str(req, "serviceId"));
            case "RetrieveCategoryPreferences":
            case "UpdateCategoryPreferences":
                return categoryPreferences(member, str(req, "serviceId"), name.startsWith("Update") ? req.getAsJsonArray("categories") : null);
            case "UpdatePasswordEditProfile": {
                JsonObject reply;
                if (member == null) {
                    reply = notRegistered();
                } else if (!str(member, "password").equals(str(req, "currentPassword"))) {
                    reply = ack(false, "PWD-002", "La contraseña actual no es correcta.");
                } else if (str(req, "newPassword").isEmpty()) {
                    reply = ack(false, "PWD-001", "Ingresa una contraseña.");
                } else {
                    member.addProperty("password", str(req, "newPassword"));
                    reply = ok("Tu contraseña fue actualizada.");
                }
                return wrap("updatePasswordEditProfileResponse", reply);
            }
            case "RetrieveAllBillDetails":
            case "RetrieveBillDetails":
                return bills(member, str(req, "serviceId"));
            case "RetrieveConsumptionDetailInformation":
                return consumption(member, str(req, "id"), false);
            case "GetUsageConsumptions":
                return consumption(member, str(req, "serviceId"), true);
            case "RetrieveCycleInformation":
                return wrap("retrieveCycleInformationResponse", cycle(member, str(req, "serviceId")));
            case "RetrieveBalances":
                return wrap("retrieveBalanceResponseBody", balances(member, str(req, "accountId")));
            case "RetrieveBillHistoryList":
                return wrap("retrieveBillHistoryResponseList", billHistory(member, str(req, "accountId")));
            case "GetPaperless":
            case "SetPaperless":
            case "SendBillNotification":
            case "RetrieveElectronicDocumentPDF":
                return wrap(Character.toLowerCase(name.charAt(0)) + name.substring(1) + "Response", eBill(name, member, req));
            case "RetrieveRoamingLDIStatus":
                return wrap("retrieveRoamingLDIStatusResponseBody", roamingLDIStatus(member, str(req, "serviceId")));
            case "ChangeRoamingLDIStatus":
                return wrap("changeRoamingLDIStatusResponseBody",
                        changeRoamingLDI(member, str(req, "serviceId"), str(req, "type"), bool(req, "activate")));
            case "RetrievePackageList":
                return wrap("retrievePackageListResponseBody", bags(member, str(req, "serviceId"), "2", "typeList"));
            case "RetrievePackageListRoaming":
                return wrap("retrievePackageListResponseBody", bags(member, str(req, "serviceId"), "3", "groupList"));
            case "AddNewPackage":
                return wrap("addNewPackageResponseBody", buyBag(member, str(req, "serviceId"), str(req, "packageId"), "2"));
            case "AddNewRoamingPackage":
                return wrap("addNewRoamingPackageResponseBody", buyBag(member, str(req, "serviceId"), str(req, "packageId"), "3"));
            case "RetrieveFrequentNumberDetailList":
            case "EditAliasFrequentNumber":
            case "DeleteFrequentNumber":
            case "RetrieveBuyPackages":
            case "CreateFrequentNumber":
                return frequentNumbers(name, member, req);
            case "RetrieveChannelsOffer":
                return wrap("retrieveChannelsOfferResponseBody", channelsOffer(member, str(req, "accountId")));
            case "UpdateChannelStatus":
                return wrap("updateChannelStatusResponseBody", contractChannel(member, req));
            case "RetrieveTOLNumberInfo": {
                JsonObject reply = new JsonObject();
                reply.addProperty("successful", member != null);
                reply.addProperty("statusCode", member != null ? 200 : 401);
                JsonObject body = member == null ? notRegistered() : ok("OK");
                body.add("tolNumberInfo", member == null ? null : member.get("onlineTurn"));
                reply.add("retrieveTolNumberInfoResponseBody", body);
                return reply;
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- premium channels

    /** The catalogue's channels that the account's TV service has not contracted yet, by type. */
    private JsonObject channelsOffer(JsonObject user, String accountId) {
        JsonObject account = account(user, accountId);
        JsonObject tv = null;
        for (JsonElement s : account == null ? new JsonArray() : account.getAsJsonArray("services")) {
            if (s.getAsJsonObject().get("serviceType").getAsInt() == 4) {
                tv = s.getAsJsonObject();
            }
        }
        if (tv == null) {
            return ack(false, "CH-001", "La cuenta no tiene un servicio de televisión.");
        }
        JsonArray contracted = account.has("premiumChannels") ? account.getAsJsonArray("premiumChannels") : new JsonArray();
        JsonArray types = new JsonArray();
        for (JsonElement t : premiumChannels) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            JsonArray offered = new JsonArray();
            for (JsonElement c : type.getAsJsonArray("channelList")) {
                if (!contracted.contains(c.getAsJsonObject().get("id"))) {
                    offered.add(c);
                }
            }
            type.add("channelList", offered);
            if (offered.size() > 0) {
                types.add(type);
            }
        }
        JsonObject reply = ok("OK");
        reply.addProperty("compId", "HFC");
        reply.addProperty("servId", str(tv, "serviceID"));
        reply.add("typeList", types);
        return reply;
    }

    /** Adds the channel (by id, or by name on HFC) to the TV service's account; a ticket, or why not. */
    private JsonObject contractChannel(JsonObject user, JsonObject req) {
        JsonObject[] line = findLine(user, str(req.getAsJsonObject("service"), "serviceId"));
        String product = str(req.getAsJsonObject("product"), "productId");
        JsonObject channel = null;
        for (JsonElement t : premiumChannels) {
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("channelList")) {
                if (str(c.getAsJsonObject(), "id").equals(product) || str(c.getAsJsonObject(), "name").equals(product)) {
                    channel = c.getAsJsonObject();
                }
            }
        }
        if (line == null || line[1].get("serviceType").getAsInt() != 4) {
            return ack(false, "CH-001", "La cuenta no tiene un servicio de televisión.");
        }
        if (channel == null) {
            return ack(false, "CH-002", "El canal no está disponible.");
        }
        if (!line[0].has("premiumChannels")) {
            line[0].add("premiumChannels", new JsonArray());
        }
        JsonArray contracted = line[0].getAsJsonArray("premiumChannels");
        if (contracted.contains(channel.get("id"))) {
            return ack(false, "CH-003", "Ya tienes este canal.");
        }
        contracted.add(channel.get("id"));
        JsonObject reply = ok("OK");
        reply.addProperty("ticket", String.valueOf(100000 + random.nextInt(900000)));
        return reply;
    }

    // ---------------------------------------------------------------- frequent numbers

    /** The frequent numbers of the user's prepaid account: list, packages, add, rename, delete. */
    private JsonObject frequentNumbers(String operation, JsonObject user, JsonObject req) {
        JsonObject account = null;
        for (JsonObject a : accounts(user)) {
            if (str(a, "accountID").equals(str(req, "accountId")) && str(a, "lineOfBusiness").equals("2")) {
                account = a;
            }
        }
        String key = operation.equals("DeleteFrequentNumber") ? "deleteFrequentNumberResponse"
                : operation.equals("RetrieveBuyPackages") ? "retrieveBuyPackagesResponse"
                : operation.equals("CreateFrequentNumber") ? "createFrequentNumberResponse"
                : Character.toLowerCase(operation.charAt(0)) + operation.substring(1) + "ResponseBody";
        if (account == null) {
            return wrap(key, ack(false, "FN-001", "La línea no es una línea prepago de tu cuenta."));
        }
        if (!account.has("frequentNumbers")) {
            account.add("frequentNumbers", new JsonArray());
        }
        JsonArray numbers = account.getAsJsonArray("frequentNumbers");
        String phone = digits(str(req, "phoneNumber"));
        JsonObject number = null;
        for (JsonElement n : numbers) {
            if (digits(str(n.getAsJsonObject(), "phoneNumber")).equals(phone)) {
                number = n.getAsJsonObject();
            }
        }
        JsonObject reply = ok("OK");
        switch (operation) {
            case "RetrieveFrequentNumberDetailList":
                reply.add("frequentNumbersList", numbers);
                break;
            case "EditAliasFrequentNumber":
                if (number == null) {
                    reply = ack(false, "FN-002", "El número no está entre tus números frecuentes.");
                } else if (str(req, "alias").trim().isEmpty()) {
                    reply = ack(false, "FN-003", "Ingresa un alias.");
                } else {
                    number.addProperty("alias", str(req, "alias"));
                }
                break;
            case "DeleteFrequentNumber":
                if (number == null) {
                    reply = ack(false, "FN-002", "El número no está entre tus números frecuentes.");
                } else {
                    numbers.remove(number);
                }
                break;
            case "RetrieveBuyPackages": {
                JsonArray packages = new JsonArray();
                for (JsonElement p : frequentNumberPackages) {
                    if (str(p.getAsJsonObject(), "lob").equals("2")) {
                        JsonObject offer = p.getAsJsonObject().deepCopy();
                        offer.addProperty("usedNumbers", count(numbers, str(offer, "frequentNumberType")));
                        packages.add(offer);
                    }
                }
                reply.add("packages", packages);
                break;
            }
            default: {
                String type = str(req, "frequentNumberType");
                JsonObject offer = null;
                for (JsonElement p : frequentNumberPackages) {
                    if (str(p.getAsJsonObject(), "lob").equals("2") && str(p.getAsJsonObject(), "frequentNumberType").equals(type)) {
                        offer = p.getAsJsonObject();
                    }
                }
                if (offer == null) {
                    reply = ack(false, "FN-004", "No hay un paquete de ese tipo para tu línea.");
                } else if (phone.length() != 9) {
                    reply = ack(false, "FN-005", "El número debe tener 9 dígitos.");
                } else if (number != null) {
                    reply = ack(false, "FN-006", "El número ya está entre tus números frecuentes.");
                } else if (count(numbers, type) >= offer.get("maxNumbers").getAsInt()) {
                    reply = ack(false, "FN-007", "Ya tienes todos los números de este paquete.");
                } else {
                    JsonObject added = new JsonObject();
                    added.addProperty("alias", str(req, "alias"));
                    added.addProperty("phoneNumber", phone);
                    added.addProperty("frequentNumberType", type);
                    numbers.add(added);
                }
            }
        }
        return wrap(key, reply);
    }

    private static int count(JsonArray numbers, String type) {
        int count = 0;
        for (JsonElement n : numbers) {
            if (str(n.getAsJsonObject(), "frequentNumberType").equals(type)) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- home

    private static final String[] BILL_FIELDS = {"totalAmount", "totalFormatted", "currency", "dueDate", "debtState"};

    /** An account as the associations list gives it: its services without their bills. */
    private static JsonObject withoutBills(JsonObject account) {
        JsonObject copy = account.deepCopy();
        for (JsonElement s : copy.getAsJsonArray("services")) {
            for (String field : BILL_FIELDS) {
                s.getAsJsonObject().remove(field);
            }
        }
        return copy;
    }

    /** The user's associated accounts. */
    private static List<JsonObject> accounts(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        if (user != null) {
            for (JsonElement a : user.getAsJsonArray("accounts")) {
                if (!a.getAsJsonObject().has("associated")) {
                    list.add(a.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** {account, service} of the user's line with this id, or of the first line of the account with this id. */
    private static JsonObject[] findLine(JsonObject user, String id) {
        for (JsonObject account : accounts(user)) {
            for (JsonElement s : account.getAsJsonArray("services")) {
                if (str(s.getAsJsonObject(), "serviceID").equals(id)
                        || (str(account, "accountID").equals(id) && account.getAsJsonArray("services").get(0) == s)) {
                    return new JsonObject[]{account, s.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The highlighted benefits of the user's line of business. */
    private JsonObject benefits(JsonObject user, String lob) {
        JsonObject reply = new JsonObject();
        reply.addProperty("successful", user != null);
        reply.addProperty("statusCode", user != null ? 200 : 401);
        JsonArray list = new JsonArray();
        for (JsonElement b : benefits) {
            for (JsonElement l : b.getAsJsonObject().getAsJsonArray("lobs")) {
                if (user != null && l.getAsString().equals(lob)) {
                    JsonObject benefit = b.getAsJsonObject().deepCopy();
                    benefit.addProperty("code", coupon(user, str(benefit, "id"), str(benefit, "id")));
                    benefit.add("picture", benefit.get("pictureHighlight"));
                    list.add(benefit);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("benefitAndPromotionHighlight", list);
        reply.add("retrieveBenefitAndPromotionHighlightResponse", body);
        return reply;
    }

    /** The user's coupon code (prefix-XXXXXX) kept under this key, made the first time it is asked for. */
    private String coupon(JsonObject user, String key, String prefix) {
        if (!user.has("coupons")) {
            user.add("coupons", new JsonObject());
        }
        JsonObject coupons = user.getAsJsonObject("coupons");
        if (!coupons.has(key)) {
            StringBuilder code = new StringBuilder(prefix).append('-');
            for (int i = 0; i < 6; i++) {
                code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            coupons.addProperty(key, code.toString());
        }
        return str(coupons, key);
    }

    /**
     * A roulette game on one of the user's services: the sector it stops at is drawn from the
     * prize table; a WIN gives the user a coupon for the prize. A WIN or LOST ends the service's
     * game (another one is refused); a REPLY lets it play again.
     */
    private JsonObject game(JsonObject user, String serviceId) {
        JsonObject[] line = findLine(user, serviceId);
        JsonObject reply = new JsonObject();
        String refused = line == null ? "El servicio no está asociado a tu cuenta."
                : line[1].has("gameResult") ? "Ya participaste en el juego con este servicio." : null;
        reply.addProperty("successful", refused == null);
        reply.addProperty("statusCode", refused == null ? 200 : 409);
        if (refused != null) {
            reply.addProperty("errorCode", "GAME-001");
            reply.addProperty("errorDescription", refused);
            return reply;
        }
        int position = nextPosition > 0 ? nextPosition : 1 + random.nextInt(prizes.size());
        nextPosition = 0;
        JsonObject sector = null;
        for (JsonElement p : prizes) {
            if (p.getAsJsonObject().get("position").getAsInt() == position) {
                sector = p.getAsJsonObject();
            }
        }
        String action = str(sector, "action");
        JsonObject prize = sector.getAsJsonObject("prize").deepCopy();
        if (action.equals("WIN")) {
            prize.addProperty("code", coupon(user, "game-" + serviceId, "PREMIO"));
        }
        if (!action.equals("REPLY")) {
            line[1].addProperty("gameResult", action);
        }
        JsonObject gamePrize = new JsonObject();
        gamePrize.addProperty("position", position);
        gamePrize.addProperty("action", action);
        JsonArray list = new JsonArray();
        list.add(prize);
        gamePrize.add("prize", list);
        JsonObject body = new JsonObject();
        body.add("gamePrize", gamePrize);
        reply.add("retrieveGameResultResponse", body);
        return reply;
    }

    /**
     * The benefit categories and the user's preferred ones; with chosen ones (an update) these
     * become the preferred ones: at least one, each of the categories.
     */
    private JsonObject categoryPreferences(JsonObject user, String serviceId, JsonArray chosen) {
        JsonObject reply = new JsonObject();
        String refused = findLine(user, serviceId) == null ? "El servicio no está asociado a tu cuenta."
                : chosen != null && chosen.size() == 0 ? "Elige al menos una categoría."
                : null;
        for (int i = 0; refused == null && chosen != null && i < chosen.size(); i++) {
            if (!categories.contains(chosen.get(i))) {
                refused = "La categoría " + chosen.get(i).getAsString() + " no existe.";
            }
        }
        reply.addProperty("successful", refused == null);
        reply.addProperty("statusCode", refused == null ? 200 : 400);
        if (refused != null) {
            reply.addProperty("errorCode", "CAT-001");
            reply.addProperty("errorDescription", refused);
            return reply;
        }
        JsonObject body = new JsonObject();
        if (chosen != null) {
            user.add("preferredCategories", chosen);
            body.addProperty("code", "200");
            reply.add("updateCategoryPreferencesResponse", body);
        } else {
            JsonObject preferences = new JsonObject();
            preferences.add("categoryList", categories);
            preferences.add("preferredCategoryList", user.has("preferredCategories") ? user.get("preferredCategories") : new JsonArray());
            body.add("categoryPreferences", preferences);
            reply.add("retrieveCategoryPreferencesResponse", body);
        }
        return reply;
    }

    /** The current bill of each of the user's lines, or of the one with this id. */
    private static JsonObject bills(JsonObject user, String serviceId) {
        if (user == null) {
            return notRegistered();
        }
        JsonArray list = new JsonArray();
        for (JsonObject account : accounts(user)) {
            for (JsonElement s : account.getAsJsonArray("services")) {
                JsonObject service = s.getAsJsonObject();
                if (serviceId.isEmpty() || str(service, "serviceID").equals(serviceId)) {
                    JsonObject bill = new JsonObject();
                    bill.addProperty("serviceID", str(service, "serviceID"));
                    bill.addProperty("accountID", str(account, "accountID"));
                    for (String field : BILL_FIELDS) {
                        bill.add(field, service.get(field));
                    }
                    list.add(bill);
                }
            }
        }
        JsonObject reply = ok("OK");
        reply.add("billDetails", list);
        return reply;
    }

    /** What the line has used of each item of its plan (consumption), or its usage buckets (usage). */
    private static JsonObject consumption(JsonObject user, String id, boolean usage) {
        JsonObject[] line = findLine(user, id);
        if (line == null || !line[1].has("consumption")) {
            return ack(false, "CON-001", "No hay consumo para la línea.");
        }
        JsonArray items = new JsonArray();
        for (JsonElement c : line[1].getAsJsonArray("consumption")) {
            JsonObject item = c.getAsJsonObject().deepCopy();
            double total = item.get("total").getAsDouble();
            double used = item.get("used").getAsDouble();
            item.addProperty("remaining", total - used);
            item.addProperty("usagePercentage", total > 0 ? Math.round(100 * used / total) : 0);
            if (usage) {
                item.add("featureSubType", item.remove("serviceType"));
                item.addProperty("isShared", bool(line[1], "isShared"));
            }
            items.add(item);
        }
        JsonObject reply = ok("OK");
        if (usage) {
            JsonObject buckets = new JsonObject();
            buckets.add("bucket", items);
            reply.add("usageConsumption", buckets);
        } else {
            reply.add("consumptionDetails", items);
        }
        return reply;
    }

    /** The billing cycle of the account of the line. */
    private static JsonObject cycle(JsonObject user, String serviceId) {
        JsonObject[] line = findLine(user, serviceId);
        if (line == null) {
            return ack(false, "CYC-001", "La línea no está asociada a tu cuenta.");
        }
        JsonObject reply = ok("OK");
        reply.addProperty("startDate", str(line[0], "billStartDate"));
        reply.addProperty("endDate", str(line[0], "billEndDate"));
        reply.add("remainingDays", line[0].get("billRemainingDays"));
        return reply;
    }

    // ---------------------------------------------------------------- mobile card

    /** The zone end dates of a prepaid balance, "zb1EndDays" and "zb2EndDays" from today. */
    private static JsonObject withBalanceDates(JsonObject account) {
        for (JsonElement s : account.getAsJsonArray("services")) {
            JsonObject service = s.getAsJsonObject();
            for (String zone : new String[]{"zb1", "zb2"}) {
                if (service.has(zone + "EndDays")) {
                    service.addProperty(zone + "EndDate", LocalDate.now().plusDays(service.remove(zone + "EndDays").getAsInt()).toString());
                }
            }
        }
        return account;
    }

    /** The user's account with this id. */
    private static JsonObject account(JsonObject user, String accountId) {
        for (JsonObject account : accounts(user)) {
            if (str(account, "accountID").equals(accountId)) {
                return account;
            }
        }
        return null;
    }

    /** The balances of a prepaid or hybrid account. */
    private static JsonObject balances(JsonObject user, String accountId) {
        JsonObject account = account(user, accountId);
        if (account == null || !account.has("balances")) {
            return ack(false, "BAL-001", "La cuenta no tiene saldos.");
        }
        JsonObject reply = ok("OK");
        for (Map.Entry<String, JsonElement> balance : account.getAsJsonObject("balances").entrySet()) {
            reply.add(balance.getKey(), balance.getValue());
        }
        return reply;
    }

    /** The bills of an account (its "billHistory"). */
    private static JsonObject billHistory(JsonObject user, String accountId) {
        JsonObject account = account(user, accountId);
        if (account == null) {
            return ack(false, "BIL-001", "La cuenta no está asociada a tu RUT.");
        }
        JsonObject reply = ok("OK");
        reply.add("billDetails", account.has("billHistory") ? account.get("billHistory") : new JsonArray());
        return reply;
    }

    /**
     * The e-bill of an account: whether it is paper-less and the e-mail it goes to (the user's
     * until one is set), a change of both, one of its bills (by due date) sent to that e-mail
     * (recorded) or that bill as a PDF.
     */
    private JsonObject eBill(String operation, JsonObject user, JsonObject req) {
        JsonObject account = account(user, str(req, "accountId"));
        if (account == null) {
            return ack(false, "BIL-001", "La cuenta no está asociada a tu RUT.");
        }
        String email = account.has("billEmail") ? str(account, "billEmail") : str(user, "email");
        JsonObject reply = ok("OK");
        if (operation.equals("GetPaperless")) {
            reply.addProperty("paperless", bool(account, "paperless"));
            reply.addProperty("email", email);
            return reply;
        }
        if (operation.equals("SetPaperless")) {
            account.addProperty("paperless", bool(req, "paperless"));
            account.addProperty("billEmail", str(req, "email").isEmpty() ? email : str(req, "email"));
            return reply;
        }
        JsonObject bill = null;
        for (JsonElement b : account.has("billHistory") ? account.getAsJsonArray("billHistory") : new JsonArray()) {
            if (str(b.getAsJsonObject(), "dueDate").equals(str(req, "dueDate"))) {
                bill = b.getAsJsonObject();
            }
        }
        if (bill == null) {
            return ack(false, "BIL-002", "No encontramos esa boleta.");
        }
        String month = str(bill, "dueDate").substring(0, 7);
        if (operation.equals("SendBillNotification")) {
            JsonObject sent = new JsonObject();
            sent.addProperty("accountId", str(account, "accountID"));
            sent.addProperty("dueDate", str(bill, "dueDate"));
            sent.addProperty("email", email);
            sentBills.add(sent);
            System.out.println("[stand-in server] bill " + month + " of account " + str(account, "accountID") + " sent to " + email);
        } else {
            reply.addProperty("fileName", "boleta-" + str(account, "accountID") + "-" + month + ".pdf");
            reply.addProperty("document", Base64.getEncoder().encodeToString(pdf("Boleta " + month,
                    "Cuenta " + str(account, "accountID"), "Total " + str(bill, "currency") + " " + bill.get("totalAmount").getAsLong(),
                    "Pagar hasta " + str(bill, "payUntilDate").substring(0, 10))));
        }
        return reply;
    }

    /** A one-page PDF with these lines of plain text. */
    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 20 TL");
        for (String line : lines) {
            text.append(" (").append(line).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Whether roaming and LDI are active on the line; LDI is named as the card and the bags screen look for it. */
    private static JsonObject roamingLDIStatus(JsonObject user, String serviceId) {
        JsonObject[] line = findLine(user, serviceId);
        if (line == null) {
            return ack(false, "ROA-001", "La línea no está asociada a tu RUT.");
        }
        JsonArray status = new JsonArray();
        String[][] names = {{"ROAMING_GROUP", "roaming"}, {"LDI_VOICE_GROUP", "ldi"}, {"INTERNATIONAL_GROUP", "ldi"}};
        for (String[] name : names) {
            JsonObject service = new JsonObject();
            service.addProperty("serviceName", name[0]);
            service.addProperty("active", bool(line[1], name[1]));
            status.add(service);
        }
        JsonObject reply = ok("OK");
        reply.add("serviceStatus", status);
        return reply;
    }

    /** Turns roaming or LDI ("type") of a postpaid line on or off. */
    private static JsonObject changeRoamingLDI(JsonObject user, String serviceId, String type, boolean activate) {
        JsonObject[] line = findLine(user, serviceId);
        if (line == null || !str(line[1], "lineOfBusiness").equals("3") || !(type.equals("roaming") || type.equals("ldi"))) {
            return ack(false, "ROA-002", "No es posible cambiar el servicio de esta línea.");
        }
        line[1].addProperty(type, activate);
        return ok("OK");
    }

    /** The bags a line of this line of business ("2" prepaid: typeList, "3" postpaid: groupList) may buy. */
    private JsonObject bags(JsonObject user, String serviceId, String lob, String list) {
        JsonObject[] line = findLine(user, serviceId);
        if (line == null || !str(line[1], "lineOfBusiness").equals(lob)) {
            return ack(false, "BAG-001", "Tu línea no tiene bolsas para comprar.");
        }
        JsonObject reply = ok("OK");
        reply.add(list, bagCatalogue.get(list));
        return reply;
    }

    /**
     * Buys a bag of the catalogue for the line. A prepaid bag is paid from the account's current
     * balance (the one RetrieveBalances and the line's total show), and refused when it does not
     * reach; a roaming or LDI bag goes to the postpaid bill and needs that service active on the line.
     * The line keeps the bags it bought ("bags").
     */
    private JsonObject buyBag(JsonObject user, String serviceId, String packageId, String lob) {
        JsonObject[] line = findLine(user, serviceId);
        if (line == null || !str(line[1], "lineOfBusiness").equals(lob)) {
            return ack(false, "BAG-001", "Tu línea no tiene bolsas para comprar.");
        }
        JsonObject bag = null;
        String group = "";
        for (JsonElement g : bagCatalogue.getAsJsonArray(lob.equals("2") ? "typeList" : "groupList")) {
            for (JsonElement b : g.getAsJsonObject().getAsJsonArray(lob.equals("2") ? "packagesList" : "packageList")) {
                if (str(b.getAsJsonObject(), "id").equals(packageId)) {
                    bag = b.getAsJsonObject();
                    group = str(g.getAsJsonObject(), "name");
                }
            }
        }
        if (bag == null) {
            return ack(false, "BAG-002", "La bolsa elegida no existe.");
        }
        if (lob.equals("2")) {
            JsonObject balances = line[0].getAsJsonObject("balances");
            int balance = balances == null ? 0 : Integer.parseInt(str(balances, "currentBalance"));
            int price = Integer.parseInt(str(bag, "price"));
            if (balance < price) {
                return ack(false, "BAG-003", "Tu saldo no alcanza para esta bolsa.");
            }
            balances.addProperty("currentBalance", String.valueOf(balance - price));
            line[1].addProperty("totalAmount", (double) (balance - price));
            line[1].addProperty("totalFormatted", String.format(java.util.Locale.ROOT, "%,d", balance - price).replace(',', '.'));
        } else if (!bool(line[1], group.contains("Roaming") ? "roaming" : "ldi")) {
            return ack(false, "BAG-004", "Activa el servicio en tu línea antes de comprar esta bolsa.");
        }
        if (!line[1].has("bags")) {
            line[1].add("bags", new JsonArray());
        }
        line[1].getAsJsonArray("bags").add(packageId);
        return ok("Compraste " + str(bag, "name") + ".");
    }

    private JsonObject register(JsonObject user, JsonObject member, JsonObject req) {
        if (user == null) {
            return unknownRut();
        }
        if (member != null) {
            return alreadyRegistered();
        }
        String key = normalise(str(user, "rut"));
        boolean fixed = str(user, "lob").equals("1");
        if (!verified.contains(key)) {
            return ack(false, "REG-005", "Primero valida tus datos.");
        }
        if (fixed && !str(user, "email").equalsIgnoreCase(str(req, "email").trim())) {
            return ack(false, "REG-003", "El correo no corresponde al RUT.");
        }
        if (str(req, "password").isEmpty()) {
            return ack(false, "PWD-001", "Ingresa una contraseña.");
        }
        verified.remove(key);
        user.addProperty("password", str(req, "password"));
        for (String field : new String[]{"firstName", "lastName", "secondLastName", "email"}) {
            if (!str(req, field).trim().isEmpty()) {
                user.addProperty(field, str(req, field).trim());
            }
        }
        if (digits(str(req, "mobile")).length() >= 8) {
            user.addProperty("mobile", digits(str(req, "mobile")));
        }
        return ok("Tu cuenta fue creada.");
    }

    /**
     * Drops the account from the user's accounts, as the app drops it from its own tables; the
     * given services (comma-separated), when any, must be in that account.
     */
    private static boolean disassociate(JsonObject user, String accountId, String serviceIds) {
        for (Iterator<JsonElement> a = user.getAsJsonArray("accounts").iterator(); a.hasNext(); ) {
            JsonObject account = a.next().getAsJsonObject();
            if (str(account, "accountID").equals(accountId) && !account.has("associated")) {
                boolean holds = serviceIds.trim().isEmpty();
                for (JsonElement s : account.getAsJsonArray("services")) {
                    holds |= Arrays.asList(serviceIds.split("\\s*,\\s*")).contains(str(s.getAsJsonObject(), "serviceID"));
                }
                if (holds) {
                    a.remove();
                }
                return holds;
            }
        }
        return false;
    }

    private JsonObject sendCode(String rut) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(normalise(rut), code);
        System.out.println("[stand-in server] one-time code for " + rut + ": " + code);
        return ok("Te enviamos un código.");
    }

    private JsonObject checkCode(String key, String code) {
        String sent = codes.get(key);
        if (sent == null) {
            return ack(false, "PIN-002", "Solicita un código nuevo.");
        }
        if (!sent.equals(code)) {
            return ack(false, "PIN-001", "El código ingresado no es válido.");
        }
        codes.remove(key);
        verified.add(key);
        return ok("OK");
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject reply = ok("OK");
        reply.addProperty("userProfileID", str(user, "rut"));
        JsonObject email = new JsonObject();
        email.addProperty("emailAddress", str(user, "email"));
        JsonObject mobile = new JsonObject();
        mobile.addProperty("mobileNumber", str(user, "mobile"));
        JsonObject contact = new JsonObject();
        contact.add("emailContactMethodDetail", email);
        contact.add("mobileContactMethodDetail", mobile);
        JsonArray contacts = new JsonArray();
        contacts.add(contact);
        reply.add("contactMethods", contacts);
        JsonObject details = new JsonObject();
        details.addProperty("accountUserFirstName", str(user, "firstName"));
        details.addProperty("accountUserLastName", str(user, "lastName"));
        details.addProperty("accountUserSecondLastName", str(user, "secondLastName"));
        details.addProperty("alias", str(user, "alias"));
        details.addProperty("birthDate", str(user, "birthDate"));
        reply.add("personalDetailsInformationMiPerfil", details);
        return reply;
    }

    // ---------------------------------------------------------------- helpers

    /** The user of this RUT if registered (has a password), else null. */
    private JsonObject registered(String rut) {
        JsonObject user = users.get(normalise(rut));
        return user != null && !str(user, "password").isEmpty() ? user : null;
    }

    /** The account of the user's records holding this mobile line (any written form), or null. */
    private static JsonObject line(JsonObject user, String mobile) {
        String wanted = digits(mobile);
        for (JsonElement a : user.getAsJsonArray("accounts")) {
            for (JsonElement s : a.getAsJsonObject().getAsJsonArray("services")) {
                JsonObject service = s.getAsJsonObject();
                String id = digits(str(service, "serviceID"));
                if (service.get("serviceType").getAsInt() == 1 && wanted.length() >= 8
                        && (id.endsWith(wanted) || wanted.endsWith(id))) {
                    return a.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String digits(String text) {
        return text.replaceAll("\\D", "");
    }

    private static JsonObject ack(boolean success, String code, String description) {
        JsonObject ack = new JsonObject();
        ack.addProperty("acknowledgementIndicator", success ? "SUCCESS" : "ERROR");
        ack.addProperty("acknowledgementCode", code);
        ack.addProperty("acknowledgementDescription", description);
        return ack;
    }

    private static JsonObject ok(String description) {
        return ack(true, "0", description);
    }

    private static JsonObject unknownRut() {
        return ack(false, "RUT-001", "No encontramos un cliente con ese RUT.");
    }

    private static JsonObject notRegistered() {
        return ack(false, "RUT-002", "El RUT no tiene una cuenta registrada.");
    }

    private static JsonObject alreadyRegistered() {
        return ack(false, "REG-002", "El RUT ya tiene una cuenta registrada.");
    }

    private static JsonObject wrap(String key, JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.add(key, body);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
