/*
 * Holds a class_2960 value that parseValue replaces with whatever class_2960.method_60654 returns
 * for the given text.
 */
package sellevik.bytemoduleapi.client.module.parameter;

import net.minecraft.class_2960;

public class IdentifierModuleParameter implements ModuleParameter<class_2960> {

    class_2960 value;

    public IdentifierModuleParameter(class_2960 initialValue) {
        this.value = initialValue;
    }

    @Override
    public class_2960 getValue() {
        return this.value;
    }

    @Override
    public void parseValue(String text) {
        // If method_60654 throws, the assignment never happens and the previous value remains.
        this.value = class_2960.method_60654(text);
    }
}
