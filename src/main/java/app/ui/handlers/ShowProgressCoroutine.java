/*
 * Coroutine body, launched by ReadStartLoadingAction, that refreshes the options menu and shows
 * the read screen's progress layout. It never suspends: invoke runs both steps directly, and
 * invokeSuspend repeats them when the copy made by create is resumed. Because the launcher sets
 * the read-only flag before launching, the menu is rebuilt with that flag already true.
 */
package app.ui.handlers;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.ReadScreenBinding;
import dorrovex.txtpad.activities.ReadActivity;
import dorrovex.txtpad.utils.UtilsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "dorrovex.txtpad.activities.ReadActivity$setupViews$1$1$3$1",
        f = "ReadActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ReadActivity activity;

    public final ReadScreenBinding contentBinding;

    public ShowProgressCoroutine(ReadActivity activity,
                                 ReadScreenBinding contentBinding,
                                 Continuation<? super ShowProgressCoroutine> continuation) {
        // Arity 2 matches the Function2 signature of (scope, continuation).
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.contentBinding = contentBinding;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // The copy keeps the same activity and binding; only the continuation differs.
        return (Continuation<Unit>) (Continuation) new ShowProgressCoroutine(this.activity, this.contentBinding, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        // Unit is not a failure value, so this check never throws here.
        ResultKt.throwOnFailure(unit);
        // Invalidating the menu makes it rebuild on its next display.
        this.activity.invalidateOptionsMenu();
        LinearLayoutCompat progressLayout = this.contentBinding.readContent.llProgress;
        UtilsKt.show(progressLayout);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, and in that case both steps are
        // skipped.
        ResultKt.throwOnFailure(result);
        // Repeats the steps in invoke, so the two must be kept identical.
        this.activity.invalidateOptionsMenu();
        LinearLayoutCompat progressLayout = this.contentBinding.readContent.llProgress;
        UtilsKt.show(progressLayout);
        return Unit.INSTANCE;
    }
}
