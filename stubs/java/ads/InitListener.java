// Plain stand-in for the ad SDK's initialization listener (merged kinds, picked by mode); it is never called.
package ads;

public class InitListener {
    public final int mode;
    public final Object target;

    public InitListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
