// Carried library code: the shared empty immutable list of the Kotlin collection helpers.
package c7;

import java.util.Collections;
import java.util.List;

public class k_2 {
    public static final List k = Collections.emptyList();
}
