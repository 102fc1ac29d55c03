package sdk.welrelia.com.api.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.fluig.com.core.configuration.ApiConfigurable;
import sdk.fluig.com.core.configuration.DataConfiguration;

@SuppressWarnings("all")
public class UrlHandler {

    /**
     * Replaces the first host label of session 0's URL with "api-welrelia." and keeps the scheme, so
     * host a.b.c becomes api-welrelia.b.c. A URL with no dot yields "".
     */
    public static String getBaseUrlApi(){

        final ApiConfigurable configuration = DataConfiguration.getConfigurationFromSession(0);
        String baseUrl = configuration.getUrlConnection();

        StringBuilder builder = new StringBuilder();

        Matcher m = Pattern.compile("((^https|^http)://(:?www\\.)?)?(.*?\\.)(.+$)").matcher(baseUrl);

        if(m.find()){
            //Capture protocol
            if(m.group(1) != null){
                builder.append(m.group(2)).append("://");
            }
            //Capture www prefix if exists
            if(m.group(3) != null){
                builder.append(m.group(3));
            }

            builder.append("api-welrelia.");

            if(m.group(5) != null){
                builder.append(m.group(5));
            }
        }

        return builder.toString();
    }

}
