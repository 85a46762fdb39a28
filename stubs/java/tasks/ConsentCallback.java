// Plain stand-in for the consent SDK's update callbacks (merged kinds, picked by mode); none is ever called.
package tasks;

public class ConsentCallback {
    public final int mode;

    public ConsentCallback(int mode) {
        this.mode = mode;
    }
}
