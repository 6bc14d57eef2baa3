// Stand-in for Bukkit 1.8's org.bukkit.event.entity.EntityDamageByEntityEvent (stubs/).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable {
	private final Entity damager;
	private final Entity damagee;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
		this.damager = damager;
		this.damagee = damagee;
	}

	public Entity getDamager() {
		return damager;
	}

	public Entity getEntity() {
		return damagee;
	}
}
