// Stand-in for the Bukkit API: calls each registered listener's @EventHandler methods that take the event.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final PrintStream out;

	public PluginManager(PrintStream out) {
		this.out = out;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Unlike Bukkit, this stub ignores EventPriority and ignoreCancelled, running handlers in
	 * registration order, then in getMethods order.
	 */
	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace(out);
					} catch (IllegalAccessException e) {
						e.printStackTrace(out);
					}
				}
			}
		}
	}
}
