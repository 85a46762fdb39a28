// Carried library code: joins three strings (Kotlin-style string concatenation helper).
package strings;

public class FileNameBuilder {

    public static String build(String first, String second, String third) {
        return first + second + third;
    }
}
