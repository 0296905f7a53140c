package net.minecraft;

/**
 * Stand-in for Minecraft's item stack, which no registry serves here.
 */
public record class_1799(class_2960 item, int count) {
    @Override
    public String toString() {
        return count + " " + item;
    }
}
