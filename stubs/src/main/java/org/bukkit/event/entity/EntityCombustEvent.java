// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustEvent extends EntityEvent {
    public EntityCombustEvent(Entity entity) {
        super(entity);
    }
}
