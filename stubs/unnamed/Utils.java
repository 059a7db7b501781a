// Stand-in for the Velvetec ECOM SDK (not served by the registry): Utils, null-safe string comparison.
package unnamed;

public final class Utils {
    private Utils() {
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
