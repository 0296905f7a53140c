/*
 * Parses "namespace:path" text into an identifier with value equality, and builds dotted
 * translation keys from it.
 */
package net.minecraft;

import java.util.Objects;

/**
 * Stand-in for Minecraft's identifier, which no registry serves here.
 */
public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        // A bad character throws IllegalArgumentException here, where Minecraft throws its own
        // InvalidIdentifierException.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        // A leading colon, as in ":x", gives an empty namespace that the check rejects; Minecraft
        // keeps "minecraft" as the namespace in that case.
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public String method_12832() {
        return path;
    }

    public String method_42093(String prefix) {
        return prefix + "." + namespace + "." + path;
    }

    public String method_48747(String prefix, String suffix) {
        return method_42093(prefix) + "." + suffix;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
