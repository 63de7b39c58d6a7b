/*
 * Sets up process-wide state when the app starts. It starts StubServer, empties ServiceLocator and
 * EventCenter, and registers a new instance of each service under its class. It then initializes
 * ImageLoader and Fresco, signs in the session and registers the two plan reminder listeners. The
 * order matters: sign-in fetches UserSession from the locator, so the services must be registered
 * first. The application instance and a main-thread Handler are kept in statics for code that has
 * no context; both stay null until onCreate has run.
 */
package com.valnetec.coco.app;

import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.valnetec.core.CocoCoreApplication;

import stub.SignInStub;
import stub.StubServer;
import unnamed.AccountService;
import unnamed.AppStateService;
import unnamed.ClanManager;
import unnamed.EventCenter;
import unnamed.FansGroupService;
import unnamed.ContactService;
import unnamed.GameDownloadManager;
import unnamed.ConversationManager;
import unnamed.GameManager;
import unnamed.GiftService;
import unnamed.GlobalRankService;
import unnamed.GroupManager;
import unnamed.ImageService;
import unnamed.ImageLoader;
import unnamed.LocalImageSource;
import unnamed.LoginService;
import unnamed.MessageService;
import unnamed.PhotoPickerManager;
import unnamed.RankEventService;
import unnamed.RankUpdateEvent;
import unnamed.RedPacketService;
import unnamed.RoomSeatService;
import unnamed.SearchManager;
import unnamed.ServiceLocator;
import unnamed.TaskService;
import unnamed.TeamService;
import unnamed.TopicManager;
import unnamed.PlanReminderListener;
import com.valnetec.core.manager.impl.VoiceTeamManager;
import unnamed.UserInfoService;
import unnamed.UserService;
import unnamed.UserSession;
import unnamed.VoiceManager;
import unnamed.VoiceTeamService;
import unnamed.WalletService;
import unnamed.WelfareService;
import unnamed.ZoneManager;

/** The app: creates and registers the services, sets up image loading and signs in. */
public class CocoApplication extends CocoCoreApplication {
    private static CocoApplication sInstance;
    private static Handler sUiHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The handler is bound to the main looper, so anything posted to it runs on the UI thread,
        // whichever thread posts it.
        sUiHandler = new Handler(Looper.getMainLooper());
        StubServer.start();
        // Both are emptied before anything is added to them.
        ServiceLocator.clear();
        EventCenter.getInstance().clear();
        // Each class is registered once, with its own new instance, and is later fetched with
        // ServiceLocator.get using the same class. A new service must be registered here, before
        // any line below that looks it up.
        ServiceLocator.register(UserSession.class, new UserSession());
        ServiceLocator.register(UserService.class, new UserService());
        ServiceLocator.register(AccountService.class, new AccountService());
        ServiceLocator.register(LoginService.class, new LoginService());
        ServiceLocator.register(GiftService.class, new GiftService());
        ServiceLocator.register(WelfareService.class, new WelfareService());
        ServiceLocator.register(GameManager.class, new GameManager());
        ServiceLocator.register(TeamService.class, new TeamService());
        ServiceLocator.register(VoiceManager.class, new VoiceManager());
        ServiceLocator.register(ContactService.class, new ContactService());
        ServiceLocator.register(RoomSeatService.class, new RoomSeatService());
        ServiceLocator.register(UserInfoService.class, new UserInfoService());
        ServiceLocator.register(GroupManager.class, new GroupManager());
        ServiceLocator.register(ClanManager.class, new ClanManager());
        ServiceLocator.register(GlobalRankService.class, new GlobalRankService());
        ServiceLocator.register(VoiceTeamService.class, new VoiceTeamService());
        ServiceLocator.register(AppStateService.class, new AppStateService());
        ServiceLocator.register(GameDownloadManager.class, new GameDownloadManager());
        ServiceLocator.register(PhotoPickerManager.class, new PhotoPickerManager());
        ServiceLocator.register(SearchManager.class, new SearchManager());
        ServiceLocator.register(ConversationManager.class, new ConversationManager());
        ServiceLocator.register(TopicManager.class, new TopicManager());
        ServiceLocator.register(ImageService.class, new ImageService());
        ServiceLocator.register(TaskService.class, new TaskService());
        ServiceLocator.register(RedPacketService.class, new RedPacketService());
        ServiceLocator.register(LocalImageSource.class, new LocalImageSource());
        ServiceLocator.register(FansGroupService.class, new FansGroupService());
        ServiceLocator.register(WalletService.class, new WalletService());
        ServiceLocator.register(MessageService.class, new MessageService());
        ServiceLocator.register(RankEventService.class, new RankEventService());
        // RankUpdateEvent is registered the same way as the services, under its own class.
        ServiceLocator.register(RankUpdateEvent.class, new RankUpdateEvent());
        ServiceLocator.register(ZoneManager.class, new ZoneManager());
        ImageLoader.init(this);
        // Fresco is initialized once here, with the BUFFER_MEMORY memory chunk type. Fresco's
        // image views need this call before they are used.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        // This must come after UserSession is registered above. The session signs in with the
        // value SignInStub.signIn returns.
        ServiceLocator.get(UserSession.class).signIn(SignInStub.signIn());
        // This static is reset on every app start, before the plan listeners below can receive any
        // events.
        VoiceTeamManager.handledPlanId = null;
        // The keys are these literal strings. The flag given to PlanReminderListener is true for
        // the notification event and false for the alarm event.
        EventCenter.getInstance().register("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_SHOW_VOICE_TEAM_PLAN_NOTIFICATION", new PlanReminderListener(true));
        EventCenter.getInstance().register("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_SHOW_VOICE_TEAM_PLAN_ALARM", new PlanReminderListener(false));
    }

    /**
     * Returns null until onCreate has run.
     */
    public static CocoApplication getInstance() {
        return sInstance;
    }

    public static Handler getUiHandler() {
        return sUiHandler;
    }

    /** Runs callback later, on the main thread. */
    public void addCallback(Runnable callback) {
        // post queues the callback even when called on the main thread, so it runs after the
        // current work there finishes.
        sUiHandler.post(callback);
    }
}
