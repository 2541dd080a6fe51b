// Stand-in for androidx.appcompat's AppCompatActivity (not served by a reachable registry):
// a platform Activity whose support action bar is the platform action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Extends Activity, not FragmentActivity as AppCompat's does.
 */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
