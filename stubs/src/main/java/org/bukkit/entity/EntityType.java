// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class), SHEEP(Sheep.class), CHICKEN(Chicken.class), COW(Cow.class),
    MUSHROOM_COW(MushroomCow.class), VILLAGER(Villager.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
