package com.welrelia.lms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user accepted the terms; mode 0 is private to the app.
 */
public class LmsSharedPreferences {
    // Nome do compartilhamento de prefer~encias
    public static String TERMS_ACCEPTED;
    // Nome do valor no compartilhamento de preferencias
    public static String ACCEPTED;

    /**
     * Guarda nas prefer~encias do usuário um valor para indicar se o mesmo aceitou ou não os termos do welrelia LMS
     *
     * @param c         {@link android.content.Context Context} atual da aplicação
     * @param isAccepted O valor de aceite ou não
     */
    public static void setTermsAccepted(Context c, boolean isAccepted) {
        SharedPreferences.Editor editor = c.getSharedPreferences(TERMS_ACCEPTED, 0).edit();
        editor.putBoolean(ACCEPTED, isAccepted);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

    /**
     * Retorna o valor previamente salvo nas preferências
     *
     * @param c {@link android.content.Context Context} atual da aplicação.
     * @return Retorna o valor salvo
     */
    public static boolean getTermsAccepted(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(TERMS_ACCEPTED, 0);
        // Defaults to false when nothing was saved yet.
        return prefs.getBoolean(ACCEPTED, false);
    }
}
