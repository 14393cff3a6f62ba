// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), which no registry
// serves. Analytics are not collected here: the stand-in does nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

	public static void init(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
