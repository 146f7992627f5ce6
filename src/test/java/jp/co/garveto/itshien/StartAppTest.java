/*
 * Asks the package manager for the app's launch intent, brings up the activity it names, checks
 * that it is the start screen with the account, password and login views, and prints a text
 * outline of what is shown. describe walks the view tree depth first, writing one line for each
 * visible TextView (buttons and edit fields count, as they extend it) and skipping any view that
 * is not visible together with all its children.
 */
package jp.co.garveto.itshien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a launcher does and prints what its first screen shows
 * (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The component name from the manifest is turned into a class, so Robolectric can build
        // the screen with the same intent a launcher sends.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(StartActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.ac_id) instanceof EditText);
        assertTrue(activity.findViewById(R.id.password) instanceof EditText);
        assertTrue(activity.findViewById(R.id.login_button) instanceof Button);

        StringBuilder screen = new StringBuilder(activity.getTitle() + "\n");
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen shown at start:\n" + screen);
        // The PIN login label must be among the visible text that was printed, not merely present
        // in the layout.
        assertTrue(screen.toString().contains(activity.getString(R.string.label_login_with_pin)));
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden or gone view ends the walk for its whole subtree, so children of hidden groups
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint is added in parentheses only when one is set, and %n ends each entry with
            // the platform line separator.
            out.append(String.format("  [%s] %s%s%n", view.getClass().getSimpleName(), text.getText(),
                    text.getHint() != null ? " (" + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the printed lines follow the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
