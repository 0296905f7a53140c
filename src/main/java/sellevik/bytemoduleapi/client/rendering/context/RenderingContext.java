/*
 * Drawing surface handed to rendering listeners: direct class_332 access plus helpers for item
 * stacks, rectangles given by origin and size, and text with optional shadow.
 */
package sellevik.bytemoduleapi.client.rendering.context;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;

public interface RenderingContext {
    class_332 getDrawContext();

    void renderItemStack(class_1799 stack, int x, int y);

    void renderRectangle(int x, int y, int width, int height, int color);

    void renderText(class_2561 text, int x, int y, int color, boolean shadow);
}
