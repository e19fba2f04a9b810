package app.fileio;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import b.a.z;

import g.i_2;
import g.n.a.p;

import java.io.File;

import dorrovex.txtpad.app.App;

/**
 * Deletes the target and returns a Boolean. From API 30 on, path is parsed as a document URI;
 * below that, it is a file-system path.
 */
@g.k.j.a.e_2(c = "dorrovex.txtpad.app.FileIO$removeFile$2", f = "FileIO.kt", l = {}, m = "invokeSuspend")
public final class RemoveFileCoroutine extends g.k.j.a.h_2 implements p {
    public final String path;

    @Override
    public final Object f(Object result) {
        try {
            f.b.a.a.a.t0(result);
            boolean success;
            if (this.path != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    ContentResolver contentResolver = App.getInstance().getContentResolver();
                    String str = this.path;
                    Uri uri = Uri.parse(str != null ? str : null);
                    g.n.b.d_2.c(uri);
                    // A failure inside deleteDocument is thrown, not turned into false. It reaches
                    // the catch below.
                    success = DocumentsContract.deleteDocument(contentResolver, uri);
                } else {
                    File file = new File(this.path);
                    // Only existing regular files are deleted. Directories and missing paths
                    // return false.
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
            return success;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object i(Object result, Object completion) {
        try {
            z scope = (z) result;
            g.k.d_2 cont = (g.k.d_2) completion;
            String path = this.path;
            if (cont != null) {
                cont.d();
            }
            f.b.a.a.a.t0(i_2.a);
            boolean success = false;
            if (path != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    ContentResolver contentResolver = App.getInstance().getContentResolver();
                    Uri uri = Uri.parse(path);
                    g.n.b.d_2.c(uri);
                    // On API 30 and above, the provider's result is returned directly.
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

    public RemoveFileCoroutine(String str, g.k.d_2<? super RemoveFileCoroutine> completion) {
        super(2, (g.k.d_2) completion);
        this.path = str;
    }

    @Override
    public final g.k.d_2<i_2> a(Object value, g.k.d_2<?> completion) {
        return (g.k.d_2<i_2>) (g.k.d_2) new RemoveFileCoroutine(this.path, (g.k.d_2) completion);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
