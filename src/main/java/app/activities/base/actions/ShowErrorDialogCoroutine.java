/*
 * Coroutine body that shows a cancelable alert with the given message and an OK button that only
 * dismisses it, built from the owning settings fragment's context. invoke creates a fresh instance
 * through create and runs it immediately. The body has no suspension points, so it finishes in a
 * single step.
 */
package app.activities.base.actions;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "dorrovex.txtpad.activities.base.BaseSettingsActivity$BasePreferenceFragment$showErrorDialog$1", f = "BaseSettingsActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowErrorDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseSettingsActivity.BasePreferenceFragment owner;
    public final String message;

    public ShowErrorDialogCoroutine(
            BaseSettingsActivity.BasePreferenceFragment owner,
            String message, Continuation completion
    ) {
        // 2 is the arity of invoke, which takes the scope value and a continuation.
        super(2, completion);
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ShowErrorDialogCoroutine) (Continuation) create(value, (Continuation) continuation)).
                invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowErrorDialogCoroutine(owner, message, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        // Rethrows a failure the body was resumed with, before any UI is touched.
        ResultKt.throwOnFailure(result);
        // requireContext throws if the fragment is no longer attached when this runs.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.requireContext());
        // Being cancelable lets the back key or an outside tap close the dialog as well as OK.
        builder.setCancelable(true);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, DismissOnlyClickListener.instance);
        builder.show();
        return Unit.INSTANCE;
    }
}
