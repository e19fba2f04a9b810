/*
 * Runs when loading begins: it marks the activity read-only and launches ShowProgressCoroutine in
 * the activity's coroutine scope, which refreshes the options menu and shows the progress layout.
 */
package app.ui.handlers;

import app.ui.binding.ReadScreenBinding;
import dorrovex.txtpad.activities.ReadActivity;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReadStartLoadingAction extends Lambda<Unit> implements Function0<Unit> {

    public final ReadActivity activity;

    public final ReadScreenBinding contentBinding;

    public ReadStartLoadingAction(ReadActivity activity,
                                  ReadScreenBinding contentBinding) {
        super(0);
        this.activity = activity;
        this.contentBinding = contentBinding;
    }

    @Override
    public Unit invoke() {
        // Set before the launch, so the flag is already true by the time the coroutine refreshes
        // the menu.
        activity.readOnly = true;
        // The activity serves as the coroutine scope. The continuation is null because launch
        // supplies its own through create.
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ShowProgressCoroutine(activity, this.contentBinding, null));
        return Unit.INSTANCE;
    }
}
