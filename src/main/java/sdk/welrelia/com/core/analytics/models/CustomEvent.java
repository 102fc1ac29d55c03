package sdk.welrelia.com.core.analytics.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Objeto para o registro dos eventos personalizados dentro da aplicação
 */
public class CustomEvent {

    private String mName;
    private HashMap<String, Object> mParameters;

    public CustomEvent(@NonNull String name) {
        this(name, null);
    }

    public CustomEvent(@NonNull String name, @Nullable Map<String, Object> parameters) {
        mName = name;
        // A HashMap is kept by reference rather than copied; any other Map type is copied into
        // a new HashMap. Null leaves getParameters() returning null.
        if(parameters instanceof HashMap){
            mParameters = (HashMap<String, Object>) parameters;
        } else if (parameters != null) {
            mParameters = new HashMap<>(parameters);
        }
    }

    public String getName() {
        return mName;
    }

    public Map<String, Object> getParameters() {
        return mParameters;
    }
}
