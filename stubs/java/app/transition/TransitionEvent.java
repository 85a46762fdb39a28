// Carried library code (transition framework, plain): the events a transition reports to its listeners.
package app.transition;

public enum TransitionEvent {
    START,
    END,
    CANCEL
}
