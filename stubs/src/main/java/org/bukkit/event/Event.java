// Bukkit stand-in.
package org.bukkit.event;

public abstract class Event {
    /**
     * Any event can be cancelled here; in Bukkit only Cancellable ones can.
     */
    private boolean cancel;
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
