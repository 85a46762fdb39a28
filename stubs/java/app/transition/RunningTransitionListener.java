// Carried library code (transition framework, plain): listeners of a started transition (merged kinds, picked by mode).
package app.transition;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class RunningTransitionListener extends BaseTransitionListener {
    public final TransitionStarter starter;
    public final int mode;
    public final SimpleArrayMap runningTransitions;

    public RunningTransitionListener(TransitionStarter starter, int mode, SimpleArrayMap runningTransitions) {
        this.starter = starter;
        this.mode = mode;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        switch (mode) {
            case 0: {
                // An ended transition is no longer running on its root, so a later one there has
                // nothing to pause or resume.
                ((ArrayList) runningTransitions.getOrDefault(starter.sceneRoot, null)).remove(transition);
                transition.removeListener(this);
                break;
            }
        }
    }
}
