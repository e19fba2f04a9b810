/*
 * Abstract base for the app's activities: each subclass supplies a view binding through
 * createBinding, which onCreate stores once and getBinding returns afterward. The activity is its
 * own coroutine scope, whose context pairs one lazily created SupervisorJob with the main
 * dispatcher, and onDestroy cancels that job. checkPermissions checks storage access: on API 30
 * and later it checks a persisted grant for the default folder URI, and before that it checks two
 * runtime permissions. When access is missing it shows a non-cancelable dialog. showErrorDialog
 * launches a coroutine on this scope to show a message dialog on the main thread.
 */
package app.activities.base.actions;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import app.fileio.FileUriIO;
import dorrovex.txtpad.R;
import dorrovex.txtpad.utils.UtilsKt;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements LifecycleObserver, CoroutineScope {
    /**
     * A separate MainScope with its own job: onDestroy cancels only the job behind
     * getCoroutineContext, not this one.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public final String tag = "BaseActivity";
    /**
     * checkPermissions reads index 0 first and index 1 only if index 0 is granted, so the array
     * needs at least two entries on pre-API 30 devices.
     */
    public String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Holds one job, created on the first getCoroutineContext call and reused after that, so every
     * coroutine launched on this activity has the same parent and one cancel stops them all.
     */
    public final Lazy jobContextLazy = LazyKt.lazy(JobFactory.INSTANCE);
    /**
     * Stays null until onCreate assigns it; read it through getBinding, which throws instead of
     * returning null.
     */
    public T binding;
    /**
     * Registered once per instance; its results go to the FolderPickResultCallback built in the
     * constructor.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Zero-argument initializer for jobContextLazy that returns a parentless SupervisorJob, so a
     * failing child coroutine does not cancel its siblings or the scope.
     */
    public static final class JobFactory extends Lambda implements Function0 {
        public static final JobFactory INSTANCE = new JobFactory();

        @Override
        public Object invoke() {
            return SupervisorKt.SupervisorJob(null);
        }

        public JobFactory() {
            super(0);
        }
    }

    /**
     * The launcher is registered in the constructor because result launchers must be registered
     * before the activity starts.
     */
    public BaseActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        FolderPickResultCallback callback = new FolderPickResultCallback(this);
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(contract, callback);
        // Throws if registration returned null; the quoted text is only the diagnostic message.
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026ckPermissions()\n        }");
        permissionLauncher = launcher;
    }

    /**
     * Empty default hook that subclasses may override.
     */
    public void onSetupComplete() {
    }

    /**
     * Non-cancelable, so the dialog closes only through one of its two buttons: grant
     * (StoragePermissionRequestListener) or the system Cancel label (FinishActivityClickListener).
     */
    public final void showGrantAccessDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        // The localized Cancel label is passed as the format argument, so the message can name the
        // button with the text the user actually sees.
        String message = getString(R.string.bye_message, getString(android.R.string.cancel));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.grant_acces_btn, new StoragePermissionRequestListener(this));
        FinishActivityClickListener cancelListener = new FinishActivityClickListener(this);
        builder.setNeutralButton(android.R.string.cancel, cancelListener);
        builder.show();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // The first call creates the SupervisorJob; later calls return the same job, now cancelled
        // if onDestroy has run.
        CoroutineContext context = (Job) jobContextLazy.getValue();
        // Adding the main dispatcher makes coroutines launched on this scope run on the UI thread,
        // whichever thread launches them.
        return context.plus(Dispatchers.getMain());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UtilsKt.hideKeyboard(this);
    }

    // Lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Subclasses that override onCreate must call super before they
        // use getBinding.
        T created = createBinding();
        // A null binding from createBinding throws here, so binding is never left null after
        // onCreate.
        Intrinsics.checkNotNullParameter(created, "<set-?>");
        this.binding = created;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared job and every coroutine launched on this activity, including error
        // dialogs not yet shown. A coroutine launched after this never runs its body.
        CoroutineScopeKt.cancel(this, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        UtilsKt.hideKeyboard(this);
    }

    /**
     * The return value reports only the state at the moment of the call. When access is missing,
     * the dialog is shown and false is returned at once, so a grant made through the dialog does
     * not change this call's result.
     */
    public final boolean checkPermissions() {
        // On API 30 and later, access means a persisted URI grant for the default folder, not the
        // runtime storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FileUriIO fileUriIO = FileUriIO.instance;
            // Example: if no grant was ever taken for the default folder URI, hasAccess is false,
            // the folder-selection dialog appears, and false is returned.
            boolean hasAccess = fileUriIO.hasPersistedPermission(fileUriIO.getDefaultFolderUri());
            if (!hasAccess) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setTitle(R.string.grant_permission_title);
                builder.setMessage(R.string.select_path);
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.ok, new OpenDocumentTreeClickListener(this));
                Intrinsics.checkNotNullExpressionValue(builder, "builder.setTitle(R.strin\u2026nch(intent)\n            }");
                builder.show();
            }
            return hasAccess;
        }
        // Legacy path: both runtime permissions from the permissions array must be granted.
        int permissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
        boolean granted = true;
        // Both entries must be granted. The second is queried only when the first already is.
        if (permissionResult != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }
        Log.i("MAIN ACTIVITY", "checkPermissions: " + granted);
        if (!granted) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.grant_permission_title);
            builder.setMessage(R.string.allow_permissions_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.allow_btn, new StoragePermissionClickListener(this));
            // The negative button leads to ShowGrantAccessDialogListener. The positive button
            // leads to StoragePermissionClickListener.
            builder.setNegativeButton(android.R.string.no, new ShowGrantAccessDialogListener(this));
            Dialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "builder.setTitle(R.strin\u2026oodbyeDialog() }.create()");
            dialog.show();
        }
        return granted;
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreate has set binding. The
     * throw null after that call is never reached, because the call always throws.
     */
    public final T getBinding() {
        T current = binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return current;
    }

    /**
     * Called exactly once, from onCreate after super.onCreate. It must return a non-null binding.
     */
    public abstract T createBinding();

    /**
     * message must be non-null. The dialog is cancelable and its OK button uses the shared
     * DismissDialogClickListener.instance.
     */
    public void showErrorDialog(String message) {
        Intrinsics.checkNotNullParameter(message, "it");
        @DebugMetadata(c = "dorrovex.txtpad.activities.base.BaseActivity$showErrorDialog$1", f = "BaseActivity.kt", l = {}, m = "invokeSuspend")
        final class ErrorDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(BaseActivity.this);
                builder.setCancelable(true);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, DismissDialogClickListener.instance);
                builder.show();
                return Unit.INSTANCE;
            }

            @Override
            public Object invoke(Object result, Object completion) {
                // invoke shows the same dialog directly instead of making a new instance and
                // resuming it. It only reads the completion's context.
                Continuation cont = (Continuation) completion;
                BaseActivity<T> activity = BaseActivity.this;
                String msg = message;
                if (cont != null) {
                    cont.getContext();
                }
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(unit);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setCancelable(true);
                builder.setMessage(msg);
                builder.setPositiveButton(android.R.string.ok, DismissDialogClickListener.instance);
                builder.show();
                return unit;
            }

            // text is not stored; the body always reads the enclosing method's message.
            public ErrorDialogCoroutine(String text, Continuation<? super ErrorDialogCoroutine> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each start gets a fresh instance bound to its own completion, so one body object
                // is never resumed twice.
                return (Continuation<Unit>) (Continuation) new ErrorDialogCoroutine(message, (Continuation) completion);
            }
        }

        // With CoroutineStart.DEFAULT, a job already cancelled by onDestroy stops the body from
        // ever running, so no dialog appears on a destroyed activity.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorDialogCoroutine(message, null));
    }
}
