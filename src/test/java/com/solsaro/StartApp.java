package com.solsaro;

import android.app.Activity;
import android.graphics.Bitmap;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.GuidePagerActivity;
import com.solsaro.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): {@code mvn -B test -Dtest=StartApp}. Not a test (surefire's default
 * names leave it out of {@code mvn test}): with the stand-in server running it starts the
 * manifest's launcher activity under Robolectric, walks guide, login as the seeded teacher
 * 13800000001 / 123456 and the main screen, and writes a PNG of each screen to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		shot(launch(), "1-launcher");
		GuidePagerActivity guide = (GuidePagerActivity) nextScreen();
		shot(guide, "2-guide");
		LoginActivity login = (LoginActivity) passGuide(guide);
		typeLogin(login, TEACHER_MOBILE, PASSWORD);
		shot(login, "3-login");
		login.findViewById(R.id.login_b_login).performClick();
		shot(nextScreen(), "4-main");
	}

	private static void shot(Activity activity, String name) throws Exception {
		Bitmap bitmap = drawScreen(activity);
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file.getAbsolutePath() + " (" + activity.getClass().getSimpleName() + ")");
	}
}
