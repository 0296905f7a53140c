/*
 * Holds a String that parseValue replaces with the text exactly as given, with no trimming or
 * validation, so empty or null text is stored unchanged.
 */
package sellevik.bytemoduleapi.client.module.parameter;

public class StringModuleParameter implements ModuleParameter<String> {

    String value;

    public StringModuleParameter(String initialValue) {
        this.value = initialValue;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public void parseValue(String text) {
        this.value = text;
    }
}
