// Stand-in for the Bukkit API (the real one is not served here): only what RemoteStasisChambers calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

    private record Registration(EventPriority priority, boolean ignoreCancelled, Listener listener, Method method) {}

    private final List<Registration> registrations = new ArrayList<>();

    /** Registers every @EventHandler method of the listener, kept in priority order. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                registrations.add(new Registration(handler.priority(), handler.ignoreCancelled(), listener, method));
            }
        }
        registrations.sort(Comparator.comparing(Registration::priority));
    }

    /** Calls each handler of the event's type, skipping ignoreCancelled ones once it is cancelled. */
    public void callEvent(Event event) {
        for (Registration r : registrations) {
            if (!r.method().getParameterTypes()[0].isInstance(event) || r.ignoreCancelled() && event.isCancelled()) continue;
            try {
                r.method().invoke(r.listener(), event);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                // Bukkit logs a failing handler and calls the rest; this stops the event.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + r.listener(), cause);
            }
        }
    }
}
