/*
 * Binds a list of creation items to rows that show each item's title and report taps, delete-icon
 * taps and long presses by position. The item click listener is an instance field that is read
 * when each row's holder is created. The delete listener is a static field shared by every
 * instance of this adapter. Both must be set before rows are created for the holder's handlers to
 * see them.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_b_pack.vc_CreationItem;

import java.util.ArrayList;

public class vc_CreationAdapter extends RecyclerView.Adapter<vc_CreationAdapter.GalleryViewHolder> {

    /**
     * Holds the caller's list itself, so when items are removed from it the matching RecyclerView
     * notify call is needed for the rows to update.
     */
    private ArrayList<vc_CreationItem> items;

    public ItemClickListener clickListener;

    public vc_CreationAdapter(ArrayList<vc_CreationItem> items) {
        this.items = items;
    }

    public static DeleteListener deleteListener;

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView delete;

        TextView title;

        GalleryViewHolder(View view, ItemClickListener listener, DeleteListener deleteListener) {
            super(view);
            this.delete = view.findViewById(R.id.delete);
            this.title = view.findViewById(R.id.home_list_title);
            // The position is read at tap time rather than fixed when the holder is created, so a
            // shifted row reports its current index. NO_POSITION, which appears while a layout
            // change is pending, is skipped.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (listener != null) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            listener.onItemClick(adapterPosition);
                        }
                    }
                }
            });
            this.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            deleteListener.onDelete(adapterPosition);
                        }
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface DeleteListener {
        void onDelete(int position);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false), this.clickListener, deleteListener);
    }

    public void onBindViewHolder(GalleryViewHolder galleryViewHolder, final int position) {
        galleryViewHolder.title.setText(this.items.get(position).title);
        // Unlike the two handlers above, the long press reports the position captured when the row
        // was bound. It returns true to consume the event, so no tap fires as well.
        galleryViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (vc_CreationAdapter.deleteListener != null && position != RecyclerView.NO_POSITION) {
                    vc_CreationAdapter.deleteListener.onDelete(position);
                }
                return true;
            }
        });
    }
}
