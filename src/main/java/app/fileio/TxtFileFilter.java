/*
 * Stateless file-name filter, shared through a single instance, that accepts names ending in
 * ".txt" in any letter case.
 */
package app.fileio;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TxtFileFilter implements FilenameFilter {
    public static final TxtFileFilter INSTANCE = new TxtFileFilter();

    @Override
    public final boolean accept(File dir, String name) {
        // Lowercases with the default locale before comparing, so "NOTES.TXT" becomes "notes.txt"
        // and is accepted. The dir argument is ignored.
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerName = name.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(locale)");
        // The comparison is case-sensitive because the name is already lowercased.
        return StringsKt.endsWith(lowerName, ".txt", false);
    }
}
