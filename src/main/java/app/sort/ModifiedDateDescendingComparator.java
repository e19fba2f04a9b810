/*
 * Sorts items by lastModifiedDate, newest first. Equal times compare as zero, so a stable sort
 * keeps their incoming order.
 */
package app.sort;

import app.adapter.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ModifiedDateDescendingComparator implements Comparator<FileItem> {
    public static final ModifiedDateDescendingComparator INSTANCE = new ModifiedDateDescendingComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        return Intrinsics.compare(o2.getModel().lastModifiedDate,
                o1.getModel().lastModifiedDate);
    }
}
