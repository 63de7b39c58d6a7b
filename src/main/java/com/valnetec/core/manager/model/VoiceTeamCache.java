package com.valnetec.core.manager.model;

public class VoiceTeamCache {

    public VoiceTeamCache() {
    }
}
