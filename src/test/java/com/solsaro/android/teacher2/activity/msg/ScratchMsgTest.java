package com.solsaro.android.teacher2.activity.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.ui.circle.CircleTestBase;
import com.solsaro.ui.gallery.MediaAddActivity;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.util.MainMenuRedDotUtil;
import com.solsaro.util.RadioRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

public class ScratchMsgTest extends CircleTestBase {
	static void dump(View v, String ind) {
		if (v.getVisibility() != View.VISIBLE) return;
		String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	static void spin() throws Exception { for (int i = 0; i < 100; i++) { idle(); Thread.sleep(20); } }

	@Test
	public void scratch() throws Exception {
		List<String> pics = phonePictures(3);
		MainActivity main = loginAsTeacher();
		View tab = MainMenuRedDotUtil.getVisibleFragment(main.getSupportFragmentManager()).getView();
		tab.findViewById(R.id.ll_notice).performClick();
		FragmentActivity list = (FragmentActivity) nextScreen();
		spin();
		list.findViewById(R.id.iv_right).performClick();
		View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		dump(menu, "M ");
		((ViewGroup) menu).getChildAt(0).performClick();
		FragmentActivity create = (FragmentActivity) nextScreen();
		drawScreen(create);
		dump(create.getWindow().getDecorView(), "C ");
		create.findViewById(R.id.btn_create).performClick();
		System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_title)).setText("春游通知");
		create.findViewById(R.id.btn_create).performClick();
		System.out.println("TOAST2 " + ShadowToast.getTextOfLatestToast());
		create.findViewById(R.id.sp_group).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		dump(d.getWindow().getDecorView(), "D ");
		ListView lv = (ListView) d.findViewById(R.id.lv_group);
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		d.findViewById(R.id.ll_content).performClick();
		System.out.println("HINT " + ((TextView) create.findViewById(R.id.tv_hint)).getText());
		((EditText) create.findViewById(R.id.et_content)).setText("下周三春游，请穿运动鞋。");
		// pictures
		create.findViewById(R.id.ib_pic).performClick();
		MediaAddActivity add = (MediaAddActivity) nextScreen();
		GridView g = (GridView) add.findViewById(R.id.media_add_gv);
		g.performItemClick(null, 0, 0);
		MediaShowActivity show = (MediaShowActivity) nextScreen();
		GridView phone = (GridView) show.findViewById(R.id.media_show_gv);
		phone.performItemClick(null, 0, 0);
		phone.performItemClick(null, 1, 1);
		show.findViewById(R.id.media_show_btn_done).performClick();
		returnResult(add, show);
		add.findViewById(R.id.media_add_btn_done).performClick();
		returnResult(create, add);
		System.out.println("PICS " + ((TextView) create.findViewById(R.id.tv_pic_counts)).getText());
		// voice
		create.findViewById(R.id.ib_audio).performClick();
		View rec = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		dump(rec, "R ");
		rec.findViewById(R.id.pop_record_btn_record).performClick();
		System.out.println("STATE " + RadioRecord.getInstance().getState());
		Field f = RadioRecord.class.getDeclaredField("mCurrentFilePath");
		f.setAccessible(true);
		String path = (String) f.get(RadioRecord.getInstance());
		System.out.println("PATH " + path);
		FileOutputStream o = new FileOutputStream(path); o.write(new byte[]{1,2,3,4,5,6,7,8}); o.close();
		Thread.sleep(1100);
		rec.findViewById(R.id.pop_record_btn_record).performClick();
		rec.findViewById(R.id.pop_record_btn_confirm).performClick();
		create.findViewById(R.id.btn_create).performClick();
		for (int i = 0; i < 300 && !create.isFinishing(); i++) { idle(); Thread.sleep(20); }
		System.out.println("FINISHING " + create.isFinishing() + " TOAST " + ShadowToast.getTextOfLatestToast());
		System.out.println("SERVER " + serverCall("GET", "v3/person/{id}/notice", null));
		returnResult(list, create);
		spin();
		drawScreen(list);
		dump(list.getWindow().getDecorView(), "L ");
	}
}
