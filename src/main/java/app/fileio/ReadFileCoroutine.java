package app.fileio;

import android.util.Log;

import b.a.z;

import g.i_2;
import g.n.a.l;
import g.n.a.p;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dorrovex.txtpad.app.App;

/**
 * Reads the whole file at path as text in its detected charset. It passes the text and charset
 * name to onContent, or passes a user-facing message to onError.
 */
@g.k.j.a.e_2(c = "dorrovex.txtpad.app.FileIO$readFromFile$3", f = "FileIO.kt", l = {}, m = "invokeSuspend")
public final class ReadFileCoroutine extends g.k.j.a.h_2 implements p {
    public final String path;
    public final p<String, String, i_2> onContent;
    public final l<String, i_2> onError;

    @Override
    public final Object f(Object result) {
        f.b.a.a.a.t0(result);
        done: {
            l<String, i_2> errorCallback;
            String message;
            fallback: {
                Exception e;
                try {
                    File file = new File(this.path);
                    // When detection yields null, a fixed default charset name is used instead.
                    String encoding = h.b.a.c_2.b(file.toPath());
                    Charset charset = Charset.forName(encoding == null ? g.s.a.a.name() : encoding);
                    p<String, String, i_2> onContentCallback = this.onContent;
                    g.n.b.d_2.d(charset, "charset");
                    String text = g.m.c_2.c(file, charset);
                    String charsetName = charset.name();
                    if (charsetName == null) {
                        charsetName = g.s.a.a.name();
                    }
                    g.n.b.d_2.d(charsetName, "charset?.name() ?: Charsets.UTF_8.name()");
                    // This call is inside the try. An exception thrown by onContent is caught
                    // below and reported through onError as well.
                    onContentCallback.i(text, charsetName);
                    break done;
                } catch (FileNotFoundException e1) {
                    Log.e(FileIO.TAG, f.b.a.a.a.l0(e1));
                    errorCallback = this.onError;
                    message = App.getInstance().getString(dorrovex.txtpad.R.string.file_not_found);
                    g.n.b.d_2.d(message, "App.instance.getString(R.string.file_not_found)");
                    break fallback;
                } catch (IOException e1) {
                    e = e1;
                } catch (NullPointerException e1) {
                    Log.e(FileIO.TAG, f.b.a.a.a.l0(e1));
                    errorCallback = this.onError;
                    String text = f.a.a.a.a.f("\n                        ")
                            .append(App.getInstance().getString(dorrovex.txtpad.R.string.cannot_read))
                            .append("\n\n                        ")
                            .append(App.getInstance().getString(dorrovex.txtpad.R.string.if_not_from_app))
                            .append("\n                        ").toString();
                    // removes the common indent of all lines and the blank first and last lines
                    g.n.b.d_2.e(text, "<this>");
                    g.n.b.d_2.e(text, "<this>");
                    g.n.b.d_2.e("", "newIndent");
                    g.n.b.d_2.e(text, "<this>");
                    g.n.b.d_2.e(text, "<this>");
                    String[] delimiters = {"\r\n", "\n", "\r"};
                    g.n.b.d_2.e(text, "<this>");
                    g.n.b.d_2.e(delimiters, "delimiters");
                    g.r.b_2 parts = g.s.f_2.m(text, delimiters, 0, false, 0, 2);
                    g.s.h_2 transform = new g.s.h_2(text);
                    g.n.b.d_2.e(parts, "<this>");
                    g.n.b.d_2.e(transform, "transform");
                    List lines = f.b.a.a.a.v0(new g.r.e_2<>(parts, transform));
                    // Blank lines are left out here, so they never lower the common indent.
                    ArrayList nonBlankLines = new ArrayList<>();
                    for (Object element : lines) {
                        if (!g.s.f_2.k((String) element)) {
                            nonBlankLines.add(element);
                        }
                    }
                    ArrayList indents = new ArrayList<>(f.b.a.a.a.m(nonBlankLines, 10));
                    for (Object item : nonBlankLines) {
                        String line = (String) item;
                        int length = line.length();
                        int indent = 0;
                        while (true) {
                            if (indent >= length) {
                                indent = -1;
                                break;
                            }
                            if (!f.b.a.a.a.Q(line.charAt(indent))) {
                                break;
                            }
                            indent++;
                        }
                        // An all-whitespace line counts its full length as its indent.
                        if (indent == -1) {
                            indent = line.length();
                        }
                        indents.add(Integer.valueOf(indent));
                    }
                    g.n.b.d_2.e(indents, "<this>");
                    Iterator iterator = indents.iterator();
                    Comparable minOrNull;
                    if (!iterator.hasNext()) {
                        minOrNull = null;
                    } else {
                        minOrNull = (Comparable) iterator.next();
                        while (iterator.hasNext()) {
                            Comparable v = (Comparable) iterator.next();
                            if (minOrNull.compareTo(v) > 0) {
                                minOrNull = v;
                            }
                        }
                    }
                    Integer minValue = (Integer) minOrNull;
                    int minIndent;
                    if (minValue != null) {
                        minIndent = minValue;
                    } else {
                        // With no non-blank lines, nothing is stripped.
                        minIndent = 0;
                    }
                    // The result is never longer than the input, because lines only shrink and
                    // each "\n" replaces a delimiter at least as long. The input length is
                    // therefore enough capacity.
                    int resultLength = lines.size() * 0 + text.length();
                    g.n.b.d_2.e(lines, "<this>");
                    int lastIndex = lines.size() - 1;
                    ArrayList trimmedLines = new ArrayList<>();
                    int index = 0;
                    for (Object item : lines) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            g.j.b_2.d();
                            throw null;
                        }
                        String line = (String) item;
                        String trimmed;
                        // Inner lines are always kept. The first and last lines are kept only when
                        // they are not blank.
                        if (index != 0 && index != lastIndex || !g.s.f_2.k(line)) {
                            g.n.b.d_2.e(line, "<this>");
                            if (minIndent < 0) {
                                throw new IllegalArgumentException(("Requested character count " + minIndent + " is less than zero.").toString());
                            }
                            int charCount = line.length();
                            // Clamping lets lines shorter than the common indent, such as a blank
                            // middle line, become empty instead of throwing.
                            if (minIndent <= charCount) {
                                charCount = minIndent;
                            }
                            trimmed = line.substring(charCount);
                            g.n.b.d_2.d(trimmed, "this as java.lang.String).substring(startIndex)");
                            g.n.b.d_2.e(trimmed, "line");
                        } else {
                            trimmed = null;
                        }
                        if (trimmed != null) {
                            trimmedLines.add(trimmed);
                        }
                        index = nextIndex;
                    }
                    StringBuilder buffer = new StringBuilder(resultLength);
                    g.n.b.d_2.e(trimmedLines, "<this>");
                    g.n.b.d_2.e(buffer, "buffer");
                    g.n.b.d_2.e("\n", "separator");
                    g.n.b.d_2.e("", "prefix");
                    g.n.b.d_2.e("", "postfix");
                    g.n.b.d_2.e("...", "truncated");
                    buffer.append((CharSequence) "");
                    int count = 0;
                    for (Object element : trimmedLines) {
                        if (++count > 1) {
                            buffer.append((CharSequence) "\n");
                        }
                        g.n.b.d_2.e(buffer, "<this>");
                        if (element == null ? true : element instanceof CharSequence) {
                            buffer.append((CharSequence) element);
                        } else if (element instanceof Character) {
                            buffer.append(((Character) element).charValue());
                        } else {
                            buffer.append((CharSequence) String.valueOf(element));
                        }
                    }
                    buffer.append((CharSequence) "");
                    message = buffer.toString();
                    g.n.b.d_2.d(message, "mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()");
                    break fallback;
                } catch (Exception e1) {
                    e = e1;
                } catch (Error e1) {
                    Log.e(FileIO.TAG, f.b.a.a.a.l0(e1));
                    l<String, i_2> errorCallback4 = this.onError;
                    String message2 = e1.getMessage();
                    if (message2 == null) {
                        message2 = App.getInstance().getString(dorrovex.txtpad.R.string.error_reading);
                        g.n.b.d_2.d(message2, "App.instance.getString(R.string.error_reading)");
                    }
                    errorCallback4.k(message2);
                    break done;
                }
                // Shared tail for IOException and any other Exception: log it and report the
                // generic error_reading message.
                Log.e(FileIO.TAG, f.b.a.a.a.l0(e));
                l<String, i_2> errorCallback2 = this.onError;
                String readError = App.getInstance().getString(dorrovex.txtpad.R.string.error_reading);
                g.n.b.d_2.d(readError, "App.instance.getString(R.string.error_reading)");
                errorCallback2.k(readError);
                break done;
            }
            errorCallback.k(message);
        }
        return i_2.a;
    }

    // Builds a fresh instance and runs its body synchronously. The scope argument is not used.
    @Override
    public Object i(Object result, Object completion) {
        z scope = (z) result;
        g.k.d_2 cont = (g.k.d_2) completion;
        ReadFileCoroutine coroutine = new ReadFileCoroutine(this.path, this.onContent, this.onError, cont);
        i_2 unit = i_2.a;
        coroutine.f(unit);
        return unit;
    }

    public ReadFileCoroutine(String path, p<? super String, ? super String, i_2> onContent, l<? super String, i_2> onError, g.k.d_2<? super ReadFileCoroutine> completion) {
        super(2, (g.k.d_2) completion);
        this.path = path;
        this.onContent = (p<String, String, i_2>) onContent;
        this.onError = (l<String, i_2>) onError;
    }

    @Override
    public final g.k.d_2<i_2> a(Object value, g.k.d_2<?> completion) {
        return (g.k.d_2<i_2>) (g.k.d_2) new ReadFileCoroutine(this.path, this.onContent, this.onError, (g.k.d_2) completion);
    }
}
