/*
 * Opens the activity under Robolectric, waits for its loading dialog to close, then prints the
 * title, the latest toast if any, and the entries of the three category wheels. It asserts
 * nothing, so the output is only for reading.
 */
package com.br.eg;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.br.eg.activity.AlipayDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

/**
 * Starts the screen under Robolectric against the server at -Deg.server (default
 * http://localhost:8080/) and prints what it shows once the category list has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws InterruptedException {
		// setup runs the activity through create, start and resume, so the category load begins
		// here.
		AlipayDataActivity activity = Robolectric.buildActivity(AlipayDataActivity.class).setup().get();
		// Polls up to 200 times at 25 ms, about 5 seconds, and idles the main looper so Volley's
		// replies are delivered.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		System.out.println("标题: " + ((TextView) activity.findViewById(R.id.head_text_middle)).getText());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
		}
		for (int id : new int[] { R.id.id_alipay_info_first, R.id.id_alipay_info_second, R.id.id_alipay_info_third }) {
			ListAdapter entries = ((WheelView) activity.findViewById(id)).getAdapter();
			for (int i = 0; entries != null && i < entries.getCount(); i++) {
				// A star marks the wheel's current item, so " *餐饮  零售" means the first entry is
				// current.
				System.out.print((i == ((WheelView) activity.findViewById(id)).getCurrentItem() ? " *" : "  ") + entries.getItem(i));
			}
			System.out.println();
		}
	}
}
