/*
 * Supplies the acceptance screen's greeting and records the user's choice. The greeting uses the
 * logged-in user's first name when one is available and a short generic resource otherwise. Each
 * saveEulaAccepted call flips the in-memory flag, writes the new value to private shared
 * preferences and passes the result to the view. The constructor registers the presenter with the
 * view through setPresenter, so the view must be ready before construction.
 */
package sdk.fluig.com.bll.core.eula.accept.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.accept.contract.EulaAcceptContract;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.datasource.model.core.User;

public class EulaAcceptPresenter implements EulaAcceptContract.Presenter {

    private static String PREFERENCES_DOMAIN = "sdk.fluig.terms";
    /**
     * The full key is the domain followed by ".ACCEPTED"; the domain also names the preferences
     * file.
     */
    private static String PREFERENCES_KEY = PREFERENCES_DOMAIN + ".ACCEPTED";

    private EulaAcceptContract.View mView;
    private WeakReference<Context> mContext;

    /**
     * Starts false for each new presenter; the stored preference is not read back into it.
     */
    private boolean mAccepted;

    public EulaAcceptPresenter(@NonNull Context context, EulaAcceptContract.View view) {
        mContext = new WeakReference<>(context);
        mView = view;

        mAccepted = false;

        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadGreetings() {
        String name = getUserName();
        if (name == null) {
            mView.showGreetings(R.string.eula_short_hello);
            return;
        }

        Context context = mContext.get();
        if (context == null) {
            mView.showGreetings(R.string.eula_short_hello);
            return;
        }

        String hello = context.getString(R.string.eula_hello);
        // For a user named "Ana Souza", the "#1" in the template becomes "Ana".
        mView.showGreetings(hello.replace("#1", name));
    }

    @Override
    public void saveEulaAccepted() {
        // The flag takes whatever save returns, so when the context is gone the flag resets to
        // false.
        mAccepted = save();
        mView.showEulaAccepted(mAccepted);
    }

    private String getUserName() {
        if (!DataConfiguration.isAuthenticated()) return null;

        User user = DataConfiguration.getLoggedUser();
        if (user == null) return null;

        // A name that starts with a space gives an empty first segment and therefore null, which
        // selects the short greeting.
        String[] nameSegments = user.getName().split(" ");
        if (nameSegments.length >= 1 && !nameSegments[0].isEmpty()) {
            return nameSegments[0];
        }

        return null;
    }

    // Shared preferences
    // ------------------------------------------------------------

    private SharedPreferences getPreferences() {
        Context context = mContext.get();
        if (context == null) return null;
        return context.getSharedPreferences(PREFERENCES_DOMAIN, Context.MODE_PRIVATE);
    }

    private boolean save() {
        // Toggles the flag: false becomes true on the first tap, and true becomes false on the
        // second.
        boolean accepted = !mAccepted;

        SharedPreferences prefs = getPreferences();
        if (prefs == null) return false;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREFERENCES_KEY, accepted);
        // apply writes asynchronously, so the returned value reflects the toggle and does not
        // confirm that the write finished.
        editor.apply();

        return accepted;
    }
}
