/*
 * Adapter for a row of filter thumbnails built from drawable ids. Each image is made square and
 * sized so that seven fit across the window width. The container of the selected thumbnail gets a
 * highlight color. The selection can be read back through getSelectedPosition as well as set.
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
import com.utils.LayoutUtils;

public class FilterAdapter extends BaseAdapter {
    private Context context;
    int[] list;
    int selectedPosition;
    String TAG = "FilterAdapter";

    public FilterAdapter(Context context, int[] list,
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

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selPosition) {
        selectedPosition = selPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relLay = (RelativeLayout) vi.inflate(R.layout.list_view_item, null);

        ImageView imgView = (ImageView) relLay.findViewById(R.id.img_view);
        imgView.setImageResource(list[position]);
        // Seven square thumbnails per row, with margins taken off the window width
        int totalWidth = LayoutUtils.getWindowWidth() - 70;
        // Integer division drops the remainder. For a 1080-pixel window this gives 1010 / 7 = 144
        // pixels per side, with 2 pixels left over.
        int actualWidth = totalWidth / 7;

        // The cast assumes the image's layout params are RelativeLayout params, as they are for a
        // child of the inflated RelativeLayout.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imgView
                .getLayoutParams();
        param.width = actualWidth;
        param.height = actualWidth;
        // A 10-pixel left and top margin is added to each thumbnail on top of the computed width.
        param.setMargins(10, 10, 0, 0);
        imgView.setLayoutParams(param);
        // Only the selected row is recolored; the others keep the background from list_view_item.
        if (position == selectedPosition) {
            relLay.setBackgroundColor(Color.parseColor("#E32636"));
        }
        return relLay;
    }
}
