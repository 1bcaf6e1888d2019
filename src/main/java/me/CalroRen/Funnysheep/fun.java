/*
 * Bukkit plugin main class that loads its config, registers its commands, and picks event
 * listeners by the server's internal package version when enabled. It also handles three movement
 * features itself: jump pads on wooden pressure plates, trampolines on black wool, and fall-damage
 * cancelling. Each feature reads its own Enable flag and Worlds list from the config on every
 * event, but the no-fall world list is fixed once at enable time. The constructor stores the
 * instance in a static field. The event handlers and the firework scheduler reach the plugin
 * through that field, so it must be constructed before any of them run. Firework helpers queue
 * delayed tasks on the main server thread.
 */
package me.CalroRen.Funnysheep;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.CalroRen.Funnysheep.commands.GamemodeCommand;
import me.CalroRen.Funnysheep.commands.Gm0Command;
import me.CalroRen.Funnysheep.commands.Gm1Command;
import me.CalroRen.Funnysheep.commands.Gm2Command;
import me.CalroRen.Funnysheep.commands.Gm3Command;
import me.CalroRen.Funnysheep.listener.PlayerListener18Legacy;
import me.CalroRen.Funnysheep.listener.PlayerListener19;
import me.CalroRen.Funnysheep.listener.MobDamageListener;
import me.CalroRen.Funnysheep.queue.QueueListener;
import me.CalroRen.Funnysheep.queue.AltQueueListener;
import me.CalroRen.Funnysheep.queue.QueueManager;
import me.CalroRen.Funnysheep.vanish.ClearChatCommand;
import me.CalroRen.Funnysheep.vanish.FlyCommand;
import me.CalroRen.Funnysheep.vanish.HealCommand;
import me.CalroRen.Funnysheep.vanish.VanishManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * Registers itself as a listener in onEnable, so the handler methods below receive events
 * alongside the separate listener classes.
 */
public class fun extends JavaPlugin implements Listener {

    /**
     * Holds the NoFallWorlds entries that named a loaded world when loadConfig ran; a world loaded
     * later is never added, and onFallDamage cancels fall damage only in worlds listed here.
     */
    List<String> noFallWorlds = new ArrayList<>();

    /**
     * Assigned in the constructor; getInstance returns null before Bukkit has instantiated the
     * plugin.
     */
    private static fun instance;
    /**
     * Players launched by a jump pad, each held at most once; onQuit removes a player on logout so
     * the list does not keep departed Player objects.
     */
    private ArrayList<Player> launchedPlayers = new ArrayList<>();
    public int counter;

    public fun() {
        instance = this;
    }

    public static fun getInstance() {
        return instance;
    }

