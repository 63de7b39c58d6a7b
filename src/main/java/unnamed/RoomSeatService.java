package unnamed;

/** The voice (radio) room: info, seats, managers. */
public class RoomSeatService {
}
