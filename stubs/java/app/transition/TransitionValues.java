// Carried library code (transition framework, plain): the values captured for one view.
package app.transition;

import android.view.View;

/**
 * Holds only the view, unlike the framework, which also keeps a map of captured values.
 */
public class TransitionValues {
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }
}
