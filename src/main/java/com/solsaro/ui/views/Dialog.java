package com.solsaro.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.publics.R;

/**
 * The app's dialog. Built with a context only, it is the loading dialog: a turning image and a
 * text that setTitle sets. Built with a theme, it is a plain dialog for the caller's own content.
 */
public class Dialog extends android.app.Dialog {

    private TextView mTipTextView;

    public Dialog(Context context) {
        super(context, R.style.x_loading_dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.x_loading_dialog, null);
        mTipTextView = (TextView) v.findViewById(R.id.tipTextView);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.x_loading_animation));
        setContentView(v);
    }

    public Dialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    /**
     * Sets the loading text where the content has one (tipTextView), else the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView tip = mTipTextView != null ? mTipTextView : (TextView) findViewById(R.id.tipTextView);
        if (tip != null) {
            tip.setText(title);
        } else {
            super.setTitle(title);
        }
    }
}
