package app.fileio;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts names ending in .txt in any case. For example, NOTES.TXT matches. The directory is not
 * checked, so a directory with such a name also passes.
 */
public final class TxtFileFilter implements FilenameFilter {
    public static final TxtFileFilter INSTANCE = new TxtFileFilter();

    @Override
    public final boolean accept(File dir, String name) {
        Locale locale = Locale.getDefault();
        g.n.b.d_2.d(locale, "getDefault()");
        String lowerName = name.toLowerCase(locale);
        g.n.b.d_2.d(lowerName, "this as java.lang.String).toLowerCase(locale)");
        return g.s.f_2.c(lowerName, ".txt", false, 2);
    }
}
