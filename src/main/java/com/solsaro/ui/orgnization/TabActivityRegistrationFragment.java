package com.solsaro.ui.orgnization;

import com.solsaro.ui.find.FindMaxViewFragment;

/**
 * 园所报名: the kindergarten's enrolment page, a web page (extra newurl) opened in GeneralActivity
 * and shown like the find pages: its title comes from the page, back goes back in the page first.
 */
public class TabActivityRegistrationFragment extends FindMaxViewFragment {
}
