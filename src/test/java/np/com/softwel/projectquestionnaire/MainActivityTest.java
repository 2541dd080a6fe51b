/*
 * Robolectric tests for the splash screen's permission gate and for how MainActivity first looks.
 * They check that the splash moves on to MainActivity only when permissions allow it. They also
 * check the version subtitle, the fiscal-year list and its default year, how many starting rows
 * each form section has, the email taken from the stored login, and that each section header
 * collapses and expands the view that follows it.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
    }

    @Test
    public void splashOpensMainActivityAfterItsDelayWhenAllPermissionsAreGranted() {
        // startSplash runs the splash until it launches its next activity and returns that intent.
        Intent next = AppHost.startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPermissionDeniedInTheAnswerClosesTheSplashWithoutMainActivity() {
        // With the camera permission denied, the splash records that not all permissions are
        // allowed. Reporting the denial then finishes it, and none of the activities it starts
        // names a component, so MainActivity is never opened.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.CAMERA);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertFalse(PermissionUtils.all_permission_allowed);
        splash.onRequestPermissionsResult(124, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.idle();
        assertTrue(splash.isFinishing());
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void mainActivityShowsTheVersionFiscalYearsSectionsAndLogin() {
        AppHost.login("7", "surveyor@example.org", "secret", false);
        MainActivity activity = AppHost.start();

        // The toolbar subtitle ends with the app's version string.
        assertTrue(activity.toolbar.getSubtitle().toString().endsWith("V-4.0.7"));
        Spinner years = activity.findViewById(R.id.sp_financial_year);
        assertEquals(7, years.getCount());
        // The expected default fiscal year is computed from today's date converted to BS. The
        // two-digit year is read from positions 2–3 and the month from positions 5–6, and months
        // 1–4 still belong to the previous year. For example, a BS date "2081/03/10" gives 81 − 1
        // = 80, which is shown as "2080/81".
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        String bs = new DateConversion().toBS(Integer.parseInt(today.substring(0, 4)), Integer.parseInt(today.substring(5, 7)), Integer.parseInt(today.substring(8, 10)));
        int bsYear = Integer.parseInt(bs.substring(2, 4)) - (Integer.parseInt(bs.substring(5, 7)) <= 4 ? 1 : 0);
        assertEquals("20" + bsYear + "/" + (bsYear + 1), years.getSelectedItem());

        int[] lists = {R.id.rv_structure, R.id.rv_meeting, R.id.rv_annual_general_meeting, R.id.rv_account, R.id.rv_operation_method_state,
                R.id.rv_audit, R.id.rv_repairer_remuneration, R.id.rv_insurance, R.id.rv_repairer_detail, R.id.rv_economic_post,
                R.id.rv_water_source, R.id.rv_bank};
        // The starting rows for each list, in the same order as the ids above. For example, the
        // members section starts with 16 posts and the water-source section with 5.
        int[] rows = {16, 6, 1, 1, 1, 1, 1, 1, 15, 1, 5, 1};
        for (int i = 0; i < lists.length; i++) {
            assertEquals(rows[i], ((RecyclerView) activity.findViewById(lists[i])).getChildCount());
        }
        RecyclerView structure = activity.findViewById(R.id.rv_structure);
        assertEquals("अध्यक्ष", ((TextView) structure.getChildAt(0).findViewById(R.id.tv_post)).getText().toString());
        assertEquals("उप-सचिव", ((TextView) structure.getChildAt(3).findViewById(R.id.tv_post)).getText().toString());

        EditText email = activity.findViewById(R.id.et_email);
        assertEquals("surveyor@example.org", email.getText().toString());
        assertFalse(email.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.tvTrainingMode).getVisibility());
    }

    @Test
    public void trainingModeShowsTheTrainingLabel() {
        AppHost.login("7", "surveyor@example.org", "secret", true);
        MainActivity activity = AppHost.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTrainingMode).getVisibility());
    }

    @Test
    public void eachSectionHeaderHidesAndShowsItsOwnSection() {
        MainActivity activity = AppHost.start();
        LinearLayout form = (LinearLayout) activity.findViewById(R.id.tv_org).getParent();
        int headers = 0;
        for (int i = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            // Only clickable TextViews with an id count as headers. The section each one controls
            // is the sibling right after it in the form's LinearLayout.
            if (!(child instanceof TextView) || child.getId() == View.NO_ID || !child.hasOnClickListeners()) {
                continue;
            }
            TextView header = (TextView) child;
            View body = form.getChildAt(i + 1);
            header.performClick();
            assertEquals(View.GONE, body.getVisibility());
            // The right-hand drawable is saved while the section is collapsed, so it can later be
            // checked for the down arrow while the expanded header shows the up arrow.
            Drawable closed = header.getCompoundDrawables()[2];
            header.performClick();
            assertEquals(View.VISIBLE, body.getVisibility());
            assertEquals(android.R.drawable.arrow_down_float, shadowOf(closed).getCreatedFromResId());
            assertEquals(android.R.drawable.arrow_up_float, shadowOf(header.getCompoundDrawables()[2]).getCreatedFromResId());
            headers++;
        }
        // The form has 13 collapsible sections in total.
        assertEquals(13, headers);
    }
}
