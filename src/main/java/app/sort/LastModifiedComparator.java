package app.sort;

import app.adapter.FileItem;
import app.model.TextFile;

import g.n.b.d_2;

import java.util.Comparator;

public final class LastModifiedComparator implements Comparator<FileItem> {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        // o2 comes first, the reverse of ModifiedDateComparator, so the date order is inverted.
        return d_2.h(((TextFile) o2.b).lastModifiedDate,
                ((TextFile) o1.b).lastModifiedDate);
    }
}
