/*
 * Posted to the main thread by AudioManager.onStart; it reads the listener again when it runs, so
 * one cleared in between is skipped.
 */
package com.valnetec.coco.manager.logic.recorder;

class NotifyPreparedRunnable implements Runnable {

    final AudioManager audioManager;

    NotifyPreparedRunnable(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void run() {
        if (audioManager.listener != null) {
            audioManager.listener.wellPrepared();
        }
    }
}
