/*
 * Adapter that shows one drawable for each entry of the list at the size set by the
 * fixed_size_image_view layout. The selected position is marked by giving its container a fixed
 * background color. A new view is inflated on every call and convertView is not used.
 */
package com.meldeto;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altetec.camera.editor.R;

public class FixedSizeImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Drawable resource ids in display order; the array length sets the row count.
     */
    int[] list;
    int selectedPosition;

    public FixedSizeImageAdapter(Context context, int[] list,
                                 int selectedPosition) {
        this.context = context;
        this.list = list;
        this.selectedPosition = selectedPosition;
    }

    public int getCount() {
        return list.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; the highlight moves once the rows are rebuilt.
     */
    public void setSelectedPosition(int selPosition) {
        selectedPosition = selPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relLay = (RelativeLayout) vi.inflate(R.layout.fixed_size_image_view, null);

        ImageView imgView = (ImageView) relLay.findViewById(R.id.thmb_img_view);
        imgView.setImageResource(list[position]);
        // Positions outside the list, such as -1, match no row, so nothing is highlighted.
        if (position == selectedPosition) {
            relLay.setBackgroundColor(Color.parseColor("#ce2c69"));
        }
        return relLay;
    }
}
