// Carried library code: the Parcelable creator (merged kinds, picked by mode) of app.state.SavedStateBase.
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateBase;

public class n3_2 implements Parcelable.ClassLoaderCreator<SavedStateBase> {
    public final int mode;

    public n3_2(int mode) {
        this.mode = mode;
    }

    @Override
    public SavedStateBase createFromParcel(Parcel in) {
        return createFromParcel(in, SavedStateBase.class.getClassLoader());
    }

    @Override
    public SavedStateBase createFromParcel(Parcel in, ClassLoader loader) {
        switch (mode) {
            case 3: {
                // EMPTY is written as a null parcelable, so a null read back is EMPTY itself, the
                // same object, not a copy of it.
                Parcelable superState = in.readParcelable(loader);
                if (superState == null) {
                    return SavedStateBase.EMPTY;
                }
                return new SavedStateBase(superState) {
                };
            }
            default:
                return null;
        }
    }

    @Override
    public SavedStateBase[] newArray(int size) {
        return new SavedStateBase[size];
    }
}
