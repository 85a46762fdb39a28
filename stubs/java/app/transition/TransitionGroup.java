// Carried library code (transition framework, plain): a transition made of child transitions.
package app.transition;

import java.util.ArrayList;

public abstract class TransitionGroup extends Transition {
    /**
     * Children still running; TransitionListenerAdapter takes each one off when it is cancelled.
     */
    public ArrayList currentTransitions = new ArrayList();
    public boolean ended;
    public boolean started;
    /**
     * Children that have not ended yet.
     */
    public int remainingCount;

    public boolean hasAnimators() {
        return !currentTransitions.isEmpty();
    }
}
