/*
 * Shows the waybill-management screen as a fragment: it inflates its layout on creation and keeps
 * the host activity as a context. It also receives network-task callbacks from BaseFragment,
 * before data, after data, server success and fetch failure. Each callback reads the task's
 * request descriptor as a BaseHttpInformation and switches on it. No case is listed, so each
 * callback returns without acting.
 */
package com.ixvonix.carsowner.activity.fragment;

import android.content.Context;
import android.os.Bundle;

import com.ixvonix.carsowner.BaseFragment;
import com.ixvonix.carsowner.BaseHttpInformation;
import com.ixvonix.carsowner.R;
import com.zsapp.zs_FrameWork.ZSNetTask;
import com.zsapp.zs_FrameWork.result.ZSBaseResult;

public class WaybillManageFragment extends BaseFragment {
    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_waybill_manage);
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity() returns the host activity
        // here rather than null.
        mContext = getActivity();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void callBeforeDataBack(ZSNetTask baseNetTask) {
        // The cast expects the task to carry a BaseHttpInformation. Switching on a null descriptor
        // would throw NullPointerException.
        BaseHttpInformation information=(BaseHttpInformation)baseNetTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callAfterDataBack(ZSNetTask baseNetTask) {
        BaseHttpInformation information=(BaseHttpInformation)baseNetTask.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForServerSuccess(ZSNetTask baseNetTask, ZSBaseResult result) {
        BaseHttpInformation information=(BaseHttpInformation)baseNetTask.getHttpInformation();
        switch (information) {
        }
    }

    /**
     * This and the following lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The int tag is passed in but not read. Dispatch depends only on the request descriptor.
     */
    @Override
    protected void callBackForGetDataFailed(ZSNetTask baseNetTask, int tag) {
        BaseHttpInformation information=(BaseHttpInformation)baseNetTask.getHttpInformation();
        switch (information) {
        }
    }
}
