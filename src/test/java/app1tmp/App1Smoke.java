package app1tmp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.catalog.view.CatalogActivity;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.learning.search.view.GlobalSearchActivity;
import com.welrelia.lms.testing.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class App1Smoke {

    static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = "";
        try { if (view.getId() > 0) id = " #" + view.getResources().getResourceEntryName(view.getId()); } catch (Exception e) { }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    static void dump(String title, Activity a) {
        System.out.println("===== " + title);
        print(a.getWindow().getDecorView(), "");
    }

    @Test
    public void screens() {
        SignIn.server();
        SignIn.as(SignIn.ANA, SignIn.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        dump("main enrollments", main);
        main.bottomNavigationView.setSelectedItemId(R.id.action_catalog);
        idle();
        dump("main catalog", main);
        main.bottomNavigationView.setSelectedItemId(R.id.action_progress);
        idle();
        dump("main progress", main);
        main.bottomNavigationView.setSelectedItemId(R.id.action_notifications);
        idle();
        dump("main notifications", main);
        main.bottomNavigationView.setSelectedItemId(R.id.action_settings);
        idle();
        dump("main settings", main);
        main.bottomNavigationView.setSelectedItemId(R.id.action_enrollments);
        idle();

        for (long id : new long[]{2001, 2003, 2004, 2005}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class).putExtra("enrollment_ID", id);
            Activity a = Robolectric.buildActivity(EnrollmentActivity.class, i).setup().get();
            idle();
            dump("enrollment " + id, a);
        }
        Intent h = new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class).putExtra("enrollment_ID", 2004L).putExtra("from_historic", true);
        dump("historic 2004", Robolectric.buildActivity(EnrollmentActivity.class, h).setup().get());
        idle();
        Intent n = new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class).putExtra("enrollment_ID", 2003L).putExtra("next_item_ID", 16L);
        Activity na = Robolectric.buildActivity(EnrollmentActivity.class, n).setup().get();
        idle();
        dump("next item 16 in 2003", na);

        Intent c = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("catalog_item_ID", 13L);
        Activity ca = Robolectric.buildActivity(CatalogActivity.class, c).setup().get();
        idle();
        dump("catalog 13", ca);

        Activity gs = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        idle();
        dump("search", gs);

        main.getSupportFragmentManager();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().start().resume();
        idle();
        System.out.println("restart ok");
    }
}
