/*
 * Callbacks a playback delegate uses to report that a clip prepared, finished or failed.
 */
package com.valnetec.coco.manager.logic.player;

/**
 * 类描述:语音
 */
public interface MediaPlayerListener {

    public void onCompletion();

    public void onError();

    public void onPrepared();

}
