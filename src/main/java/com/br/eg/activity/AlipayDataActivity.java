/*
 * Collects merchant name, address, service phone and a three-level business category, then posts
 * them to the server and stores the returned data in the saved user profile. On creation the
 * category tree is fetched and flattened into arrays and maps that three linked wheels read.
 * Turning an upper wheel rebuilds the wheels below it through updateSecond and updateThird, which
 * keep mFirstName, mSecondName, mThirdName and mThirdNameNumber current. Confirming the picker
 * writes "first/second/third" into the category field. The submit button runs check, then
 * postPutInfo, which sends the form with the selected third-level number.
 */
package com.br.eg.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.br.eg.R;
import com.br.eg.appconfig.AppConfig;
import com.br.eg.appconfig.SPConfig;
import com.br.eg.appconfig.WebSite;
import com.br.eg.entity.AlipayCategoryList;
import com.br.eg.entity.AlipayDataInfo;
import com.br.eg.entity.AlipaySecondList;
import com.br.eg.entity.AlipayThirdList;
import com.br.eg.entity.LoginData;
import com.br.eg.entity.RequestParam;
import com.br.eg.util.ChangeStyleUtil;
import com.br.eg.util.Connect;
import com.br.eg.util.DialogUtil;
import com.br.eg.util.GetMap;
import com.br.eg.util.GsonRequest;
import com.br.eg.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AlipayDataActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener {
	private TextView address_et;
	private TextView bank_depost_et;
	private EditText name_et, ids_et, bank_et, ed_mer_name, ed_mer_addr,
			ed_serval_tel;
	private TextView text_tel, first_category;
	private ProgressDialog pbDialog;
	private String stringAddr;
	private LinearLayout layout_bank_addr, layout_select_city,
			layout_select_alipay_category, layout_category;
	private ImageView img_left;
	private TextView text_bank, text_title;
	private TextView text_protocal;
	private String bank_type;
	private boolean isSingle = false;
	private SPConfig spConfig;
	private DialogUtil loadDialogUtil;

	private TextView tv_btn_cancel;
	private TextView tv_btn_sure;
	/**
	 * Holds the most recently created instance; the success toast and the server-message toast in
	 * postPutInfo use it as their context.
	 */
	public static Activity activity;

	private WheelView id_alipay_info_first, id_alipay_info_second,
			id_alipay_info_third;
	private ArrayList<AlipayCategoryList> categoryList;
	private ArrayList<AlipaySecondList> categorysecondList;
	private ArrayList<AlipayThirdList> categorythirdList;
	private String[] mCategoryFirstDatas;// 支付宝第一级类目表
	private Map<String, String[]> mCategoryDatasMap = new HashMap<String, String[]>();// 支付宝第二级列表
	/**
	 * Keyed by first name + "/" + second name, as built in getAliPayList;
	 * mCategoryThirdNumberDatasMap uses the same keys with numbers in matching positions.
	 */
	private Map<String, String[]> mCategoryThirdDatasMap = new HashMap<String, String[]>();// 支付宝第三级列表
	private Map<String, String[]> mCategoryThirdNumberDatasMap = new HashMap<String, String[]>();// 支付宝第三级编号
	private String[][] category_data;
	private String mFirstName;
	private String mSecondName;
	/**
	 * The third-level name and number start empty and are set by updateThird once the category
	 * tree has loaded.
	 */
	private String mThirdName = "";
	private String mThirdNameNumber = "";
	private String strCategory = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_alipay_data);
		activity = this;
		spConfig = SPConfig.getInstance(this);
		pbDialog = new ProgressDialog(this);
		pbDialog.setMessage("加载中请稍候...");
		initView();
		// Runs after initView because the success callback fills the wheel views found there.
		getAliPayList();
	}

	/**
	 * 获取支付宝类目表
	 */
	private void getAliPayList() {
		pbDialog.show();
		// 传递参数
		RequestParam requestParam = new RequestParam(WebSite.Get_Alipay_Type_Url, null,
				this, 0x2f, AppConfig.PFID);
		Connect.getInstance().httpUtil(requestParam, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object obj) {
				categoryList = (ArrayList<AlipayCategoryList>) obj;
				Log.e("支付宝类目表", categoryList + "");
				if (categoryList != null) {
					// Builds the first-level names, a map from first-level name to second-level
					// names, and maps from "first/second" to third-level names and numbers.
					mCategoryFirstDatas = new String[categoryList.size()];
					// Builds the first-level names for the first wheel and a map from each
					// first-level name to its second-level names.
					for (int i = 0; i < categoryList.size(); i++) {
						String categoryFirstname = categoryList.get(i)
								.getFirst();
						mCategoryFirstDatas[i] = categoryFirstname;
						int secondSize = categoryList.get(i).getSecond_list()
								.size();
						ArrayList<AlipaySecondList> categorysecondList = categoryList
								.get(i).getSecond_list();
						String[] mSecondDatas = new String[secondSize];// 第二级名字
						for (int j = 0; j < secondSize; j++) {
							String categorySecondname = categorysecondList
									.get(j).getSecond();
							mSecondDatas[j] = categorySecondname;
							ArrayList<AlipayThirdList> categorythirdList = categorysecondList
									.get(j).getThird_list();
							String[] mThirdDatas = new String[categorythirdList
									.size()];// 第三级名字
							String[] mThirdNumberDatas = new String[categorythirdList
									.size()];// 第三级编号
							// Names and numbers are filled at the same index k, so a wheel
							// position picks a matching pair from the two arrays.
							for (int k = 0; k < categorythirdList.size(); k++) {
								String categoryThirdname = categorythirdList
										.get(k).getThird();
								String categoryThirdNumber = categorythirdList
										.get(k).getNumber();
								mThirdDatas[k] = categoryThirdname;
								mThirdNumberDatas[k] = categoryThirdNumber;
							}
							// Third-level lists are keyed by "first/second", so a second-level name
							// shared by two first-level categories keeps a list for each.
							mCategoryThirdDatasMap.put(categoryFirstname + "/" + categorySecondname,
									mThirdDatas);
							mCategoryThirdNumberDatasMap.put(
									categoryFirstname + "/" + categorySecondname, mThirdNumberDatas);
						}
						mCategoryDatasMap.put(categoryFirstname, mSecondDatas);
					}
					Log.e("mCategoryThirdDatasMap列表",
							mCategoryThirdDatasMap.toString() + " ");
					Log.e("mCategoryDatasMap列表", mCategoryDatasMap.toString()+ " ");
					// 第一级类目表
					id_alipay_info_first.setViewAdapter(new ArrayWheelAdapter<String>(
							AlipayDataActivity.this, mCategoryFirstDatas));
					// updateSecond resets the second wheel to index 0 and fills the third wheel,
					// so the selected names and number match the first category before any
					// scrolling.
					updateSecond();
					updateThird();
					pbDialog.dismiss();
				}
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(AlipayDataActivity.this, error, Toast.LENGTH_SHORT)
				.show();
				pbDialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// Read from the launching intent on every resume; it defaults to false when the extra
			// is absent.
			isSingle = mBundle.getBoolean("is_single", false);
		}
	}

	void initView() {
		layout_select_city = findViewById(R.id.layout_select_city);
		layout_bank_addr = findViewById(R.id.layout_bank_addr);
		layout_select_alipay_category = findViewById(R.id.layout_select_alipay_category);
		// The category picker stays hidden until a category row is tapped and the list has loaded.
		layout_select_alipay_category.setVisibility(View.GONE);
		text_title = findViewById(R.id.head_text_middle);
		text_title.setText("填写支付宝信息");
		img_left = findViewById(R.id.head_img_left);
		img_left.setOnClickListener(this);
		img_left.setVisibility(View.VISIBLE);
		layout_category = findViewById(R.id.layout_category);
		Button nextBtn = findViewById(R.id.submit_btn_ok);
		first_category = findViewById(R.id.first_category);
		tv_btn_cancel = findViewById(R.id.tv_btn_cancel);
		tv_btn_sure = findViewById(R.id.tv_btn_sure);
		bank_depost_et = findViewById(R.id.bank_depost_et);
		ed_mer_name = findViewById(R.id.ed_mer_name);
		ed_mer_addr = findViewById(R.id.ed_mer_addr);
		ed_serval_tel = findViewById(R.id.ed_serval_tel);
		id_alipay_info_first = findViewById(R.id.id_alipay_info_first);
		id_alipay_info_second = findViewById(R.id.id_alipay_info_second);
		id_alipay_info_third = findViewById(R.id.id_alipay_info_third);
		nextBtn.setOnClickListener(this);
		layout_category.setOnClickListener(this);
		layout_select_city.setOnClickListener(this);
		tv_btn_cancel.setOnClickListener(this);
		tv_btn_sure.setOnClickListener(this);
		// All three wheels report to onChanged, which keeps the lower wheels in step with the
		// upper ones.
		id_alipay_info_first.addChangingListener(this);
		id_alipay_info_second.addChangingListener(this);
		id_alipay_info_third.addChangingListener(this);
		// 滚轮可见条目数
		id_alipay_info_first.setVisibleItems(5);
		id_alipay_info_second.setVisibleItems(5);
		id_alipay_info_third.setVisibleItems(5);

		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(
				getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg = findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));

		ChangeStyleUtil.selectStyleMethod(this, 0, new Button[] { nextBtn });

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_select_city:
			// If the category list has not loaded yet, for example after a failed request, a tap
			// retries the request instead of opening the picker; a later tap opens it.
			if (categoryList == null) {
				getAliPayList();
			} else {
				layout_select_alipay_category.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_category:
			if (categoryList == null) {
				getAliPayList();
			} else {
				layout_select_alipay_category.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.submit_btn_ok:
			// 下一步
			next();
			break;
		case R.id.tv_btn_cancel:
			layout_select_alipay_category.setVisibility(View.GONE);
			break;
		case R.id.tv_btn_sure:
			// Picking "A", then "B", then "C" gives "A/B/C". This text is shown, put in the
			// category field and later sent as category_desc, while mThirdNameNumber is sent as
			// category_id.
			strCategory = mFirstName + "/" + mSecondName + "/" + mThirdName;
			ShowToast(this, strCategory);
			bank_depost_et.setText(strCategory);
			layout_select_alipay_category.setVisibility(View.GONE);
			break;
		case R.id.head_img_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新第二级
	 */
	private void updateSecond() {
		// The first wheel's index selects the first-level name. Index 2, for example, reads
		// mCategoryFirstDatas[2], and that name looks up its second-level array.
		int pCurrent = id_alipay_info_first.getCurrentItem();
		mFirstName = mCategoryFirstDatas[pCurrent];// 第一级名字
		String[] second = mCategoryDatasMap.get(mFirstName);// 第一级名字对应的第二级列表
		// A single empty entry keeps the second wheel from having no items when a first-level name
		// has no second-level list.
		if (second == null) {
			second = new String[] { "" };
		}
		id_alipay_info_second.setViewAdapter(new ArrayWheelAdapter<String>(this, second));
		id_alipay_info_second.setCurrentItem(0);// 设置第一次展示的名字
		updateThird();
	}

	/**
	 * 更新第三级
	 */
	private void updateThird() {
		int pCurrent = id_alipay_info_second.getCurrentItem();
		// Relies on mFirstName having been set by updateSecond; the second wheel's index selects a
		// name from that category's second-level array.
		mSecondName = mCategoryDatasMap.get(mFirstName)[pCurrent];// 从map 获取第二级名字
		String[] third = mCategoryThirdDatasMap.get(mFirstName + "/" + mSecondName);
		if (third == null || third.length == 0) {
			third = new String[] { "" };
		}
		id_alipay_info_third.setViewAdapter(new ArrayWheelAdapter<String>(this, third));
		id_alipay_info_third.setCurrentItem(0);
		// 第一次选择好第一级第二级后直接取 第三级对应的第一个信息
		mThirdName = third[0];
		String[] number = mCategoryThirdNumberDatasMap.get(mFirstName + "/" + mSecondName);
		// A missing or empty number array gives an empty number, mirroring the empty-name fallback
		// above.
		mThirdNameNumber = number == null || number.length == 0 ? "" : number[0];

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the "addr" and "bank_no" extras are read from the returned
		// intent.
		if (resultCode == Activity.RESULT_OK) {
			stringAddr = data.getStringExtra("addr");
			address_et.setText(stringAddr);
			bank_type = data.getStringExtra("bank_no");
		}
	}

	/**
	 * 下一步
	 */
	private void next() {
		// check shows one toast for each empty field and returns false if any is empty; only a
		// full form is submitted.
		if (check()) {
			postPutInfo();
		}
	}

	private void postPutInfo() {
		isShowDialog(true);
		// A new queue is made for each submission, and both callbacks stop it once the single
		// request finishes.
		RequestQueue postQueue = Volley.newRequestQueue(this);
		// GetMap supplies the base parameters; the form fields and the fixed type and flag values
		// are added to them.
		Map<String, String> map = GetMap.getMap(AlipayDataActivity.this);
		map.put("type", "alipay");
		map.put("flag", "app");
		map.put("mer_name",
				ed_mer_name.getText().toString().trim() + "");
		map.put("mer_addr",
				ed_mer_addr.getText().toString().trim() + "");
		map.put("ser_phone",
				ed_serval_tel.getText().toString().trim() + "");
		// The category goes to the server as the selected third-level number, with the readable
		// path sent separately as category_desc.
		map.put("category_id", mThirdNameNumber + "");
		map.put("category_desc",
				bank_depost_et.getText().toString().trim() + "");

		GsonRequest<AlipayDataInfo> gsonRequest = new GsonRequest<AlipayDataInfo>(
				Request.Method.POST, WebSite.Modify_Url, AlipayDataInfo.class,
				new Response.Listener<AlipayDataInfo>() {

					@Override
					public void onResponse(AlipayDataInfo response) {
						isShowDialog(false);
						postQueue.stop();
						// Code 10000 counts as success. The cached profile's payment data is
						// replaced with the returned data and saved, and the screen closes. Any
						// other code shows the server's message and leaves the form open.
						if (response.getResult().getCode() == 10000) {
							Toast.makeText(AlipayDataActivity.activity, "信息提交成功",
									Toast.LENGTH_SHORT).show();
							LoginData mLoginData = spConfig.getUserInfo();
							mLoginData.getProfile().setAlipay_data(
									response.getData().getAlipay_data());
							spConfig.saveUserInfo(mLoginData);
							Log.e("提交基础信息获取的数据", response.getData() + "");
							finish();
						} else {
							Toast.makeText(AlipayDataActivity.activity, response.getResult().getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or parse error hides the loading dialog and says so; the form
						// stays as filled.
						isShowDialog(false);
						postQueue.stop();
						Toast.makeText(AlipayDataActivity.this, "信息提交失败",
								Toast.LENGTH_SHORT).show();
					}
				}, map);
		// Sets a 10000 ms timeout with Volley's default retry count and backoff multiplier.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		postQueue.add(gsonRequest);
	}

	/**
	 * Builds a confirmation dialog whose confirm action calls postPutInfo; its text combines the
	 * "name" and "idcard" intent extras with the card field.
	 */
	void ShowDialog() {
		DialogUtil dialog = new DialogUtil(this, "温馨提示",
				2,
				new DialogUtil.OnCancleAndConfirmListener() {
					public void cancle() {
						// 重新填写
					}

					public void confirm() {
						// 提交
						// 上传数据
						postPutInfo();

					}
				});
		TextView content = new TextView(this);
		content.setText("请仔细确认您的银行卡信息是否填写正确，一经提交无法修改，填错信息将无法到账！\n姓名："
						+ getIntent().getExtras().getString("name", "")
						+ "\n身份证：" + getIntent().getExtras().getString("idcard", "")
						+ "\n卡号：" + bank_et.getText().toString().trim());
		dialog.setContent(content);
	}

	private boolean check() {
		// The result is collected in b rather than returned early, so each empty field gets its
		// own toast.
		boolean b = true;
		TextUtil tu = TextUtil.getInstance();

		if (tu.isEmpty(ed_mer_name.getText().toString())) {
			Toast.makeText(AlipayDataActivity.this,
					getResources().getString(R.string.mer_name),
					Toast.LENGTH_SHORT).show();
			b = false;
		}
		if (tu.isEmpty(ed_mer_addr.getText().toString())) {
			Toast.makeText(AlipayDataActivity.this,
					getResources().getString(R.string.mer_add),
					Toast.LENGTH_SHORT).show();
			b = false;
		}
		if (tu.isEmpty(ed_serval_tel.getText().toString())) {
			Toast.makeText(AlipayDataActivity.this,
					getResources().getString(R.string.sel_tel),
					Toast.LENGTH_SHORT).show();
			b = false;
		}
		if (tu.isEmpty(bank_depost_et.getText().toString())) {
			Toast.makeText(AlipayDataActivity.this,
					getResources().getString(R.string.mer_category),
					Toast.LENGTH_SHORT).show();
			b = false;
		}

		return b;
	}

	/**
	 * 展示dialog
	 * 
	 * @param isShow
	 */
	private void isShowDialog(boolean isShow) {
		// The loading dialog is created once on first use and reused by later submissions.
		if (isShow) {
			if (loadDialogUtil == null)
				loadDialogUtil = new DialogUtil(this);
			loadDialogUtil.show();
		} else {
			// Dismisses only when the dialog exists and is showing, so a hide request before any
			// show does nothing.
			if (loadDialogUtil != null && loadDialogUtil.isShow())
				loadDialogUtil.dismiss();
		}
	}

	/**
	 * 滚轮变化时联动更新下一级类目，第三级记录所选名字和编号
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		// A change on the first wheel rebuilds the second wheel, and through it the third.
		if (wheel == id_alipay_info_first) {
			updateSecond();
		} else if (wheel == id_alipay_info_second) {
			// A change on the second wheel only rebuilds the third wheel, keeping mFirstName as it
			// was.
			updateThird();
		} else if (wheel == id_alipay_info_third) {
			// newValue is the third wheel's new index. It picks from the name and number arrays of
			// the current first- and second-level names.
			mThirdName = mCategoryThirdDatasMap.get(mFirstName + "/" + mSecondName)[newValue];
			mThirdNameNumber = mCategoryThirdNumberDatasMap.get(mFirstName + "/" + mSecondName)[newValue];
		}
	}
}
