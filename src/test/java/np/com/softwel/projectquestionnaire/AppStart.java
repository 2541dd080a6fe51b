/*
 * Runs the whole app once for a person to look at rather than to assert on. It prepares the host,
 * goes through the splash to MainActivity, and can log in and sync first. It then walks the
 * visible view tree, printing spinners with their items and clickable texts, and draws the decor
 * view into a PNG. Toast and dialog shadows are read right after each click, so the order of
 * reset, click and await must be kept.
 */
package np.com.softwel.projectquestionnaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): SplashScreen launched under Robolectric as the host, followed to
 * MainActivity, with the API server stand-ins running; prints what the screen shows and saves a
 * picture of it as target/screen.png. With -Dstart.login=EMAIL:PASSWORD it logs in through the
 * menu's login dialog and fetches the locations with the sync button first. Run it alone with
 * -Dtest=AppStart; the test runs leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.prepareDevice();
        AppHost.startServers();
        AppHost.network(true);
        MainActivity activity = AppHost.start();
        AppHost.idle();
        // An empty default means no login. The value is split at the first colon, so the password
        // may contain colons but the name may not.
        String login = System.getProperty("start.login", "");
        if (login.contains(":")) {
            org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.action_login);
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) dialog.findViewById(R.id.username)).setText(login.substring(0, login.indexOf(':')));
            ((TextView) dialog.findViewById(R.id.password)).setText(login.substring(login.indexOf(':') + 1));
            // Clears old toasts so that the wait below only reacts to a toast caused by this
            // login.
            org.robolectric.shadows.ShadowToast.reset();
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Stops when loginName is set, meaning success, or when any toast appears, meaning
            // failure; it waits 10 s at most.
            AppHost.await(() -> !activity.loginName.isEmpty() || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            // On success this prints the latest alert's message; on failure it prints the toast
            // text.
            System.out.println("== login: " + (activity.loginName.isEmpty() ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : AppHost.latestAlertMessage()));
            org.robolectric.shadows.ShadowToast.reset();
            activity.findViewById(R.id.fab_sync_data).performClick();
            // String.valueOf turns a missing toast into "null", so the wait goes on until a
            // message starting with "Sync" appears or 10 s pass.
            AppHost.await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("Sync"));
            System.out.println("== fetch: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }

        System.out.println("== " + activity.toolbar.getTitle() + " | " + activity.toolbar.getSubtitle());
        print(activity.getWindow().getDecorView());

        View screen = activity.getWindow().getDecorView();
        // Width and height come from the layout at the configured w411dp-h891dp screen; a size of
        // zero would make createBitmap throw. NATIVE graphics mode is what makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the file lands in target under the working directory, and that
        // directory must already exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved as " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Spinner) {
            System.out.println("  [" + view.getResources().getResourceEntryName(view.getId()) + "] " + AppHost.items((Spinner) view)
                    + " selected: " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.hasOnClickListeners()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && !(view instanceof androidx.recyclerview.widget.RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
