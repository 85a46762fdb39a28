// Carried library code (transition framework, plain): the transition used when a caller names none.
package app.transition;

public final class DefaultTransition extends Transition {
}
