package unnamed;

import java.util.Map;

/** The filter screen's conditions: choose_vt_type, game_id, game_name, game_zone_id, game_zone_name. */
public class FilterConditionEvent {
    private final Map<String, Object> data;

    public FilterConditionEvent(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
