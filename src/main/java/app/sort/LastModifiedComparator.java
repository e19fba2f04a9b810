package app.sort;

import app.adapter.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class LastModifiedComparator implements Comparator<FileItem> {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        // o2 comes first, the reverse of ModifiedDateComparator, so the date order is inverted.
        return Intrinsics.compare(o2.getModel().lastModifiedDate,
                o1.getModel().lastModifiedDate);
    }
}
