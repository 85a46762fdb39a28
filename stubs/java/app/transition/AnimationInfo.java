// Carried library code (transition framework, plain): what a running animator was started for.
package app.transition;

import android.view.View;
import android.view.WindowId;

public class AnimationInfo {
    public View view;
    public WindowId windowId;
    public Transition transition;
    public TransitionValues values;
}
