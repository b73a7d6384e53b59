// Stand-in for androidx.fragment's FragmentManager: a handle on the activity's framework FragmentManager.
package androidx.fragment.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
