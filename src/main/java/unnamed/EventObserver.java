package unnamed;

/** Receives the payloads posted on an EventCenter name (registered with register/addObserver). */
public interface EventObserver<T> {
    void onEvent(T event);
}
