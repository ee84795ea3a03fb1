// Stand-in for androidx.recyclerview's LinearLayoutManager: RecyclerView here always lays out
// its rows in one vertical column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
