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

/**
 * Runs once per swipe. A left swipe asks to delete the file; any other direction toggles its pin
 * and re-sorts the list.
 */
@DebugMetadata(c = "dorrovex.txtpad.activities.base.BaseMainActivity$setUpItemTouchHelper$touchCallback$1$itemSwiped$1", f = "BaseMainActivity.kt", l = {}, m = "invokeSuspend")
public final class ItemSwipeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $position;
    public final MainActivity mainActivity;
    public final int $directions;
    public final Ref.ObjectRef<ItemTouchHelper> jobRef;

    public ItemSwipeCoroutine(
            final int position,
            MainActivity mainActivity,
            int directions,
            final Ref.ObjectRef<ItemTouchHelper> jobRef,
            Continuation $completion
    ) {
        super(2, $completion);
        this.$position = position;
        this.mainActivity = mainActivity;
        this.$directions = directions;
        this.jobRef = jobRef;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a new instance through create, so runs never share state.
        return ((ItemSwipeCoroutine) (Continuation) create(p1, (Continuation) p2)).
                invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ItemSwipeCoroutine($position, mainActivity, $directions, jobRef, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(@NonNull Object $result) {
        ResultKt.throwOnFailure($result);
        // The list can change between the swipe and this run, so the position is checked against
        // the current count. NO_POSITION (-1) means the row is already gone.
        if ($position != RecyclerView.NO_POSITION && $position < mainActivity.getDataSet().getAdapterItemCount()) {
            ModelAdapter<?, ?> adapter = mainActivity.getDataSet();
            Object element = adapter.getItemList().get($position);
            if (element == null)
                throw new RuntimeException("A normal ModelAdapter does not allow null items.");
            FileItem item = (FileItem) element;
            // Only an exact LEFT value means delete. RIGHT, or any other direction value, toggles
            // the pin.
            if ($directions == ItemTouchHelper.LEFT) {
                TextFile textFile = item.getModel();
                mainActivity.showDeleteDialog(textFile);
            } else {
                TextFile textFile = item.getModel();
                boolean isPinned = AppPrefs.getBoolean(textFile.absolutePath);
                // Flips the stored flag, then re-sorts so the row moves into or out of the pinned
                // group.
                AppPrefs.setBoolean(textFile.absolutePath, !isPinned);
                mainActivity.applySortingOrder();
            }
            // resetting anyway
            ItemTouchHelper job1 = jobRef.element;
            if (job1 != null) job1.attachToRecyclerView(null);
            ItemTouchHelper job2 = jobRef.element;
            if (job2 != null) job2.attachToRecyclerView(mainActivity
                    .getBinding().mainContent.recyclerView);
        }
        return Unit.INSTANCE;
    }
}
