// Stand-in for androidx.recyclerview's LinearLayoutManager (not served by a reachable registry):
// the stand-in RecyclerView always lays its rows out vertically.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
