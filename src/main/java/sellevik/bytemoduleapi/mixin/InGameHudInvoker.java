/*
 * Mixin interface applied to class_329 that exposes its renderHotbarItem method; callers cast a
 * class_329 instance to this interface and call invokeRenderHotbarItem.
 */
package sellevik.bytemoduleapi.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_329.class)
public interface InGameHudInvoker {
    @Invoker(value = "renderHotbarItem")
    void invokeRenderHotbarItem(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed);
}
