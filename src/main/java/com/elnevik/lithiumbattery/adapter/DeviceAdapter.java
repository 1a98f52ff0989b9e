/*
 * Feeds a list of b_2 entries to a list view. setDevices replaces the contents and asks for a
 * redraw. getView fills a recycled row with the strings from d() and c() and the number from e()
 * of the entry at that position. A tap on the row's detail area hands that entry to the registered
 * OnDeviceClickListener, which can be set at any time because each click reads the field only when
 * it fires.
 */
package com.elnevik.lithiumbattery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevik.lithiumbattery.R;
import c.a.a.d.b_2;

import java.util.ArrayList;

public class DeviceAdapter extends BaseAdapter {

	private ArrayList<b_2> items;
	private Context context;
	private OnDeviceClickListener listener;
	
	public DeviceAdapter(Context context){
		this.context = context;
		items =  new ArrayList<>();
	}
	
	
	@Override
	public b_2 getItem(int position) {
		if (position > items.size())
			return null;
		return items.get(position);
	}

	public interface OnDeviceClickListener {
		void onDeviceClick(b_2 bleDevice);
	}
	public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener){
		this.listener = onDeviceClickListener;
	}

    /**
     * Replaces rather than appends: the old list object is cleared and refilled, then
     * notifyDataSetChanged makes the view call getCount and getView again.
     */
    public void setDevices(ArrayList<b_2> devices) {
        if (items == null)
            items = new ArrayList<>();
        else 
			items.clear();
        items.addAll(devices);
        notifyDataSetChanged();
    }

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run once per inflated row, not on every bind.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context,R.layout.adapter_device,null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.nameText = convertView.findViewById(R.id.txt_name);
			holder.macText = convertView.findViewById(R.id.txt_mac);
			holder.detailLayout = convertView.findViewById(R.id.rlDetail);
			holder.rssiText = convertView.findViewById(R.id.textDB);
		}
		final b_2 device = getItem(position);
		if (device != null){
			String name= device.d();
			String mac = device.c();
			holder.nameText.setText(name);
			holder.macText.setText(mac);
			holder.rssiText.setText(String.valueOf(device.e()));
		}
		
		// The listener is set again on every bind so that a recycled row reports the entry at its
		// current position, not the one it first showed.
		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onDeviceClick(device);
				}
			}
		});
		
		return convertView;
	}

	
	/**
	 * Caches one row's child views and is stored as that row's tag.
	 */
	class ViewHolder {
		TextView nameText;
		TextView macText;
		TextView rssiText;
		RelativeLayout detailLayout;
	}
	
}
