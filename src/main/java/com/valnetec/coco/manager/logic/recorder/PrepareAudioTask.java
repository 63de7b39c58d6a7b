/*
 * Sets up and starts one recording on a background thread for AudioManager, writing straight into
 * its package-private fields. If the directory cannot be created, it only logs, leaving the team
 * service as it was and starting no encoder.
 */
package com.valnetec.coco.manager.logic.recorder;

import android.os.AsyncTask;

import java.io.File;

import unnamed.AppLogger;
import unnamed.ServiceLocator;
import unnamed.OpusAudioEncoder;
import unnamed.TeamService;

class PrepareAudioTask extends AsyncTask<Void, Void, Void> {

    final AudioManager audioManager;

    PrepareAudioTask(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // 准备语音录音的存储路径
        File dir = new File(audioManager.dir);
        // The result of mkdirs is not used; existence is checked again below instead.
        if (!dir.exists()) {
            // 文件夹未建立
            dir.mkdirs();  // 让文件夹建立
        }

        if (!dir.exists()) {
            // 无法创建录音目录。
            AppLogger.info(AudioManager.TAG, "recording dir not exists. [%s]", audioManager.dir);
        } else {
            String fileName = audioManager.generateFileName(); // 产生录音的名称
            File file = new File(dir, fileName);
            // Stored before recording starts so AudioManager knows the target file.
            audioManager.currentFilePath = file.getAbsolutePath();

            // Playback is paused and then muted; onRecordEnd reverses this with unmute and then
            // resume.
            ServiceLocator.get(TeamService.class).pauseForRecording();
            ServiceLocator.get(TeamService.class).muteForRecording();

            // Cleared before starting, so getVoiceLevel reports 1 until the encoder calls onStart.
            audioManager.isPrepared = false;
            audioManager.opusAudioEncoder = OpusAudioEncoder.getInstance();

            // The listener is set before startRecording, so onStart and onVolume from the new
            // recording are not missed.
            audioManager.opusAudioEncoder.setListener(audioManager);
            audioManager.opusAudioEncoder.startRecording(audioManager.currentFilePath);
        }

        return null;
    }
}
