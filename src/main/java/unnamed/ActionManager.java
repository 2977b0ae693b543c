package unnamed;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/** The actions of a canvas or controller: for each action type, what a query answers and what doing it does. */
public class ActionManager {
	private final Map<ActionType2, Function<Object, Object>> queries = new EnumMap<>(ActionType2.class);
	private final Map<ActionType2, Consumer<Object>> handlers = new EnumMap<>(ActionType2.class);

	public void register(ActionType2 type, Function<Object, Object> query, Consumer<Object> handler) {
		queries.put(type, query);
		handlers.put(type, handler);
	}

	/** The answer of the action about the argument, or null when the action is not known. */
	public Object query(ActionType2 type, Object argument) {
		Function<Object, Object> query = queries.get(type);
		return query == null ? null : query.apply(argument);
	}

	/** Does the action with the argument; an unknown action does nothing. */
	public void handle(ActionType2 type, Object argument) {
		Consumer<Object> handler = handlers.get(type);
		if (handler != null) {
			handler.accept(argument);
		}
	}

	public void perform(ActionType2 type, PropertyMap args) {
		handle(type, args);
	}
}
