package unnamed;

/** Group info and fans groups. */
public class VoiceTeamService {
}
