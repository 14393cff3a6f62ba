package com.solsaro.ui.find;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.circle.CircleTestBase;
import com.solsaro.util.MainMenuRedDotUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the find tab and in-app page job tests share: the find tab, the in-app page it opens, and
 * what a WebView does with the stand-in server's pages (Robolectric's WebView loads nothing): it
 * runs the page's script, which speaks the app's bridge (window.solsaRoApp / solsaRoJs).
 */
public abstract class FindTestBase extends CircleTestBase {

	protected TabFragmentFind openFindTab() {
		main.findViewById(R.id.tab_find).performClick();
		idle();
		return (TabFragmentFind) MainMenuRedDotUtil.getVisibleFragment(main.getSupportFragmentManager());
	}

	protected static WebView findWeb(TabFragmentFind tab) {
		return (WebView) tab.getView().findViewById(R.id.x_find_webviwe);
	}

	protected static WebView pageWeb(ActivityFindTree1 page) {
		return (WebView) page.findViewById(R.id.x_find_maxview_webviwe);
	}

	protected static String pageTitle(ActivityFindTree1 page) {
		return text(page.getWindow().getDecorView(), R.id.title);
	}

	/** A link of the find page, tapped: the page calls the tab's bridge with its address. */
	protected ActivityFindTree1 followFindLink(String url) throws Exception {
		WebView web = findWeb(openFindTab());
		((TabFragmentFind.JavaScriptObject) shadowOf(web).getJavascriptInterface("solsaro")).gotodiscovery(url);
		return (ActivityFindTree1) nextScreen();
	}

	/** The in-app page's bridge (window.solsaRoApp), as the page's script sees it. */
	protected static FindMaxViewFragment.JavaScriptObject bridge(WebView web) {
		return (FindMaxViewFragment.JavaScriptObject) shadowOf(web).getJavascriptInterface("solsaRoApp");
	}

	/**
	 * What the WebView does when it shows the server's page at url: a history entry, the start, the
	 * document's title, the page's own script calling the bridge, the finish.
	 */
	protected static void pageLoads(WebView web, String url) throws Exception {
		String html = fetch(url);
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*?)</title>.*", "$1"));
		String call = pageCall(html, "invoke");
		if (bridge(web) != null && call != null) {
			bridge(web).invoke(call);
		}
		idle();
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		idle();
	}

	/** The JSON the server's page at url hands to solsaRoApp.<method> (its script's own argument). */
	protected static String pageCall(String html, String method) {
		Matcher m = Pattern.compile("solsaRoApp\\." + method + "\\(JSON\\.stringify\\((\\{.*?\\})\\)\\)").matcher(html);
		return m.find() ? m.group(1) : null;
	}

	protected static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		in.close();
		return b.toString("UTF-8");
	}
}
