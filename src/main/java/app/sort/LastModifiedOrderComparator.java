/*
 * Orders items newest first by lastModifiedDate. With o1 at 2000 and o2 at 1000, compare(1000,
 * 2000) returns -1, so o1 sorts ahead. Equal times return zero.
 */
package app.sort;

import app.adapter.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class LastModifiedOrderComparator implements Comparator<FileItem> {
    public static final LastModifiedOrderComparator INSTANCE = new LastModifiedOrderComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        // Same body as ModifiedDateDescendingComparator: o2 comes first, reversing
        // ModifiedDateComparator's order.
        return Intrinsics.compare(o2.getModel().lastModifiedDate,
                o1.getModel().lastModifiedDate);
    }
}
