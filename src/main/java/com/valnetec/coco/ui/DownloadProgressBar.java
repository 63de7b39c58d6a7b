/*
 * Turns a GameInfo into a one-line status button. bindGameInfo picks the label by checking, in
 * order, whether the game's package is installed and whether its download URL is in progress.
 * onClick makes the same checks to launch the game or start its download, then rebinds to refresh
 * the label. The activity passed in is kept for these checks and for launching.
 */
package com.valnetec.coco.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valnetec.core.manager.model.GameInfo;

import unnamed.AppInstallChecker;
import unnamed.GameDownloadManager;
import unnamed.ServiceLocator;

/**
 * The game's download bar: "打开" when the game is installed (a tap opens it), else its download
 * progress, or "下载" (a tap starts the download). Hidden without a game.
 */
public class DownloadProgressBar extends TextView implements View.OnClickListener {
    private GameInfo game;
    private Activity activity;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void bindGameInfo(GameInfo game, Activity activity) {
        this.game = game;
        this.activity = activity;
        if (game == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        GameDownloadManager downloads = ServiceLocator.get(GameDownloadManager.class);
        // getmANDROIDID is used as the package name, both here and for the launch intent in
        // onClick.
        if (AppInstallChecker.isInstalled(activity, game.getmANDROIDID())) {
            setText("打开");
        } else if (downloads.isDownloading(game.getmDownLoadUrl())) {
            setText("下载中 " + downloads.getProgress(game.getmDownLoadUrl()));
        } else {
            setText("下载");
        }
    }

    public void bindGame(GameInfo game, Activity activity) {
        bindGameInfo(game, activity);
    }

    public void onClick(View v) {
        if (game == null) {
            return;
        }
        if (AppInstallChecker.isInstalled(activity, game.getmANDROIDID())) {
            // The package manager returns null when the package has no launchable activity, and
            // then the tap only refreshes the label.
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(game.getmANDROIDID());
            if (launch != null) {
                activity.startActivity(launch);
            }
        } else if (!ServiceLocator.get(GameDownloadManager.class).isDownloading(game.getmDownLoadUrl())) {
            // A download that is already running is not started again.
            ServiceLocator.get(GameDownloadManager.class).startDownload(game.getmDownLoadUrl(), game.getmName());
        }
        bindGameInfo(game, activity);
    }
}
