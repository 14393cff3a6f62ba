/*
 * Records voice clips from the microphone into MPEG-4/AAC files in the app's temp cache directory,
 * and plays audio files back. It runs as a singleton with one shared state (idle, recording or
 * playing), and each start first stops playback. startRecording configures and starts the
 * recorder. If a Handler is given, it also starts a thread that posts a 0–7 volume level every 100
 * ms while the state stays RECORDING. stopRecording measures the clip in whole seconds and reports
 * it through OnRecordListener, or reports an error below one second. Recorder errors and the
 * 60-second limit arrive through the onError and onInfo callbacks. startPlaying toggles: calling
 * it again for the file already playing stops it. stopPlaying's type decides which OnPlayListener
 * callback fires.
 */
package com.solsaro.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.example.client_util.R;
import com.solsaro.ui.gallery.MediaStoreUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音读取类
 *
 */
public class RadioRecord implements MediaRecorder.OnErrorListener,
                                    MediaRecorder.OnInfoListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PLAYING = 2;

    private static RadioRecord sInstance = null;
    /**
     * Static, and read by the amplitude thread to decide when to stop polling.
     */
    private static int mState = STATE_IDLE;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    private String mCurrentFilePath = null;
    private long mStartTime = 0;

    private Context mContext;

    public interface OnRecordListener {
        public void onRecordFinish(String voiceUrl, int duration);
        public void onRecordError();
    }

    public interface OnPlayListener {
        public void onPlayFinish();
        public void onPlayError();
    }

    private OnRecordListener _recordListener;
    private OnPlayListener _playListener;

    private RadioRecord() {

    }

    public static RadioRecord getInstance() {
        if (sInstance == null) {
            sInstance = new RadioRecord();
        }
        return sInstance;
    }

    public int getState() {
        return mState;
    }

    /**
     * Returning to idle forgets the file path. That is why stopRecording copies the path first and
     * startPlaying assigns it only after stopping.
     */
    private void setState(int state) {
        if (state == STATE_IDLE) {
            mCurrentFilePath = null;
        }
        mState = state;
    }

    /**
     * 60 * 1000 = 60000 ms, passed to setMaxDuration. The minimum of 1 is compared against whole
     * seconds in stopRecording.
     */
    public static final int MEDIA_RECORDER_INFO_MAX_DURATION = 60 * 1000;
    public static final int MEDIA_RECORDER_INFO_MIN_DURATION = 1;

    public void startRecording(Context context, final Handler voiceHandler, OnRecordListener recordListener) {

        _recordListener = recordListener;

        // 1. 停止所有正在播放的音频
        try {
            // Type 3 stops playback silently and resets the state to idle before recording begins.
            stopPlaying(3);

            mContext = context;

            // 2. 确定临时音频文件存储路径
            String fileName = "audio_" + DateConvertTool.convertNowToTimeS();
            //音频文件临时存储目录
            File file = new File(MediaStoreUtils.getTempCacheDir(
                    context.getApplicationContext()),fileName);
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
            mCurrentFilePath = file.getAbsolutePath();
            System.out.println("jdoe file path = " + mCurrentFilePath);
            // 3. 初始化MediaRecorder
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            }
            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and settings, then output file, prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//实质上是MIC
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // AAC is used only when hasGingerbread_mr1 reports true. Otherwise the platform
            // default encoder is used.
            if (ZSDKUtils.hasGingerbread_mr1()) {
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            }
            // Mono, 44100 Hz, 64000 bits per second.
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(64 * 1000);

            mRecorder.setOutputFile(mCurrentFilePath);
            mRecorder.setMaxDuration(MEDIA_RECORDER_INFO_MAX_DURATION);

            // 4. 设置监听
            mRecorder.setOnInfoListener(this);
            mRecorder.setOnErrorListener(this);

            // 5. 启动录音
            mRecorder.prepare();
            mRecorder.start();
            // The state becomes RECORDING only after start succeeds, so the polling thread below
            // runs only for a live recorder.
            setState(STATE_RECORDING);
        } catch (final RuntimeException e) {
            e.printStackTrace();
            // Every failure is passed to onError with the unknown-error code. onError releases the
            // recorder, resets the state and notifies the listener.
            onError(mRecorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
            return;
        } catch (final IOException e) {
            e.printStackTrace();
            onError(mRecorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            onError(mRecorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
            return;
        }
        if (voiceHandler != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The loop ends once stopRecording, onError or stopMedia moves the state
                        // off RECORDING. getMaxAmplitude ranges from 0 to 32767, so the level
                        // spans 0–7: an amplitude of 16000 gives 7 * 16000 / 32767 = 3.
                        while (mState == STATE_RECORDING) {
                            Message msg = new Message();
                            msg.what = 7 * mRecorder.getMaxAmplitude()
                                    / 32767;
                            System.out.println("jdoe msg.what = " + msg.what);
                            voiceHandler.sendMessage(msg);
                            SystemClock.sleep(100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // The start time is taken after the thread is launched. It is the base for the duration
        // computed in stopRecording.
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 取消本次录音
     */
    private void cancelRecording() {
        //停止录音，并删除音频文件，不进行回调
        if (mRecorder != null) {
            // stop throws IllegalStateException on a recorder that never started. release still
            // runs in the catch. The recorded file is deleted only when a recorder existed, and no
            // listener is called.
            try {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            } catch (final IllegalStateException e) {
                e.printStackTrace();
                if (mRecorder != null) {
                    mRecorder.release();
                }
            }
            mRecorder = null;

            if (!TextUtils.isEmpty(mCurrentFilePath)) {
                //删除音频文件
                File file = new File(mCurrentFilePath);
                if (file != null && file.exists() && !file.isDirectory()) {
                    file.delete();
                }
            }
        }

        setState(STATE_IDLE);

    }

    public void stopRecording() {
        int need = 0;

        if (mRecorder != null) {
            // Elapsed time is truncated to whole seconds: 1.9 s gives 1, and 0.8 s gives 0, which
            // counts as too short.
            need = (int) ((System.currentTimeMillis() - mStartTime) / 1000);//取录音时间
            try {
                mRecorder.stop();
                mRecorder.release();
            } catch (final RuntimeException e) {
                e.printStackTrace();
                if (mRecorder != null) {
                    mRecorder.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mRecorder != null) {
                    mRecorder.release();
                }
            }

            mRecorder = null;
        }

        // Copied because setState(STATE_IDLE) below nulls mCurrentFilePath.
        final String filePath = mCurrentFilePath;

        setState(STATE_IDLE);
        mStartTime = 0;
        // Calling this with no recorder leaves need at 0, so the listener gets onRecordError. When
        // onInfo reports the limit, need is about 60, so the clip is delivered as finished.
        if (need < MEDIA_RECORDER_INFO_MIN_DURATION) {
            ZToastUtils.toastMessage(mContext, R.string.z_toast_voice_record_short);
            if(_recordListener != null)
                _recordListener.onRecordError();
        } else {
                if (_recordListener != null) {
                    _recordListener.onRecordFinish(filePath, need);
                }
        }


    }

    /**
     * 播放录音
     * @param context
     * @param filePath
     * @param playListener
     */
    public void startPlaying(final Context context, final String filePath,
                             OnPlayListener playListener) {
        _playListener = playListener;
        mContext = context;

        // Playing the same path again acts as a stop toggle. A different path stops the current
        // clip silently and continues to play the new one.
        if (mState == STATE_PLAYING) {
            if (mCurrentFilePath.equals(filePath)) {
                stopPlaying(3);
                return;
            } else {
                stopPlaying(3);
            }
        }

        mCurrentFilePath = filePath;

        // stopPlaying nulls the player, so in practice each playback gets a fresh MediaPlayer.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }

        try {
            mPlayer.setDataSource(mCurrentFilePath);
            // Natural completion goes through type 1, which calls onPlayFinish.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying(1);
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            playError();
            return;
         } catch (IOException e) {
            e.printStackTrace();
            playError();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            playError();
            return;
        }
        // The state is set only after start succeeds. Failures above leave it idle through
        // stopPlaying(2).
        setState(STATE_PLAYING);
    }

    public void stopPlaying() {
        stopPlaying(1);
    }

    /**
     * Shows the toast, then stops with type 2 so the listener gets onPlayError.
     */
    private void playError() {
        ZToastUtils.toastMessage(mContext, R.string.z_toast_voice_play_error);
        stopPlaying(2);
    }

    /**
     *
     *
     * @param stopType 停止类型标识 0-默认不回调  1-正常播放完毕回调  2-播放错误回调  3-主动停止不回调
     */
    private void stopPlaying(int stopType) {
		// The state is reset first, so it is idle even if stop throws, for example on an unstarted
		// player. Types 0 and 3 fire no callback, 1 calls onPlayFinish and 2 calls onPlayError.
		try {
			setState(STATE_IDLE);
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
		}
		if(stopType != 3 && _playListener != null){
			if(stopType == 1)
				_playListener.onPlayFinish();
			else if(stopType == 2)
				_playListener.onPlayError();
		}
    }

    /**
     * Releases both players without stop() and without any listener callback.
     */
    public void stopMedia() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;

        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        setState(STATE_IDLE);
    }

    /**
     * Releases any held recorder or player if the instance is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        stopMedia();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // The start time is marked invalid after a failure.
        mStartTime = -1;
        if (mr != null) {
            mr.reset();
            mr.release();
            // 已释放的录音器不能再次使用
            if (mr == mRecorder) {
                mRecorder = null;
            }
        }
        setState(STATE_IDLE);
        ZToastUtils.toastMessage(mContext, R.string.z_toast_voice_record_error);
        _recordListener.onRecordError();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Hitting the 60-second limit finishes the clip normally through stopRecording.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopRecording();
        }
    }
}
