/*
 * Coroutine body that overwrites an existing file at path with content encoded as UTF-8. It never
 * creates a file: a missing file or a null path goes to onError. A failed write, whether Exception
 * or Error, is logged and reported as "Not saved: " plus the throwable's message. A successful
 * save calls nothing, so a missing onError call is the only sign of success. invoke runs a fresh
 * instance synchronously on the calling thread.
 */
package app.fileio;

import android.util.Log;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;

import dorrovex.txtpad.app.App;

@DebugMetadata(c = "dorrovex.txtpad.app.FileIO$saveToExistingFile$2", f = "FileIO.kt", l = {}, m = "invokeSuspend")
public final class SaveFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final String content;
    // Receives a user-facing message for each failure; never called on success.
    public final Function1<String, Unit> onError;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        done: {
            // Checked first, so new File is never built from null.
            if (this.path != null) {
                try {
                    File file = new File(this.path);
                    Log.d("Save file", "path: " + this.path);
                    // A file deleted since it was opened is not recreated; the user gets the
                    // file_not_found message.
                    if (file.exists()) {
                        // Replaces the whole file content; the file's old encoding is not kept.
                        FilesKt.writeText(file, this.content, Charsets.UTF_8);
                        break done;
                    }
                    Log.e(FileIO.TAG, "File not exists. Not saved.");
                    String message = App.getInstance().getString(dorrovex.txtpad.R.string.file_not_found);
                    Intrinsics.checkNotNullExpressionValue(message, "App.instance.getString(R.string.file_not_found)");
                    this.onError.invoke(message);
                    break done;
                } catch (Exception e) {
                    Log.e(FileIO.TAG, ExceptionsKt.stackTraceToString(e));
                    StringBuilder builder = new StringBuilder().append("Not saved: ");
                    // A throwable without a message is still appended, giving the text "Not saved:
                    // null".
                    builder.append(e.getMessage());
                    this.onError.invoke(builder.toString());
                    break done;
                } catch (Error error) {
                    Log.e(FileIO.TAG, ExceptionsKt.stackTraceToString(error));
                    StringBuilder builder = new StringBuilder().append("Not saved: ");
                    builder.append(error.getMessage());
                    this.onError.invoke(builder.toString());
                    break done;
                }
            } else {
                this.onError.invoke("Path is null");
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object result, Object completion) {
        Continuation cont = (Continuation) completion;
        // Builds a new instance with the given completion and runs its body right away, always
        // returning Unit.
        SaveFileCoroutine coroutine = new SaveFileCoroutine(this.path, this.content, this.onError, cont);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public SaveFileCoroutine(String path, String content, Function1<? super String, Unit> onError, Continuation<? super SaveFileCoroutine> completion) {
        super(2, (Continuation) completion);
        this.path = path;
        this.content = content;
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets its own instance with the same path, content and callback.
        return (Continuation<Unit>) (Continuation) new SaveFileCoroutine(this.path, this.content, this.onError, (Continuation) completion);
    }
}
