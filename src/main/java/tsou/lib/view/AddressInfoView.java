/*
 * Builds a form for adding a delivery address. The user either picks province, city and area from
 * three cascading spinners fed from the local database, or switches to a stored location fix that
 * fills plain text fields instead, and then enters name, phone, postcode and street. initView
 * inflates the layout and loads the provinces, which cascade into cities and areas; each spinner's
 * listener reloads the lists below it and records the chosen names. The right-hand button toggles
 * between the two modes through mIsFuncLocation. On confirm, sendOrder validates the fields, joins
 * the address and starts AddressAddTask, which posts it and reports success to the finish
 * listener.
 */
package tsou.lib.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tsou.lib.R;
import tsou.lib.adapter.AreaAdapter;
import tsou.lib.adapter.CityAdapter;
import tsou.lib.adapter.SpinnerAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.address.Area;
import tsou.lib.bean.address.City;
import tsou.lib.bean.address.Province;
import tsou.lib.config.StaticConstant;
import tsou.lib.db.DatabaseManager;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ToastShow;

/**
 *@description:添加地址
 */
public class AddressInfoView extends BaseView {

	/**
	 * Backing lists for the three spinners. Each list is replaced wholesale when the level above
	 * changes, so a spinner position always indexes the list currently loaded.
	 */
	private List<Province> mProvinceList;
	private List<City> mCityList;
	private List<Area> mAreaList;

	private boolean mHasRight;// 是否有定位功能
	private String mExtra;
	private String mType;
	private String mTypeID;
	private String mChid;

	private Spinner mSpinnerProvince;
	private Spinner mSpinnerCity;
	private Spinner mSpinnerArea;
	private EditText mEtProvince;
	private EditText mEtCity;
	private EditText mEtArea;
	private EditText mEtRealname;
	private EditText mEtPhone;
	private EditText mEtPostcode;
	private EditText mEtAddress;

	/**
	 * Snapshot of the form taken by sendOrder and read later by AddressAddTask on its worker
	 * thread; s_address holds the full joined address, not just the street.
	 */
	private String s_realname;
	private String s_tel;
	private String s_postcode;
	private String s_address;

	/**
	 * onClick flips this flag, and sendOrder reads it to choose between the recorded spinner names
	 * below and the three region text fields.
	 */
	private boolean mIsFuncLocation = true; // 为true时地址取自下拉框，按钮显示“定位”
	/**
	 * Names of the current spinner picks, kept up to date by the listeners in initView and put in
	 * front of the street in spinner mode.
	 */
	private String mStrProvince;
	private String mStrCity;
	private String mStrArea;

	private DatabaseManager mDb;
	private ToastShow mToastShow;

	/**
	 * Leaves finishListener null, so until setAddAddressFinishListener is called a successful add
	 * only shows a toast.
	 */
	public AddressInfoView(Context context) {
		super(context);
		mDb = DatabaseManager.getInstance(context);
		mToastShow = ToastShow.getInstance(context);
	}

	private AddAddressFinishListener finishListener;

	public interface AddAddressFinishListener {
		void onFinish(int resultCode);
	}

	public AddressInfoView(Context context, AddAddressFinishListener l) {
		super(context);
		mDb = DatabaseManager.getInstance(context);
		mToastShow = ToastShow.getInstance(context);
		finishListener = l;
	}

	/**
	 * 外部结果回调
	 * 
	 * @param l
	 */
	public void setAddAddressFinishListener(AddAddressFinishListener l) {
		finishListener = l;
	}

	@Override
	public void setIntent(Intent intent) {
		super.setIntent(intent);
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mExtra = intent.getStringExtra("Extra");
		mHasRight = intent.getBooleanExtra("ExtraHasRight", false);

	}

