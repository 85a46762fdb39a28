// Carried library code (transition framework, plain): captures and matches values but animates nothing.
package app.transition;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.collection.ArrayMap;
import values.ViewValueMaps;

public abstract class Transition implements Cloneable {
    /**
     * Keyed by Animator. No animator is ever made here, so it stays empty.
     */
    private static final ArrayMap RUNNING_ANIMATORS = new ArrayMap();

    public ArrayList listeners = new ArrayList();
    public ViewValueMaps startValues = new ViewValueMaps();
    public ViewValueMaps endValues = new ViewValueMaps();
    public ArrayList startValuesList;
    public ArrayList endValuesList;
    public int[] matchOrder = {2, 1, 3, 4};

    public static ArrayMap getRunningAnimators() {
        return RUNNING_ANIMATORS;
    }

    /**
     * The copy gets its own listener list and value maps, so running it never touches the
     * original (SceneTransitions clones one shared default for every root).
     */
    @Override
    public Transition clone() {
        try {
            Transition copy = (Transition) super.clone();
            copy.listeners = new ArrayList(listeners);
            copy.startValues = new ViewValueMaps();
            copy.endValues = new ViewValueMaps();
            copy.startValuesList = null;
            copy.endValuesList = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * No animator runs, so there is nothing to pause.
     */
    public void pause(View sceneRoot) {
    }

    public void resume(View sceneRoot) {
    }

    /**
     * Only the root is recorded: nothing is animated, so the children's values would go unused.
     */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        clearValues(start);
        ViewValueMaps maps = start ? startValues : endValues;
        maps.viewValues.put(sceneRoot, new TransitionValues(sceneRoot));
    }

    public void clearValues(boolean start) {
        if (start) {
            startValues = new ViewValueMaps();
            startValuesList = null;
        } else {
            endValues = new ViewValueMaps();
            endValuesList = null;
        }
    }

    /**
     * Always true, unlike the framework's Transition, which first checks the target and exclude
     * lists set on it.
     */
    public boolean isValidTarget(View view) {
        return true;
    }

    public TransitionValues getTransitionValues(View view, boolean start) {
        ViewValueMaps maps = start ? startValues : endValues;
        return (TransitionValues) maps.viewValues.getOrDefault(view, null);
    }

    /**
     * Asked only about views of running animators, and none ever runs here.
     */
    public TransitionValues getMatchedTransitionValues(View view, boolean viewInStart) {
        return null;
    }

    /**
     * Captured values hold no properties, so they never differ.
     */
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        return false;
    }

    public Transition getRootTransition() {
        return this;
    }

    /**
     * Nothing is animated, so no animator is made.
     */
    public void createAnimators(ViewGroup sceneRoot, ViewValueMaps startValues, ViewValueMaps endValues, ArrayList startValuesList, ArrayList endValuesList) {
    }

    /**
     * With no animators, the transition starts and ends at once.
     */
    public void runAnimators() {
        start();
        end();
    }

    /**
     * Notifies on every call, unlike the framework, which counts nested starts and ends and
     * reports only the first start and the last end.
     */
    public void start() {
        notifyListeners(this, TransitionEvent.START);
    }

    public void end() {
        notifyListeners(this, TransitionEvent.END);
    }

    public void addListener(BaseTransitionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BaseTransitionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Walks a copy, because listeners remove themselves when told of the end.
     */
    public void notifyListeners(Transition transition, TransitionEvent event) {
        ArrayList copy = new ArrayList(listeners);
        for (int i = 0; i < copy.size(); i++) {
            BaseTransitionListener listener = (BaseTransitionListener) copy.get(i);
            switch (event) {
                case START:
                    listener.onTransitionStart(transition);
                    break;
                case END:
                    listener.onTransitionEnd(transition);
                    break;
                case CANCEL:
                    listener.onTransitionCancel(transition);
                    break;
            }
        }
    }
}
