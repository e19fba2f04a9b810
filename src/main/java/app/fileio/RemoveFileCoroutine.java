/*
 * Coroutine body that deletes one file and returns a Boolean success flag. On API 30 and later,
 * path is parsed as a document Uri and deleted through DocumentsContract. On older versions it is
 * a filesystem path, deleted only if it exists and is a regular file. A null path only logs an
 * error and yields false. Both invokeSuspend and invoke run this same logic, and any throwable,
 * checked or not, goes to the caller unchanged through sneakyThrow.
 */
package app.fileio;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import dorrovex.txtpad.app.App;

@DebugMetadata(c = "dorrovex.txtpad.app.FileIO$removeFile$2", f = "FileIO.kt", l = {}, m = "invokeSuspend")
public final class RemoveFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Meaning depends on API level: a document Uri string on API 30 and later, a filesystem path
    // below that. It may be null.
    public final String path;

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            boolean success;
            if (this.path != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver contentResolver = App.getInstance().getContentResolver();
                    Uri uri = Uri.parse(this.path);
                    Intrinsics.checkNotNull(uri);
                    // deleteDocument reports a missing document by throwing a checked exception,
                    // which the catch below passes on to the caller instead of returning false.
                    success = DocumentsContract.deleteDocument(contentResolver, uri);
                } else {
                    File file = new File(this.path);
                    // Directories and missing paths are refused without trying a delete, so false
                    // here means nothing changed on disk.
                    if (file.exists() && file.isFile()) {
                        success = file.delete();
                    } else {
                        Log.e(FileIO.TAG, "File not deleted: does not exists or not a file");
                        success = false;
                    }
                }
            } else {
                Log.e(FileIO.TAG, "File not deleted: path is null");
                success = false;
            }
            // Boxed into a Boolean, the coroutine's result.
            return success;
        } catch (Throwable thrown) {
            // sneakyThrow always throws; writing it as a throw expression lets the method compile
            // without a return after it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object result, Object completion) {
        try {
            Continuation cont = (Continuation) completion;
            String path = this.path;
            if (cont != null) {
                cont.getContext();
            }
            ResultKt.throwOnFailure(Unit.INSTANCE);
            boolean success = false;
            if (path != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver contentResolver = App.getInstance().getContentResolver();
                    Uri uri = Uri.parse(path);
                    Intrinsics.checkNotNull(uri);
                    // Returns the delete result directly; the success variable is used only on the
                    // legacy path.
                    return DocumentsContract.deleteDocument(contentResolver, uri);
                }
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    success = file.delete();
                } else {
                    Log.e(FileIO.TAG, "File not deleted: does not exists or not a file");
                }
            } else {
                Log.e(FileIO.TAG, "File not deleted: path is null");
            }
            return success;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RemoveFileCoroutine(String path, Continuation<? super RemoveFileCoroutine> completion) {
        super(2, (Continuation) completion);
        // Only the path is kept; nothing else is captured.
        this.path = path;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets its own instance with the same path.
        return (Continuation<Unit>) (Continuation) new RemoveFileCoroutine(this.path, (Continuation) completion);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
