package com.valnetec.core.manager.impl;

/**
 * Voice team plan reminders: keeps the id of the plan whose reminder was already handled. The
 * receiver is the top-level VoiceTeamManager$VoiceTeamPlanReceiver.
 */
public class VoiceTeamManager {
    public static String handledPlanId;
}
