// Carried library code: the null check that compiled Kotlin code calls on values it requires.
package g5;

public class k_2 {

    public static void e(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
