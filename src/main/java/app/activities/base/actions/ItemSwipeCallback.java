/*
 * Bridges the list's swipe callback to a coroutine, so the delete-or-pin handling runs on the main
 * activity, which also serves as the coroutine scope.
 */
package app.activities.base.actions;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.mikepenz.fastadapter.swipe.SimpleSwipeCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Turns a swipe into an ItemSwipeCoroutine launched on the activity's scope. The shared helper
 * reference lets it reattach the touch helper afterwards.
 */
public final class ItemSwipeCallback implements SimpleSwipeCallback.ItemSwipeCallback {
    @NonNull public final MainActivity mainActivity;
    /**
     * Holds the ItemTouchHelper by reference, so a helper stored after this callback is built is
     * still the one seen when a swipe runs.
     */
    @NonNull public final Ref.ObjectRef<ItemTouchHelper> touchHelperRef;

    public ItemSwipeCallback(
            @NonNull MainActivity mainActivity,
            @NonNull Ref.ObjectRef<ItemTouchHelper> touchHelperRef
    ) {
        this.mainActivity = mainActivity;
        this.touchHelperRef = touchHelperRef;
    }

    @Override
    public void itemSwiped(
            final int position,
            int directions
    ) {
        // EmptyCoroutineContext keeps the scope's own context, DEFAULT schedules the body at once,
        // and a null completion makes it the top-level body.
        BuildersKt.launch(mainActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemSwipeCoroutine(position, mainActivity, directions, touchHelperRef, null));
    }
}
