package app.activities.base.actions;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertController;

import b.a.w0;

import app.fileio.FileUriIO;
import dorrovex.txtpad.R;

/**
 * Base for activities that own a view binding, act as their own coroutine scope and gate work on
 * storage access. Subclasses supply the binding through createBinding().
 */
public abstract class BaseActivity<T extends d.x.a> extends d.b.c.i_2 implements d.p.h_2, b.a.z {
    public final b.a.z scope = f.b.a.a.a.a();
    public final String tag = "BaseActivity";
    /**
     * checkPermissions reads index 0 and index 1 below API 30, so both entries must stay in this
     * order.
     */
    public String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public final g.b_2 jobContextLazy = f.b.a.a.a.U(JobFactory.INSTANCE);
    public T binding;
    public final d.a.e.c_2<Intent> permissionLauncher;

    public static final class JobFactory extends g.n.b.e_2 implements g.n.a.a {
        public static final JobFactory INSTANCE = new JobFactory();

        @Override
        public Object b() {
            return f.b.a.a.a.b(null, 1);
        }

        public JobFactory() {
            super(0);
        }
    }

    /**
     * The launcher is registered in the constructor because result launchers must be registered
     * before the activity starts. The incrementing counter gives each registration a distinct key.
     */
    public BaseActivity() {
        d.a.e.f.c_2 contract = new d.a.e.f.c_2();
        FolderPickResultCallback callback = new FolderPickResultCallback(this);
        d.a.e.c_2 launcher = l.d("activity_rq#" + k_2.getAndIncrement(), this, contract, callback);
        g.n.b.d_2.d(launcher, "registerForActivityResul\u2026ckPermissions()\n        }");
        permissionLauncher = launcher;
    }

    public void onSetup() {
    }

    /**
     * Offers a second chance to grant storage access. The other button's listener finishes the
     * activity.
     */
    public final void showGoodbyeDialog() {
        f.b.a.a.n.b_2 builder = new f.b.a.a.n.b_2(this);
        // The message embeds the cancel button's label, so both use the same text.
        String message = getString(R.string.bye_message, getString(android.R.string.cancel));
        AlertController.b_2 params = builder.a_3;
        params.f = message;
        params.m = false;
        builder.k(R.string.grant_acces_btn, new StoragePermissionRequestListener(this));
        FinishActivityClickListener cancelListener = new FinishActivityClickListener(this);
        AlertController.b_2 cancelParams = builder.a_3;
        cancelParams.k = cancelParams.a.getText(android.R.string.cancel);
        builder.a_3.l = cancelListener;
        builder.h();
    }

    @Override
    public g.k.f_2 i() {
        g.k.f_2 context = (w0) jobContextLazy.getValue();
        b.a.x dispatcher = b.a.g0.a;
        return context.plus(b.a.a.m.b);
    }

    @Override
    public void onBackPressed() {
        j_2.a();
        f.b.a.a.a.I(this);
    }

    // Lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set here. Reading it earlier through getBinding() throws.
        T created = createBinding();
        g.n.b.d_2.e(created, "<set-?>");
        this.binding = created;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        f.b.a.a.a.i(this, null, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        f.b.a.a.a.I(this);
    }

