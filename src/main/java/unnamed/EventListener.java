package unnamed;

/** Receives the payloads posted on an EventCenter name. */
public interface EventListener<T> {
    void OnEvent(T event);
}
