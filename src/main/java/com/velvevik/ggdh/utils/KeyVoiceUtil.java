/*
 * Plays dialpad key tones through one shared ToneGenerator on the DTMF stream: init creates it,
 * play sounds the tone for one digit and destroy releases it. All three are synchronized on the
 * singleton, and play makes no sound until init succeeds or after destroy.
 */
package com.velvevik.ggdh.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 拨号盘按键音（DTMF）
 */
public class KeyVoiceUtil {

    /**
     * Volume on the ToneGenerator scale of 0 to 100, and the length of each tone in milliseconds.
     */
    private static final int TONE_VOLUME = 80;
    private static final int TONE_LENGTH_MS = 150;

    private static KeyVoiceUtil instance;

    private ToneGenerator mToneGenerator;

    private KeyVoiceUtil() {
    }

    public static synchronized KeyVoiceUtil getInstance() {
        if (instance == null) {
            instance = new KeyVoiceUtil();
        }
        return instance;
    }

    public synchronized void init() {
        if (mToneGenerator == null) {
            try {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, TONE_VOLUME);
            } catch (RuntimeException e) {
                LogUtil.e("KeyVoiceUtil", "创建按键音失败 " + e);
                mToneGenerator = null;
            }
        }
    }

    /**
     * @param key 0-9
     */
    public synchronized void play(int key) {
        if (mToneGenerator == null || key < 0 || key > 9) {
            return;
        }
        // The DTMF tone constants for 0 to 9 run one after another from TONE_DTMF_0, so adding the
        // digit picks its tone; 5 gives TONE_DTMF_5.
        mToneGenerator.startTone(ToneGenerator.TONE_DTMF_0 + key, TONE_LENGTH_MS);
    }

    public synchronized void destroy() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }
}