    /**
     * loadConfig runs first so noFallWorlds and the defaults exist before any listener can fire.
     */
    public void onEnable() {
        loadConfig();
        registerCommands();

        Server server = Bukkit.getServer();
        getServer().getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(new ProtectionListener(), this);

        ConsoleCommandSender sender = server.getConsoleSender();

        // The CraftBukkit server class lives in a package such as org.bukkit.craftbukkit.v1_8_R3.
        // Replacing dots with commas and splitting gives segment 3, v1_8_R3. A package with fewer
        // than four segments makes the index throw.
        String packageName = Bukkit.getServer().getClass().getPackage().getName();
        String version = packageName.replace(".", ",").split(",")[3];

        // Register the listeners matching the server version
        if (version.equals("v1_8_R1")) {
            // The three 1.8 revisions pair the legacy player listener with QueueListener.
            Bukkit.getPluginManager().registerEvents(new PlayerListener18Legacy(), this);
            Bukkit.getPluginManager().registerEvents(new QueueListener(), this);
            TableManager.loadConfig();
            TableManager.loadTables();
        } else if (version.equals("v1_8_R2")) {
            Bukkit.getPluginManager().registerEvents(new PlayerListener18Legacy(), this);
            Bukkit.getPluginManager().registerEvents(new QueueListener(), this);
            TableManager.loadConfig();
            TableManager.loadTables();
        } else if (version.equals("v1_8_R3")) {
            Bukkit.getPluginManager().registerEvents(new PlayerListener18Legacy(), this);
            Bukkit.getPluginManager().registerEvents(new QueueListener(), this);
            TableManager.loadConfig();
            TableManager.loadTables();
        } else if (version.equals("v1_9_R1")) {
            // 1.9 through 1.12 pair PlayerListener19 with AltQueueListener.
            Bukkit.getPluginManager().registerEvents(new PlayerListener19(), this);
            Bukkit.getPluginManager().registerEvents(new AltQueueListener(), this);
            TableManager.loadConfig();
            TableManager.loadTables();
        } else if (version.equals("v1_9_R2")) {
            Bukkit.getPluginManager().registerEvents(new PlayerListener19(), this);
            Bukkit.getPluginManager().registerEvents(new AltQueueListener(), this);
            TableManager.loadConfig();
            TableManager.loadTables();
        } else if (version.equals("v1_10_R1")) {
            Bukkit.getPluginManager().registerEvents(new PlayerListener19(), this);
            Bukkit.getPluginManager().registerEvents(new AltQueueListener(), this);
            TableManager.loadConfig();
            TableManager.loadTables();
        } else if (version.equals("v1_11_R1")) {
            Bukkit.getPluginManager().registerEvents(new PlayerListener19(), this);
            Bukkit.getPluginManager().registerEvents(new AltQueueListener(), this);
            TableManager.loadConfig();
            TableManager.loadTables();
        }else if (version.equals("v1_12_R1")) {
             Bukkit.getPluginManager().registerEvents(new PlayerListener19(), this);
             Bukkit.getPluginManager().registerEvents(new AltQueueListener(), this);
             TableManager.loadConfig();
             TableManager.loadTables();
        }else if (version.equals("v1_13_R1")) {
             // 1.13 uses MobDamageListener and QueueManager instead of the player listeners.
             Bukkit.getPluginManager().registerEvents(new MobDamageListener(), this);
             Bukkit.getPluginManager().registerEvents(new QueueManager(), this);
             TableManager.loadConfig();
             TableManager.loadTables();
        }else {
            // Any version string not matched above registers all six listeners together. Every
            // branch calls TableManager.loadConfig before loadTables.
            Bukkit.getServer().getPluginManager().registerEvents(new PlayerListener19(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new PlayerListener18Legacy(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new MobDamageListener(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new QueueListener(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new AltQueueListener(), this);
            Bukkit.getServer().getPluginManager().registerEvents(new QueueManager(), this);
            TableManager.loadConfig();
            TableManager.loadTables();
        }

        // getCommand returns null if the name is not declared in the plugin descriptor, so this
        // line would throw for an undeclared command.
        getCommand("funnysheep").setExecutor(new FunnysheepCommand());

        // Console banner; sendColoredMessage turns the ampersand codes into colors and formatting
        // such as strikethrough.
        sendColoredMessage(sender,"&e                                                  ");
        sendColoredMessage(sender,"&f&m-=-=-=-=-=-=-=-=&e&nFUNNYSHEEP VERSION 1.1 &7BETA! &f&m=-=-=-=-=-=-=-=-");
        sendColoredMessage(sender,"&e                                                  ");
        sendColoredMessage(sender, " &bPREMIUM!");
        sendColoredMessage(sender, "&f- &eStatus    &a Enable             ");
        sendColoredMessage(sender, "&f- &ePlugin by &bExampleDev         ");
        sendColoredMessage(sender, "&f- &cNOERROR &f= &aEnable");
        sendColoredMessage(sender,"&e                                                  ");
        sendColoredMessage(sender, "&f@&dServer &fExample Network ip:mc.example                ");
        sendColoredMessage(sender, "&7Support Spigot Version 1.7-1.14      ");
        sendColoredMessage(sender,"&7                                                  ");
        sendColoredMessage(sender,"&f&m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-==-=-=-=-=-==-=-=-=-=-=-=-=-=");
        sendColoredMessage(sender,"&e                                  ");

    }

    private void loadConfig() {
        // copyDefaults followed by saveConfig writes any default keys missing from the file back
        // to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();

        for(String world : getConfig().getStringList("NoFallWorlds")) {
            // Bukkit.getWorld returns null for a name with no loaded world, so such entries are
            // logged and dropped.
            if(Bukkit.getWorld(world) == null) {

                getLogger().info("Invalid world in config: " + world);
                continue;
            }

            noFallWorlds.add(world);
        }
    }

    /**
     * Only prints the shutdown banner; no listener or task is cancelled here.
     */
    public void onDisable() {

        Server server = Bukkit.getServer();
        ConsoleCommandSender sender = server.getConsoleSender();

        sendColoredMessage(sender,"&e                                                  ");
        sendColoredMessage(sender,"&e                                                  ");
        sendColoredMessage(sender,"&f&m-=-=-=-=-=-=-=-=&e&nFUNNYSHEEP VERSION 1.1 &7BETA! &f&m=-=-=-=-=-=-=-=-");
        sendColoredMessage(sender,"&e                                                  ");
        sendColoredMessage(sender, " &bPREMIUM!");
        sendColoredMessage(sender, "&f- &eStatus    &c Disable             ");
        sendColoredMessage(sender, "&f- &ePlugin by &bExampleDev         ");
        sendColoredMessage(sender, "&f- &cNOERROR &f= &cClose");
        sendColoredMessage(sender,"&e                                                  ");
        sendColoredMessage(sender, "&f@&dServer &fExample Network  ip:mc.example               ");
        sendColoredMessage(sender, "&7&lSupport Spigot Version 1.7-1.14     ");
        sendColoredMessage(sender,"&7                                                  ");
        sendColoredMessage(sender,"&f&m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-==-=-=-=-=-==-=-=-=-=-=-=-=-=");
        sendColoredMessage(sender,"&e                                  ");
    }

    @EventHandler
    public void onJumpPad(PlayerMoveEvent e){

        Player p = e.getPlayer();
        // Read on every move event, so a changed in-memory config applies at once.
        boolean isOn = fun.getInstance().getConfig().getBoolean("System.JumpPads.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.JumpPads.Worlds");

        if(isOn == true) {
            if(isWorlds.contains(p.getWorld().getName())) {
                // A pressure plate occupies the same block as the player's feet, so the block at
                // the player's location is checked, not the one below.
                if(p.getLocation().getBlock().getType() == Material.WOOD_PLATE){
                    // The velocity is set twice. First the look direction is scaled by
                    // LaunchPadPower, then X and Z are read back and Y is replaced with 0.8. For
                    // example, power 2 while looking level along X gives (2,0,0), then (2,0.8,0).
                    // A missing key reads as 0, leaving only the 0.8 upward push.
                    p.getPlayer().setVelocity(p.getPlayer().getLocation().getDirection().multiply(getConfig().getInt("LaunchPadPower")));
                    p.getPlayer().setVelocity(new Vector(p.getPlayer().getVelocity().getX(),0.8,p.getPlayer().getVelocity().getZ()));
                    // The last argument is the radius within which players see the effect.
                    p.getPlayer().getWorld().playEffect(p.getLocation(), Effect.EXPLOSION_LARGE , 0, 5);
                    // The contains check keeps each player in the list once, even though the
                    // handler repeats while they stand on the plate.
                    if (!launchedPlayers.contains(p)) {
                        launchedPlayers.add(p.getPlayer());
                    }
                }
            }
        }
    }


    /**
     * nextInt(1) can only return 0, so the vertical speed is always 3.5. Multiplying the direction
     * by 0 removes all horizontal motion.
     */
    public void bounceLow(Player player) {
        Random r = new Random();
        Vector v = player.getLocation().getDirection().multiply(0.0)
                .setY(3 + r.nextInt(1) + 0.5);
        player.setVelocity(v);
    }

    /**
     * Same as bounceLow but always 3.8 upward.
     */
    public void bounceHigh(Player player) {
        Random r = new Random();
        Vector v = player.getLocation().getDirection().multiply(0.0)
                .setY(3 + r.nextInt(1) + 0.8);
        player.setVelocity(v);
    }

    @EventHandler
    public void onTrampoline(PlayerMoveEvent e) {

        Player p = e.getPlayer();
        boolean isOn = fun.getInstance().getConfig().getBoolean("System.Trampoline.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.Trampoline.Worlds");

        if(isOn == true) {
            if(isWorlds.contains(p.getWorld().getName())) {

                // Two separate getLocation calls are needed because setY changes the Location in
                // place. loc ends up one block below the player and lowerLoc two blocks below.
                Location loc = p.getPlayer().getLocation();
                loc.setY(loc.getY() - 1);
                Location lowerLoc = p.getPlayer().getLocation();
                lowerLoc.setY(lowerLoc.getY() - 2);

                // Legacy numeric block ids and data values; the wool's data value encodes its dye
                // color.
                int mat = loc.getWorld().getBlockTypeIdAt(loc);
                int data = loc.getWorld().getBlockAt(loc).getData();
                int lowerMat = lowerLoc.getWorld().getBlockTypeIdAt(lowerLoc);
                int lowerData = lowerLoc.getWorld().getBlockAt(lowerLoc).getData();

                // The block directly below wins. Black wool there gives the high bounce, and the
                // lower block is checked only when it is not. Because move events keep firing, the
                // bounce is reapplied while the player stays over the wool.
                if (mat == Material.WOOL.getId() && data == DyeColor.BLACK.getWoolData()) {
                    bounceHigh(p);
                    p.getWorld().playEffect(p.getLocation(), Effect.EXPLOSION_LARGE, 1);
                    p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1.0f, 2.0f);
                } else if (lowerMat == Material.WOOL.getId() && lowerData == DyeColor.BLACK.getWoolData()){
                    bounceLow(p);
                    p.getWorld().playEffect(p.getLocation(), Effect.EXPLOSION, 1);
                    p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1.0f, 2.0f);
                }

            }
        }

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Removing a player who was never launched leaves the list unchanged.
        launchedPlayers.remove(e.getPlayer());
    }

    public class EmptyListener implements Listener {
    }

    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
        if(event.getEntityType() == EntityType.PLAYER) {
            // The PLAYER entity-type check above guarantees this cast succeeds.
            final Player player = (Player) event.getEntity();
            boolean isOn = fun.getInstance().getConfig().getBoolean("System.PlayerDamage.Enable");
            List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.PlayerDamage.Worlds");

            if(isOn == true){
                if(isWorlds.contains(player.getWorld().getName())) {
                    // Fall damage is cancelled only when all four hold: the feature is enabled,
                    // the world is in PlayerDamage.Worlds, the cause is FALL, and the world is
                    // also in noFallWorlds.
                    if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
                        if (noFallWorlds.contains(player.getWorld().getName())) {
                            event.setCancelled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Player is itself a CommandSender, so this overload gives the same result as the one below;
     * calls with a Player argument pick this one.
     */
    public void sendColoredMessage(Player p, String text) {

        p.sendMessage(ChatColor.translateAlternateColorCodes('&', text));
    }

    public void sendColoredMessage(CommandSender sender, String text) {

        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', text));
    }

    private void registerCommands() {
        getCommand("clearchat").setExecutor(new ClearChatCommand());
        getCommand("fly").setExecutor(new FlyCommand());
        getCommand("heal").setExecutor(new HealCommand());
        // The same VanishManager instance serves as the command executor and as the event
        // listener, so both share whatever state it keeps.
        VanishManager vanishManager = new VanishManager();
        getCommand("vanish").setExecutor(vanishManager);
        getServer().getPluginManager().registerEvents(vanishManager, this);
        getCommand("gm0").setExecutor(new Gm0Command());
        getCommand("gm1").setExecutor(new Gm1Command());
        getCommand("gm2").setExecutor(new Gm2Command());
        getCommand("gm3").setExecutor(new Gm3Command());
        getCommand("gamemode").setExecutor(new GamemodeCommand());
    }



    /**
     * Queues one task per firework, spaced 10 ticks apart. Each task calls spawnFirework, which
     * adds its own 20-tick delay. With amount 3, fireworks appear at 20, 30 and 40 ticks; a null
     * player or an amount of zero or less queues nothing.
     */
    public static void launchFireworks(final Player p, int amount) {
        for(int i = 0; i < amount; i++) {
            if(p != null) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(
                        fun.getInstance(), new Runnable() {
                            @Override
                            public void run() {
                                spawnFirework(p);
                            }
                        },i * 10L
                );
            }
        }
    }

    @EventHandler
    public static void spawnFirework(final Player p) {
        // The spawn is delayed another 20 ticks, so the firework uses the player's location at
        // that moment, not at call time.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(
                fun.getInstance(), new Runnable() {

                    @Override
                    public void run() {
                        Firework f = p.getPlayer().getWorld().spawn(
                                p.getPlayer().getLocation(),
                                Firework.class
                        );
                        FireworkMeta fm = f.getFireworkMeta();
                        // The builder keeps a single type, so the later STAR replaces CREEPER,
                        // while colors and fades add up. The one effect has green and red colors
                        // fading to blue and yellow, with flicker and trail.
                        fm.addEffect(FireworkEffect.builder()
                                .flicker(true)
                                .trail(true)
                                .with(FireworkEffect.Type.CREEPER)
                                .withColor(Color.GREEN)
                                .withFade(Color.BLUE)

                                .with(FireworkEffect.Type.STAR)
                                .withColor(Color.RED)
                                .withFade(Color.YELLOW)
                                .build()
                        );
                        // A higher power makes the rocket fly longer before it bursts.
                        fm.setPower(3);
                        f.setFireworkMeta(fm);

                    }
                }, 20L
        );
    }
}
