/*
 * Puts files that AppPrefs.getBoolean flags by path ahead of others. A flagged o1 against an
 * unflagged o2 gives compare(0, 1) = -1, and equal flags tie at zero.
 */
package app.sort;

import app.adapter.FileItem;
import app.fileio.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class BookmarkComparator implements Comparator<FileItem> {
    public static final BookmarkComparator INSTANCE = new BookmarkComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        return Intrinsics.compare(AppPrefs.getBoolean(o2.getModel().absolutePath) ? 1 : 0,
                (AppPrefs.getBoolean(o1.getModel().absolutePath)) ? 1 : 0);
    }
}
