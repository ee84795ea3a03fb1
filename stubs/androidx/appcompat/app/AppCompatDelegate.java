// Stand-in for androidx.appcompat's AppCompatDelegate: keeps the vector flag; the framework
// loads vector drawables by itself.
package androidx.appcompat.app;

public class AppCompatDelegate {
    private static boolean compatVectorFromResourcesEnabled;

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        compatVectorFromResourcesEnabled = enabled;
    }
}
