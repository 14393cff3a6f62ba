package com.solsaro.util;

import static org.junit.Assert.assertEquals;

import com.solsaro.dao.parent.Kid;
import com.solsaro.ui.CoreTestApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class KidsListByGroupTest {

	private static Kid kid(String name) {
		Kid kid = new Kid();
		kid.setName(name);
		return kid;
	}

	/**
	 * Rows: header (1, letter), kid (2), separator (3). Kids are grouped under the pinyin initial
	 * of their name; names starting with neither a letter nor a Chinese character come last,
	 * under "#".
	 */
	@Test
	public void kidsAreGroupedUnderThePinyinInitialOfTheirName() {
		List<Kid> kids = new ArrayList<Kid>();
		kids.add(kid("张三"));
		kids.add(kid("123"));
		kids.add(kid("李四"));
		kids.add(kid("tom"));
		kids.add(kid("章七"));

		StringBuilder rows = new StringBuilder();
		for (KidsListByGroup.KidsItem item : KidsListByGroup.getInstance().kidsToGroup(null, kids)) {
			if (item.getmItemType() == 1) {
				rows.append('[').append(PinYin2Abbreviation.defaultCharCheck(item.getmCharType())).append(']');
			} else if (item.getmItemType() == 2) {
				rows.append(item.getmFriend().getName()).append(',');
			} else {
				rows.append('|');
			}
		}
		assertEquals("[L]李四,|[T]tom,|[Z]张三,章七,|[#]123,|", rows.toString());
	}
}
