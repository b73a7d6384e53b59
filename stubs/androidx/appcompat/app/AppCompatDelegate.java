// Stand-in for androidx.appcompat's AppCompatDelegate: the framework loads vector drawables itself, so the switch does nothing.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
