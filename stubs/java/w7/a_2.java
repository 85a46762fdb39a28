// Plain stand-in for carried media-library code: records an error met on the codec's handler thread.
package w7;

import java.util.concurrent.atomic.AtomicReference;

public class a_2 {

    /**
     * Only the first error is kept, for the codec's owner to rethrow; later ones are dropped.
     */
    public static void d(Object holder, RuntimeException error) {
        ((AtomicReference) holder).compareAndSet(null, error);
    }
}
