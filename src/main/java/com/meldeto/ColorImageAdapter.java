/*
 * Adapter that renders each color string in the list as a swatch, filling the image view's
 * background with that color. The container of the selected row gets a fixed highlight background.
 * A new view is inflated on every call and convertView is not used.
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
import com.utils.Debug;

import java.util.ArrayList;

public class ColorImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each entry must be in a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; any
     * other string makes getView throw IllegalArgumentException.
     */
    ArrayList<String> list;
    int selectedPosition;
    String TAG = "ColorImageAdapter";

    public ColorImageAdapter(Context context, ArrayList<String> list,
                             int selectedPosition) {
        this.context = context;
        this.list = list;
        this.selectedPosition = selectedPosition;
    }

    public int getCount() {
        // The row count follows the list's size at the time of each call.
        return list.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int selPosition) {
        selectedPosition = selPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relLay = (RelativeLayout) vi.inflate(R.layout.fixed_size_image_view, null);

        ImageView imgView = (ImageView) relLay.findViewById(R.id.thmb_img_view);
        // Logs every color string as its row is built.
        Debug.showLogWithCustomTag(TAG, "adapter", list.get(position));
        imgView.setBackgroundColor(Color.parseColor(list.get(position)));
        // Unselected rows keep the layout's own background; only the selected row's container is
        // recolored.
        if (position == selectedPosition) {
            relLay.setBackgroundColor(Color.parseColor("#ce2c69"));
        }
        return relLay;
    }
}
