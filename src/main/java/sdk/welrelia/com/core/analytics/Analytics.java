package sdk.welrelia.com.core.analytics;

import android.content.Context;

import java.util.ArrayList;

import sdk.welrelia.com.core.analytics.base.AnalyticsTracker;
import sdk.welrelia.com.core.analytics.models.CustomEvent;
import sdk.welrelia.com.core.analytics.models.ScreenEvent;
import sdk.welrelia.com.core.analytics.models.UserData;
import sdk.fluig.com.core.logging.LogSDK;

/**
 * Classe para rastreio de eventos no decorrer da aplicação
 */
public class Analytics {

    private static Analytics mInstance = null;
    private ArrayList<AnalyticsTracker> mTrackers;

    /**
     * Lazily created single instance shared by every caller.
     */
    public static Analytics getInstance() {
        if (mInstance == null) {
            mInstance = new Analytics();
        }
        return mInstance;
    }

    private Analytics() {
        mTrackers = new ArrayList<>();
    }

    /**
     * Método para iniciar a classe que irá realizar o rastreio de eventos
     *
     * @param context  contexto a ser utilizado
     * @param trackers rastreador a ser utilizado
     */
    public void start(Context context, AnalyticsTracker... trackers) {
        // Each call replaces all previously registered trackers. Null entries are skipped. Each
        // kept tracker is started in the order given.
        if (mTrackers.size() > 0){
            mTrackers.clear();
        }
        for (AnalyticsTracker analyticsTracker : trackers) {
            if (analyticsTracker != null) {
                mTrackers.add(analyticsTracker);
                analyticsTracker.start(context);
            }
        }
    }

    /**
     * Método para rastrear a visualização de uma view dentro da aplicação.
     *
     * @param event objeto a ser utilizado como evento
     */
    public void sendScreenEvent(ScreenEvent event) {
        // Null events are logged and dropped, so no tracker sees them.
        if (event == null){
            LogSDK.e("When tracking a view, the event object cannot be null.");
            return;
        }

        for (AnalyticsTracker tracker: mTrackers) {
            // Only trackers that opt in receive screen events.
            if (tracker.allowsScreenTracking()) {
                tracker.sendScreenEvent(event);
            }
        }
    }

    /**
     * Método para rastrear um evento personalizado
     *
     * @param event  evento a ser rastreado
     */
    public void sendCustomEvent(CustomEvent event) {
        if (event == null){
            LogSDK.e("When sending a custom event, the event object cannot be null.");
            return;
        }

        for (AnalyticsTracker tracker: mTrackers) {
            if (tracker.allowsCustomEvent()) {
                tracker.sendCustomEvent(event);
            }
        }
    }

    public void updateUserData(UserData userData) {
        // Every tracker receives the data with no opt-in check, including when userData is null.
        for (AnalyticsTracker tracker: mTrackers) {
            tracker.updateUserData(userData);
        }
    }
}
