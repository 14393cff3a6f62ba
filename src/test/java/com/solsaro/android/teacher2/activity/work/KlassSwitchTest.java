package com.solsaro.android.teacher2.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.KlassGroupStaffDaoHelper;
import com.solsaro.dao.parent.GroupStaff;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.views.HeaderGridView;

import org.junit.Test;

public class KlassSwitchTest extends KlassTabTestBase {

	@Test
	public void theTeacherSwitchesToHerOtherClassAndTheTabShowsIt() throws Exception {
		main = loginAsTeacher();
		// 中二班 is not stored yet when the tab opens: it comes with the classes the tab asks the server for
		KlassGroupStaffDaoHelper staff = ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).getKlassGroupStaffDaoHelper();
		for (GroupStaff link : staff.getAllBeanByUserId("t0001")) {
			if ("k0002".equals(link.getGroup_id())) {
				staff.deleteBean(link);
			}
		}
		TabFragmentKlass tab = showKlassTab();
		waitFor(() -> tab.getTitleView().getCompoundDrawables()[2] != null);
		tab.getTitleView().performClick();
		Activity switcher = nextScreen();
		assertTrue(shown(switcher) instanceof KlassSwitchFragment);
		// closing picks nothing
		switcher.findViewById(R.id.btn_right).performClick();
		assertTrue(switcher.isFinishing());
		returnResult(main, switcher);
		assertEquals("小一班", tab.getTitleView().getText().toString());

		tab.getTitleView().performClick();
		switcher = nextScreen();
		ListView list = ((PullToRefreshListView) switcher.findViewById(R.id.group_swtich_lv)).getRefreshableView();
		assertEquals(View.VISIBLE, tick(list, "小一班"));
		assertEquals(View.GONE, tick(list, "中二班"));
		tapItem(list, R.id.item_groupswtich_tv, "中二班");
		assertTrue(switcher.isFinishing());
		returnResult(main, switcher);

		assertEquals("中二班", tab.getTitleView().getText().toString());
		final HeaderGridView grid = ((PullToRefreshHeaderGridView) tab.getView().findViewById(R.id.work_gridview)).getRefreshableView();
		waitFor(() -> positionOf(grid, R.id.tv_name, "赵天天") >= 0);
		assertEquals(5 + 2, grid.getAdapter().getCount());
		assertTrue(positionOf(grid, R.id.tv_name, "陈欢欢") >= 0);
		waitForText(tab.getView(), R.id.ll_leave, "请假(0)");
		assertEquals("特殊照顾(0)", text(tab.getView(), R.id.ll_care));
		assertEquals("本月生日(0)", text(tab.getView(), R.id.ll_birth));
	}

	private static int tick(ListView list, String klass) {
		int position = positionOf(list, R.id.item_groupswtich_tv, klass);
		return list.getAdapter().getView(position, null, list).findViewById(R.id.item_groupswtich_checkbox).getVisibility();
	}
}
