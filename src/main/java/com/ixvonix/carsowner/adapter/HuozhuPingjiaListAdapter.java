/*
 * Lists CargoOwnerPjContent entries from a list passed to the constructor, one row per entry. It
 * falls back to a single placeholder row when that list is null or empty. In that case getCount
 * reports 1 and getView returns the ZSAdapter empty view instead of a data row. For a data row,
 * findview fills a ViewHolder once per inflated view and stores it under the key R.id.TAG. setdata
 * then writes the entity's name, comment, route, goods and date into the holder's TextViews.
 */
package com.ixvonix.carsowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonix.carsowner.R;
import com.ixvonix.carsowner.entity.response.ResponseGetCargoOwnerPjListEntity;
import com.zsapp.zs_FrameWork.ZSAdapter;

import java.util.ArrayList;

public class HuozhuPingjiaListAdapter extends ZSAdapter {

    private java.util.ArrayList<ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent> dataList;
    private Context mContext;

    public HuozhuPingjiaListAdapter(Context mContext, java.util.ArrayList<ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent> dataList) {
        super(mContext);
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Because getCount reports one row when there is no data, position 0 must be answered
        // here, before dataList.get(0) would fail on an empty or null list.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_pingjia, null);

            holder = new ViewHolder();
            findview(convertView, holder);

            convertView.setTag(R.id.TAG, holder);
        } else {
            // The holder is read back with the same key it was stored under, R.id.TAG.
            holder = (ViewHolder) convertView.getTag(R.id.TAG);
        }
        ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent entity = dataList.get(position);
        setdata(position, entity, holder);


        return convertView;
    }

    private static class ViewHolder {
        ImageView userPicIv;
        TextView usernameTv;
        TextView pingjiaTv;
        TextView luxianTv;
        TextView huowuTv;
        TextView timeTv;
    }

    /**
     * String concatenation turns a null field into the text "null". Example: sfd "A" and mdd "B"
     * give the route "A--B".
     */
    private void setdata(int position, final ResponseGetCargoOwnerPjListEntity.CargoOwnerPjContent entity, ViewHolder holder) {
        holder.usernameTv.setText(entity.getPjname());
        holder.pingjiaTv.setText(entity.getPjcontent());
        holder.luxianTv.setText(entity.getSfd() + "--" + entity.getMdd());
        holder.huowuTv.setText(entity.getHdhw() + "--" + entity.getHdzl());
        holder.timeTv.setText(entity.getPjdate());
    }

    private void findview(View view, ViewHolder holder) {
        holder.userPicIv = (ImageView) view.findViewById(R.id.userPicIv);
        holder.usernameTv = (TextView) view.findViewById(R.id.usernameTv);
        holder.pingjiaTv = (TextView) view.findViewById(R.id.pingjiaTv);
        holder.luxianTv = (TextView) view.findViewById(R.id.luxianTv);
        holder.huowuTv = (TextView) view.findViewById(R.id.huowuTv);
        holder.timeTv = (TextView) view.findViewById(R.id.timeTv);
    }

    @Override
    public boolean isEmpty() {
        // This result also decides the placeholder path in getView, so it must agree with
        // getCount's fallback to 1.
        return dataList == null || dataList.size() == 0;
    }

    @Override
    public int getCount() {
        // Example: 3 entries give 3 rows, while an empty or null list gives 1 row, the
        // placeholder.
        return dataList != null && dataList.size() != 0 ? dataList.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from dataList in getView, so getItem returns null for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
