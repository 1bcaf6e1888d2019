// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** A flat world: ground below y 64, air above, blocks that can be set, entities spawned at a location. */
public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private boolean thundering;
    private int thunderDuration;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public int getBlockTypeIdAt(Location location) {
        return getBlockAt(location).getType().getId();
    }

    /** Effects are only seen by players; there is no one to render them here. */
    public void playEffect(Location location, Effect effect, int data) {
    }

    public void playEffect(Location location, Effect effect, int data, int radius) {
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public void setThunderDuration(int thunderDuration) {
        this.thunderDuration = thunderDuration;
    }
}
