// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.command;

import java.util.List;

/** A command of plugin.yml, with its aliases and the executor the plug-in sets. */
public class Command {
    private final String name;
    private final List<String> aliases;
    private CommandExecutor executor;

    public Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
