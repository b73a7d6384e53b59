package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Subclasses must implement onOffsetChanged; this class only adds a state field, starting at IDLE.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {


    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public State state = State.IDLE;
}
