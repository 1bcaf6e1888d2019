// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.entity;

public class Cow extends Entity {
}
