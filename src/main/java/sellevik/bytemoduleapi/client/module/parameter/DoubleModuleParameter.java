/*
 * Holds a mutable double, returned boxed through ModuleParameter, that parseValue replaces by
 * parsing text.
 */
package sellevik.bytemoduleapi.client.module.parameter;

public class DoubleModuleParameter implements ModuleParameter<Double> {

    double value;

    public DoubleModuleParameter(double initialValue) {
        this.value = initialValue;
    }

    @Override
    public Double getValue() {
        return this.value;
    }

    @Override
    public void parseValue(String text) {
        // Malformed or null text throws before the assignment, so the previous value stays in
        // place.
        this.value = Double.parseDouble(text);
    }
}
