package stub;

import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's voice teams and team plans, keyed by their mVoiceTeamID (part of the server stand-in). */
public class VoiceStore {
    private final Map<String, VoiceTeam> teams = new LinkedHashMap<String, VoiceTeam>();
    private final Map<String, VoiceTeamPlan> plans = new LinkedHashMap<String, VoiceTeamPlan>();
    private int nextId = 1;

    /** Stores team, giving it a new id when it has none; returns its id. */
    public synchronized String putTeam(VoiceTeam team) {
        if (team.getmVoiceTeamID() == null) {
            team.setmVoiceTeamID("vt" + nextId++);
        }
        teams.put(team.getmVoiceTeamID(), StubServer.copy(team, VoiceTeam.CREATOR));
        return team.getmVoiceTeamID();
    }

    public synchronized VoiceTeam getTeam(String id) {
        return StubServer.copy(teams.get(id), VoiceTeam.CREATOR);
    }

    public synchronized List<VoiceTeam> getTeams() {
        List<VoiceTeam> list = new ArrayList<VoiceTeam>();
        for (VoiceTeam team : teams.values()) {
            list.add(StubServer.copy(team, VoiceTeam.CREATOR));
        }
        return list;
    }

    /** Stores plan, giving it a new id when it has none; returns its id. */
    public synchronized String putPlan(VoiceTeamPlan plan) {
        if (plan.getmVoiceTeamID() == null) {
            plan.setmVoiceTeamID("plan" + nextId++);
        }
        plans.put(plan.getmVoiceTeamID(), StubServer.copy(plan, VoiceTeamPlan.CREATOR));
        return plan.getmVoiceTeamID();
    }

    public synchronized VoiceTeamPlan getPlan(String id) {
        return StubServer.copy(plans.get(id), VoiceTeamPlan.CREATOR);
    }

    public synchronized List<VoiceTeamPlan> getPlans() {
        List<VoiceTeamPlan> list = new ArrayList<VoiceTeamPlan>();
        for (VoiceTeamPlan plan : plans.values()) {
            list.add(StubServer.copy(plan, VoiceTeamPlan.CREATOR));
        }
        return list;
    }
}
