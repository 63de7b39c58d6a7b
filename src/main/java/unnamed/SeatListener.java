package unnamed;

import java.util.List;

/** Told when the room's seats change; speakingUids are the seated users now speaking. */
public interface SeatListener {
    void onSeatsChanged(List<Integer> speakingUids);
}
