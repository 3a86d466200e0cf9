/*
 * Drives the category and merchant form screen under Robolectric against a local server process
 * that is started before each test and stopped after it. Each test opens the activity and waits
 * for the loading dialog to close. It then taps views and picks wheel entries, and checks wheels,
 * toasts, field text and whether the activity finishes.
 */
package com.br.eg.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import com.br.eg.R;
import com.br.eg.appconfig.SPConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import kankan.wheel.widget.WheelView;

/**
 * Runs the screen against stubs/server.py, started on a free port that eg.server names.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayDataActivityTest {
	private Process server;
	private AlipayDataActivity activity;
	/**
	 * File of categories passed to the server, so a test may change it and restart the server.
	 */
	private String categories = "stubs/alipay_category.json";

	@Before
	public void startServer() throws IOException {
		// WebSite reads eg.server once, so a restarted server keeps the first port.
		String url = System.getProperty("eg.server");
		// A saved URL ending in ":5123/" gives "5123"; with no URL yet, "0" is passed.
		String port = url == null ? "0" : url.replaceAll(".*:(\\d+)/$", "$1");
		server = new ProcessBuilder("python3", "stubs/server.py", port, categories)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The first line the server prints is taken as the base URL that WebSite reads.
		System.setProperty("eg.server",
				new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
	}

	@After
	public void stopServer() throws InterruptedException {
		// waitFor blocks until the process exits, so a later startServer does not overlap the old
		// one on the same port.
		server.destroy();
		server.waitFor();
	}

	/** Idles the main looper until the latest dialog has closed. */
	private void settle() throws InterruptedException {
		// Up to 200 rounds of 25 ms, about 5 seconds; idling the main looper runs Volley's
		// replies, which close the dialog.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		// Fails the test if the dialog is still open after the wait.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private void open() throws InterruptedException {
		activity = Robolectric.buildActivity(AlipayDataActivity.class).setup().get();
		settle();
	}

	private void click(int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		settle();
	}

	/**
	 * Simulates a tap on a row; the WheelView's click listener makes that row current and tells
	 * its changing listeners.
	 */
	private void pick(int wheel, int index) {
		((WheelView) activity.findViewById(wheel)).performItemClick(null, index, index);
	}

	private String entries(int wheel) {
		// Joins the wheel's entries with single spaces, such as "川菜 粤菜".
		String text = "";
		Adapter adapter = ((WheelView) activity.findViewById(wheel)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			text += " " + adapter.getItem(i);
		}
		return text.trim();
	}

	private int pickerVisibility() {
		return activity.findViewById(R.id.layout_select_alipay_category).getVisibility();
	}

	private TextView field(int id) {
		return (TextView) activity.findViewById(id);
	}

	private void fill(String name, String addr, String tel, String category) {
		field(R.id.ed_mer_name).setText(name);
		field(R.id.ed_mer_addr).setText(addr);
		field(R.id.ed_serval_tel).setText(tel);
		field(R.id.bank_depost_et).setText(category);
	}

	@Test
	public void opensWithTheServersCategoriesOnTheWheels() throws InterruptedException {
		open();
		assertEquals("填写支付宝信息", field(R.id.head_text_middle).getText().toString());
		// The latest dialog is the loading one, which open has already waited to close.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(View.GONE, pickerVisibility());
		assertEquals("餐饮 零售 生活服务", entries(R.id.id_alipay_info_first));
		assertEquals("中餐 快餐 其他", entries(R.id.id_alipay_info_second));
		assertEquals("川菜 粤菜", entries(R.id.id_alipay_info_third));
	}

	@Test
	public void failedLoadShowsTheErrorAndATapAsksAgain() throws Exception {
		stopServer();
		open();
		// With no server the load fails and the Volley error text is toasted.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
		startServer();
		// Tapping the category row requests the list again; the picker stays hidden while the
		// first wheel fills.
		click(R.id.layout_category);
		assertEquals(View.GONE, pickerVisibility());
		assertEquals("餐饮 零售 生活服务", entries(R.id.id_alipay_info_first));
	}

	@Test
	public void answerWithoutCategoriesIsTakenWithoutACrash() throws Exception {
		stopServer();
		categories = "src/test/resources/null.json";
		startServer();
		activity = Robolectric.buildActivity(AlipayDataActivity.class).setup().get();
		// No dialog wait here; the loop waits instead for the first log under the category tag,
		// whose message is "null" when the reply has no list.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("支付宝类目表").isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals("null", ShadowLog.getLogsForTag("支付宝类目表").get(0).msg);
	}

	@Test
	public void backFinishes() throws InterruptedException {
		open();
		click(R.id.head_img_left);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickedCategoryIsShownAndSubmitted() throws InterruptedException {
		open();
		click(R.id.layout_select_city);
		assertEquals(View.VISIBLE, pickerVisibility());
		// Picking the second first-level entry reloads the second wheel, and picking its second
		// entry then reloads the third.
		pick(R.id.id_alipay_info_first, 1);
		assertEquals("超市 服饰", entries(R.id.id_alipay_info_second));
		pick(R.id.id_alipay_info_second, 1);
		assertEquals("男装 女装 童装", entries(R.id.id_alipay_info_third));
		pick(R.id.id_alipay_info_third, 2);
		click(R.id.tv_btn_sure);
		// Confirming joins the three names with "/", toasts the result, hides the picker and fills
		// the category field.
		assertEquals("零售/服饰/童装", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, pickerVisibility());
		assertEquals("零售/服饰/童装", field(R.id.bank_depost_et).getText().toString());

		fill("小店", "人民路1号", "010-12345678", "零售/服饰/童装");
		click(R.id.submit_btn_ok);
		assertEquals("信息提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		String saved = new Gson().toJson(SPConfig.getInstance(activity).getUserInfo());
		// The saved user must carry the picked third entry's number as category_id, along with the
		// submitted name.
		assertTrue(saved, saved.contains("\"category_id\":\"1022003\""));
		assertTrue(saved, saved.contains("\"mer_name\":\"小店\""));
	}

	@Test
	public void sharedSecondNameKeepsItsThirdListAndAMissingOneIsBlank() throws InterruptedException {
		open();
		// Index 2 under the first group shows third list "茶馆"; after moving to the third group and
		// its second entry, the confirmed text ends with an empty third part.
		pick(R.id.id_alipay_info_second, 2);
		assertEquals("茶馆", entries(R.id.id_alipay_info_third));
		pick(R.id.id_alipay_info_first, 2);
		pick(R.id.id_alipay_info_second, 1);
		click(R.id.tv_btn_sure);
		assertEquals("生活服务/其他/", field(R.id.bank_depost_et).getText().toString());
	}

	@Test
	public void cancelHidesThePickerAndKeepsTheField() throws InterruptedException {
		open();
		click(R.id.layout_category);
		pick(R.id.id_alipay_info_first, 2);
		// Cancel hides the picker without writing the picked category into the field.
		click(R.id.tv_btn_cancel);
		assertEquals(View.GONE, pickerVisibility());
		assertEquals("", field(R.id.bank_depost_et).getText().toString());
	}

	@Test
	public void eachEmptyFieldHasItsToastAndNothingIsSent() throws InterruptedException {
		open();
		fill("", "", "", "");
		// Recording the dialog count lets the test prove no loading dialog, and so no request, was
		// shown.
		int dialogs = ShadowDialog.getShownDialogs().size();
		click(R.id.submit_btn_ok);
		// One toast per empty field, with all four shown by a single submit.
		assertEquals(4, ShadowToast.shownToastCount());
		for (int id : new int[] { R.string.mer_name, R.string.mer_add, R.string.sel_tel, R.string.mer_category }) {
			assertTrue(ShadowToast.showedToast(activity.getString(id)));
		}
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rejectedFormShowsTheServersMessageAndStays() throws InterruptedException {
		open();
		// Telephone "12ab" passes the local checks, but the server rejects it and its message is
		// toasted.
		fill("小店", "人民路1号", "12ab", "餐饮/中餐/川菜");
		click(R.id.submit_btn_ok);
		assertEquals("客服电话只能包含数字和-", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void serverGoneHidesTheDialogAndStays() throws InterruptedException {
		open();
		fill("小店", "人民路1号", "010-12345678", "餐饮/中餐/川菜");
		// Stopping the server after filling makes the submit fail, and the form stays open with
		// its text.
		stopServer();
		click(R.id.submit_btn_ok);
		assertFalse(activity.isFinishing());
		assertEquals("小店", field(R.id.ed_mer_name).getText().toString());
	}
}
