package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemRowBinding;
import app.fileio.AppPrefs;
import app.model.TextFile;

import f.c.a.k;

import g.i_2;
import g.n.a.r;
import g.n.b.d_2;
import g.n.b.e_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dorrovex.txtpad.R;
import dorrovex.txtpad.app.App;

/**
 * A list row wrapping one TextFile. Its view holder fills the row views from that file and clears
 * them again.
 */
public class FileItem extends f.c.a.r.b_2<TextFile, FileItem.FileViewHolder> {
    public FileItem(final TextFile model) {
        super(model);
        d_2.e(model, "model");
    }

    @Override
    public int getType() {
        return R.id.fileItem;
    }

    public static final class FileViewHolder extends f.c.a.b_2.b_3 {
        public final g.b_2 bindingLazy;

        public final ItemRowBinding binding() {
            return (ItemRowBinding) this.bindingLazy.getValue();
        }

        @Override
        public void x(final k item, final List payloads) {
            FileItem other = (FileItem) item;
            d_2.e(other, "item");
            d_2.e(payloads, "payloads");

            // Payloads are ignored, so every bind redraws the name, bookmark icon and date in
            // full.
            TextFile model = (TextFile) other.b;
            ItemRowBinding binding = binding();

            binding.subtitleText.setText(model.fileName);

            // Stays null when the path is not bookmarked, so a recycled row drops any icon left
            // over from an earlier file.
            Drawable bookmarkDrawable = null;
            if (AppPrefs.getBoolean(model.absolutePath)) {
                bookmarkDrawable = App.getInstance().getDrawable(R.drawable.ic_bookmark);
            }
            binding.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bookmarkDrawable, null, null, null);

            // The month name and digits follow the device locale. A new formatter is created on
            // each bind.
            binding.titleText.setText(new SimpleDateFormat(
                    "dd MMM yyyy HH:mm:ss", Locale.getDefault())
                    .format(new Date(model.lastModifiedDate))
            );
        }

        @Override
        public void y(final k item) {
            FileItem other = (FileItem) item;
            d_2.e(other, "item");

            ItemRowBinding binding = binding();

            // Clears everything x set, so an unbound row shows no stale name, icon or date.
            binding.subtitleText.setText(null);
            binding.subtitleText.setCompoundDrawables(null, null, null, null);
            binding.titleText.setText(null);
        }

        public FileViewHolder(final View view) {
            super(view);
            d_2.e(view, "view");

            // Binds the row views lazily, failing with the id of the first missing view
            final class ViewBindingLazy extends e_2 implements g.n.a.a {
                ViewBindingLazy() {
                    super(0);
                }

                @Override
                public Object b() {
                    View itemView = FileViewHolder.this.b;
                    // missingId is set before each lookup. The views are checked in the order
                    // divider, lastModifiedDate, nameOfFile, popupMenu, and the first one absent
                    // is the one reported.
                    int missingId = R.id.divider;
                    View divider = itemView.findViewById(R.id.divider);
                    if (divider != null) {
                        // If the row root is not a ConstraintLayout, this cast throws
                        // ClassCastException instead of the missing-view message below.
                        ConstraintLayout root = (ConstraintLayout) itemView;
                        missingId = R.id.lastModifiedDate;
                        AppCompatTextView lastModifiedDate = (AppCompatTextView) itemView.findViewById(R.id.lastModifiedDate);
                        if (lastModifiedDate != null) {
                            missingId = R.id.nameOfFile;
                            AppCompatTextView nameOfFile = (AppCompatTextView) itemView.findViewById(R.id.nameOfFile);
                            if (nameOfFile != null) {
                                missingId = R.id.popupMenu;
                                AppCompatImageButton popupMenu = (AppCompatImageButton) itemView.findViewById(R.id.popupMenu);
                                if (popupMenu != null) {
                                    // The root view fills two of the constructor slots.
                                    return new ItemRowBinding(root, divider, root, lastModifiedDate, nameOfFile, popupMenu);
                                }
                            }
                        }
                    }
                    String resourceName = itemView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
            this.bindingLazy = f.b.a.a.a.U(new ViewBindingLazy());
        }
    }

    public static final class ItemClickHook extends f.c.a.s.a {
        public final r<View, Integer, f.c.a.b_2<FileItem>, FileItem, i_2> onClickEvent;

        public ItemClickHook(final r<? super View, ? super Integer, ? super f.c.a.b_2<FileItem>, ? super FileItem, i_2> onClickEvent) {
            d_2.e(onClickEvent, "onClickEvent");
            this.onClickEvent = (r<View, Integer, f.c.a.b_2<FileItem>, FileItem, i_2>) (r) onClickEvent;
        }

        @Override
        public View a(final RecyclerView.b0 viewHolder) {
            d_2.e(viewHolder, "viewHolder");
            // Any holder type other than FileViewHolder gets null.
            View view = null;
            if (viewHolder instanceof FileViewHolder) {
                view = ((FileViewHolder) viewHolder).binding().actionButton;
            }
            return view;
        }

        @Override
        public void c(final View v, final int position, final f.c.a.b_2 fastAdapter, final k item) {
            FileItem fileItem = (FileItem) item;
            d_2.e(v, "v");
            d_2.e(fastAdapter, "fastAdapter");
            d_2.e(fileItem, "item");

            // Passes all four arguments through unchanged.
            onClickEvent.g(v, position, fastAdapter, fileItem);
        }
    }
}
