// Stand-in for the Bukkit server (see README): it loads and runs Funnysheep, no Minecraft server.
package org.bukkit.craftbukkit.v1_14_R1;

/** The server of version v1_14_R1: fun.onEnable reads the version from this class's package. */
public class CraftServer extends org.bukkit.craftbukkit.v1_8_R3.CraftServer {
}
