/*
 * Lets the user edit their region and city. onCreate gets ZoneManager, the user's info and the
 * province list; onCreateView builds a dialog holding a province wheel and a city wheel, then
 * shows the current region and city in two rows whose clicks go to listener objects given this
 * fragment. The wheel adapters and the user-info callback are field initializers, so they exist
 * before initPicker runs. Static accessors let outside classes read the wheels, lists and dialog
 * and record the chosen province and city, and showZone writes a UserInfo back to the screen.
 */
package com.valnetec.coco.fragment.meset;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ZoneProvinceClickListener;
import unnamed.ZoneCityClickListener;
import unnamed.ProvinceWheelChangedListener;
import unnamed.ProvinceWheelScrollListener;
import unnamed.CityWheelChangedListener;
import unnamed.ZonePickerConfirmListener;
import unnamed.ProvinceWheelAdapter;
import unnamed.CityWheelAdapter;
import unnamed.ZoneUserInfoCallback;
import unnamed.TabListener;
import unnamed.WheelViewAdapter;
import unnamed.ZoneManager;
import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.UserInfo;
import unnamed.AppLogger;

/**
 * 编辑个人地区fragment
 * 
 */
public class MyZoneEditFragment extends BaseFragment {
	// 地区容器层
	private LinearLayout provinceContainer;
	// 地区text
	private TextView regionText;
	// 城市容器层
	private RelativeLayout cityContainer;
	// 城市text
	private TextView cityText;
	// 地区编辑picker
	private View pickerView;
	/**
	 * Both wheels live inside pickerView, not rootView.
	 */
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private TextView pickerConfirmButton;

	/**
	 * Created once in initPicker and shown by showPicker.
	 */
	private Dialog pickerDialog;

	// 个人地区配置manager
	private ZoneManager zoneConfig;
	// 个人信息
	private UserInfo userInfo;

	/**
	 * Filled in initData from ZoneManager.getProvinces().
	 */
	private List<String> provinceList;
	/**
	 * Cleared and refilled in place with the cities of a province.
	 */
	private List<String> cityList;

	// 选中的地区
	private String selectedProvince;
	// 选中的城市信息
	private String selectedCity;

	// 城市数据加载完毕
	private boolean cityDataLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Data must load before onCreateView, because initPicker reads provinceList and initViews
		// reads zoneConfig and userInfo.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.mysets_edit_my_zone, container, false);
		// The picker is built first; it also fills cityList for the first province before the rows
		// are shown.
		initPicker();
		initTitleBar();
		initViews();
		return rootView;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleText.setText(R.string.contacts_zone);
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化地区编辑视图
	 */
	private void initViews() {
		provinceContainer = (LinearLayout) rootView
				.findViewById(R.id.fragment_province_container);
		provinceContainer.setOnClickListener(new ZoneProvinceClickListener(
				this));
		regionText = (TextView) rootView.findViewById(R.id.fragment_region_text);
		// The region row uses ZoneManager's region name here, while showZone later uses the
		// UserInfo province.
		regionText.setText(zoneConfig.getRegionName());

		cityContainer = (RelativeLayout) rootView
				.findViewById(R.id.fragment_city_container);
		cityContainer.setOnClickListener(new ZoneCityClickListener(
				this));
		cityText = (TextView) rootView.findViewById(R.id.fragment_city_text);
		cityText.setText(userInfo.getCity());
	}

	/**
	 * 初始化地区编辑picker
	 */
	private void initPicker() {
		pickerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_city_selector, null);
		provinceWheel = (WheelView) pickerView
				.findViewById(R.id.id_province_wheel);
		// provinceAdapter is a field initializer, so it already exists when the wheel receives it.
		provinceWheel.setViewAdapter(provinceAdapter);
		// Starts on the first province, matching the cityList fill at the end of this method.
		provinceWheel.setCurrentItem(0);
		provinceWheel
				.addChangingListener(new ProvinceWheelChangedListener(this));
		provinceWheel
				.addScrollingListener(new ProvinceWheelScrollListener(this));
		cityWheel = (WheelView) pickerView.findViewById(R.id.id_city_wheel);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.addChangingListener(new CityWheelChangedListener(this));
		pickerConfirmButton = (TextView) pickerView.findViewById(R.id.id_ok);
		pickerConfirmButton.setOnClickListener(new ZonePickerConfirmListener(this));
		// 设置对话框
		pickerDialog = new Dialog(getActivity(), R.style.settings_dialog);
		pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pickerDialog.setContentView(pickerView);
		// 刷新城市列表
		if (!TextUtils.isEmpty(provinceList.get(0))) {
			cityList.clear();
			// cityList is cleared and refilled rather than replaced, keeping the object that
			// getCityList hands out.
			cityList.addAll(zoneConfig
					.getCities(provinceList.get(0)));
		}
	}

	/**
	 * 地区选择器适配器
	 */
	@SuppressWarnings({ "unused" })
	private WheelViewAdapter provinceAdapter = new ProvinceWheelAdapter(
			this);

	/**
	 * 城市选择适配器
	 */
	@SuppressWarnings("unused")
	private WheelViewAdapter cityAdapter = new CityWheelAdapter(this);

	/**
	 * 展示选择对话框
	 */
	private void showPicker() {
		pickerDialog.show();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		zoneConfig = ServiceLocator
				.get(ZoneManager.class);
		// userInfo comes from the manager here; showZone replaces it later.
		userInfo = zoneConfig.getUserInfo();
		provinceList = new ArrayList<String>();
		provinceList.addAll(zoneConfig.getProvinces());
		AppLogger.debug("MyZoneEditFragment", "省列表:" + provinceList);
		cityList = new ArrayList<String>();
	}

	/**
	 * 用户信息请求回调
	 */
	@SuppressWarnings("unused")
	private DataCallback<UserInfo> userInfoCallback = new ZoneUserInfoCallback(
			this, this);

	public TabListener listener;

	public void setListener(TabListener listener) {
		this.listener = listener;
	}

	public static void showPicker(MyZoneEditFragment f) {
		f.showPicker();
	}

	public static List<String> getProvinceList(MyZoneEditFragment f) {
		return f.provinceList;
	}

	public static List<String> getCityList(MyZoneEditFragment f) {
		return f.cityList;
	}

	public static WheelView getProvinceWheel(MyZoneEditFragment f) {
		return f.provinceWheel;
	}

	public static WheelView getCityWheel(MyZoneEditFragment f) {
		return f.cityWheel;
	}

	public static String getSelectedProvince(MyZoneEditFragment f) {
		return f.selectedProvince;
	}

	public static void setSelectedProvince(MyZoneEditFragment f, String province) {
		f.selectedProvince = province;
	}

	public static String getSelectedCity(MyZoneEditFragment f) {
		return f.selectedCity;
	}

	public static void setSelectedCity(MyZoneEditFragment f, String city) {
		f.selectedCity = city;
	}

	public static Dialog getPickerDialog(MyZoneEditFragment f) {
		return f.pickerDialog;
	}

	public static DataCallback<UserInfo> getUserInfoCallback(MyZoneEditFragment f) {
		return f.userInfoCallback;
	}

	/** Shows the user's saved region and city. */
	public static void showZone(MyZoneEditFragment f, UserInfo userInfo) {
		// Stores the new UserInfo and shows its province and city; needs the text views from
		// initViews.
		f.userInfo = userInfo;
		f.regionText.setText(userInfo.getProvince());
		f.cityText.setText(userInfo.getCity());
	}
}
