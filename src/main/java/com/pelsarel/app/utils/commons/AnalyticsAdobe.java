/*
 * Reports screen views and taps to the analytics SDK's MobileCore. Every public method goes
 * through action or state, which send the event name with one context entry, app.package, and then
 * return that same name. So a call made only to read the name still sends the event. Most names
 * are fixed strings; a few methods append a suffix: "Fijo" when fixed is true, a business-line
 * string, an error text, a list position or an option. The single instance keeps the application
 * context of the first caller and serves every later call.
 */
package com.pelsarel.app.utils.commons;

import android.content.Context;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics events of each screen. Each getter tracks its action or state through the
 * analytics SDK (MobileCore) and returns the event's name.
 */
public class AnalyticsAdobe {

    /**
     * Created on the first getInstance call and never replaced or cleared.
     */
    private static AnalyticsAdobe instance;

    /**
     * Holds the application context, so the singleton does not keep alive the screen passed to
     * getInstance.
     */
    private final Context context;

    private AnalyticsAdobe(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so concurrent first calls can't build two instances; the context of any call
     * after the first is ignored.
     */
    public static synchronized AnalyticsAdobe getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsAdobe(context);
        }
        return instance;
    }

    /**
     * A new map per event, holding only the package name under "app.package".
     */
    private Map<String, String> contextData() {
        Map<String, String> data = new HashMap<>();
        data.put("app.package", context.getPackageName());
        return data;
    }

    /**
     * Taps go to trackAction; the name is returned unchanged so callers can reuse it.
     */
    private String action(String name) {
        MobileCore.trackAction(name, contextData());
        return name;
    }

    /**
     * Screens go to trackState, which the SDK records as a view of a state rather than as an
     * action.
     */
    private String state(String name) {
        MobileCore.trackState(name, contextData());
        return name;
    }

    /**
     * Event names follow the method name without "get" and with a lowercase first letter:
     * getActionLoginIniciaSesion sends actionLoginIniciaSesion. Methods that break this rule are
     * noted where they appear.
     */
    public String getActionLoginIniciaSesion() {
        return action("actionLoginIniciaSesion");
    }

    public String getActionLoginOlvidasteContrasena() {
        return action("actionLoginOlvidasteContrasena");
    }

    public String getActionLoginRegistrate() {
        return action("actionLoginRegistrate");
    }

    /**
     * Each of the six RecuperarContrasena actions is the stem of one of the five
     * RecuperarContrasena states below plus the control's word, for example CodigoSeguridadModal +
     * Cerrar.
     */
    public String getActionRecuperarContrasenaCodigoSeguridadModalCerrar() {
        return action("actionRecuperarContrasenaCodigoSeguridadModalCerrar");
    }

    public String getActionRecuperarContrasenaCodigoSeguridadValidacionReenviarCodigo() {
        return action("actionRecuperarContrasenaCodigoSeguridadValidacionReenviarCodigo");
    }

    /**
     * Shares the CodigoSeguridadValidacion stem with the ReenviarCodigo action above, so that
     * state has two actions.
     */
    public String getActionRecuperarContrasenaCodigoSeguridadValidacionValidar() {
        return action("actionRecuperarContrasenaCodigoSeguridadValidacionValidar");
    }

    public String getActionRecuperarContrasenaContrasenaActualizadaModalExitoConfirmar() {
        return action("actionRecuperarContrasenaContrasenaActualizadaModalExitoConfirmar");
    }

    public String getActionRecuperarContrasenaNuevaContrasenaIngresar() {
        return action("actionRecuperarContrasenaNuevaContrasenaIngresar");
    }

    public String getActionRecuperarContrasenaReinicioContrasenaContinuar() {
        return action("actionRecuperarContrasenaReinicioContrasenaContinuar");
    }

    /**
     * A state, so it goes through trackState even though it sits among the login actions.
     */
    public String getStateLogin() {
        return state("stateLogin");
    }

    /**
     * Dropping "state" here and "action" above gives the shared stem, for example
     * RecuperarContrasenaCodigoSeguridadModal for this state and its Cerrar action.
     */
    public String getStateRecuperarContrasenaCodigoSeguridadModal() {
        return state("stateRecuperarContrasenaCodigoSeguridadModal");
    }

    public String getStateRecuperarContrasenaCodigoSeguridadValidacion() {
        return state("stateRecuperarContrasenaCodigoSeguridadValidacion");
    }

    public String getStateRecuperarContrasenaContrasenaActualizadaModalExito() {
        return state("stateRecuperarContrasenaContrasenaActualizadaModalExito");
    }

    public String getStateRecuperarContrasenaNuevaContrasena() {
        return state("stateRecuperarContrasenaNuevaContrasena");
    }

    public String getStateRecuperarContrasenaReinicioContrasena() {
        return state("stateRecuperarContrasenaReinicioContrasena");
    }
    /**
     * Has no get prefix and its name starts with "custom", yet it is sent through trackAction like
     * any action.
     */
    public String customRegistroMensajeEnviadoCerrar() {
        return action("customRegistroMensajeEnviadoCerrar");
    }

    /**
     * The event name equals the method name, customRegistroReenviarCodigoSeguridad.
     */
    public String customRegistroReenviarCodigoSeguridad() {
        return action("customRegistroReenviarCodigoSeguridad");
    }

    public String getActionRegistroEnviarCodigoVerificacionEnviar() {
        return action("actionRegistroEnviarCodigoVerificacionEnviar");
    }

    public String getActionRegistroIngresarCodigoVerificacionValidar() {
        return action("actionRegistroIngresarCodigoVerificacionValidar");
    }

    /**
     * Step one has a separate fixed event per input, IngresarMovil here and IngresarRUT next,
     * rather than one event with a parameter.
     */
    public String getActionRegistroPaso1IngresarMovilContinuar() {
        return action("actionRegistroPaso1IngresarMovilContinuar");
    }

    public String getActionRegistroPaso1IngresarRUTContinuar() {
        return action("actionRegistroPaso1IngresarRUTContinuar");
    }

    /** fixed: whether the registration was of a fixed line. */
    public String getActionCompletaRegistroFelicidadesConfirmar(boolean fixed) {
        // true sends actionCompletaRegistroFelicidadesConfirmarFijo and false sends the bare name;
        // no separator is added.
        return action("actionCompletaRegistroFelicidadesConfirmar" + (fixed ? "Fijo" : ""));
    }

    public String getActionCompletarRegistroContinuar(boolean fixed) {
        // Same suffix rule: true gives actionCompletarRegistroContinuarFijo.
        return action("actionCompletarRegistroContinuar" + (fixed ? "Fijo" : ""));
    }

    public String getStateCompletaRegistro(boolean fixed) {
        // true gives stateCompletaRegistroFijo, false gives stateCompletaRegistro.
        return state("stateCompletaRegistro" + (fixed ? "Fijo" : ""));
    }

    public String getStateTokenInvalidoModal(boolean fixed) {
        // The fixed flag picks stateTokenInvalidoModalFijo or stateTokenInvalidoModal.
        return state("stateTokenInvalidoModal" + (fixed ? "Fijo" : ""));
    }

    public String getStateRegistroInvalidError(String error) {
        // The error text follows a colon: "timeout" gives stateRegistroInvalidError:timeout and
        // null gives stateRegistroInvalidError:null. Each distinct text is a distinct state name.
        return state("stateRegistroInvalidError:" + error);
    }

    public String getStateCompletaRegistroCongratulations() {
        // Takes no fixed flag, so it is one name for every registration, unlike
        // stateCompletaRegistro.
        return state("stateCompletaRegistroCongratulations");
    }

    public String getStateModalMensajeEnviado() {
        // Shares the MensajeEnviado stem with customRegistroMensajeEnviadoCerrar, though the
        // prefixes differ.
        return state("stateModalMensajeEnviado");
    }

    public String getStateRegistraMuestraNumero() {
        return state("stateRegistraMuestraNumero");
    }

    public String getStateRegistraTuCuentaMovil() {
        return state("stateRegistraTuCuentaMovil");
    }

    public String getStateRegistroIngresarRut() {
        // Names are case-sensitive: this state spells Rut while the step's action spells RUT, so a
        // search has to ignore case to catch both.
        return state("stateRegistroIngresarRut");
    }

    public String getStateRegistroValidarCodigo() {
        // Its action is actionRegistroIngresarCodigoVerificacionValidar; the stems differ, so the
        // two don't match by prefix.
        return state("stateRegistroValidarCodigo");
    }

    /**
     * Five Home actions follow, and stateHome comes after them for the screen itself.
     */
    public String getActionHomeRecargar() {
        return action("actionHomeRecargar");
    }

    public String getActionHomePagarFactura() {
        return action("actionHomePagarFactura");
    }

    public String getActionHomeEditar() {
        return action("actionHomeEditar");
    }

    public String getActionHomeSeleccionaLinea() {
        return action("actionHomeSeleccionaLinea");
    }

    public String getActionHomeSaldos() {
        return action("actionHomeSaldos");
    }

    public String getStateHome() {
        return state("stateHome");
    }

    /**
     * Each of the roulette's three modal states below pairs with an action of the same stem plus
     * Boton, for example stateClaroFansModalNoHasGanado and actionClaroFansModalNoHasGanadoBoton.
     */
    public String getStateClaroFansRuleta() {
        return state("stateClaroFansRuleta");
    }

    public String getActionClaroFansRuletaJugarAhora() {
        // Stem ClaroFansRuleta plus JugarAhora, so it pairs with stateClaroFansRuleta above.
        return action("actionClaroFansRuletaJugarAhora");
    }

    public String getStateClaroFansModalVuelveAIntentar() {
        return state("stateClaroFansModalVuelveAIntentar");
    }

    public String getStateClaroFansModalNoHasGanado() {
        return state("stateClaroFansModalNoHasGanado");
    }

    public String getStateClaroFansModalGanadoPremio() {
        return state("stateClaroFansModalGanadoPremio");
    }

    public String getActionClaroFansModalVuelveAIntentarBoton() {
        return action("actionClaroFansModalVuelveAIntentarBoton");
    }

    public String getActionClaroFansModalNoHasGanadoBoton() {
        return action("actionClaroFansModalNoHasGanadoBoton");
    }

    public String getActionClaroFansModalGanadoPremioBoton() {
        return action("actionClaroFansModalGanadoPremioBoton");
    }

    public String getStatePerfil() {
        // The profile state. Of the actions EditarProfile and PerfilEditarPassword after it, only
        // PerfilEditarPassword starts with Perfil, so only it matches this state by prefix.
        return state("statePerfil");
    }

    public String getActionEditarProfile() {
        return action("actionEditarProfile");
    }

    public String getActionPerfilEditarPassword() {
        return action("actionPerfilEditarPassword");
    }

    public String getActionPerfilAlertaCambiarPasswordNext() {
        // Pairs with statePerfilAlertaCambiarPassword below by stem, with Next appended.
        return action("actionPerfilAlertaCambiarPasswordNext");
    }

    public String getStatePerfilAlertaCambiarPassword() {
        return state("statePerfilAlertaCambiarPassword");
    }

    public String getActionRecuperarContrasenaContrasenaActualizadaExitoIrInicio() {
        // Its stem ContrasenaActualizadaExito lacks the Modal of
        // stateRecuperarContrasenaContrasenaActualizadaModalExito, so the two don't match by
        // prefix.
        return action("actionRecuperarContrasenaContrasenaActualizadaExitoIrInicio");
    }

    // ---------- mobile card ----------

    public String getActionActivacionLDIExitoCerrar() {
        // LDI and Roaming each have activation and deactivation families: a confirm modal state
        // and action, then a success modal state and a close action.
        return action("actionActivacionLDIExitoCerrar");
    }

    public String getActionActivacionRoamingExitoCerrar() {
        return action("actionActivacionRoamingExitoCerrar");
    }

    public String getActionDesactivacionLDIExitoCerrar() {
        // The deactivation success actions use Desactivacion, while their states further down use
        // Desactivar, so their stems differ by one word.
        return action("actionDesactivacionLDIExitoCerrar");
    }

    public String getActionDesactivacionRoamingExitoCerrar() {
        return action("actionDesactivacionRoamingExitoCerrar");
    }

    public String getActionActivarLDIModalConfirmar() {
        return action("actionActivarLDIModalConfirmar");
    }

    public String getActionActivarRoamingModalConfirmar() {
        // Pairs with stateActivarRoamingModal: the same stem, with Confirmar appended.
        return action("actionActivarRoamingModalConfirmar");
    }

    public String getActionCardsDesasociarServicioMovil(String lineaNegocio) {
        // lineaNegocio is appended with no separator: "X" gives
        // actionCardsDesasociarServicioMovilX, and null gives
        // actionCardsDesasociarServicioMovilnull.
        return action("actionCardsDesasociarServicioMovil" + lineaNegocio);
    }

    public String getActionCardsLDI() {
        return action("actionCardsLDI");
    }

    public String getActionCardsMovilActualizaPlan() {
        return action("actionCardsMovilActualizaPlan");
    }

    public String getActionCardsPagarBoletaMovil(String lineaNegocio) {
        // Same rule: "X" gives actionCardsPagarBoletaMovilX.
        return action("actionCardsPagarBoletaMovil" + lineaNegocio);
    }

    public String getActionCardsRecarga() {
        // Recarga here and RegargaMovil next are separate names and count as separate events.
        return action("actionCardsRecarga");
    }

    public String getActionCardsRegargaMovil() {
        return action("actionCardsRegargaMovil");
    }

    public String getActionCardsRoaming() {
        return action("actionCardsRoaming");
    }

    public String getActionDesactivarLDIModalConfirmar() {
        // Pairs with stateDesactivarLDIModal: the same stem plus Confirmar.
        return action("actionDesactivarLDIModalConfirmar");
    }

    public String getActionDesactivarRoamingModal() {
        // Unlike its LDI counterpart it has no Confirmar suffix; the name is exactly
        // actionDesactivarRoamingModal, which is also the stem of the state.
        return action("actionDesactivarRoamingModal");
    }

    public String getActionMisServiciosMovilActivarBoletaElectronica() {
        // The fixed-line, internet and TV blocks repeat ActivarBoletaElectronica,
        // EnviarBoletaEmail and a download event under their own stems.
        return action("actionMisServiciosMovilActivarBoletaElectronica");
    }

    public String getActionMisServiciosMovilDescargarBoleta() {
        return action("actionMisServiciosMovilDescargarBoleta");
    }

    public String getActionMisServiciosMovilEnviarBoletaEmail() {
        return action("actionMisServiciosMovilEnviarBoletaEmail");
    }

    public String getActionMisServiciosMovilHibridoRecargar() {
        return action("actionMisServiciosMovilHibridoRecargar");
    }

    public String getActionMisServiciosMovilPrepagoHistorialRecargas() {
        return action("actionMisServiciosMovilPrepagoHistorialRecargas");
    }

    public String getStateActivarLDIModal() {
        return state("stateActivarLDIModal");
    }

    public String getStateActivarRoamingModal() {
        return state("stateActivarRoamingModal");
    }

    public String getStateCardsDesasociarServicioConfirmacion() {
        // State of the unlink confirmation; every per-card unlink action in this class starts with
        // actionCardsDesasociarServicio.
        return state("stateCardsDesasociarServicioConfirmacion");
    }

    public String getStateCardsDetallePlan() {
        return state("stateCardsDetallePlan");
    }

    public String getStateCardsMisServiciosMovil() {
        return state("stateCardsMisServiciosMovil");
    }

    public String getStateDesactivarLDIModal() {
        return state("stateDesactivarLDIModal");
    }

    public String getStateDesactivarRoamingModal() {
        return state("stateDesactivarRoamingModal");
    }

    public String getStateMisServiciosMovilLOB(String lineaNegocio) {
        // lineaNegocio follows LOB directly: "X" gives stateMisServiciosMovilLOBX.
        return state("stateMisServiciosMovilLOB" + lineaNegocio);
    }

    public String getStateActivacionLDIExitoModal() {
        // The Activacion success states share a stem with the close actions above, for example
        // ActivacionLDIExito; the Desactivar ones below don't.
        return state("stateActivacionLDIExitoModal");
    }

    public String getStateActivacionRoamingExitoModal() {
        return state("stateActivacionRoamingExitoModal");
    }

    public String getStateDesactivarLDIExitoModal() {
        return state("stateDesactivarLDIExitoModal");
    }

    public String getStateDesactivarRoamingExitoModal() {
        return state("stateDesactivarRoamingExitoModal");
    }

    // support

    public String getStateSoporte() {
        // One support state and twelve support actions follow, each action named actionSoporte
        // plus the option.
        return state("stateSoporte");
    }

    public String getActionSoporteChatLinea() {
        return action("actionSoporteChatLinea");
    }

    public String getActionSoporteCentrosAtencion() {
        return action("actionSoporteCentrosAtencion");
    }

    public String getActionSoporteDirectorioCACS() {
        return action("actionSoporteDirectorioCACS");
    }

    public String getActionSoporteChatboot() {
        return action("actionSoporteChatboot");
    }

    public String getActionSoporteTelefonosAyuda() {
        return action("actionSoporteTelefonosAyuda");
    }

    public String getActionSoportePreguntasFrecuentes() {
        return action("actionSoportePreguntasFrecuentes");
    }

    public String getActionSoporteEstadoEquipoSoporte() {
        return action("actionSoporteEstadoEquipoSoporte");
    }

    public String getActionSoporteAgendaVisualizaCitas() {
        return action("actionSoporteAgendaVisualizaCitas");
    }

    public String getActionSoporteRedesSociales() {
        return action("actionSoporteRedesSociales");
    }

    public String getActionSoporteReportarFallas() {
        return action("actionSoporteReportarFallas");
    }

    public String getActionSoporteSugerencias() {
        return action("actionSoporteSugerencias");
    }

    public String getActionSoporteAcercaClaroApp() {
        return action("actionSoporteAcercaClaroApp");
    }

    // frequent numbers, buy packages, hire

    public String getStateNumerosFrecuentes() {
        // Five NumerosFrecuentes states, all starting with stateNumerosFrecuentes, so a prefix
        // filter also catches the Error and SinNumerosFrecuentes ones.
        return state("stateNumerosFrecuentes");
    }

    public String getStateNumerosFrecuentesError() {
        return state("stateNumerosFrecuentesError");
    }

    public String getStateNumerosFrecuentesSinNumerosFrecuentes() {
        return state("stateNumerosFrecuentesSinNumerosFrecuentes");
    }

    public String getStateNumerosFrecuentesEditar() {
        return state("stateNumerosFrecuentesEditar");
    }

    public String getStateNumerosFrecuentesEditarContacto() {
        return state("stateNumerosFrecuentesEditarContacto");
    }

    public String getActionNumerosFrecuentesEliminarContacto() {
        return action("actionNumerosFrecuentesEliminarContacto");
    }

    public String getActionNumerosFrecuentesEditar() {
        return action("actionNumerosFrecuentesEditar");
    }

    public String getActionNumerosFrecuentesCancelar() {
        return action("actionNumerosFrecuentesCancelar");
    }

    public String getActionNumerosFrecuentesEditarContactoGuardar() {
        // Pairs with stateNumerosFrecuentesEditarContacto, with Guardar appended.
        return action("actionNumerosFrecuentesEditarContactoGuardar");
    }

    public String getStateCompraPaquetesNumerosFavoritos() {
        // The two options below have fixed names, Opc1 and Opc2; there is no numbered variant for
        // any other option.
        return state("stateCompraPaquetesNumerosFavoritos");
    }

    public String getActionCompraPaquetesNumerosFavoritosOpc1() {
        return action("actionCompraPaquetesNumerosFavoritosOpc1");
    }

    public String getActionCompraPaquetesNumerosFavoritosOpc2() {
        return action("actionCompraPaquetesNumerosFavoritosOpc2");
    }

    public String getActionNumerosFrecuentesEliminarElemento(int position) {
        // position is appended as a decimal: 0 gives actionNumerosFrecuentesEliminarElemento0, 12
        // gives actionNumerosFrecuentesEliminarElemento12, and -1 gives
        // actionNumerosFrecuentesEliminarElemento-1.
        return action("actionNumerosFrecuentesEliminarElemento" + position);
    }

    public String getActionNumerosFrecuentesEditarElemento(int position) {
        // Same rule as the delete variant: 3 gives actionNumerosFrecuentesEditarElemento3, and
        // each position is its own event name.
        return action("actionNumerosFrecuentesEditarElemento" + position);
    }

    public String analyticsContratar() {
        // Breaks the naming rule: the method is analyticsContratar, the event is stateContratar,
        // sent as a state.
        return state("stateContratar");
    }

    public String analyticsContratarLInksWhatsApp() {
        // Sends actionContratarLinksWhatsApp. The event name does not follow from the method name,
        // so search by the string.
        return action("actionContratarLinksWhatsApp");
    }

    // ---------- fixed-line card ----------

    public String getStateCardsMisServiciosTelefono() {
        // The fixed-line card's state uses Telefono and its actions use TelefonoFijo.
        return state("stateCardsMisServiciosTelefono");
    }

    public String getActionCardsPagarBoletaTelefonoFijo() {
        return action("actionCardsPagarBoletaTelefonoFijo");
    }

    public String getActionMisServiciosTelefonoFijoActivarBoletaElectronica() {
        return action("actionMisServiciosTelefonoFijoActivarBoletaElectronica");
    }

    public String getActionMisServiciosTelefonoFijoEnviarBoletaEmail() {
        return action("actionMisServiciosTelefonoFijoEnviarBoletaEmail");
    }

    public String getActionMisServiciosTelefonoFijoDescargarBoleta() {
        return action("actionMisServiciosTelefonoFijoDescargarBoleta");
    }

    public String getActionCardsDesasociarServicioTelefonoFijo() {
        return action("actionCardsDesasociarServicioTelefonoFijo");
    }

    // ---------- internet card ----------

    public String getStateCardsMisServiciosInternet() {
        // On the internet card the download event is DescargaBoleta, while the mobile, fixed-line
        // and TV cards use DescargarBoleta.
        return state("stateCardsMisServiciosInternet");
    }

    public String getActionCardsPagarBoletaInternet() {
        return action("actionCardsPagarBoletaInternet");
    }

    public String getActionMisServiciosInternetActivarBoletaElectronica() {
        return action("actionMisServiciosInternetActivarBoletaElectronica");
    }

    public String getActionMisServiciosInternetEnviarBoletaEmail() {
        return action("actionMisServiciosInternetEnviarBoletaEmail");
    }

    public String getActionMisServiciosInternetDescargaBoleta() {
        return action("actionMisServiciosInternetDescargaBoleta");
    }

    public String getActionCardsDesasociarServicioInternet() {
        return action("actionCardsDesasociarServicioInternet");
    }

    // ---------- TV card ----------

    public String getStateCardsMisServiciosTelevision() {
        // Besides the bill events, the TV card has DetallePlan and CanalesPremium actions.
        return state("stateCardsMisServiciosTelevision");
    }

    public String getActionMisServiciosTelevisionDetallePlan() {
        return action("actionMisServiciosTelevisionDetallePlan");
    }

    public String getActionMisServiciosTelevisionCanalesPremium() {
        return action("actionMisServiciosTelevisionCanalesPremium");
    }

    public String getActionCardsPagarBoletaTelevision() {
        return action("actionCardsPagarBoletaTelevision");
    }

    public String getActionMisServiciosTelevisionActivarBoletaElectronica() {
        return action("actionMisServiciosTelevisionActivarBoletaElectronica");
    }

    public String getActionMisServiciosTelevisionEnviarBoletaEmail() {
        return action("actionMisServiciosTelevisionEnviarBoletaEmail");
    }

    public String getActionMisServiciosTelevisionDescargarBoleta() {
        return action("actionMisServiciosTelevisionDescargarBoleta");
    }

    public String getActionCardsDesasociarServicioTelevision() {
        return action("actionCardsDesasociarServicioTelevision");
    }

    // ---------- bundle card ----------

    public String getStateCardsMisServiciosTodoClaro() {
        return state("stateCardsMisServiciosTodoClaro");
    }

    public String getActionCardsPagarBoletaTodoClaro() {
        return action("actionCardsPagarBoletaTodoClaro");
    }

    public String getActionCardsAdministraRedWifi() {
        return action("actionCardsAdministraRedWifi");
    }

    public String getActionCardsDesasociarServicioTodoClaro() {
        return action("actionCardsDesasociarServicioTodoClaro");
    }

    // buy bags (FBuyBagsVCKT)

    public String getActionComprarBolsasBntRecargar() {
        // The buy-bags events spell the button abbreviation Bnt in some names and Btn in others;
        // each name is an exact, separate string.
        return action("actionComprarBolsasBntRecargar");
    }

    public String getActionComprarBolsasBntComprar() {
        return action("actionComprarBolsasBntComprar");
    }

    public String getActionComprarBolsasLDIBtnBolsaComprar() {
        // LDI bag events start with actionComprarBolsasLDI, so a prefix tells them apart from the
        // general bag purchase.
        return action("actionComprarBolsasLDIBtnBolsaComprar");
    }

    public String getActionComprarBolsasLDIBtnLineSelection() {
        return action("actionComprarBolsasLDIBtnLineSelection");
    }

    public String getActionComprarBolsasLDIBtnTipoPaquete() {
        return action("actionComprarBolsasLDIBtnTipoPaquete");
    }

    public String getActionComprarBolsasLDIBtnActivarLDIConfirmar() {
        return action("actionComprarBolsasLDIBtnActivarLDIConfirmar");
    }

    public String getActionComprarBolsasSinSaldoBntComprar() {
        return action("actionComprarBolsasSinSaldoBntComprar");
    }

    public String getActionComprarBolsasLDIBtnActivarLDICancelar() {
        return action("actionComprarBolsasLDIBtnActivarLDICancelar");
    }

    public String getActionComprarBolsasSinSaldoBntCerrar() {
        return action("actionComprarBolsasSinSaldoBntCerrar");
    }

    public String getActionComprarBolsasLDISoloDosBolsasCerrar() {
        return action("actionComprarBolsasLDISoloDosBolsasCerrar");
    }

    public String getStateComprarBolsasSaldoInsuficiente() {
        // Eight buy-bags states follow. All start with stateComprarBolsas except
        // stateCoprarBolsasConSaldo, which a search for Comprar misses.
        return state("stateComprarBolsasSaldoInsuficiente");
    }

    public String getStateComprarBolsasLDIConfirmar() {
        return state("stateComprarBolsasLDIConfirmar");
    }

    public String getStateComprarBolsasSoloDosBolsas() {
        // SoloDosBolsas and its LDI variant are separate states; the LDI one pairs with
        // actionComprarBolsasLDISoloDosBolsasCerrar.
        return state("stateComprarBolsasSoloDosBolsas");
    }

    public String getStateComprarBolsasLDISoloDosBolsas() {
        return state("stateComprarBolsasLDISoloDosBolsas");
    }

    public String getStateComprarBolsasSinSaldo() {
        return state("stateComprarBolsasSinSaldo");
    }

    public String getStateCoprarBolsasConSaldo() {
        return state("stateCoprarBolsasConSaldo");
    }

    public String getStateComprarBolsasLDI() {
        return state("stateComprarBolsasLDI");
    }

    public String getStateComprarBolsasLDIActivarLDI() {
        return state("stateComprarBolsasLDIActivarLDI");
    }

    public String getActionComprarBolsasBntPlan(String option) {
        // option is appended directly: "1" gives actionComprarBolsasBntPlan1, and null gives
        // actionComprarBolsasBntPlannull.
        return action("actionComprarBolsasBntPlan" + option);
    }

    public String getActionComprarBolsasLDIBtnBolsa(String option) {
        // Same rule with the LDI prefix: "2" gives actionComprarBolsasLDIBtnBolsa2.
        return action("actionComprarBolsasLDIBtnBolsa" + option);
    }
}
