package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.n3_2;

/**
 * Base {@link Parcelable} state that wraps the saved state of a superclass.
 */
public abstract class SavedStateBase implements Parcelable {

    /**
     * Shared marker meaning "no superclass state". It is never written to a parcel itself.
     */
    public static final EmptySavedState EMPTY = new EmptySavedState();

    public static final Parcelable.Creator<SavedStateBase> CREATOR = new n3_2(3);

    /**
     * Represents Android base state
     */
    public final Parcelable superState;

    /**
     * For creating the EMPTY {@link SavedStateBase}
     */
    public SavedStateBase() {
        this.superState = null;
    }

    /**
     * Constructor called by derived classes when creating their SavedStateBase objects
     *
     * @param superState The state of the superclass
     */
    public SavedStateBase(Parcelable superState) {
        // A null super state is rejected. Pass EMPTY to mean there is none.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }

        // EMPTY is stored as null, so writeToParcel writes a null parcelable instead of the
        // marker.
        this.superState = superState != EMPTY ? superState : null;
    }

    /**
     * Constructor used when reading from a parcel. Reads the state of the superclass.
     *
     * @param source parcel from which to read the state
     * @param loader ClassLoader to use for reading
     */
    public SavedStateBase(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // A null read back becomes EMPTY. Round trip: EMPTY becomes null, is written as null, and
        // is read back as EMPTY.
        this.superState = superState != null ? superState : EMPTY;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }

}
