/*
 * Relays the events of child transitions to one TransitionGroup. kind chooses which events are
 * acted on, and every other event is ignored.
 */
package app.transition;

public final class TransitionListenerAdapter extends BaseTransitionListener {
    public final int kind;
    public final TransitionGroup target;

    public TransitionListenerAdapter(TransitionGroup group, int i) {
        kind = i;
        this.target = group;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        // For kind 0, a cancelled child is dropped from currentTransitions. Once the group has no
        // animators left, it reports CANCEL, marks itself ended and then reports END, in that
        // order.
        switch (kind) {
            case 0: {
                this.target.currentTransitions.remove(transition);
                if (!this.target.hasAnimators()) {
                    this.target.notifyListeners(this.target, TransitionEvent.CANCEL);
                    this.target.ended = true;
                    this.target.notifyListeners(this.target, TransitionEvent.END);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (kind) {
            case 1: {
                // For kind 1, remainingCount counts the children that have not ended yet. The
                // child that brings it to zero resets started and ends the group. The listener
                // then removes itself, so each child decrements only once.
                if (--this.target.remainingCount == 0) {
                    this.target.started = false;
                    this.target.end();
                }
                transition.removeListener(this);
                break;
            }
        }
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        switch (kind) {
            case 1: {
                // The started flag makes sure only the first child to start also starts the group.
                if (!this.target.started) {
                    this.target.start();
                    this.target.started = true;
                    break;
                }
                break;
            }
        }
    }
}
