package app.sort;

import app.adapter.FileItem;
import app.model.TextFile;

import g.n.b.d_2;

import java.util.Comparator;

public final class FileNameComparator implements Comparator<FileItem> {
    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        String name1 = ((TextFile) o1.b).fileName;
        d_2.c(name1);
        String name2 = ((TextFile) o2.b).fileName;
        d_2.c(name2);
        // Names are passed in o1, o2 order, the reverse of FileNameIgnoreCaseComparator. Both pass
        // true.
        return g.s.f_2.a(name1, name2, true);
    }
}
