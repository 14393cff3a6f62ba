/*
 * Drives one recording at a time through the shared RadioRecord instance, whose state decides
 * whether the record button starts or stops. RadioRecord reports voice levels to mLevelHandler,
 * and reports the outcome to onRecordFinish or onRecordError. Those callbacks either store the
 * file path and length and enable confirm, or reset the window. showAsViewCenter resets this state
 * for each showing; dismissing while still recording stops the recorder with the path cleared, and
 * destory releases the listener and activity.
 */
package com.solsaro.ui.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsaro.publics.R;
import com.solsaro.util.RadioRecord;

/**
 * 录音弹窗: the record button starts and stops a recording through RadioRecord (the bar shows
 * the voice level meanwhile); after a recording of at least a second the confirm button hands
 * the file and its length in seconds to the listener. Cancel or closing stops and drops it.
 */
public class PopWindRecord implements View.OnClickListener, RadioRecord.OnRecordListener {

	public interface OnAudioConfirmListener {
		void onConfirm(String filePath, int duration);
	}

	private Activity mActivity;
	private OnAudioConfirmListener mListener;
	private PopupWindow mPopupWindow;
	private TextView mTvState;
	private ProgressBar mPbLevel;
	private Button mBtnRecord;
	private Button mBtnConfirm;
	private String mFilePath;
	private int mDuration;

	/**
	 * Each message's what value is taken as the voice level, on the bar's 0 to 7 scale set in the
	 * constructor.
	 */
	private Handler mLevelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mPbLevel.setProgress(msg.what);
		}
	};

	public PopWindRecord(Activity activity, OnAudioConfirmListener listener, int width) {
		mActivity = activity;
		mListener = listener;
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_wind_record, null);
		mTvState = (TextView) view.findViewById(R.id.pop_record_tv_state);
		mPbLevel = (ProgressBar) view.findViewById(R.id.pop_record_pb_level);
		mBtnRecord = (Button) view.findViewById(R.id.pop_record_btn_record);
		mBtnConfirm = (Button) view.findViewById(R.id.pop_record_btn_confirm);
		mBtnRecord.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		view.findViewById(R.id.pop_record_btn_cancel).setOnClickListener(this);
		mPbLevel.setMax(7);
		mPopupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The path is cleared before stopping, and onRecordFinish ignores results once the
				// window is gone, so a recording cut off by closing is never confirmed.
				if (RadioRecord.getInstance().getState() == RadioRecord.STATE_RECORDING) {
					mFilePath = null;
					RadioRecord.getInstance().stopRecording();
				}
			}
		});
	}

	public void showAsViewCenter(View parent) {
		mFilePath = null;
		mDuration = 0;
		mTvState.setText(R.string.x_record_hint);
		mBtnRecord.setText(R.string.x_record_start);
		mBtnConfirm.setEnabled(false);
		mPbLevel.setProgress(0);
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pop_record_btn_record) {
			if (RadioRecord.getInstance().getState() == RadioRecord.STATE_RECORDING) {
				RadioRecord.getInstance().stopRecording();
			} else {
				mFilePath = null;
				mBtnConfirm.setEnabled(false);
				RadioRecord.getInstance().startRecording(mActivity, mLevelHandler, this);
				// The labels change only when the recorder actually reached the recording state
				// after startRecording; otherwise they keep their idle text.
				if (RadioRecord.getInstance().getState() == RadioRecord.STATE_RECORDING) {
					mTvState.setText(R.string.x_record_ing);
					mBtnRecord.setText(R.string.x_record_stop);
				}
			}
		} else if (id == R.id.pop_record_btn_confirm) {
			// Nothing is reported unless a recording finished since the last start; the window
			// closes either way.
			if (mFilePath != null && mListener != null) {
				mListener.onConfirm(mFilePath, mDuration);
			}
			mPopupWindow.dismiss();
		} else if (id == R.id.pop_record_btn_cancel) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void onRecordFinish(String voiceUrl, int duration) {
		mPbLevel.setProgress(0);
		mBtnRecord.setText(R.string.x_record_start);
		// The bar and button are reset even when the window is closed, so a later showing starts
		// clean; results that arrive after dismissal are dropped.
		if (!mPopupWindow.isShowing()) {
			return;
		}
		mFilePath = voiceUrl;
		mDuration = duration;
		// The length in seconds fills the format argument of the done text.
		mTvState.setText(mActivity.getString(R.string.x_record_done, duration));
		mBtnConfirm.setEnabled(true);
	}

	@Override
	public void onRecordError() {
		mFilePath = null;
		mPbLevel.setProgress(0);
		mBtnRecord.setText(R.string.x_record_start);
		mTvState.setText(R.string.x_record_hint);
		mBtnConfirm.setEnabled(false);
	}

	public void destory() {
		// Dismissing here also runs the dismiss listener, which stops any recording in progress.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		mListener = null;
		mActivity = null;
	}
}
