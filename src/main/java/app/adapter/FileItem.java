/*
 * Wraps each TextFile as a FastAdapter row in a file list. FastAdapter asks the item for its type,
 * its layout and a FileViewHolder for the inflated view. The holder finds its child views once, on
 * the first binding() call. bindView then writes the file name, a bookmark icon and the formatted
 * modified time into those views, and unbindView clears them when the row is recycled.
 * ItemClickHook is registered separately: it hooks the popup menu button of each FileViewHolder
 * and passes every click, with the row position, adapter and item, to a callback the caller
 * supplies.
 */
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

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.ModelAbstractItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dorrovex.txtpad.R;
import dorrovex.txtpad.app.App;

public class FileItem extends ModelAbstractItem<TextFile, FileItem.FileViewHolder> {
    public FileItem(final TextFile model) {
        super(model);
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public int getType() {
        // Items returning the same value share view holders, so this must differ from every other
        // item type in the same adapter.
        return R.id.fileItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_file;
    }

    @Override
    public FileViewHolder getViewHolder(final View view) {
        // FastAdapter calls this with the view inflated from the layout above; no view lookup
        // happens yet.
        return new FileViewHolder(view);
    }

    public static final class FileViewHolder extends FastAdapter.ViewHolder<FileItem> {
        /**
         * Holds the row's ItemRowBinding, which ViewBindingLazy creates on first access and every
         * later bind reuses.
         */
        public final Lazy bindingLazy;

        /**
         * The first call runs the view lookup, and it throws if the layout lacks a required view.
         */
        public final ItemRowBinding binding() {
            return (ItemRowBinding) this.bindingLazy.getValue();
        }

        @Override
        public void bindView(final FileItem item, final List<?> payloads) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(payloads, "payloads");

            TextFile model = item.getModel();
            ItemRowBinding binding = binding();

            binding.nameOfFile.setText(model.fileName);

            Drawable bookmarkDrawable = null;
            // The icon appears only when AppPrefs.getBoolean reports true for the file's absolute
            // path. Otherwise null is passed, which also removes an icon left by an earlier bind
            // of this recycled row.
            if (AppPrefs.getBoolean(model.absolutePath)) {
                bookmarkDrawable = App.getInstance().getDrawable(R.drawable.ic_bookmark);
            }
            binding.nameOfFile.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bookmarkDrawable, null, null, null);

            // lastModifiedDate is read as milliseconds since the epoch, as Date(long) expects. It
            // is shown as day, short month name, four-digit year and 24-hour time in the device's
            // default locale.
            binding.lastModifiedDate.setText(new SimpleDateFormat(
                    "dd MMM yyyy HH:mm:ss", Locale.getDefault())
                    .format(new Date(model.lastModifiedDate))
            );
        }

        @Override
        public void unbindView(final FileItem item) {
            Intrinsics.checkNotNullParameter(item, "item");

            ItemRowBinding binding = binding();

            // Clears everything bindView set, so an unbound row shows no stale name, icon or date.
            binding.nameOfFile.setText(null);
            binding.nameOfFile.setCompoundDrawables(null, null, null, null);
            binding.lastModifiedDate.setText(null);
        }

        public FileViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");

            // Binds the row views lazily, failing with the id of the first missing view
            final class ViewBindingLazy extends Lambda implements Function0 {
                ViewBindingLazy() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    View itemView = FileViewHolder.this.itemView;
                    // missingId moves forward just before each lookup, so when a lookup returns
                    // null it already names that view. The checks run divider, lastModifiedDate,
                    // nameOfFile, popupMenu and stop at the first miss.
                    int missingId = R.id.divider;
                    View divider = itemView.findViewById(R.id.divider);
                    if (divider != null) {
                        // The item view itself is cast to the ConstraintLayout root, so a layout
                        // with a different root type fails here with a ClassCastException.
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
                                    return new ItemRowBinding(root, divider, root, lastModifiedDate, nameOfFile, popupMenu);
                                }
                            }
                        }
                    }
                    // getResourceName supplies the full resource name of the missing id for the
                    // exception message.
                    String resourceName = itemView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
            // LazyKt.lazy without a mode argument is synchronized, so the binding is built at most
            // once, even if binding() is first called from two threads.
            this.bindingLazy = LazyKt.lazy(new ViewBindingLazy());
        }
    }

    /**
     * Add this to the adapter's click-event hooks. Rows whose holder is not a FileViewHolder get
     * no listener.
     */
    public static final class ItemClickHook extends ClickEventHook<FileItem> {
        public final Function4<View, Integer, FastAdapter<FileItem>, FileItem, Unit> onClickEvent;

        public ItemClickHook(final Function4<? super View, ? super Integer, ? super FastAdapter<FileItem>, ? super FileItem, Unit> onClickEvent) {
            Intrinsics.checkNotNullParameter(onClickEvent, "onClickEvent");
            // The cast only drops the wildcard bounds; the stored function is the argument itself.
            this.onClickEvent = (Function4<View, Integer, FastAdapter<FileItem>, FileItem, Unit>) (Function4) onClickEvent;
        }

        @Override
        public View onBind(final RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            View view = null;
            // FastAdapter attaches the click listener to the view returned here. Only the popup
            // menu button triggers onClick, not the whole row, and a null return leaves other
            // holders without a listener.
            if (viewHolder instanceof FileViewHolder) {
                view = ((FileViewHolder) viewHolder).binding().popupMenu;
            }
            return view;
        }

        @Override
        public void onClick(final View v, final int position, final FastAdapter<FileItem> fastAdapter, final FileItem item) {
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(fastAdapter, "fastAdapter");
            Intrinsics.checkNotNullParameter(item, "item");

            // The position is the one FastAdapter passes with the click.
            onClickEvent.invoke(v, position, fastAdapter, item);
        }
    }
}
