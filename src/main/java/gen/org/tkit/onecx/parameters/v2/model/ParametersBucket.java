package gen.org.tkit.onecx.parameters.v2.model;

import java.util.Map;

/**
 * The number of times each parameter was read, by the parameter's name.
 */
public class ParametersBucket {

    private Map<String, Long> parameters;

    public Map<String, Long> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Long> parameters) {
        this.parameters = parameters;
    }
}
