/*
 * Finishes a transition set up by beginDelayedTransition once the changed layout is about to be
 * drawn. At pre-draw it removes its own listeners and checks that the root is still pending. It
 * then adds the transition to the per-thread running map, captures end values and resumes the
 * transitions paused earlier. Next it pairs start and end values according to the transition's
 * match order and cancels running animators in the same window that the new values supersede.
 * Last, it creates and runs the animators. If the root is detached before drawing, the detach
 * callback undoes the setup instead.
 */
package app.transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import values.ViewValueMaps;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * This is the copy cloned in beginDelayedTransition; this starter fills its parallel value
     * lists and runs it.
     */
    public final Transition transition;
    public final ViewGroup sceneRoot;

    public TransitionStarter(ViewGroup viewGroup, Transition transition) {
        this.transition = transition;
        this.sceneRoot = viewGroup;
    }

    @Override
    public final boolean onPreDraw() {
        int index = 0;
        // Both listeners are removed together, so this starter acts only once, whether the draw or
        // the detach comes first.
        this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        this.sceneRoot.removeOnAttachStateChangeListener(this);
        // A root that is no longer pending was already handled by a detach. Returning true lets
        // the frame draw without starting anything.
        if (!SceneTransitions.PENDING_SCENES.remove(this.sceneRoot)) {
            return true;
        }
        SimpleArrayMap runningTransitions = SceneTransitions.getRunningTransitions();
        // Earlier transitions are copied before this one joins the list, so only the ones paused
        // in beginDelayedTransition are resumed below.
        ArrayList arrayList = (ArrayList) runningTransitions.getOrDefault(this.sceneRoot, null);
        Collection collection = null;
        if (arrayList == null) {
            arrayList = new ArrayList();
            runningTransitions.put(this.sceneRoot, arrayList);
        } else if (arrayList.size() > 0) {
            collection = new ArrayList(arrayList);
        }
        arrayList.add(this.transition);
        // The transition joins the running list before the capture, so a later
        // beginDelayedTransition on this root finds it and pauses it.
        this.transition.addListener(new RunningTransitionListener(this, 0, runningTransitions));
        // The second capture, with the flag false, records the values after the layout change.
        this.transition.captureValues(this.sceneRoot, false);
        if (collection != null) {
            while (index < ((ArrayList) collection).size()) {
                ((Transition) ((ArrayList) collection).get(index)).resume(this.sceneRoot);
                index++;
            }
        }
        // The two lists stay parallel: index k of each list holds the two sides of one pair, and
        // null stands for a side that has no partner.
        transition.startValuesList = new ArrayList();
        transition.endValuesList = new ArrayList();
        ViewValueMaps startMaps = transition.startValues;
        ViewValueMaps endMaps = transition.endValues;
        // These are working copies of the view-keyed maps. Every pairing removes entries from
        // these copies, never from startValues or endValues, and whatever remains at the end is
        // unmatched.
        SimpleArrayMap unmatchedStart = new ArrayMap((ArrayMap) startMaps.viewValues);
        SimpleArrayMap unmatchedEnd = new ArrayMap((ArrayMap) endMaps.viewValues);
        // Pair start and end values by each match type in turn
        index = 0;
        // Passes run in matchOrder, and each pass pairs only entries left over by earlier passes,
        // so the earlier match kind wins. For example, a view paired by name in a type 2 pass has
        // no entry left for a later type 3 pass and is skipped. Codes other than 1 to 4 pair
        // nothing.
        while (true) {
            int[] matchOrder = transition.matchOrder;
            if (index >= matchOrder.length) {
                break;
            }
            int match = matchOrder[index];
            if (match != 1) {
                if (match != 2) {
                    if (match != 3) {
                        if (match == 4) {
                            // Type 4 pairs views that are stored under the same item id in both
                            // captures.
                            LongSparseArray startItems = (LongSparseArray) startMaps.itemIdValues;
                            LongSparseArray endItems = (LongSparseArray) endMaps.itemIdValues;
                            // gc compacts deleted slots, so that size, keys and valueAt refer to
                            // the same indices.
                            if (startItems.garbage) {
                                startItems.gc();
                            }
                            int count = startItems.size;
                            int itemIndex = 0;
                            while (itemIndex < count) {
                                View startView = (View) startItems.valueAt(itemIndex);
                                if (startView != null && transition.isValidTarget(startView)) {
                                    if (startItems.garbage) {
                                        startItems.gc();
                                    }
                                    View endView = (View) endItems.get(startItems.keys[itemIndex], null);
                                    if (endView != null && transition.isValidTarget(endView)) {
                                        TransitionValues startEntry = (TransitionValues) unmatchedStart.getOrDefault(startView, null);
                                        TransitionValues endEntry = (TransitionValues) unmatchedEnd.getOrDefault(endView, null);
                                        // Both entries must still be unmatched; otherwise the
                                        // views are left to later passes or to the leftover
                                        // handling.
                                        if (!(startEntry == null || endEntry == null)) {
                                            transition.startValuesList.add(startEntry);
                                            transition.endValuesList.add(endEntry);
                                            unmatchedStart.remove(startView);
                                            unmatchedEnd.remove(endView);
                                        }
                                    }
                                    itemIndex++;
                                } else {
                                    itemIndex++;
                                }
                            }
                        }
                    } else {
                        // Type 3 pairs views that are stored under the same view id key in
                        // idValues.
                        SparseArray startIds = (SparseArray) startMaps.idValues;
                        SparseArray endIds = (SparseArray) endMaps.idValues;
                        int size = startIds.size();
                        int idIndex = 0;
                        while (idIndex < size) {
                            View startView = (View) startIds.valueAt(idIndex);
                            if (startView != null && transition.isValidTarget(startView)) {
                                View endView = (View) endIds.get(startIds.keyAt(idIndex));
                                if (endView != null && transition.isValidTarget(endView)) {
                                    TransitionValues startEntry = (TransitionValues) unmatchedStart.getOrDefault(startView, null);
                                    TransitionValues endEntry = (TransitionValues) unmatchedEnd.getOrDefault(endView, null);
                                    if (!(startEntry == null || endEntry == null)) {
                                        transition.startValuesList.add(startEntry);
                                        transition.endValuesList.add(endEntry);
                                        unmatchedStart.remove(startView);
                                        unmatchedEnd.remove(endView);
                                    }
                                }
                                idIndex++;
                            } else {
                                idIndex++;
                            }
                        }
                    }
                } else {
                    // Type 2 pairs views that are stored under the same name key in nameValues.
                    SimpleArrayMap startNames = (ArrayMap) startMaps.nameValues;
                    SimpleArrayMap endNames = (ArrayMap) endMaps.nameValues;
                    int nameCount = startNames.size;
                    int nameIndex = 0;
                    while (nameIndex < nameCount) {
                        View startView = (View) startNames.valueAt(nameIndex);
                        if (startView == null || !transition.isValidTarget(startView)) {
                            nameIndex++;
                        } else {
                            View endView = (View) endNames.getOrDefault(startNames.keyAt(nameIndex), null);
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues startEntry = (TransitionValues) unmatchedStart.getOrDefault(startView, null);
                                TransitionValues endEntry = (TransitionValues) unmatchedEnd.getOrDefault(endView, null);
                                if (!(startEntry == null || endEntry == null)) {
                                    transition.startValuesList.add(startEntry);
                                    transition.endValuesList.add(endEntry);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                            nameIndex++;
                        }
                    }
                }
            } else {
                // Type 1 pairs a view with itself when it appears in both captures. The walk runs
                // backwards because removeAt shifts later entries down, which would make a forward
                // walk skip one.
                for (int i = unmatchedStart.size - 1; i >= 0; i--) {
                    View view = (View) unmatchedStart.keyAt(i);
                    if (view != null && transition.isValidTarget(view)) {
                        TransitionValues endEntry = (TransitionValues) unmatchedEnd.remove(view);
                        if (endEntry != null && transition.isValidTarget(endEntry.view)) {
                            TransitionValues startEntry = (TransitionValues) unmatchedStart.removeAt(i);
                            transition.startValuesList.add(startEntry);
                            transition.endValuesList.add(endEntry);
                        }
                    }
                }
            }
            index++;
        }
        // Leftover start entries become disappearing pairs with a null end. Leftover end entries,
        // handled below, become appearing pairs with a null start.
        for (index = 0; index < unmatchedStart.size; index++) {
            TransitionValues startEntry = (TransitionValues) unmatchedStart.valueAt(index);
            if (transition.isValidTarget(startEntry.view)) {
                transition.startValuesList.add(startEntry);
                transition.endValuesList.add(null);
            }
        }
        for (index = 0; index < unmatchedEnd.size; index++) {
            TransitionValues endEntry = (TransitionValues) unmatchedEnd.valueAt(index);
            if (transition.isValidTarget(endEntry.view)) {
                transition.endValuesList.add(endEntry);
                transition.startValuesList.add(null);
            }
        }
        SimpleArrayMap runningAnimators = Transition.getRunningAnimators();
        int animatorCount = runningAnimators.size;
        WindowId windowId = this.sceneRoot.getWindowId();
        // The scan runs from the end because entries may be removed along the way. Only animators
        // whose recorded window is this root's window are considered.
        for (int i = animatorCount - 1; i >= 0; i--) {
            Animator animator = (Animator) runningAnimators.keyAt(i);
            if (animator != null) {
                AnimationInfo info = (AnimationInfo) runningAnimators.getOrDefault(animator, null);
                if (info != null) {
                    View view = info.view;
                    if (view != null && windowId.equals(info.windowId)) {
                        TransitionValues currentValues = this.transition.getTransitionValues(view, true);
                        TransitionValues matchedValues = this.transition.getMatchedTransitionValues(view, true);
                        // When this transition holds no values for the view, its end capture is
                        // used for the comparison instead.
                        if (currentValues == null && matchedValues == null) {
                            matchedValues = (TransitionValues) ((ArrayMap) this.transition.endValues.viewValues).getOrDefault(view, null);
                        }
                        // If the running animator's transition reports a change between its
                        // recorded values and the new ones, that animator gives way. A started or
                        // running animator is cancelled, and one that has not started is simply
                        // dropped from the map.
                        if (!((currentValues == null && matchedValues == null) || !info.transition.isTransitionRequired(info.values, matchedValues))) {
                            info.transition.getRootTransition();
                            if (!animator.isRunning() && !animator.isStarted()) {
                                runningAnimators.remove(animator);
                            } else {
                                animator.cancel();
                            }
                        }
                    }
                }
            }
        }
        // Animators are built from the full captures together with the paired lists, and then
        // started.
        this.transition.createAnimators(this.sceneRoot, this.transition.startValues, this.transition.endValues, this.transition.startValuesList, this.transition.endValuesList);
        this.transition.runAnimators();
        // Both return paths give true, so the frame is drawn in every case.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // The root was detached before drawing. The listeners and the pending entry are removed,
        // the paused transitions on the root resume, and the captured values are cleared.
        this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        this.sceneRoot.removeOnAttachStateChangeListener(this);
        SceneTransitions.PENDING_SCENES.remove(this.sceneRoot);
        ArrayList arrayList = (ArrayList) SceneTransitions.getRunningTransitions().getOrDefault(this.sceneRoot, null);
        if (arrayList != null && arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).resume(this.sceneRoot);
            }
        }
        this.transition.clearValues(true);
    }
}
