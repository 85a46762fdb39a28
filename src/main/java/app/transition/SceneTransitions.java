/*
 * Schedules a transition on a view subtree so that it runs at that subtree's next draw.
 * beginDelayedTransition marks the root as pending and pauses transitions already running on it.
 * It then captures start values into a copy of the transition and hands that copy to a
 * TransitionStarter registered on the root. The starter finishes the work at pre-draw, or cleans
 * up if the root is detached first. getRunningTransitions supplies a per-thread map from each
 * scene root to its running transitions, and TransitionStarter reads and fills the same map.
 */
package app.transition;

import android.view.ViewGroup;

import com.appworld.updateallapps.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import androidx.collection.ArrayMap;
import common.FileNameBuilder;

public abstract class SceneTransitions {
    public static final DefaultTransition DEFAULT_TRANSITION = new DefaultTransition();
    /**
     * The per-thread map is held only weakly, so after it has been collected getRunningTransitions
     * creates a fresh empty map and stores it again.
     */
    public static final ThreadLocal RUNNING_TRANSITIONS = new ThreadLocal();
    /**
     * Roots still waiting for their pre-draw start. A second call for a root that is already
     * listed here does nothing, and so does a call for a root that has not been laid out yet.
     */
    public static final ArrayList PENDING_SCENES = new ArrayList();

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        Transition transitionCopy;
        if (!(PENDING_SCENES.contains(sceneRoot) || !sceneRoot.isLaidOut())) {
            PENDING_SCENES.add(sceneRoot);
            if(transition != null)
                transitionCopy = transition.clone();
            else
                transitionCopy = DEFAULT_TRANSITION.clone();
            // Transitions already running on this root are paused here, and TransitionStarter
            // resumes them at pre-draw or on detach.
            ArrayList arrayList = (ArrayList) getRunningTransitions().getOrDefault(sceneRoot, null);
            if (arrayList != null && arrayList.size() > 0) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((Transition) it.next()).pause(sceneRoot);
                }
            }
            if(transitionCopy != null)
                transitionCopy.captureValues(sceneRoot, true);
            FileNameBuilder.consume(sceneRoot.getTag(R.id.transition_current_scene));
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if(transitionCopy != null) {
                TransitionStarter transitionStarter = new TransitionStarter(sceneRoot, transitionCopy);
                // The starter is registered as both listeners, so whichever comes first, pre-draw
                // or detach, removes both and handles the root once.
                sceneRoot.addOnAttachStateChangeListener(transitionStarter);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
            }
        }
    }

    public static ArrayMap getRunningTransitions() {
        ArrayMap arrayMap;
        WeakReference weakReference = (WeakReference) RUNNING_TRANSITIONS.get();
        if (weakReference != null) {
            arrayMap = (ArrayMap) weakReference.get();
            if (arrayMap != null) {
                return arrayMap;
            }
        }
        arrayMap = new ArrayMap();
        RUNNING_TRANSITIONS.set(new WeakReference(arrayMap));
        return arrayMap;
    }
}
