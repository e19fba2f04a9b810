/*
 * Does the work for one swipe on the file list. A left swipe opens the delete dialog for the file;
 * any other direction flips the file's pin flag and re-sorts the list. After either branch, the
 * touch helper is detached and reattached. The position is checked against the current item count
 * first, so a stale position does nothing. create copies the captured values into a fresh instance
 * for each run.
 */
package app.activities.base.actions;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.adapter.FileItem;
import app.fileio.AppPrefs;
import app.model.TextFile;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "dorrovex.txtpad.activities.base.BaseMainActivity$setUpItemTouchHelper$touchCallback$1$itemSwiped$1", f = "BaseMainActivity.kt", l = {}, m = "invokeSuspend")
public final class ItemSwipeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Adapter position captured at swipe time; it may be NO_POSITION or past the end if the list
    // changed since.
    public final int position;
    public final MainActivity mainActivity;
    public final int directions;
    public final Ref.ObjectRef<ItemTouchHelper> touchHelperRef;

    public ItemSwipeCoroutine(
            final int position,
            MainActivity mainActivity,
            int directions,
            final Ref.ObjectRef<ItemTouchHelper> touchHelperRef,
            Continuation completion
    ) {
        // 2 is the arity of invoke, which takes the scope value and a continuation.
        super(2, completion);
        this.position = position;
        this.mainActivity = mainActivity;
        this.directions = directions;
        this.touchHelperRef = touchHelperRef;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Each call builds a fresh instance through create and runs its body at once, with Unit as
        // the resume value.
        return ((ItemSwipeCoroutine) (Continuation) create(value, (Continuation) continuation)).
                invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ItemSwipeCoroutine(position, mainActivity, directions, touchHelperRef, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        // Rethrows if the body was resumed with a failure; a successful result value is otherwise
        // ignored.
        ResultKt.throwOnFailure(result);
        // For example, with 5 items, position 5 or NO_POSITION (-1) skips all the work, including
        // the helper reset.
        if (position != RecyclerView.NO_POSITION && position < mainActivity.getDataSet().getAdapterItemCount()) {
            ModelAdapter<?, ?> adapter = mainActivity.getDataSet();
            Object element = adapter.getItemList().get(position);
            if (element == null)
                throw new RuntimeException("A normal ModelAdapter does not allow null items.");
            FileItem item = (FileItem) element;
            // Only an exact LEFT value opens the delete dialog; RIGHT or any other value toggles
            // the pin.
            if (directions == ItemTouchHelper.LEFT) {
                TextFile textFile = item.getModel();
                mainActivity.showDeleteDialog(textFile);
            } else {
                TextFile textFile = item.getModel();
                boolean isPinned = AppPrefs.getBoolean(textFile.absolutePath);
                // Stores the inverse of the current flag, so false becomes true and true becomes
                // false; applySortingOrder then reorders the list.
                AppPrefs.setBoolean(textFile.absolutePath, !isPinned);
                mainActivity.applySortingOrder();
            }
            // resetting anyway
            ItemTouchHelper detachingHelper = touchHelperRef.element;
            // Detaching and reattaching the same helper drops its swipe state for the row, so the
            // row is laid out again instead of staying swiped away.
            if (detachingHelper != null) detachingHelper.attachToRecyclerView(null);
            ItemTouchHelper attachingHelper = touchHelperRef.element;
            if (attachingHelper != null) attachingHelper.attachToRecyclerView(mainActivity
                    .getBinding().mainContent.recyclerView);
        }
        return Unit.INSTANCE;
    }
}
