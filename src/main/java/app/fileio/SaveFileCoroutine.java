package app.fileio;

import android.util.Log;

import b.a.z;

import g.i_2;
import g.n.a.l;
import g.n.a.p;

import java.io.File;

import dorrovex.txtpad.app.App;

/**
 * Overwrites an existing file with content. It never creates a file, and reports every failure
 * through onError instead of throwing.
 */
@g.k.j.a.e_2(c = "dorrovex.txtpad.app.FileIO$saveToExistingFile$2", f = "FileIO.kt", l = {}, m = "invokeSuspend")
public final class SaveFileCoroutine extends g.k.j.a.h_2 implements p {
    public final String path;
    public final String content;
    public final l<String, i_2> onError;

    @Override
    public final Object f(Object result) {
        f.b.a.a.a.t0(result);
        done: {
            if (this.path != null) {
                try {
                    File file = new File(this.path);
                    Log.d("Save file", "path: " + this.path);
                    // A missing file is reported as file_not_found rather than being created.
                    if (file.exists()) {
                        g.m.c_2.d(file, this.content, null, 2);
                        break done;
                    }
                    Log.e(FileIO.TAG, "File not exists. Not saved.");
                    l<String, i_2> errorCallback = this.onError;
                    String string = App.getInstance().getString(dorrovex.txtpad.R.string.file_not_found);
                    g.n.b.d_2.d(string, "App.instance.getString(R.string.file_not_found)");
                    errorCallback.k(string);
                    break done;
                } catch (Exception e) {
                    Log.e(FileIO.TAG, f.b.a.a.a.l0(e));
                    l<String, i_2> errorCallback2 = this.onError;
                    StringBuilder builder = f.a.a.a.a.f("Not saved: ");
                    builder.append(e.getMessage());
                    errorCallback2.k(builder.toString());
                    break done;
                } catch (Error e2) {
                    Log.e(FileIO.TAG, f.b.a.a.a.l0(e2));
                    l<String, i_2> errorCallback3 = this.onError;
                    StringBuilder builder2 = f.a.a.a.a.f("Not saved: ");
                    builder2.append(e2.getMessage());
                    errorCallback3.k(builder2.toString());
                    break done;
                }
            } else {
                // A null path is reported with a fixed literal instead of a string resource.
                this.onError.k("Path is null");
            }
        }
        return i_2.a;
    }

    // Builds a fresh instance and runs its body synchronously. The scope argument is not used.
    @Override
    public Object i(Object result, Object completion) {
        z scope = (z) result;
        g.k.d_2 cont = (g.k.d_2) completion;
        SaveFileCoroutine coroutine = new SaveFileCoroutine(this.path, this.content, this.onError, cont);
        i_2 unit = i_2.a;
        coroutine.f(unit);
        return unit;
    }

    public SaveFileCoroutine(String path, String content, l<? super String, i_2> onError, g.k.d_2<? super SaveFileCoroutine> completion) {
        super(2, (g.k.d_2) completion);
        this.path = path;
        this.content = content;
        this.onError = (l<String, i_2>) onError;
    }

    @Override
    public final g.k.d_2<i_2> a(Object value, g.k.d_2<?> completion) {
        return (g.k.d_2<i_2>) (g.k.d_2) new SaveFileCoroutine(this.path, this.content, this.onError, (g.k.d_2) completion);
    }
}
