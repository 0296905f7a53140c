/*
 * Typed value whose current state getValue returns and parseValue overwrites from text.
 */
package sellevik.bytemoduleapi.client.module.parameter;

public interface ModuleParameter<T> {

    T getValue();

    void parseValue(String text);
}
