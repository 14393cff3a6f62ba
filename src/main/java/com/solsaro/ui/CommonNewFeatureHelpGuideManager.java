package com.solsaro.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsaro.ui.views.Dialog;
import com.solsaro.util.SpTool;

/**
 * 新功能引导: the first time a screen runs with a new guide version, its help pictures are laid
 * over the screen one after another (a tap shows the next, the last tap closes). The version
 * seen is kept under the guide's key, so each version shows once.
 */
public class CommonNewFeatureHelpGuideManager {

    /**
     * @return true when the guide is shown now
     */
    public static boolean showHelp(Activity activity, String key, String version, final int[] images) {
        if (activity == null || activity.isFinishing() || images == null || images.length == 0
                || version.equals(SpTool.getInstance().get(key, null))) {
            return false;
        }
        SpTool.getInstance().put(key, version);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        final ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(images[0]);
        image.setTag(0);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int next = (Integer) image.getTag() + 1;
                if (next < images.length) {
                    image.setTag(next);
                    image.setImageResource(images[next]);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return true;
    }
}
