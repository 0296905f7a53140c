/*
 * Holds a mutable int, returned boxed through ModuleParameter, that parseValue replaces by decimal
 * parsing of text.
 */
package sellevik.bytemoduleapi.client.module.parameter;

public class IntegerModuleParameter implements ModuleParameter<Integer> {

    int value;

    public IntegerModuleParameter(int initialValue) {
        this.value = initialValue;
    }

    @Override
    public Integer getValue() {
        return this.value;
    }

    @Override
    public void parseValue(String text) {
        // Text such as "2.5", "" or null throws NumberFormatException before the assignment,
        // keeping the old value.
        this.value = Integer.parseInt(text);
    }
}
