/*
 * Checks three small library helpers bundled with the app: SavedStateBase, CollectionUtils.toList
 * and the SceneTransitions queue of pending delayed transitions. Each test builds its own objects
 * and asserts the helper's exact return identity or class, not just equal content.
 */
package com.lantator.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.FrameLayout;

import app.state.SavedStateBase;
import app.transition.SceneTransitions;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarriedLibraryTest {

    @Test
    public void savedStateRefusesNullAndParcelsEmptyAsNull() {
        // A null super state is refused at construction, checked through an anonymous subclass.
        assertThrows(IllegalArgumentException.class, () -> new SavedStateBase((Parcelable) null) {
        });
        Parcel parcel = Parcel.obtain();
        // EMPTY writes data that reads back as a null Parcelable, and CREATOR turns the same bytes
        // back into the EMPTY singleton. The position is reset before each read.
        SavedStateBase.EMPTY.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(parcel.readParcelable(getClass().getClassLoader()));
        parcel.setDataPosition(0);
        assertSame(SavedStateBase.EMPTY, SavedStateBase.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void toListGivesSharedEmptySingletonOrNewListInOrder() {
        List<String> none = new ArrayList<>();
        // Empty input gives Kotlin's shared EmptyList. One element gives a singleton list. More
        // elements give a new list equal to the input and in the same order.
        assertSame(EmptyList.INSTANCE, CollectionUtils.toList(none));
        List<String> one = Arrays.asList("a");
        List<?> single = CollectionUtils.toList(one);
        assertEquals(Collections.singletonList("a").getClass(), single.getClass());
        assertEquals(one, single);
        List<String> many = Arrays.asList("c", "a", "b");
        List<?> copy = CollectionUtils.toList(many);
        assertEquals(many, copy);
        assertNotSame(many, copy);
    }

    @Test
    public void delayedTransitionQueuesALaidOutRootOnceUntilPreDraw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout detached = new FrameLayout(activity);
        // A view that is neither attached nor laid out is not queued.
        SceneTransitions.beginDelayedTransition(detached, null);
        assertFalse(SceneTransitions.PENDING_SCENES.contains(detached));
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Idling the main looper lets the root be attached and laid out before the transition
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        SceneTransitions.beginDelayedTransition(root, null);
        // A second call for a root that is already pending adds no second entry.
        SceneTransitions.beginDelayedTransition(root, null);
        assertEquals(1, Collections.frequency(SceneTransitions.PENDING_SCENES, root));
        // Dispatching pre-draw takes the root off the pending list.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertFalse(SceneTransitions.PENDING_SCENES.contains(root));
    }
}