    /**
     * Returns whether access exists right now. When it does not, a dialog is shown and false is
     * returned; any grant arrives later through the dialog's listener, not through this return
     * value.
     */
    public final boolean checkPermissions() {
        // From API 30 on, access means a persisted grant on the default folder URI, not runtime
        // storage permissions.
        if (Build.VERSION.SDK_INT >= 30) {
            FileUriIO fileUriIO = FileUriIO.instance;
            boolean hasAccess = fileUriIO.hasPersistedPermission(fileUriIO.getDefaultFolderUri());
            if (!hasAccess) {
                f.b.a.a.n.b_2 builder = new f.b.a.a.n.b_2(this);
                builder.l(R.string.grant_permission_title);
                builder.i(R.string.select_path);
                builder.a_3.m = false;
                builder.k(android.R.string.ok, new OpenDocumentTreeClickListener(this));
                g.n.b.d_2.d(builder, "builder.setTitle(R.strin\u2026nch(intent)\n            }");
                builder.h();
            }
            return hasAccess;
        }
        int permissionResult = d.i.c.a.a(getApplicationContext(), permissions[0]);
        boolean granted = true;
        // Both entries must return 0. The second is queried only when the first already returned
        // 0.
        if (permissionResult != 0 || d.i.c.a.a(getApplicationContext(), permissions[1]) != 0) {
            granted = false;
        }
        Log.i("MAIN ACTIVITY", "checkPermissions: " + granted);
        if (!granted) {
            f.b.a.a.n.b_2 builder = new f.b.a.a.n.b_2(this);
            builder.l(R.string.grant_permission_title);
            builder.i(R.string.allow_permissions_message);
            builder.a_3.m = false;
            builder.k(R.string.allow_btn, new StoragePermissionClickListener(this));
            // Declining goes through a listener that finishes the activity or dismisses the
            // dialog.
            builder.j(android.R.string.no, new ActivityFinishOrDismissListener(this));
            Dialog dialog = builder.a();
            g.n.b.d_2.d(dialog, "builder.setTitle(R.strin\u2026oodbyeDialog() }.create()");
            dialog.show();
        }
        return granted;
    }

    /**
     * Fails with an exception, rather than returning null, if called before onCreate has set the
     * binding.
     */
    public final T getBinding() {
        T current = binding;
        if (current == null) {
            g.n.b.d_2.k("binding");
            throw null;
        }
        return current;
    }

    public abstract T createBinding();

    /**
     * Shows the message with an OK button. The dialog is built inside a coroutine launched on this
     * activity as scope.
     */
    public void showErrorDialog(String message) {
        g.n.b.d_2.e(message, "it");
        @g.k.j.a.e_2(c = "dorrovex.txtpad.activities.base.BaseActivity$showErrorDialog$1", f = "BaseActivity.kt", l = {}, m = "invokeSuspend")
        final class ErrorDialogCoroutine extends g.k.j.a.h_2 implements g.n.a.p {
            @Override
            public final Object f(Object result) {
                f.b.a.a.a.t0(result);
                f.b.a.a.n.b_2 builder = new f.b.a.a.n.b_2(BaseActivity.this);
                AlertController.b_2 params = builder.a_3;
                params.m = true;
                params.f = message;
                builder.k(android.R.string.ok, DismissDialogClickListener.instance);
                builder.h();
                return g.i_2.a;
            }

            @Override
            public Object i(Object result, Object completion) {
                b.a.z scope = (b.a.z) result;
                g.k.d_2 cont = (g.k.d_2) completion;
                BaseActivity<T> activity = BaseActivity.this;
                String msg = message;
                if (cont != null) {
                    cont.d();
                }
                g.i_2 unit = g.i_2.a;
                f.b.a.a.a.t0(unit);
                f.b.a.a.n.b_2 builder = new f.b.a.a.n.b_2(activity);
                AlertController.b_2 params = builder.a_3;
                params.m = true;
                params.f = msg;
                builder.k(android.R.string.ok, DismissDialogClickListener.instance);
                builder.h();
                return unit;
            }

            public ErrorDialogCoroutine(String text, g.k.d_2<? super ErrorDialogCoroutine> completion) {
                super(2, (g.k.d_2) completion);
            }

            @Override
            public final g.k.d_2<g.i_2> a(Object value, g.k.d_2<?> completion) {
                // Each launch gets a fresh instance carrying the same message.
                return (g.k.d_2<g.i_2>) (g.k.d_2) new ErrorDialogCoroutine(message, (g.k.d_2) completion);
            }
        }

        f.b.a.a.a.S(this, null, 0, new ErrorDialogCoroutine(message, null), 3, null);
    }
}
