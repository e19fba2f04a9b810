package app.sort;

import app.adapter.FileItem;
import app.model.TextFile;

import g.n.b.d_2;

import java.util.Comparator;

public final class LastModifiedOrderComparator implements Comparator<FileItem> {
    public static final LastModifiedOrderComparator INSTANCE = new LastModifiedOrderComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        // Same body as LastModifiedComparator: o2 comes first, reversing ModifiedDateComparator's
        // order.
        return d_2.h(((TextFile) o2.b).lastModifiedDate,
                ((TextFile) o1.b).lastModifiedDate);
    }
}
