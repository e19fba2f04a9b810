/*
 * Coroutine body that reads the whole text file at path and sends the decoded text with its
 * charset name to onContent. UniversalDetector detects the charset, and UTF-8 is used when
 * detection gives nothing. When reading fails, onError gets a message chosen by the exception
 * type: file-not-found, a two-paragraph unreadable-file notice for NullPointerException, the
 * Error's own message, or a generic read error. It runs on the thread that resumes it; the
 * callbacks are called on that same thread.
 */
package app.fileio;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dorrovex.txtpad.app.App;

@DebugMetadata(c = "dorrovex.txtpad.app.FileIO$readFromFile$3", f = "FileIO.kt", l = {}, m = "invokeSuspend")
public final class ReadFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Filesystem path, wrapped in a java.io.File.
    public final String path;
    // Receives the decoded text and then the charset name used to decode it.
    public final Function2<String, String, Unit> onContent;
    // Receives a user-facing message for each failure this body catches.
    public final Function1<String, Unit> onError;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        // Two labels: breaking out of done goes straight to the return, and breaking out of
        // fallback runs the shared onError call with the message built by the catch branch.
        done: {
            Function1<String, Unit> errorCallback;
            String message;
            fallback: {
                Exception e;
                try {
                    File file = new File(this.path);
                    String encoding = UniversalDetector.detectCharset(file.toPath());
                    // A detected name that Charset.forName rejects throws an
                    // IllegalArgumentException subclass, which the Exception branch reports as the
                    // generic read error.
                    Charset charset = Charset.forName(encoding == null ? Charsets.UTF_8.name() : encoding);
                    Intrinsics.checkNotNullExpressionValue(charset, "charset");
                    // Loads the entire file into one String, so very large files can end in the
                    // Error branch.
                    String text = FilesKt.readText(file, charset);
                    String charsetName = charset.name();
                    if (charsetName == null) {
                        charsetName = Charsets.UTF_8.name();
                    }
                    Intrinsics.checkNotNullExpressionValue(charsetName, "charset?.name() ?: Charsets.UTF_8.name()");
                    // Called inside the try, so an exception thrown by onContent is caught below
                    // and also reported through onError.
                    this.onContent.invoke(text, charsetName);
                    break done;
                } catch (FileNotFoundException | NoSuchFileException e1) {
                    Log.e(FileIO.TAG, ExceptionsKt.stackTraceToString(e1));
                    errorCallback = this.onError;
                    message = App.getInstance().getString(dorrovex.txtpad.R.string.file_not_found);
                    Intrinsics.checkNotNullExpressionValue(message, "App.instance.getString(R.string.file_not_found)");
                    break fallback;
                } catch (IOException e1) {
                    // Other I/O failures carry no custom message; they drop to the generic
                    // handling after the try.
                    e = e1;
                } catch (NullPointerException e1) {
                    Log.e(FileIO.TAG, ExceptionsKt.stackTraceToString(e1));
                    errorCallback = this.onError;
                    // Builds a string of two blocks, each line prefixed by a newline and an equal
                    // run of spaces. The steps below strip that shared indent.
                    String text = new StringBuilder().append("\n                        ")
                            .append(App.getInstance().getString(dorrovex.txtpad.R.string.cannot_read))
                            .append("\n\n                        ")
                            .append(App.getInstance().getString(dorrovex.txtpad.R.string.if_not_from_app))
                            .append("\n                        ").toString();
                    // removes the common indent of all lines and the blank first and last lines
                    Intrinsics.checkNotNullParameter(text, "<this>");
                    Intrinsics.checkNotNullParameter(text, "<this>");
                    Intrinsics.checkNotNullParameter("", "newIndent");
                    Intrinsics.checkNotNullParameter(text, "<this>");
                    Intrinsics.checkNotNullParameter(text, "<this>");
                    String[] delimiters = {"\r\n", "\n", "\r"};
                    Intrinsics.checkNotNullParameter(text, "<this>");
                    Intrinsics.checkNotNullParameter(delimiters, "delimiters");
                    // ignoreCase false and limit 0 (no limit). "\r\n" comes first, so a Windows
                    // line break counts as one delimiter and not as two.
                    Sequence<String> parts = StringsKt.splitToSequence(text, delimiters, false, 0);
                    Function1<String, String> transform = line -> line; // splitToSequence already cuts each delimited range out of text
                    Intrinsics.checkNotNullParameter(parts, "<this>");
                    Intrinsics.checkNotNullParameter(transform, "transform");
                    List lines = SequencesKt.toList(SequencesKt.map(parts, transform));
                    // Only non-blank lines set the common indent; otherwise an empty inner line
                    // would force the indent to zero.
                    ArrayList nonBlankLines = new ArrayList<>();
                    for (Object element : lines) {
                        if (!StringsKt.isBlank((String) element)) {
                            nonBlankLines.add(element);
                        }
                    }
                    ArrayList indents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlankLines, 10));
                    for (Object item : nonBlankLines) {
                        String line = (String) item;
                        int length = line.length();
                        int indent = 0;
                        // Finds the index of the first non-whitespace character; -1 means there is
                        // none and becomes the full line length.
                        while (true) {
                            if (indent >= length) {
                                indent = -1;
                                break;
                            }
                            if (!CharsKt.isWhitespace(line.charAt(indent))) {
                                break;
                            }
                            indent++;
                        }
                        if (indent == -1) {
                            indent = line.length();
                        }
                        indents.add(Integer.valueOf(indent));
                    }
                    Intrinsics.checkNotNullParameter(indents, "<this>");
                    Iterator iterator = indents.iterator();
                    Comparable minOrNull;
                    // With no non-blank lines the minimum is null, and minIndent falls back to 0,
                    // so nothing is cut.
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
                        minIndent = 0;
                    }
                    // Capacity hint equal to the source length. Trimming and rejoining never make
                    // the result longer, since indents are removed and each delimiter becomes at
                    // most one character.
                    int resultLength = lines.size() * 0 + text.length();
                    Intrinsics.checkNotNullParameter(lines, "<this>");
                    int lastIndex = lines.size() - 1;
                    ArrayList trimmedLines = new ArrayList<>();
                    int index = 0;
                    for (Object item : lines) {
                        int nextIndex = index + 1;
                        // Guards against the int index wrapping negative on an enormous list.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String line = (String) item;
                        String trimmed;
                        // Drops the first and last lines only when they are blank; inner blank
                        // lines are kept. Example: lines "", "<n spaces>A", "", "<n spaces>B", "<n
                        // spaces>" with minIndent n give "A", "", "B", joined as "A\n\nB".
                        if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
                            Intrinsics.checkNotNullParameter(line, "<this>");
                            if (minIndent < 0) {
                                throw new IllegalArgumentException(("Requested character count " + minIndent + " is less than zero.").toString());
                            }
                            int charCount = line.length();
                            // Caps the cut at the line's length, so a short inner blank line
                            // becomes "" and substring does not fail.
                            if (minIndent <= charCount) {
                                charCount = minIndent;
                            }
                            trimmed = line.substring(charCount);
                            Intrinsics.checkNotNullExpressionValue(trimmed, "this as java.lang.String).substring(startIndex)");
                            Intrinsics.checkNotNullParameter(trimmed, "line");
                        } else {
                            trimmed = null;
                        }
                        if (trimmed != null) {
                            trimmedLines.add(trimmed);
                        }
                        index = nextIndex;
                    }
                    // Joins the kept lines with "\n", using an empty prefix and postfix, so no
                    // separator comes before the first line.
                    StringBuilder buffer = new StringBuilder(resultLength);
                    Intrinsics.checkNotNullParameter(trimmedLines, "<this>");
                    Intrinsics.checkNotNullParameter(buffer, "buffer");
                    Intrinsics.checkNotNullParameter("\n", "separator");
                    Intrinsics.checkNotNullParameter("", "prefix");
                    Intrinsics.checkNotNullParameter("", "postfix");
                    Intrinsics.checkNotNullParameter("...", "truncated");
                    buffer.append((CharSequence) "");
                    int count = 0;
                    for (Object element : trimmedLines) {
                        if (++count > 1) {
                            buffer.append((CharSequence) "\n");
                        }
                        Intrinsics.checkNotNullParameter(buffer, "<this>");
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
                    Intrinsics.checkNotNullExpressionValue(message, "mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()");
                    break fallback;
                } catch (Exception e1) {
                    e = e1;
                } catch (Error e1) {
                    // Catches Errors too, for example OutOfMemoryError on a huge file, and reports
                    // the Error's own message, or error_reading when it has none.
                    Log.e(FileIO.TAG, ExceptionsKt.stackTraceToString(e1));
                    String errorMessage = e1.getMessage();
                    if (errorMessage == null) {
                        errorMessage = App.getInstance().getString(dorrovex.txtpad.R.string.error_reading);
                        Intrinsics.checkNotNullExpressionValue(errorMessage, "App.instance.getString(R.string.error_reading)");
                    }
                    this.onError.invoke(errorMessage);
                    break done;
                }
                // Shared tail for IOException and any other Exception: the stack trace is logged,
                // and the user sees only the generic error_reading text, not the exception's
                // message.
                Log.e(FileIO.TAG, ExceptionsKt.stackTraceToString(e));
                String readError = App.getInstance().getString(dorrovex.txtpad.R.string.error_reading);
                Intrinsics.checkNotNullExpressionValue(readError, "App.instance.getString(R.string.error_reading)");
                this.onError.invoke(readError);
                break done;
            }
            // Reached only by break fallback, from the missing-file and NullPointerException
            // branches.
            errorCallback.invoke(message);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object result, Object completion) {
        Continuation cont = (Continuation) completion;
        // Runs a fresh instance bound to the given completion synchronously on the calling thread
        // and returns Unit, whatever the body did.
        ReadFileCoroutine coroutine = new ReadFileCoroutine(this.path, this.onContent, this.onError, cont);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public ReadFileCoroutine(String path, Function2<? super String, ? super String, Unit> onContent, Function1<? super String, Unit> onError, Continuation<? super ReadFileCoroutine> completion) {
        super(2, (Continuation) completion);
        this.path = path;
        // Unchecked casts only narrow the wildcard types; the callbacks are stored as given.
        this.onContent = (Function2<String, String, Unit>) onContent;
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets its own instance with the same path and callbacks.
        return (Continuation<Unit>) (Continuation) new ReadFileCoroutine(this.path, this.onContent, this.onError, (Continuation) completion);
    }
}
