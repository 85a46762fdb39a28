// Carried library code (transition framework, plain): a transition listener that ignores every event.
package app.transition;

public abstract class BaseTransitionListener {

    public void onTransitionStart(Transition transition) {
    }

    public void onTransitionEnd(Transition transition) {
    }

    public void onTransitionCancel(Transition transition) {
    }
}
