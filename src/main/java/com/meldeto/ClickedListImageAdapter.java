/*
 * Adapter that shows one image resource for each entry of normalList. The selected position shows
 * the entry of clickedList at the same index instead. A new row is inflated on every call, so a
 * changed selection appears only once the list rebuilds its rows.
 */
package com.meldeto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altetec.camera.editor.R;

public class ClickedListImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * normalList alone sets the count, so clickedList needs an entry at every index that can be
     * selected.
     */
    int[] normalList, clickedList;
    int selectedPosition;

    public ClickedListImageAdapter(Context context, int[] normalList, int[] clickedList,
                                   int selectedPosition) {
        this.context = context;
        this.normalList = normalList;
        this.selectedPosition = selectedPosition;

        this.clickedList = clickedList;
    }

    public int getCount() {
        return normalList.length;
    }

    public Object getItem(int position) {
        // Both the item and its id are simply the position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; the rows are not refreshed here.
     */
    public void setSelectedPosition(int selPosition) {
        selectedPosition = selPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relLay = (RelativeLayout) vi.inflate(R.layout.image_view, null);

        ImageView imgView = (ImageView) relLay.findViewById(R.id.effectImgView);
        // The normal image is set first and then replaced for the selected row, so every other row
        // shows normalList.
        imgView.setImageResource(normalList[position]);
        if (position == selectedPosition) {
            imgView.setImageResource(clickedList[position]);
        }
        return relLay;
    }
}
