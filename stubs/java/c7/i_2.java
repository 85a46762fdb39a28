// Carried library code: the plain base class of the Kotlin collection helpers (app.util.CollectionUtils).
package c7;

public abstract class i_2 {
}
