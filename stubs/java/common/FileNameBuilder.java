// Carried library code: the exit hook of the scene a root showed before a delayed transition.
package common;

public class FileNameBuilder {

    /**
     * No scene object is ever stored on a root here, so there is nothing to exit.
     */
    public static void consume(Object scene) {
    }
}
