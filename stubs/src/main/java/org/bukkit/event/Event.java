// Stand-in for Bukkit 1.8's org.bukkit.event.Event (stubs/); the cancel flag serves the events
// that are Cancellable in Bukkit.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