	@Override
	public void setMainRightView(Button view) {

		super.setMainRightView(view);
		if (mHasRight) {
			mMainRightView.setVisibility(VISIBLE);
			mMainRightView.setText("定位");
			mMainRightView.setOnClickListener(this);
		}
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.address_info, null);
		// 设置确认按钮的点击事件
		View btnConfirm = findViewById(R.id.confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendOrder();
			}
		});

		/**
		 * 定义地址控件
		 */
		mEtProvince = (EditText) findViewById(R.id.EtProvince);
		mSpinnerProvince = (Spinner) findViewById(R.id.province);
		mSpinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Reloading cities also resets the area list, so the stored city and area names
				// are taken from the first entries of the freshly loaded lists.
				selectCity(mProvinceList.get(position).getProvinceID());
				mStrProvince = mProvinceList.get(position).getProvince();
				selectArea(mCityList.get(0).getCityID());
				mStrCity = mCityList.get(0).getCity();
				mStrArea = mAreaList.get(0).getArea();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mEtCity = (EditText) findViewById(R.id.EtCity);
		mSpinnerCity = (Spinner) findViewById(R.id.theCity);

		mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Only the area level below changes here; the province name stays as it was
				// picked.
				selectArea(mCityList.get(position).getCityID());
				mStrCity = mCityList.get(position).getCity();
				mStrArea = mAreaList.get(0).getArea();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		mEtArea = (EditText) findViewById(R.id.EtArea);
		mSpinnerArea = (Spinner) findViewById(R.id.area);
		mSpinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mStrArea = mAreaList.get(position).getArea();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		mEtRealname = (EditText) mContainer.findViewById(R.id.realname);
		mEtPhone = (EditText) mContainer.findViewById(R.id.tel);
		mEtPostcode = (EditText) mContainer.findViewById(R.id.postcode);
		mEtAddress = (EditText) mContainer.findViewById(R.id.address);

		select_province();

	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {

	}

	/**
	 * 确认发送信息
	 */
	private void sendOrder() {

		// Fields are checked in order and only the first empty one gets an error; nothing is sent
		// until all four are non-empty.
		s_realname = mEtRealname.getText().toString();
		s_tel = mEtPhone.getText().toString();
		s_postcode = mEtPostcode.getText().toString();
		s_address = mEtAddress.getText().toString();

		if (s_realname.equals("")) {
			mEtRealname.setError("名称不能为空！");
		} else if (s_tel.equals("")) {
			mEtPhone.setError("电话不能为空！");
		} else if (s_postcode.equals("")) {
			mEtPostcode.setError("邮编不能为空！");
		} else if (s_address.equals("")) {
			mEtAddress.setError("地址不能为空！");
		} else {

			// The region prefix is joined with no separator: province A, city B, area C and street
			// 12 Main give ABC12 Main. In spinner mode it comes from the recorded names; after a
			// location fix it comes from the editable text fields.
			if (mIsFuncLocation)
				s_address = mStrProvince + mStrCity + mStrArea + s_address;
			else
				s_address = mEtProvince.getText().toString()
						+ mEtCity.getText().toString()
						+ mEtArea.getText().toString() + s_address; // 拼接

			new AddressAddTask().execute();
		}
	}

	/**
	 * 
	 *@description: 获取省份信息
	 */
	private void select_province() {
		// Rebuilds the province list from the database cursor, binds it to the spinner and
		// cascades into the first province's cities; at least one province row is needed because
		// index 0 is read right after.
		mProvinceList = new ArrayList<Province>();
		Cursor cursor = mDb.province_select();
		while (cursor.moveToNext()) {

			String provinceID = cursor.getString(cursor
					.getColumnIndex("provinceID"));
			String province = cursor.getString(cursor
					.getColumnIndex("province"));

			mProvinceList.add(new Province(provinceID, province));
		}
		cursor.close();

		for (int i = 0; i < mProvinceList.size(); i++) {

			mSpinnerProvince.setAdapter(new SpinnerAdapter(mContext, mProvinceList));
		}
		selectCity(mProvinceList.get(0).getProvinceID());

	}

	/**
	 * 
	 *@description:获取城市信息
	 */
	private void selectCity(String provinceID) {
		mCityList = new ArrayList<City>();
		Cursor cursor = mDb.city_select(provinceID);
		while (cursor.moveToNext()) {
			String cityID = cursor.getString(cursor.getColumnIndex("cityID"));
			String city = cursor.getString(cursor.getColumnIndex("city"));

			// City takes its name first and its ID second, the reverse of Province.
			mCityList.add(new City(city, cityID));
		}
		cursor.close();

		for (int i = 0; i < mCityList.size(); i++) {

			mSpinnerCity.setAdapter(new CityAdapter(mContext, mCityList));
		}
		// Cascades to the first city's areas, so the city table needs at least one row for every
		// province that can be selected.
		selectArea(mCityList.get(0).getCityID());
	}

	/**
	 * 
	 *@description:获取区域信息
	 */
	private void selectArea(String cityID) {
		// Area, like City, is built name first; the resulting list backs mSpinnerArea and the area
		// listener.
		mAreaList = new ArrayList<Area>();
		Cursor cursor = mDb.area_select(cityID);
		while (cursor.moveToNext()) {
			String areaID = cursor.getString(cursor.getColumnIndex("areaID"));
			String area = cursor.getString(cursor.getColumnIndex("area"));

			mAreaList.add(new Area(area, areaID));
		}
		cursor.close();

		for (int i = 0; i < mAreaList.size(); i++) {

			mSpinnerArea.setAdapter(new AreaAdapter(mContext, mAreaList));
		}
	}

	@Override
	public void onClick(View v) {

		// The flag is flipped after the action runs, and update() sets the label from the new
		// value. Without a stored fix, location() fills nothing, so the spinners stay in use.
		if (v.getId() == R.id.main_right_btn) {

			if (mIsFuncLocation) {
				location();
			} else {
				cancelLocation();
			}
			// Traced: in spinner mode with a fix, !true || false gives false; in spinner mode with
			// no fix, !true || true keeps true; leaving location mode always gives true.
			mIsFuncLocation = !mIsFuncLocation || StaticConstant.location == null;
			update();

		}
	}

	/**
	 * Sets the label from the final flag. This overrides the label location() set, and shows 定位
	 * again when no fix was stored.
	 */
	private void update() {
		if (mIsFuncLocation) {
			mMainRightView.setText("定位");
		} else {
			mMainRightView.setText("取消定位");
		}

	}

	/**
	 * 定位
	 */
	private void location() {
		// Copies province, city, district and street from the stored fix into the text fields and
		// hides the spinners; with no fix it changes nothing.
		if (StaticConstant.location != null) {
			mEtProvince.setText(StaticConstant.location.getProvince()); // 设置省份
			mEtProvince.setVisibility(View.VISIBLE);
			mSpinnerProvince.setVisibility(View.GONE);
			mEtCity.setText(StaticConstant.location.getCity());
			mEtCity.setVisibility(View.VISIBLE);
			mSpinnerCity.setVisibility(View.GONE);
			mEtArea.setText(StaticConstant.location.getDistrict());
			mEtArea.setVisibility(View.VISIBLE);
			mSpinnerArea.setVisibility(View.GONE);
			mEtAddress.setText(StaticConstant.location.getStreet());
			mMainRightView.setText("取消定位");
		}
	}

	/**
	 * 取消定位
	 */
	private void cancelLocation() {

		// Shows the spinners again and clears the street. The region text fields keep their
		// values, but they are hidden and sendOrder no longer reads them.
		mEtProvince.setVisibility(View.GONE);
		mSpinnerProvince.setVisibility(View.VISIBLE);
		mEtCity.setVisibility(View.GONE);
		mSpinnerCity.setVisibility(View.VISIBLE);
		mEtArea.setVisibility(View.GONE);
		mSpinnerArea.setVisibility(View.VISIBLE);
		mEtAddress.setText("");
	}

	/**
	 * Posts the snapshot taken by sendOrder as Address_Add while a progress dialog is shown; the
	 * returned code decides which toast appears.
	 */
	public class AddressAddTask extends AsyncTask<Void, Void, String> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(mContext);
			pd.setMessage("正在提交中...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays empty if the request throws, which onPostExecute then reports as a generic
			// failure.
			String reportCode = "";

			Protocol protocol = Protocol.getInstance(mContext);

			try {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("obj.uid", AppShareData.userId));
				pairs.add(new BasicNameValuePair("obj.realname", s_realname));
				pairs.add(new BasicNameValuePair("obj.tel", s_tel));
				pairs.add(new BasicNameValuePair("obj.postcode", s_postcode));
				pairs.add(new BasicNameValuePair("obj.address", s_address));

				reportCode = protocol.postRequestJsonData("Address_Add", pairs);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return reportCode;
		}

		@Override
		protected void onPostExecute(String result) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// Only 1 counts as success and calls the listener with result code 1. A reply of 0, or
			// any other reply including the empty string from a failed request, only shows a
			// toast.
			if ("0".equals(result)) {
				mToastShow.show("地址添加失败");
			} else if ("1".equals(result)) {
				mToastShow.show("地址添加成功");
				if (finishListener != null) {
					finishListener.onFinish(1);
				}
			} else {
				mToastShow.show(R.string.fail);
			}
		}

	}

}
