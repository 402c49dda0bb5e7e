/*
 * Shows a list of maps as a single-choice AlertDialog as soon as it is constructed, labelling each
 * row with the map's value for a given key. Tapping a row closes the dialog and passes the row
 * index and that value to the callback. The inner adapter binds rows with a reused view holder,
 * and the outer class serves as the list's item listener.
 */
package com.ixvonix.carsowner.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.interf.IOnSingleChoiceDialogSelected;
import com.ixvonix.carsowner.view.MaxHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleChoiceListDialog implements AdapterView.OnItemClickListener {
	private AlertDialog alg;
	private Context context = null;
	private SingleChoiceAdapter adapater = null;
	private ArrayList<HashMap<String, String>> itemList;
	
	private IOnSingleChoiceDialogSelected callback;
	private String key;
	
	/**
	 * The context must be an Activity, since popDialog casts it; any other context throws
	 * ClassCastException.
	 */
	public SingleChoiceListDialog(Context context,ArrayList<HashMap<String, String>> itemList,IOnSingleChoiceDialogSelected callback,String key,int tiltleId) {
		this.context = context;
		this.itemList = itemList;
		this.callback = callback;
		this.key = key;
		popDialog(tiltleId);
	}

	private void popDialog(int tiltleId) {
		
		alg = new AlertDialog.Builder((Activity) context).create();
		
		alg.setOwnerActivity((Activity) context);
		View myView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.dialog_single_choice_list, null);
		TextView tv = (TextView)myView.findViewById(R.id.dialog_title);
		MaxHeightListView listview = (MaxHeightListView)myView.findViewById(R.id.listView);
		listview.setMaxHeight(context, 300);
		tv.setText(tiltleId);
		adapater = new SingleChoiceAdapter(itemList, this.context,key, callback);
		listview.setAdapter(adapater);
		
		//设置监听
		listview.setOnItemClickListener(this);
		// The custom view is set after show, because AlertDialog installs its own content while
		// being shown and would replace a view set earlier.
		alg.show();
		
		alg.getWindow().setContentView(myView);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// Closes first, then reports; itemList.get(index) works because the adapter shows this
		// same list, so the index matches a row. A map lacking the key gives a null value.
		if (alg!=null&&alg.isShowing()) {
			alg.cancel();
		}
		callback.onSingleChoiceDialogSelected(index, itemList.get(index).get(key));
	}

	public class SingleChoiceAdapter extends BaseAdapter {

		// 用于存储需要绑定的数据
		private List<HashMap<String, String>> list;

		// 填充器
		private LayoutInflater inflater = null;

		// 使用的上下文
		private Context context;

		private String key;

		public SingleChoiceAdapter(List<HashMap<String, String>> list,
				Context context,String key,IOnSingleChoiceDialogSelected callback) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(this.context);
			this.key = key;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// A new row is inflated only when no recycled view is offered; recycled rows carry
			// their holder as the tag, avoiding another findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.listview_item_single_choice, null); // 绑定单行的布局文件

				viewHolder.tv = (TextView) convertView.findViewById(R.id.optionTextTv);

				convertView.setTag(viewHolder); // 设置控件集到convertView

			} else {

				viewHolder = (ViewHolder) convertView.getTag();

			}

			HashMap<String, String> map = list.get(position);
			
			// A map lacking the key passes null here, which leaves the row's text empty.
			viewHolder.tv.setText(map.get(this.key));
			
			return convertView;

		}

		// 归类,优化,把findViewById最小化而归结于此类中 ,这样只需要加载一次,就有个缓存了
		public class ViewHolder {
			public TextView tv;
		}
	}

}
