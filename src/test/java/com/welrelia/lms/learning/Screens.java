package com.welrelia.lms.learning;

import static com.welrelia.lms.testing.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.view.fragments.EnrollmentRequestDialogFragment;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.testing.SignIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Small helpers of the learning jobs' tests: the main screen signed in, rows, texts. */
final class Screens {

    private Screens() {
    }

    /** The screens opened here, closed after each test so none lays out in a later one. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** MainActivity after signing in as the user through the login screens. */
    static MainActivity main(String email) {
        SignIn.as(email, SignIn.PASSWORD);
        return open(MainActivity.class, null);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Opens the screen the app starts next (SignIn.next, kept to be closed). */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = SignIn.started(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // A screen the app finished itself may refuse a second close.
            }
        }
        OPENED.clear();
    }

    /** The fragment of that type shown in the activity (children included), once it is there. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> found = new ArrayList<>();
        idleUntil(() -> {
            found.clear();
            collect(activity.getSupportFragmentManager().getFragments(), type, found);
            return !found.isEmpty();
        });
        return type.cast(found.get(0));
    }

    private static void collect(List<Fragment> fragments, Class<?> type, List<Fragment> found) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) found.add(f);
            if (f.isAdded()) collect(f.getChildFragmentManager().getFragments(), type, found);
        }
    }

    /** Waits until a shown list under root holds at least n rows, and returns it laid out. */
    static RecyclerView rows(View root, int n) {
        RecyclerView[] list = new RecyclerView[1];
        idleUntil(() -> {
            for (RecyclerView r : views(root, RecyclerView.class)) {
                if (r.isShown() && r.getAdapter() != null && r.getAdapter().getItemCount() >= n) list[0] = r;
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The laid-out row of the list whose title (or name) text is given. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleUntil(() -> true);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (text(list.getChildAt(c), title) != null) return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The shown TextView under root with exactly this text, or null. */
    static TextView text(View root, String text) {
        for (TextView t : views(root, TextView.class)) {
            if (t.isShown() && text.equals(t.getText().toString())) return t;
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, String text) {
        idleUntil(() -> text(root, text) != null);
        text(root, text).performClick();
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (type.isInstance(root)) list.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) list.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return list;
    }

    /** Closes the message the enrolment actions show (GuiUtils.showDialog) and returns its title. */
    static String closeMessage(FragmentActivity activity) {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof EnrollmentRequestDialogFragment);
        DialogFragment message = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        String title = text(message.getDialog().getWindow().getDecorView(), R.id.title);
        message.getDialog().findViewById(R.id.closeButton).performClick();
        idleUntil(() -> true);
        return title;
    }

    /** Picks the toolbar's menu item with this title, once the screen shows it. */
    static void menu(Activity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        idleUntil(() -> item(menu, title) != null);
        menu.performIdentifierAction(item(menu, title).getItemId(), 0);
    }

    static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) return menu.getItem(i);
        }
        return null;
    }

    /** The latest dialog once it shows, e.g. an AlertDialog. */
    static Dialog dialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
