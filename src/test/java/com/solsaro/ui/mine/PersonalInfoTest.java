/*
 * Drives the personal info page, reached from the drawer's avatar, as the seeded teacher. Each
 * text row opens a dialog whose confirm saves the value. The first test checks the page and the
 * server's person after each change, then checks that the reopened page, the drawer and the local
 * database show the values. The second test picks a phone picture, crops it, and waits until the
 * uploaded file's URL becomes the login user's avatar and the server serves it.
 */
package com.solsaro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.ClipImageActivity;
import com.solsaro.ui.gallery.MediaShowActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class PersonalInfoTest extends MineTestBase {

	/**
	 * openDrawer logs in when needed, then the avatar in the drawer opens the page.
	 */
	private MinePersonalInfoActivity openPersonalInfo() throws Exception {
		openDrawer();
		main.findViewById(R.id.mine_avatar).performClick();
		return (MinePersonalInfoActivity) nextScreen();
	}

	/** Taps the row, types the text into the dialog it opens and confirms. */
	private static Dialog editText(MinePersonalInfoActivity page, int row, String text) {
		page.findViewById(row).performClick();
		// The row's dialog is the one shown last.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.mine_dialog_edittext)).setText(text);
		dialog.findViewById(R.id.mine_dialog_confirm).performClick();
		// Returned so callers can wait for it to close or, when refused, find it still open.
		return dialog;
	}

	private static void waitForDismissed(final Dialog dialog) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A confirmed edit closes its dialog, so this wait comes before the page and the
				// server are read.
				return !dialog.isShowing();
			}
		});
	}

	@Test
	public void nicknameNameSignatureAndGenderAreSavedOnTheServerAndShownAgain() throws Exception {
		MinePersonalInfoActivity page = openPersonalInfo();
		assertEquals("王老师", text(page, R.id.mine_pinfo_nickname));
		assertEquals("王芳", text(page, R.id.mine_pinfo_name));
		assertEquals("13800000001", text(page, R.id.mine_pinfo_mobile));

		// The four arrays line up by index: the row tapped, the view showing the value, the
		// server's field name, and the value typed.
		int[] rows = {R.id.mine_pinfo_title_nickname, R.id.mine_pinfo_title_name, R.id.mine_pinfo_title_signature};
		int[] shown = {R.id.mine_pinfo_nickname, R.id.mine_pinfo_name, R.id.mine_pinfo_signature};
		String[] fields = {"nickname", "name", "signature"};
		String[] values = {"芳芳老师", "王芳芳", "今天也要开心"};
		for (int i = 0; i < rows.length; i++) {
			waitForDismissed(editText(page, rows[i], values[i]));
			assertEquals(values[i], text(page, shown[i]));
			assertEquals(values[i], serverPerson().getString(fields[i]));
		}

		// the server refuses an empty nickname: the page keeps the one it has
		Dialog refused = editText(page, R.id.mine_pinfo_title_nickname, "");
		waitForToast("昵称不能为空");
		// The refused dialog stays open. It is closed before the gender dialog is taken as the
		// latest one.
		assertTrue(refused.isShowing());
		assertEquals("芳芳老师", text(page, R.id.mine_pinfo_nickname));
		assertEquals("芳芳老师", serverPerson().getString("nickname"));
		refused.findViewById(R.id.mine_dialog_close).performClick();

		page.findViewById(R.id.mine_pinfo_title_gender).performClick();
		Dialog gender = ShadowDialog.getLatestDialog();
		gender.findViewById(R.id.mine_gender_dialog_male).performClick();
		gender.findViewById(R.id.mine_dialog_confirm).performClick();
		// Gender is read by waiting for the shown text rather than reading it at once.
		waitForText((TextView) page.findViewById(R.id.mine_pinfo_gender), "男");
		assertEquals("男", serverPerson().getString("gender"));

		// shown again: on the page opened anew, in the drawer and in the local database
		page.findViewById(R.id.iv_left).performClick();
		assertTrue(page.isFinishing());
		page = openPersonalInfo();
		assertEquals("芳芳老师", text(page, R.id.mine_pinfo_nickname));
		assertEquals("王芳芳", text(page, R.id.mine_pinfo_name));
		assertEquals("男", text(page, R.id.mine_pinfo_gender));
		assertEquals("今天也要开心", text(page, R.id.mine_pinfo_signature));
		assertEquals("芳芳老师", text(main, R.id.mine_nickname));
		assertEquals("今天也要开心", text(main, R.id.mine_status_signature));
		// The name is loaded from greenDAO by the logged-in user's id.
		assertEquals("王芳芳", BaseApplication.getDaoSession().getUserDao().load(BaseApplication.getUserId_2()).getName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's graphics, where the crop decodes the file for real
	public void aPictureFromThePhoneCroppedAndUploadedBecomesTheAvatar() throws Exception {
		// One picture is put among the phone's pictures for the picker.
		phonePictures(1);
		MinePersonalInfoActivity page = openPersonalInfo();
		page.findViewById(R.id.mine_pinfo_title_avatar).performClick();
		MediaShowActivity picker = (MediaShowActivity) nextScreen();
		((GridView) picker.findViewById(R.id.media_show_gv)).performItemClick(null, 0, 0);
		picker.findViewById(R.id.media_show_btn_done).performClick();
		// The picker's result goes back to the page, which then opens the crop screen.
		returnResult(page, picker);
		final ClipImageActivity clip = (ClipImageActivity) nextScreen();
		clip.findViewById(R.id.btn_right).performClick();
		// The crop screen finishes on its own after the confirm, so the wait comes before its
		// result is passed back.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return clip.isFinishing();
			}
		});
		returnResult(page, clip);
		// The upload follows the crop result. Its end shows as a non-empty avatar on the login
		// user.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !TextUtils.isEmpty(BaseApplication.getLoginUser().getAvatar());
			}
		});
		String avatar = BaseApplication.getLoginUser().getAvatar();
		// The avatar is a file URL on the test server, and the message shows it when the check
		// fails.
		assertTrue(avatar, avatar.startsWith(server.baseUrl() + "files/"));
		assertEquals(avatar, serverPerson().getString("avatar"));
		// Fetching that path returns content, so the file itself was uploaded, not just its URL
		// stored.
		assertFalse(serverCall("GET", avatar.substring(server.baseUrl().length()), null).isEmpty());
	}
}
