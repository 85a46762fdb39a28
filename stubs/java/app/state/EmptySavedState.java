// Carried library code: the class of SavedStateBase.EMPTY, the marker for "no superclass state".
package app.state;

public final class EmptySavedState extends SavedStateBase {
}
