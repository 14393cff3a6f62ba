/*
 * Checks showDefaultFragment on a bare BaseFragmentActivity. The fragment passed in is added under
 * its tag with the extras as arguments. A second call for a tag already present leaves the first
 * fragment in place. A call with no fragment and an unknown tag adds nothing.
 */
package com.solsaro.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solsaro.ui.CoreTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class BaseFragmentActivityTest {

	@Test
	public void theHostShowsOneFragmentPerTagWithTheExtrasAsArguments() {
		BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		FragmentManager fm = host.getSupportFragmentManager();
		Bundle extras = new Bundle();
		extras.putString("groupId", "g1");

		Fragment shown = new Fragment();
		host.showDefaultFragment(android.R.id.content, extras, shown, "FragmentBirth");
		// Fragment transactions are committed later, so they are run now before the manager is
		// queried.
		fm.executePendingTransactions();
		assertSame(shown, fm.findFragmentByTag("FragmentBirth"));
		assertEquals("g1", shown.getArguments().getString("groupId"));

		// asked again for the same tag (as after the activity is recreated): the fragment stays
		host.showDefaultFragment(android.R.id.content, extras, new Fragment(), "FragmentBirth");
		fm.executePendingTransactions();
		assertSame(shown, fm.findFragmentByTag("FragmentBirth"));

		// a tag the host does not know gives no fragment
		host.showDefaultFragment(android.R.id.content, extras, null, "Unknown");
		fm.executePendingTransactions();
		assertNull(fm.findFragmentByTag("Unknown"));
		assertSame(shown, fm.findFragmentById(android.R.id.content));
	}
}
