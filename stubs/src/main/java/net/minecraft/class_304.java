package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's key binding, which no registry serves here. The host presses a key code
 * with press().
 */
public class class_304 {
    public static final List<class_304> registered = new ArrayList<>();

    public final String translation_key;
    public final int code;
    public final String category;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translation_key = translationKey;
        this.code = code;
        this.category = category;
    }

    public static void press(int code) {
        for (class_304 binding : registered) {
            if (binding.code == code) binding.presses++;
        }
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
