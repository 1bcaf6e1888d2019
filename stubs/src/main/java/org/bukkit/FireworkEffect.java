// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
    public enum Type {
        CREEPER, STAR
    }

    private boolean flicker;
    private boolean trail;
    private final List<Type> types = new ArrayList<>();
    private final List<Color> colors = new ArrayList<>();
    private final List<Color> fadeColors = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final FireworkEffect effect = new FireworkEffect();

        public Builder flicker(boolean flicker) {
            effect.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            effect.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            effect.types.add(type);
            return this;
        }

        public Builder withColor(Color color) {
            effect.colors.add(color);
            return this;
        }

        public Builder withFade(Color color) {
            effect.fadeColors.add(color);
            return this;
        }

        /**
         * Bukkit's build throws with no colour and makes a new effect each time; this stub returns
         * its one effect unchecked.
         */
        public FireworkEffect build() {
            return effect;
        }
    }
}
