/*
 * Shows the child channels of the channel id passed in ExtraChid and opens the one tapped. When
 * TsouConfig.CID is "486", the list is hidden and the screen is built instead from
 * UserDefinedUtils views: an ad view plus a grid picked by ExtraPosition, and no channel list is
 * fetched. Otherwise the list is styled from TsouRescourse values, its adapter class is taken from
 * TsouConfig and created by reflection, and setListData fills it from the server. A tap either
 * stores the channel's area and opens MainHomeActivity or hands the channel to Skip, depending on
 * AppShareData.contentSign.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.ListColumnAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;

public class ListColumnClassification extends TsouProtocolActivity implements
		AdapterView.OnItemClickListener {
	private ListView mListView;
	private ListColumnAdapter mAdapter;

	private String mType, mTypeID, mChid;

	private String mExtra;
	private LinearLayout linearLayout_adapter;

	/**
	 * Channels in the order given to the adapter; onItemClick looks up the tapped channel here by
	 * position.
	 */
	private List<ChannelBean> mData = new ArrayList<ChannelBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_classification);

		Intent intent = this.getIntent();
		// Overwritten by initData, which also replaces a missing value with an empty string.
		mChid = intent.getExtras().getString("ExtraChid");

		init();
		initData();
		if (!TsouConfig.CID.equals("486")) {
			setListData();
		}
	}

	private void init() {
		linearLayout_adapter = (LinearLayout) findViewById(R.id.linearLayout_adapter);
		mListView = (ListView) findViewById(R.id.xListView);

		if (TsouConfig.CID.equals("486")) {
			mListView.setVisibility(View.GONE);
			linearLayout_adapter.setVisibility(View.VISIBLE);

			// ExtraPosition 0 adds typeGrid(2) and 1 adds typeGrid(1); any other value, including
			// the default -1, leaves only the ad view.
			int postion = getIntent().getIntExtra("ExtraPosition", -1);
			UserDefinedUtils userDefinedUtils = new UserDefinedUtils(
					linearLayout_adapter);

			try {
				View child = userDefinedUtils.typeAD();
				if (child != null) {
					linearLayout_adapter.addView(child);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (postion == 0) {
				View child = userDefinedUtils.typeGrid(2);
				if (child != null) {
					linearLayout_adapter.addView(child);
				}
			}

			if (postion == 1) {
				View child = userDefinedUtils.typeGrid(1);
				if (child != null) {
					linearLayout_adapter.addView(child);
				}
			}

		} else {
			mListView.setVisibility(View.VISIBLE);
			linearLayout_adapter.setVisibility(View.GONE);

			// -1 marks that no list background is configured.
			if (TsouRescourse.drawable.bianmin_bg != -1)
				mListView
						.setBackgroundResource(TsouRescourse.drawable.bianmin_bg);
			int padding_left = (int) getResources().getDimension(
					TsouRescourse.dimen.bianmin_padding_left);
			int padding_top = (int) getResources().getDimension(
					TsouRescourse.dimen.bianmin_padding_top);
			int padding_right = (int) getResources().getDimension(
					TsouRescourse.dimen.bianmin_padding_right);
			int padding_bottom = (int) getResources().getDimension(
					TsouRescourse.dimen.bianmin_padding_bottom);
			mListView.setPadding(padding_left, padding_top, padding_right,
					padding_bottom);

			mListView.setDividerHeight(0);
			mListView.setOnItemClickListener(this);
			mListView.requestDisallowInterceptTouchEvent(true);

			// The configured adapter class must have a public constructor taking a Context; if
			// creation throws, mAdapter stays null.
			try {
				mAdapter = TsouConfig.ADAPTER_LISTCOLUMN
						.getConstructor(Context.class).newInstance(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void initData() {
		Intent intent = getIntent();
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mExtra = intent.getStringExtra("Extra");

		// Missing extras become empty strings, so later calls and comparisons get non-null values.
		mType = mType == null ? "" : mType;
		mTypeID = mTypeID == null ? "" : mTypeID;
		mChid = mChid == null ? "" : mChid;
		mExtra = mExtra == null ? "" : mExtra;
	}

	public void setListData() {
		Utils.onCreateDialog(this);
		mCommonAsyncTask.taskInitChannel(mServersPort.Channel_List(mChid),
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ChannelBean> result,
							Async.LoadedFrom loadedFrom) {
						Utils.onfinishDialog();
						if (status == AsyncResult.ResultType.SUCCESS) {
							// Results are appended to mData; onCreate calls this once, so the list
							// holds a single copy.
							mData.addAll(result.list);
							mAdapter.setType(mType, mTypeID);
							mAdapter.refresh(mData);
							mListView.setAdapter(mAdapter);
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When contentSign is FirstMainHomeActivity, the tapped channel's area is stored globally
		// before MainHomeActivity opens.
		if (AppShareData.contentSign.equals("FirstMainHomeActivity")) {
			AppShareData.area = mData.get(position).getArea();
			Intent intent = new Intent(mContext, MainHomeActivity.class);
			startActivity(intent);
		} else
			new Skip(this).skipToListActivity(mData.get(position));
	}
}
