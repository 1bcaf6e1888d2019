/*
 * Starts the plug-in once for each server version on a fresh data folder. Enabling must write the
 * default config to disk and log its status, and one hit on a spawned sheep must recolour it
 * through that version's listeners. Stopping the server must log the disabled status.
 */
package me.CalroRen.Funnysheep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.DyeColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Sheep;
import org.junit.Test;

public class EnableTest extends PluginTest {

    // Sheep colours after one hit with only AllFunnysheep on: the 1.8 and 1.9 listeners read it, MobDamageListener doesn't
    @Test
    public void eachVersionWritesTheConfigAndRegistersItsOwnMobListeners() throws Exception {
        String[][] versions = {{"v1_8_R3", "GREEN"}, {"v1_9_R1", "GREEN"}, {"v1_13_R1", "WHITE"}, {"v1_14_R1", "BROWN"}};
        for (String[] version : versions) {
            start(version[0], "System.Funnysheep.Enable", false);
            // The config is read back from the file, so the defaults must have been saved and not
            // just held in memory.
            FileConfiguration saved = new FileConfiguration(new File("plugins/Funnysheep/config.yml"), null);
            assertEquals("&a&lFunny &f&lSheep", saved.getString("SheepName"));
            assertTrue(saved.getBoolean("System.AllFunnysheep.Enable"));
            assertEquals("&6[&e&lFUNNYSHEEP&6]", saved.getString("Game.Prefix"));
            assertTrue(text(server.getConsoleSender().getMessages()).contains("Status     Enable"));

            run("op Alice", "Alice /fs sheep", "Alice hit sheep");
            assertEquals(version[0], DyeColor.valueOf(version[1]), ((Sheep) world.getEntities().get(0)).getColor());

            server.stop();
            assertTrue(text(server.getConsoleSender().getMessages()).contains("Status     Disable"));
        }
    }
}
