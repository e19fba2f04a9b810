/*
 * Orders file names from Z to A, ignoring case, by comparing name2 to name1. For "b.txt" against
 * "A.txt", "b.txt" sorts first. A null name makes checkNotNull throw.
 */
package app.sort;

import app.adapter.FileItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Comparator;

public final class FileNameDescendingComparator implements Comparator<FileItem> {
    public static final FileNameDescendingComparator INSTANCE = new FileNameDescendingComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        String name1 = o1.getModel().fileName;
        Intrinsics.checkNotNull(name1);
        String name2 = o2.getModel().fileName;
        Intrinsics.checkNotNull(name2);
        return StringsKt.compareTo(name2, name1, true);
    }
}
